// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); it never serves ads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Full-screen ad; it never loads, so show() has nothing to show. */
class InterstitialAd(val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    /** Reports "no fill" on the main looper, later, as a failed network load would. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }

    /**
     * Shows nothing, unlike the real SDK.
     */
    fun show() {}
}
