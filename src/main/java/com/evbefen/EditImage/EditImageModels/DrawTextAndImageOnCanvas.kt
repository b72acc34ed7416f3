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
            // Fallback bitmap when the image has not been laid out yet
            val widt = 500
            val heigh = 500
            val config: Bitmap.Config = Bitmap.Config.RGB_565
            val hasAlpha: Boolean = false
            // This createBitmap overload with a ColorSpace needs API 26, which is why the class is
            // targeted at Android O.
            val colorSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            Bitmap.createBitmap(widt, heigh, config, hasAlpha, colorSpace)
        }
        val canvas = Canvas(bitmap)
        // The whole container is drawn, so every child view on top of the image ends up in the
        // bitmap.
        imageToDesignContainer.draw(canvas)
        return bitmap
    }
}
