package com.evbefen.Privacy_And_Terms

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.evbefen.Activities.MainActivity
import com.evbefen.R

/**
 * Open, so it can be subclassed.
 */
open class PrivacyAndTerms {

    /**
     * First-launch dialog: accepting remembers it ("Pref_File"/"seen", read by Splash_Screen) and
     * opens the main screen; declining closes the activity. It cannot be dismissed otherwise.
     */
    fun show(activity: Activity) {
        // The message joins both texts with a blank line between them.
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_and_terms)
            .setMessage(activity.getString(privacyPolicy()) + "\n\n" + activity.getString(termsAndConditions()))
            .setCancelable(false)
            .setPositiveButton(R.string.accept) { _, _ ->
                activity.getSharedPreferences("Pref_File", Context.MODE_PRIVATE).edit()
                    .putBoolean("seen", true).apply()
                // The flag is written with apply before the switch; finish removes this screen, so
                // back does not return to it.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            .setNegativeButton(R.string.decline) { _, _ -> activity.finish() }
            .show()
    }

    /**
     * Both return resource ids, not text; resolve them with getString.
     */
    fun privacyPolicy(): Int = R.string.privacy_policy_text

    fun termsAndConditions(): Int = R.string.terms_conditions_text

    /**
     * Shows one text (a string resource id) with an OK button.
     */
    fun showText(context: Context, text: Int) {
        // The null listener means OK only closes the dialog.
        AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
