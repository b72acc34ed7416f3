package com.evbefen.EditImage

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbefen.EditImage.EditImageModels.CropDialogs
import com.evbefen.EditImage.EditImageModels.DrawTextAndImageOnCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SetAsWallpaper {
    /** draws the edited image off the main thread and opens the crop dialog with the result */
    fun setAs(
        context: Context,
        activity: Activity,
        imageToDesign: ImageView,
        imageToDesignContainer: ConstraintLayout
    ) {
        // Drawing runs on the io scheduler so a large bitmap does not block the UI; the result is
        // delivered back on the main thread because the dialog must be shown there.
        Observable.fromCallable {
            //draw the image and its container into a bitmap
            DrawTextAndImageOnCanvas().draw(imageToDesign, imageToDesignContainer)

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {

            // The subscription is not kept, so it is never disposed if the activity goes away.
            CropDialogs().show(activity, it, context)
        }
    }
}
