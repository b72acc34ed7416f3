// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); it never serves ads.
package com.google.android.gms.ads

/** An ad request; it carries nothing. */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        /** No ad is available: every load ends with this code. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
