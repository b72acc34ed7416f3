/*
 * Keeps the editor screen's state in LiveData: the background gradient, text alignment, control
 * visibility, progress bar, ad flag, and the text-view and image parameters kept for a recreated
 * screen. Background work, both gradient computation and saving, runs through RxJava on the io
 * scheduler and delivers on the main thread. Its subscriptions are held in one CompositeDisposable
 * that onCleared disposes. Getters and setters come in pairs that share a name: the no-argument
 * form returns the LiveData to observe, and the other writes with setValue, so it must be called
 * on the main thread.
 */
package com.evbefen.EditImage.EditimageVMs

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbefen.EditImage.AddNewImages.ImageReference
import com.evbefen.EditImage.AddNewTexViews.TextViewParameters
import com.evbefen.EditImage.EditImageModels.BackGroundGradientColor
import com.evbefen.EditImage.EditImageModels.EditImageModel
import com.evbefen.EditImage.EditImageModels.TextViewGravity
import com.evbefen.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EditImageVms(val con: Application) : AndroidViewModel(con) {


    /**
     * Collects the gradient and save subscriptions so that onCleared can cancel them together.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()


    val model = EditImageModel()
    var stringBucket: MutableLiveData<ArrayList<String>> = MutableLiveData()


    var color: MutableLiveData<GradientDrawable> = MutableLiveData()
    var textViewParams: MutableLiveData<ArrayList<TextViewParameters>> = MutableLiveData()

    /**
     * The first value is the gravity applied to text and the second the matching alignment icon
     * resource; it starts left-aligned.
     */
    private var textGravity: Pair<Int, Int> = Pair(Gravity.LEFT, R.drawable.ic_format_align_left)
    /**
     * The first value tells whether controls are enabled and the second is their View visibility;
     * it starts enabled and visible.
     */
    private var isShowed: MutableLiveData<Pair<Boolean, Int>> = MutableLiveData(Pair(true, View.VISIBLE))

    private var progressBarState: MutableLiveData<Int> = MutableLiveData(View.INVISIBLE)

    private var toShowAd: MutableLiveData<Boolean> = MutableLiveData(false)

    private var imageParams: MutableLiveData<HashMap<String, ImageReference>> = MutableLiveData()


    fun addStringWhenConfiguration(): MutableLiveData<ArrayList<String>> {
        return stringBucket
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    // changing gradient of background
    fun backGroundGradientColor(bitmap: Bitmap) {
        // The gradient is computed from the bitmap off the main thread, and the result lands in
        // color, which changeGradientBackground exposes to observers.
        compositeDisposable.add(
            BackGroundGradientColor().changeColor(bitmap)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe { gradient: GradientDrawable ->
                    color.value = gradient
                }
        )
    }

    fun changeGradientBackground(): MutableLiveData<GradientDrawable> {
        return color

    }


    // changing text alignment
    fun changeGravity(): Pair<Int, Int> {

        // TextViewGravity receives the current pair and returns the next one, which is stored so
        // that the next call continues from it.
        textGravity = TextViewGravity().changeGravity(textGravity)

        return textGravity
    }

    // show or hide some of items
    fun hideOrShowItems(): LiveData<Pair<Boolean, Int>> {
        return isShowed
    }


    fun hideOrShowItems(isEnabled: Boolean, visibility: Int) {
        isShowed.value = Pair(isEnabled, visibility)
    }

    // show ad after saving
    fun showAd(): LiveData<Boolean> {
        return toShowAd
    }

    fun showAd(toShow: Boolean) {
        toShowAd.value = toShow
    }

    // show or hide Progressbar
    fun showOrHideProgressBar(): LiveData<Int> {
        return progressBarState
    }

    fun showOrHideProgressBar(visibility: Int) {
        progressBarState.value = visibility
    }

    // saving image
    fun saveImage(observable: Observable<Boolean>) {

        // doAfterTerminate sits after observeOn, so it runs on the main thread on both completion
        // and error: the controls return and the progress bar hides either way. The emitted
        // Boolean picks the saved or failed toast, and only success raises the ad flag.
        compositeDisposable.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    hideOrShowItems(true, View.VISIBLE)
                    progressBarState.value = View.INVISIBLE
                }
                .subscribe {
                    if (it) {

                        Toast.makeText(
                            con, R.string.Saved,
                            Toast.LENGTH_SHORT
                        ).show()
                        showAd(true)
                    } else {
                        Toast.makeText(
                            con,
                            R.string.operationFailed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        )
    }

    // text views
    fun remvoveAllViews() {
    }

    // the text views kept for a recreated screen

    fun modifyTextViewParameters(params: ArrayList<TextViewParameters>) {
        textViewParams.value = params
    }

    fun retrieveTextViewParams(): MutableLiveData<ArrayList<TextViewParameters>> {
        return textViewParams
    }

    // images
    fun imageParamsList(params: HashMap<String, ImageReference>) {
        imageParams.value = params
    }


    fun retrieveImageParamsList(): LiveData<HashMap<String, ImageReference>> {
        return imageParams
    }
}
