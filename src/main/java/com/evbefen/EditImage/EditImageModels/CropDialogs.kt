/*
 * Shows a two-item list dialog and passes the chosen option, with the bitmap, to a new
 * CropAndSetAsWallpaper that saves and crops it.
 */
package com.evbefen.EditImage.EditImageModels

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import com.evbefen.R

class CropDialogs {

    fun show(activity: Activity, bmap: Bitmap, context: Context) {

        val builder = AlertDialog.Builder(context)
        builder.setItems(arrayOf(context
                .resources.getString(R.string.customize)
                , context.resources
                .getString(R.string.shrink)
        ), DialogInterface.OnClickListener { _, which ->

            val option = when(which){
                0 -> "fit"
                1 -> "custom"
                else -> ""
            }
            CropAndSetAsWallpaper(activity,context).setasBackgroundOption(bmap,option)
        })

        val dialog = builder.create()
        // A missing window only skips the animation; the dialog is shown either way.
        try {
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }catch (e:Exception){}
        dialog.show()

    }
}
