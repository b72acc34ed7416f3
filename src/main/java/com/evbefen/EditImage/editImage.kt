/*
 * Runs an image-editing screen: a base picture from the shared view model, with text and image
 * overlays stacked in a container view, and toolbar buttons that save, print, set as wallpaper,
 * tint, blur or add overlays. Button clicks become Rx streams held in one CompositeSubscription,
 * which is cleared when the view goes away. Overlay state sits in two companion-object maps that
 * outlive a single view; onDestroyView copies them into EditImageVms, and onViewCreated re-adds
 * them from there when saved state exists. Permission and activity results come back by request
 * code and start the same actions the buttons do.
 */
package com.evbefen.EditImage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdView
import com.evbefen.Ads.InterstitialAds
import com.evbefen.EditImage.AddNewImages.AddNewImage
import com.evbefen.EditImage.AddNewImages.ImageReference
import com.evbefen.EditImage.AddNewTexViews.AddNewTextViews
import com.evbefen.EditImage.AddNewTexViews.TextViewModel
import com.evbefen.EditImage.AddNewTexViews.TextViewParameters
import com.evbefen.EditImage.Animations.ToolBoxAnimation
import com.evbefen.EditImage.Blur.BlurDialog
import com.evbefen.EditImage.EditImageModels.BtnsAnimation
import com.evbefen.EditImage.EditImageModels.WallpapersDialogs
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.EditImage.EditimageVMs.EditImageVms
import com.evbefen.EditImage.replaceImgeOrQuote.AddQuoteOrImgDialog
import com.evbefen.EditImage.replaceImgeOrQuote.RequestPermissionAndOpenUserGallery
import com.evbefen.FragmentAppImagesGallery.TapOnImage.resultUri
import com.evbefen.Permissions.CheckPermissions
import com.evbefen.R
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_GET_AND_ADD_FROM_GALLERY
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_GET_FROM_GALLERY
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_SAVE
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_WALLPAPER
import com.evbefen.Utils.RxUtils.throttleFirstClick
import com.evbefen.Utils.toast
import com.evbefen.progressBars.LoadingProgressBar
import com.jakewharton.rxbinding.view.RxView
import com.theartofdev.edmodo.cropper.CropImage

import dagger.android.support.DaggerFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

/**
 * Must be attached before its view is built, because con and progressBar, set in onAttach, are
 * used by every click handler and by setImage.
 */
class editImage : DaggerFragment() {

