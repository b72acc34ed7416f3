/*
 * Saves an edited bitmap to a temporary file, then opens a crop screen sized to the device
 * display. setasBackgroundOption shows a progress bar, saves on an io thread, and picks a crop
 * scale type from the option string. The progress bar is dismissed when the crop launch finishes
 * or fails, or when the save returns false.
 */
package com.evbefen.EditImage.EditImageModels

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import com.evbefen.R
import com.evbefen.Utils.toast
import com.evbefen.progressBars.LoadingProgressBar
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class CropAndSetAsWallpaper(val activity: Activity, val context: Context) {

    private val progressBar = LoadingProgressBar(context)
    /**
     * Set to the temporary file path once a save succeeds; empty until then.
     */
    var stringPath:String = ""
    val displayWidth: Int
    val displayHeight: Int

    /**
     * The display size is read once at construction and used as both the maximum and the exact
     * requested crop result size.
     */
    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    /**
     * Starts the crop activity for the file at path. Its result goes to activity, not to this
     * Observable, which only emits true once the launch call returns.
     */
    private fun doCrop(scaleType: CropImageView.ScaleType, path: String): Observable<Boolean> {

        return Observable.fromCallable {

            CropImage.activity(Uri.fromFile(File(path)))
                    .setInitialCropWindowPaddingRatio(0f)
                    .setMaxCropResultSize(displayWidth, displayHeight)
                    .setAutoZoomEnabled(true)
                    .setRequestedSize(displayWidth, displayHeight, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                    .setScaleType(scaleType)
                    .start(activity)
            true

        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete{progressBar.dismiss()}
                .doOnError{progressBar.dismiss()}


    }

    fun setasBackgroundOption(bmap:Bitmap,option:String) {
        progressBar.showprogressbar()

        Observable.fromCallable {

            SaveTmpImg(bmap, "tmpImg", context, activity).saveEditedImage()

        }.concatMap {
            if (it) {
                // The file is read back from the app files directory under the same tmpImg name
                // given to SaveTmpImg.
                stringPath = context.filesDir.toString() + "/Quotes Maker/tmpImg.jpeg"

                // "custom" crops with FIT_CENTER and "fit" with CENTER_CROP; any other option
                // emits false without cropping.
                when (option) {

                    "custom" -> doCrop(CropImageView.ScaleType.FIT_CENTER, stringPath)
                    "fit" -> doCrop(CropImageView.ScaleType.CENTER_CROP, stringPath)
                    else -> Observable.fromCallable { false }

                }


            } else {

                progressBar.dismiss()
                Observable.fromCallable { false }

            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A crop screen that fails to start is told with a toast, not handed to the app.
                .subscribe({}, { toast(context, R.string.Error) })

    }

}
