package com.evbefen.Ads

import android.content.Context
import com.evbefen.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject

/**
 * Each call builds a new InterstitialAd, so every call loads and shows its own ad.
 */
class InterstitialAds @Inject constructor(val context: Context) {

    /**
     * Loads one interstitial ad and shows it as soon as it has loaded; a failed load shows nothing.
     */
    fun loadInterstitialAd() {
        val interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = context.getString(R.string.interstitial_ad_unit_id)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Shown from onAdLoaded, because an interstitial can be shown only after it has
                // loaded.
                interstitialAd.show()
            }
        }
        interstitialAd.loadAd(AdRequest.Builder().build())
    }
}
