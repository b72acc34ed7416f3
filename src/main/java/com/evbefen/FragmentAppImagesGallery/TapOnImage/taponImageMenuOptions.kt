/*
 * Opens the image-cropper library's crop screen for an image file, sized to the device screen, and
 * opens an image-editing fragment. The screen size is read once when the object is built. Both
 * crop methods wrap the crop launch in an Observable that runs on an io thread, emits on the main
 * thread, and dismisses the shared progress bar when it completes or fails. The two
 * setAsBackground methods show that progress bar first, then chain into one crop method through
 * concatMap and turn any error into a toast.
 */
package com.evbefen.FragmentAppImagesGallery.TapOnImage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.evbefen.EditImage.editImage
import com.evbefen.R
import com.evbefen.Utils.toast
import com.evbefen.progressBars.LoadingProgressBar
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class taponImageMenuOptions(val context: Context, activity: Activity) {


    /**
     * Shared state: the setAsBackground methods show it, and the crop methods or the false
     * branches dismiss it. Calling a crop method directly dismisses a bar that was never shown.
     */
    val progressBar = LoadingProgressBar(context)

    val displayWidth: Int
    val displayHeight: Int

    init {
        //Get Screen size
        val metrics = DisplayMetrics()
        // The width and height are read only here, in pixels, and are stored in vals. They keep
        // the orientation in effect at construction even if the device rotates later.
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        //Get Device Screen size
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels

    }


    /**
     * Zero padding makes the crop window start over the whole image, and RESIZE_EXACT scales the
     * output to exactly the screen's width and height. The Observable emits true as soon as the
     * crop screen is launched. The cropped image itself reaches the fragment, not this Observable.
     */
    fun doCrop(name: String?, fragment: Fragment, stringPath: String): Observable<Boolean> {


        return Observable.fromCallable {

            CropImage.activity(
                Uri.fromFile(File(stringPath))
            )
                .setInitialCropWindowPaddingRatio(0F)
                .setAutoZoomEnabled(true)
                .setRequestedSize(
                    displayWidth, displayHeight,
                    CropImageView.RequestSizeOptions.RESIZE_EXACT
                )
                .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                .start(context, fragment)





            true


        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { progressBar.dismiss() }
            .doOnError { progressBar.dismiss() }

    }


    /**
     * Unlike doCrop, the crop result is capped at the screen size and the view uses CENTER_CROP,
     * so the image fills the screen. The padding ratio is left at the library default.
     */
    fun doCropToFillScreen(name: String?, fragment: Fragment, stringPath: String): Observable<Boolean> {

        return Observable.fromCallable {


            CropImage.activity(
                Uri.fromFile(File(stringPath))
            ).setMaxCropResultSize(displayWidth, displayHeight)
                .setAutoZoomEnabled(true)
                .setRequestedSize(
                    displayWidth,
                    displayHeight, CropImageView.RequestSizeOptions.RESIZE_EXACT
                )
                .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                .start(context, fragment)


            true


        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { progressBar.dismiss() }
            .doOnError { progressBar.dismiss() }


    }


    /**
     * The context must be an AppCompatActivity or the cast throws. Adding the fragment to the back
     * stack under "editImage" lets the back button remove it again.
     */
    fun edit() {

        val editImage = editImage()
        (context as AppCompatActivity).supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_Layout, editImage, "editImage")
            .addToBackStack("editImage")
            .commit()


    }

    fun setAsBackgroundCustomized(
        activity: Activity,
        bmap: Bitmap,
        name: String,
        fragment: Fragment,
        stringPath: String,
    ) {


        // Shown before the chain starts; both branches below end with a dismiss, either here or
        // inside doCropToFillScreen.
        progressBar.showprogressbar()

        // This callable always emits true, so concatMap switches to doCropToFillScreen.
        Observable.fromCallable {


            return@fromCallable true

        }
            .concatMap {

                if (it) {
                    return@concatMap doCropToFillScreen(name, fragment, stringPath)
                } else {
                    progressBar.dismiss()
                    return@concatMap Observable.fromCallable { false }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            // A crop screen that fails to start is told with a toast, not handed to the app.
            .subscribe({}, { toast(context, R.string.Error) })

    }

    fun setAsBackgroundShrunk(
        activity: Activity,
        bmap: Bitmap,
        name: String,
        fragment: Fragment,
        stringPath: String,
    ) {
        // The doCrop Observable dismisses this when it completes or fails.
        progressBar.showprogressbar()



        Observable.fromCallable {

            // The scaled bitmap is not used further
            Bitmap.createScaledBitmap(
                bmap,
                displayWidth,
                displayHeight,
                true
            )
            // Emitting true sends concatMap into doCrop. The outer subscribeOn puts this scaling
            // on an io thread.
            return@fromCallable true

        }
            .concatMap {

                if (it) {
                    return@concatMap doCrop(name, fragment, stringPath)
                } else {
                    progressBar.dismiss()
                    return@concatMap Observable.fromCallable { false }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            // A crop screen that fails to start is told with a toast, not handed to the app.
            .subscribe({}, { toast(context, R.string.Error) })
    }


}