    /**
     * Context from onAttach; every dialog, toast and helper on this screen is built with it.
     */
    private lateinit var con: Context
    /**
     * Holds every click subscription made in onCreateView. clear() in onDestroyView unsubscribes
     * them but keeps the composite usable, so a recreated view can add new ones.
     */
    private val composite = CompositeSubscription()
    /**
     * Used only for EditImageSharedVM; the other two view models are built with the default
     * factory.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: EditImageSharedVM
    private lateinit var editImageVM: EditImageVms
    @Inject
    lateinit var blurDialog: BlurDialog
    private lateinit var textViewModel: TextViewModel
    @Inject
    lateinit var saveImageToDirectory: SaveImageToDirectory
    @Inject
    lateinit var mInterstitialAd: InterstitialAds
    /**
     * Static maps, so they are shared by all instances and survive view recreation; only onDestroy
     * empties them. imagesBucket is keyed by the random UUID strings made in onActivityResult, and
     * textRefBucket is read by the alignment button and by onDestroyView.
     */
    companion object {
        val imagesBucket = HashMap<String, ImageReference>()
        val textRefBucket = HashMap<UUID,TextViewParameters>()
    }
    private lateinit var progressBar: LoadingProgressBar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
        progressBar = LoadingProgressBar(con)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_edit_image, container,false)
        // The menu button uses its own 500 ms throttle on the RxJava 1 main-thread scheduler
        // instead of throttleFirstClick.
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImageMenu))
            .throttleFirst(500,TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { buttonsAnimation() })
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImageMoreOptns))
            .throttleFirstClick()
            .subscribe {
                // The toolbar is hidden when the dialog's stream is subscribed and shown again
                // when it terminates, whether it completes or fails.
                AddQuoteOrImgDialog(con).show()
                    .doOnSubscribe { editImageVM.hideOrShowItems(false,View.INVISIBLE) }
                    .doOnTerminate {editImageVM.hideOrShowItems(true,View.VISIBLE)}
                    .subscribe()
            })
        //print the designed image
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImagePrintBtn))
            .throttleFirstClick()
            .subscribe {
                // Both the base image and its container are passed, so the printer gets the
                // picture together with its overlays.
                PrintBitmap().print(requireActivity(),
                    v.findViewById(R.id.imageToDesign), v.findViewById(R.id.imageToDesignContainer))
            })
        //Set as wallpaper
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImageWallpaperBtn))
            .throttleFirstClick()
            .filter{CheckPermissions(con).check(REQUEST_WALLPAPER)}
            .subscribe {
                // Runs only if the permission check passes. Once the permission is granted,
                // onRequestPermissionsResult makes this same setAs call for REQUEST_WALLPAPER.
                SetAsWallpaper().setAs(con,requireActivity()
                    ,v.findViewById<ImageView>(R.id.imageToDesign),
                    v.findViewById(R.id.imageToDesignContainer))
            }
        )
        //changing background color
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editimageBackGrndColor)).throttleFirstClick()
            .subscribe {
                // Each colour the dialog emits replaces the colour filter on the base image. A
                // newly shared image clears the filter again in onViewCreated.
                ColorpickerRx().colorDialog(con)
                    .doOnSubscribe { editImageVM.hideOrShowItems(false,View.INVISIBLE) }
                    .doOnNext {  requireView().findViewById<ImageView>(R.id.imageToDesign).setColorFilter(it) }
                    .doOnTerminate {editImageVM.hideOrShowItems(true,View.VISIBLE)}
                    .subscribe()
            }
        )
        //save image with new modification
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImageSaveBtn))
            .throttleFirstClick()
            .filter {
                // A child count of exactly 1 counts as nothing added yet: the tap shows a toast
                // and is dropped. A count of 0 or of 2 or more passes on to the permission check.
                val childCount = v.findViewById<ViewGroup>(R.id.imageToDesignContainer).childCount
                if (childCount == 1)
                    toast(con,R.string.AddTextToSave)
                return@filter childCount != 1}
            .subscribe{if(CheckPermissions(con).check(REQUEST_SAVE))saveEditedImage()}
        )
        //adding new texts
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.addTviews))
            .throttleFirstClick()
            .subscribe {
                // Each tap adds a new text overlay with default parameters, placed over the base
                // image, with the trash button wired in.
                AddNewTextViews(con
                    ,v.findViewById(R.id.editImageTrashBtn)
                    ,TextViewParameters()
                    ,v.findViewById(R.id.imageToDesignContainer)
                    ,editImageVM,viewLifecycleOwner,textViewModel)
                    .add(v.findViewById(R.id.imageToDesign))
            }
        )
        //adding new image on top of the original image

        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editImageAddImage))
            .throttleFirstClick()
            .filter{imagesBucket.size < 10}
            .subscribe{RequestPermissionAndOpenUserGallery().requestAndOpen(con,4,REQUEST_GET_AND_ADD_FROM_GALLERY)}
        )

        // This plain listener is not throttled. changeGravity returns a pair of gravity and icon.
        // The gravity goes to every text overlay that still holds a view; entries whose textviewUI
        // was set to null in onDestroyView are skipped.
        v.findViewById<Button>(R.id.editImageTextAlign).setOnClickListener {
            val gravityAndIcon = editImageVM.changeGravity()
            textRefBucket.values.forEach {p ->
                p.textviewUI?.let {
                    it.textGravity(gravityAndIcon.first)
                }
            }
            v.findViewById<Button>(R.id.editImageTextAlign).setBackgroundResource(gravityAndIcon.second)
        }

        //apply blur on image
        var blurAmount = 0
        // blurAmount is a local captured by this closure, so the dialog reopens at the last value
        // for this view, and a new view starts again at 0. Each value is the alpha of a black
        // colour filter, so it must lie in 0–255; for example, 128 gives Color.argb(128,0,0,0), a
        // half-strength dark overlay.
        composite.add(RxView.clicks(v.findViewById<Button>(R.id.editiImageBlurBtn))
                .throttleFirstClick()
                .subscribe{
                    blurDialog.show(con,blurAmount,R.drawable.moon2)
                        .doOnSubscribe { editImageVM.hideOrShowItems(false,View.INVISIBLE) }
                        .doOnNext { v.findViewById<ImageView>(R.id.imageToDesign).setColorFilter(Color.argb(it,0,0,0));blurAmount = it }
                        .doOnTerminate {editImageVM.hideOrShowItems(true,View.VISIBLE)}
                        .subscribe()
                }
            )
        //slide the tool box bar in and out
        composite.add(
            RxView.clicks(v.findViewById<Button>(R.id.editImageToolBoxBtn))
                .throttleFirstClick()
                .subscribe {
                    // Each tap builds a new ToolBoxAnimation, so any slide state lives in the
                    // views it is given.
                    ToolBoxAnimation(con)
                        .slide(v.findViewById(R.id.editImageToolBoxBtn)
                            ,v.findViewById(R.id.editimageUpBar))
                }
        )

        return v
    }

    /**
     * Codes 2 and 4 match the OpenGallery(con).open calls in onRequestPermissionsResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
             // Request code 2 is the gallery opened after REQUEST_GET_FROM_GALLERY; the picked uri
             // becomes the shared image.
             2 -> if(resultCode == Activity.RESULT_OK && data != null)viewModel.sharedImage(data.data!!)
             // Each result gets a new random key, so picking the same picture twice gives two
             // separate overlays.
             4 -> if(resultCode == Activity.RESULT_OK && data != null){
                 val path = data.data!!
                 val imageReference =  ImageReference(path,0f,0f,0.5f,0f)
                 val key = UUID.randomUUID().toString()
                 AddNewImage(con,
                     requireView().findViewById(R.id.imageToDesignContainer),
                     requireView().findViewById(R.id.editImageTrashBtn),
                     editImageVM)
                     .add(imageReference,key)
             }
            // The crop result; its code is the same as REQUEST_WALLPAPER, the wallpaper permission
            // request.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // The crop result is read before resultCode is checked; its uri is used only on
                // RESULT_OK and is also stored in the shared resultUri.
                val result = CropImage.getActivityResult(data)
                if(resultCode == Activity.RESULT_OK) {
                    resultUri = result.uri
                    // Below Android P the bitmap is decoded through MediaStore; from P on it goes
                    // through ImageDecoder with a source built from the content resolver.
                    val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(con.contentResolver, resultUri)
                    } else {
                        val source = ImageDecoder.createSource(con.contentResolver, resultUri)
                        ImageDecoder.decodeBitmap(source)
                    }

                    // showing the dialog
                    WallpapersDialogs(con).showDialog(bitmap,editImageVM)
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    toast(con, R.string.Error)
                }
                // The temporary crop file is deleted after every crop result, whether it
                // succeeded, failed or was cancelled, and any exception from the delete is
                // ignored.
                con.filesDir.apply {
                    try {
                        File(this, "/Quotes Maker/tmpImg.jpeg").delete()
                    }catch (e:Exception){}

                }
            }
        }
    }

    /**
     * The banner ad is made transparent and GONE while this screen is shown; runCatching ignores
     * any failure, and onDestroy restores it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //hide the ad and prevent any unwanted taps on it
        kotlin.runCatching {
            activity?.findViewById<AdView>(R.id.adView)?.alpha = 0f
            activity?.findViewById<AdView>(R.id.adView)?.visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three view models are scoped to the activity, so their data outlives this fragment's
        // view.
        viewModel = ViewModelProviders.of(requireActivity(),viewModelProvider)[EditImageSharedVM::class.java]
        editImageVM = ViewModelProviders.of(requireActivity())[EditImageVms::class.java]
        textViewModel = ViewModelProviders.of(requireActivity())[TextViewModel::class.java]


        // A new base image first drops any tint or blur filter left on the view.
        viewModel.sharedImagePath.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ImageView>(R.id.imageToDesign).setColorFilter(null)
            setImage(it)
        })
        // An empty quote is ignored. onDestroy resets the quote to "", so when a new observer gets
        // the last LiveData value, the same quote is not added again.
        viewModel.sharedQuote.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()){
                val parameters = TextViewParameters()
                parameters.quote = it
                AddNewTextViews(con
                    ,requireView().findViewById(R.id.editImageTrashBtn)
                    ,parameters
                    ,requireView().findViewById(R.id.imageToDesignContainer)
                    ,editImageVM,viewLifecycleOwner,textViewModel)
                    .add(requireView().findViewById(R.id.imageToDesign))
            }
        })
        // The pair holds the enable flag first and the visibility second, and visibilityVisible
        // takes them in the reverse order.
        editImageVM.hideOrShowItems().observe(viewLifecycleOwner, Observer {
            visibilityVisible(it.second,it.first)
        })
        editImageVM.changeGradientBackground().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ImageView>(R.id.backgroundImage).background = it
        })
        editImageVM.showOrHideProgressBar().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.editimageProgressBar).visibility = it
        })
        // An interstitial is loaded only on true; onDestroy sets the flag back to false.
        editImageVM.showAd().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it){
                mInterstitialAd.loadInterstitialAd()
            }
        })
        // Overlays are rebuilt from the lists stored in onDestroyView only when saved state
        // exists, for example after a configuration change; a fresh fragment starts with no
        // overlays.
        if (savedInstanceState != null){
            editImageVM.retrieveTextViewParams().observe(viewLifecycleOwner, Observer { list ->
                list.forEach {param ->
                    AddNewTextViews(con
                        ,requireView().findViewById(R.id.editImageTrashBtn)
                        ,param
                        ,requireView().findViewById(R.id.imageToDesignContainer)
                        ,editImageVM,viewLifecycleOwner,textViewModel)
                        .add(requireView().findViewById(R.id.imageToDesign))
                }
            })
            // Restored images keep their original keys, so they map to the same entries as before.
            editImageVM.retrieveImageParamsList().observe(viewLifecycleOwner, Observer {map->
                map.forEach { (k, v) ->
                    AddNewImage(con,
                        requireView().findViewById(R.id.imageToDesignContainer),
                        requireView().findViewById(R.id.editImageTrashBtn),
                        editImageVM)
                        .add(v,k)
                }
            })
        }

    }

    /**
     * Hides the toolbar and shows the progress bar first. If saveIconClick throws on the spot,
     * runCatching shows both again; errors raised inside the stream are handled by its own error
     * callback.
     */
    private fun saveEditedImage(){
        //make the ui invisible and show progress bar while we are saving the image
        editImageVM.hideOrShowItems(false,View.INVISIBLE)
        editImageVM.showOrHideProgressBar(View.VISIBLE)
        kotlin.runCatching {
            saveIconClick()
        }.onFailure {
            editImageVM.showOrHideProgressBar(View.INVISIBLE)
            editImageVM.hideOrShowItems(true,View.VISIBLE)
        }
    }

    @SuppressLint("CheckResult")
    private fun saveIconClick() {
        // The container is drawn on the main thread into an ARGB_8888 bitmap, then saving is handed
        // to the view model as a deferred Observable under a random file name; a failed drawing
        // shows the UI again.
        Observable.fromCallable {
            // drawToBitmap throws if the container has not been laid out yet. That error reaches
            // the error callback, not the onFailure in saveEditedImage.
            requireView().findViewById<ConstraintLayout>(R.id.imageToDesignContainer)
                .drawToBitmap(Bitmap.Config.ARGB_8888)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                val obs: Observable<Boolean> = Observable.fromCallable { saveImageToDirectory.saveImage(bitmap, UUID.randomUUID().toString(), con) }
                // The save Observable is given to the view model without being subscribed, so the
                // file is written only when the view model runs it.
                editImageVM.saveImage(obs)
            }, {
                toast(con, R.string.operationFailed)
                editImageVM.showOrHideProgressBar(View.INVISIBLE)
                editImageVM.hideOrShowItems(true, View.VISIBLE)
            })

    }

    /**
     * The target is sized to the display's pixel width and height, so Glide scales the picture for
     * the screen, for example 1080 by 2340. The progress bar is dismissed on success and on
     * failure.
     */
    private fun setImage(reference: Any?){
        progressBar.showprogressbar()
        val dm= DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels
        val width = dm.widthPixels
        Glide.with(requireView().findViewById<ImageView>(R.id.imageToDesign))
            .asBitmap()
            .load(reference)
            .into(object: CustomTarget<Bitmap>(width,height){
                // Nothing here keeps the bitmap apart from the ImageView, so clearing needs no
                // extra work.
                override fun onLoadCleared(placeholder: Drawable?) {}
                // A picture that can't be read still ends the loading, so the screen stays usable.
                override fun onLoadFailed(errorDrawable: Drawable?) { progressBar.dismiss() }
                override fun onResourceReady(resource: Bitmap,transition: Transition<in Bitmap>?) {
                    requireView().findViewById<ImageView>(R.id.imageToDesign).setImageBitmap(resource)
                    // The loaded bitmap also goes to backGroundGradientColor.
                    editImageVM.backGroundGradientColor(resource)
                    progressBar.dismiss()
                }
            })
    }

    /**
     * Whenever the options container is showing, buttonsAnimation runs with each hide or show
     * call, so the options panel is acted on together with the toolbar.
     */
    private fun visibilityVisible(visibility:Int,enableBottomBar:Boolean){
        requireView().findViewById<ViewGroup>(R.id.editimageUpBar).isEnabled = enableBottomBar
        requireView().findViewById<ViewGroup>(R.id.editimageUpBar).visibility = visibility
        requireView().findViewById<Button>(R.id.editImageToolBoxBtn).visibility = visibility
        if (requireView().findViewById<ViewGroup>(R.id.editImageOptionsContainer).visibility == View.VISIBLE)
            buttonsAnimation()
    }

    /**
     * A new BtnsAnimation is built on each call; no open or closed state is kept in this fragment.
     */
    private fun buttonsAnimation(){
        BtnsAnimation(con,
            requireView().findViewById(R.id.editImageMenu),
            requireView().findViewById(R.id.editImageSaveBtn),
            requireView().findViewById(R.id.editImageWallpaperBtn),
            requireView().findViewById(R.id.editImagePrintBtn),
            requireView().findViewById(R.id.editImageOptionsContainer)
        ).openOrClose()

    }

    /**
     * The static maps are emptied only here, so they last across view recreations but not past the
     * fragment itself. The quote and ad flag are reset so that the next instance does not re-add
     * the quote or load an ad.
     */
    override fun onDestroy() {
        activity?.findViewById<AdView>(R.id.adView)?.visibility = View.VISIBLE
        activity?.findViewById<AdView>(R.id.adView)?.alpha = 1f
        textRefBucket.clear()
        imagesBucket.clear()
        viewModel.sharedQuote.value =""
        editImageVM.showAd(toShow = false)

        super.onDestroy()

    }

    /**
     * Values are copied into new collections before they are handed to the view model, so clearing
     * the static maps in onDestroy does not empty the stored copies. The ImageReference and
     * TextViewParameters objects themselves are shared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val list = ArrayList<TextViewParameters>()
        textRefBucket.values.forEach {p ->
            list.add(p)
        }
        val imglist = HashMap<String,ImageReference>()
        imagesBucket.entries.forEach {e ->
            imglist[e.key] = e.value
        }
        editImageVM.imageParamsList(imglist)
        editImageVM.modifyTextViewParameters(list)
        composite.clear()

        // Drops the links to the destroyed text views, which the alignment button relies on to
        // skip stale entries.
        textRefBucket.entries.forEach {
            it.value.textviewUI = null
        }
    }

    /**
     * Only the first result is checked, and an empty result, as from a cancelled request, does
     * nothing. On a grant, each code starts the same action its button would. On a denial, a true
     * rationale flag shows permissionImportance; a false one, as after a permanent denial, shows
     * storagePermissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when(requestCode){
                REQUEST_SAVE -> saveEditedImage()
                REQUEST_GET_FROM_GALLERY -> OpenGallery(con).open(2)
                REQUEST_GET_AND_ADD_FROM_GALLERY -> OpenGallery(con).open(4)
                REQUEST_WALLPAPER->{SetAsWallpaper().setAs(con,requireActivity()
                    ,requireView().findViewById<ImageView>(R.id.imageToDesign)
                    ,requireView().findViewById(R.id.imageToDesignContainer))}
            }
        }else if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED){
             val msg = if (shouldShowRequestPermissionRationale(permissions[0])) R.string.permissionImportance else R.string.storagePermissions
             toast(con,msg)
        }
    }


}
