/*
 * Wraps a non-cancelable dialog showing a progress-bar layout on a transparent background; the
 * dialog is built once in the constructor, then showprogressbar and dismiss show and hide that
 * same instance, so it can be reused.
 */
package com.evbefen.progressBars

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ProgressBar
import com.evbefen.R

open class LoadingProgressBar(val context: Context) {
    val alertDialog = AlertDialog.Builder(context)
    val inf = LayoutInflater.from(context)
    val view = inf.inflate(R.layout.loading_progressbar, null)
    val progressbar = view.findViewById<ProgressBar>(R.id.loadingProgressBar)

    val alert: AlertDialog

    init {
        alertDialog.setView(view)
        alert = alertDialog.create()
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        // Clearing the window background leaves only the inflated layout visible; any failure is
        // ignored and the default background remains.
        try {
            alert.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        } catch (e: Exception){}

    }

    fun dismiss(){
        alert.dismiss()
    }

    fun showprogressbar(){
        alert.show()
    }
}
