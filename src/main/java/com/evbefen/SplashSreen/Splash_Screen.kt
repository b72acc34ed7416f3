/*
 * Decides where the app goes at start. If the stored "seen" flag is true, it opens MainActivity
 * and closes itself. Otherwise it shows the privacy and terms prompt.
 */
package com.evbefen.SplashSreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbefen.Activities.MainActivity
import com.evbefen.Privacy_And_Terms.PrivacyAndTerms
import dagger.android.support.DaggerAppCompatActivity

class Splash_Screen : DaggerAppCompatActivity() {

    private fun getFromSharedPerf(): Boolean {
        // A missing key in the private "Pref_File" preferences counts as false.
        return getSharedPreferences("Pref_File", Context.MODE_PRIVATE).getBoolean("seen", false)
    }

    private fun navigateTo() {
        if (getFromSharedPerf()) {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
            // finish removes the splash screen, so Back does not return to it.
            finish()
        } else
            PrivacyAndTerms().show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, the check repeats each time the screen becomes visible
        // again.
        navigateTo()
    }
}
