/*
 * Sends a bitmap to the system print flow through PrintHelper, scaled to fit the page, with the
 * print job named by a string resource.
 */
package com.evbefen.EditImage.EditImageModels

import android.app.Activity
import android.graphics.Bitmap

import androidx.print.PrintHelper

import com.evbefen.R

class PrintEditedImage {
    fun print(activity : Activity, bitmap: Bitmap) {
        val photoPrinter = PrintHelper(activity)
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        photoPrinter.printBitmap(activity.resources.getString(R.string.Print), bitmap)
    }
}
