/*
 * Shows a popup with the given quote as soon as the object is built, and, once registered as a
 * touch listener, closes that popup when the touch gesture ends. The constructor creates and shows
 * the dialog before filling it, and onTouch acts only while that dialog is still showing.
 */
package com.evbefen.FragmentQuotes.Dialogs

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.evbefen.R

class DialogLongClick(con: Context, quote: String) : View.OnTouchListener {
    lateinit var alert : AlertDialog

    init {
        val alertBuilder = AlertDialog.Builder(con)
        val view = LayoutInflater.from(con).inflate(R.layout.long_click_dialog_design, null, false)
        val quoteTview = view.findViewById(R.id.longClickDialogTview) as TextView
        alertBuilder.setView(view)
        alert = alertBuilder.create()
        // The dialog is shown before the text is set and the background changed, so the window
        // already exists when it is styled.
        alert.show()
        quoteTview.text = quote
        try {
            // Clears the dialog frame so only the inflated layout is visible; any exception,
            // including a null window, is ignored.
            alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (ignored : Exception){ }
    }

    // Keeps the dialog open while the finger is down and dismisses it on release or cancel.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (alert.isShowing){
            // Stops scrolling parents from taking over the gesture while the popup is up, so the
            // release still reaches this listener.
            v!!.parent.requestDisallowInterceptTouchEvent(true)
            when (event!!.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    alert.dismiss()
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    alert.dismiss()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and long-click
        // handling still run.
        return false
    }

}
