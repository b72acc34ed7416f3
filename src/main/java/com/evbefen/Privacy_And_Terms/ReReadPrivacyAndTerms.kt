/*
 * Shows a list dialog with the privacy policy and the terms, and opens the chosen text again using
 * showText, privacyPolicy and termsAndConditions inherited from PrivacyAndTerms.
 */
package com.evbefen.Privacy_And_Terms

import android.app.AlertDialog
import android.content.Context
import com.evbefen.R
import javax.inject.Inject

class ReReadPrivacyAndTerms @Inject constructor() : PrivacyAndTerms() {
    fun showReDialog(context: Context) {
        val optionsList = arrayOf(
                context.resources.getString(R.string.privacy_policy),
                context.resources.getString(R.string.terms_conditions)
        )

        val builder = AlertDialog.Builder(context)
        builder.setItems(optionsList) { _, which ->
            when (which) {
                // Index 0 and index 1 follow the order of optionsList, so reordering one needs the
                // other reordered too.
                0 -> showText(context, privacyPolicy())
                1 -> showText(context, termsAndConditions())
            }
        }
        val dialog = builder.create()
        try {
            // Any failure while setting the window animation is swallowed, and the dialog still
            // shows.
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        } catch (e: Exception) {
        }
        dialog.show()
    }
}
