// Stand-in for com.google.android.gms.internal.ads.zzayu of the Google Mobile Ads SDK (not served here):
// only the error logger that app/text/StringHelpers.kt calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzayu {

    private zzayu() {}

    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
