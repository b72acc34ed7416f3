// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); it never serves ads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/** Banner view; it stays empty, as no ad ever arrives. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var adUnitId: String? = null
    var adListener: AdListener? = null

    /** Reports "no fill" on the main looper, later, as a failed network load would. */
    fun loadAd(request: AdRequest) {
        // Always reports no fill; the real SDK requests an ad.
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }
}
