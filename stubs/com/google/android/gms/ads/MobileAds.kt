// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads); it never serves ads.
package com.google.android.gms.ads

import android.content.Context

/** SDK start-up; there is nothing to start. */
object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
