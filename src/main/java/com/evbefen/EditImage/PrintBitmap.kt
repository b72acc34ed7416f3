package com.evbefen.EditImage

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbefen.EditImage.EditImageModels.DrawTextAndImageOnCanvas
import com.evbefen.EditImage.EditImageModels.PrintEditedImage

class PrintBitmap {
    /** draws the designed image with everything on top of it and hands it to the print system */
    fun print(activity: Activity, imageToDesign: ImageView, imageToDesignContainer: ConstraintLayout) {
        // Both steps read the given views, so this belongs on the main thread.
        val bitmap = DrawTextAndImageOnCanvas().draw(imageToDesign, imageToDesignContainer)
        PrintEditedImage().print(activity, bitmap)
    }
}
