/*
 * Shows a two-entry list dialog that applies the given bitmap as a background, either customized
 * or shrunk, through taponImageMenuOptions. All arguments to show are passed through unchanged to
 * the chosen action. Dismissing the dialog without picking an entry does nothing.
 */
package com.evbefen.FragmentAppImagesGallery.TapOnImage

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap

import androidx.fragment.app.Fragment

import com.evbefen.R

class CropOptionDialog (val context: Context){
    fun show(activity: Activity, bmap:Bitmap, name:String, fragment: Fragment, stringPath:String){
        val builder = AlertDialog.Builder(context)
        //Dialog entries
        val items = arrayOf(
                context.resources.getString(R.string.customize),
                context.resources.getString(R.string.shrink)
        )

        // type is the index into items: 0 (customize) and 1 (shrink). Reordering the array swaps
        // the actions.
        builder.setItems(items, { _, type ->
            if (type == 0) {
                // A fresh taponImageMenuOptions is built for each choice, so no instance state
                // carries over between selections.
                taponImageMenuOptions(context,activity)
                        .setAsBackgroundCustomized(activity,bmap,name,fragment,stringPath)
            } else if (type == 1) {
                taponImageMenuOptions(context,activity)
                        .setAsBackgroundShrunk(activity,bmap,name,fragment,stringPath)
            }
        })
        builder.create()
        builder.show()
    }
}
