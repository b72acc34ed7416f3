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

        // type is the index into items: 0 (customize) runs option 0 and 1 (shrink) runs option 1.
        // Reordering the array swaps the actions.
        builder.setItems(items, { dialog, type ->
            if (type == 0) {
                taponImageMenuOptions(context,activity)
                        .setasBackgroundOption0(activity,bmap,name,fragment,stringPath)
            } else if (type == 1) {
                taponImageMenuOptions(context,activity)
                        .setasBackgroundOption1(activity,bmap,name,fragment,stringPath)
            }
        })
        builder.create()
        builder.show()
    }
}
