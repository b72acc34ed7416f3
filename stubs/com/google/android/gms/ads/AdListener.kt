// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); it never serves ads.
package com.google.android.gms.ads

/** Ad events; with no ad server only onAdFailedToLoad is ever called. */
open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}
