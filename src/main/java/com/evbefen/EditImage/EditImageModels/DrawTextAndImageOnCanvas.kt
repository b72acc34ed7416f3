package com.evbefen.EditImage.EditImageModels

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.os.Build
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

@TargetApi(Build.VERSION_CODES.O)
class DrawTextAndImageOnCanvas {
    fun draw(
        imageToDesign: ImageView,
        imageToDesignContainer: ConstraintLayout
    ): Bitmap {
        // Size comes from the view's measured dimensions, but the check uses its laid-out width
        // and height, so a view not yet laid out takes the fallback.
        val bitmap: Bitmap = if (imageToDesign.width > 0 && imageToDesign.height > 0) {
            Bitmap.createBitmap(
                imageToDesign.measuredWidth,
                imageToDesign.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            // Fallback bitmap of 500 by 500 without alpha when the image has not been laid out yet.
            // This createBitmap overload with a ColorSpace needs API 26, which is why the class is
            // targeted at Android O.
            Bitmap.createBitmap(500, 500, Bitmap.Config.RGB_565, false, ColorSpace.get(ColorSpace.Named.SRGB))
        }
        val canvas = Canvas(bitmap)
        // The whole container is drawn, so every child view on top of the image ends up in the
        // bitmap.
        imageToDesignContainer.draw(canvas)
        return bitmap
    }
}
