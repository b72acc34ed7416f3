// Stand-in for com.applovin.impl.sdk.b.d of the AppLovin SDK (not served here): a key/value setting entry,
// made by the factory app/text/StringHelpers.kt calls.
package com.applovin.impl.sdk.b;

public final class d {

    public final String key;
    public final Object value;

    private d(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static d a(String key, Object value) {
        return new d(key, value);
    }
}
