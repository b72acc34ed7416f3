/*
 * Shows one image full screen, loaded by Glide from the path passed in the "image" argument, and
 * offers a menu to set it as wallpaper, print it or edit it. The loaded bitmap is kept in bmap and
 * given a fresh name; the menu, the permission callback and the crop result all read these values
 * later. Setting a wallpaper is a chain of steps: the storage permission check, the crop dialog,
 * onActivityResult, and then dialogs, which writes the wallpaper off the main thread. Dragging the
 * image sideways far enough, or pressing cancel, removes the fragment and pops the back stack.
 */
package com.evbefen.FragmentAppImagesGallery.TapOnImage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.palette.graphics.Palette
import androidx.print.PrintHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evbefen.Ads.InterstitialAds
import com.evbefen.R
import com.theartofdev.edmodo.cropper.CropImage

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID

class tapOnImage : Fragment() {

    /**
     * Set in onAttach, so any method that reads it must run after the fragment is attached;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var con: Context
    /**
     * Created in onAttach from con and loaded only after a wallpaper has been set successfully.
     */
    private lateinit var mInterstitialAd: InterstitialAds

    /**
     * Paints the viewer background with a bottom-to-top gradient of three colours that Palette
     * takes from the loaded bitmap, built from at most 16 colours.
     */
    @SuppressLint("CheckResult")
    fun changecolor(bitmap: Bitmap) {
        Palette.from(bitmap).maximumColorCount(16)
                .generate {
                    // The argument is Palette's fallback colour for a missing swatch, so these are
                    // null only when the Palette result itself is null.
                    val lightVibrant = it?.getLightVibrantColor(16)
                    val lightMuted = it?.getLightMutedColor(16)
                    val muted = it?.getMutedColor(16)
                    if (lightVibrant != null) {
                        if (muted != null) {
                            if (lightMuted != null) {
                                val colors = intArrayOf(lightMuted, muted, lightVibrant)
                                val gradient = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
                                // The Palette callback can arrive after the view is gone, and
                                // requireView would then throw; the catch drops that case and
                                // leaves the background unchanged.
                                try {
                                    val img: scaleAndDragImage = this.requireView().findViewById(R.id.img2)
                                    img.background = gradient
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
    }

    /**
     * Returns true only if storage write permission is already granted. Otherwise it asks for it
     * with request code 1 and returns false, and the caller's action is resumed later in
     * onRequestPermissionsResult through selectedoption.
     */
    fun checkForPermmisions(): Boolean {
        var permit = false
        if (ContextCompat.checkSelfPermission(con,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            permit = true
        }
        return permit
    }

    /**
     * Asks which screen should get the wallpaper and sets it. The lock and home flags need API 24
     * (N) or higher, so older devices only see a toast.
     */
    fun dialogs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val img2 = requireView().findViewById<scaleAndDragImage>(R.id.img2)
            // The cache is taken from the view as it is shown now, which after a crop is the
            // cropped image. Only after that is the view reset to the full bitmap bmap, so the
            // cropped picture is what gets set.
            img2.buildDrawingCache()
            val cache = img2.drawingCache
            img2.setImageBitmap(bmap)
            val alert = AlertDialog.Builder(context)
            alert.setItems(arrayOf(resources.getString(R.string.lockScreen),
                    resources.getString(R.string.homeScreen),
                    resources.getString(R.string.lockScreenAndHomeScreen))) { _: DialogInterface?, which: Int ->
                Single.fromCallable {
                    // Index 0 sets the lock screen and 1 the home screen. Any other index uses the
                    // overload without a which flag, which covers both screens.
                    when (which) {
                        0 -> wallpaperManager.setBitmap(cache, null, true, WallpaperManager.FLAG_LOCK)
                        1 -> wallpaperManager.setBitmap(cache, null, true, WallpaperManager.FLAG_SYSTEM)
                        else -> wallpaperManager.setBitmap(cache, null, true)
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            mInterstitialAd.loadInterstitialAd()
                        }.doOnError {
                            Toast.makeText(context, R.string.Error, Toast.LENGTH_SHORT).show()
                        }
                        // The error is told by the toast above; the empty consumer keeps it from
                        // reaching the app.
                        .subscribe({}, {})
            }
            alert.create()
            alert.show()
        } else {
            Toast.makeText(context, R.string.lowVersion, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Offers Set as wallpaper (0), Print (1) and Edit (2). The wallpaper and edit options store
     * their index before the permission check so that onRequestPermissionsResult can resume the
     * same action.
     */
    fun menuDialog() {
        val alert = AlertDialog.Builder(context)
        val flags = arrayOf(con.resources.getString(R.string.SetAsWallpaper),
                con.resources.getString(R.string.Print),
                con.resources.getString(R.string.Edit))
        alert.setItems(flags
        ) { _: DialogInterface?, which: Int ->
            if (which == 0) {
                selectedoption = 0
                if (checkForPermmisions()) {
                    // Opens the crop dialog for the loaded bitmap and its name, passing this
                    // fragment so that the crop result comes back to onActivityResult.
                    CropOptionDialog(con).show(activity!!, bmap, name, this, stringPath)
                }
            } else if (which == 1) {
                if (activity != null) {
                    // Printing asks for no storage permission. The bitmap is scaled to fit the
                    // page, and the job is titled with the Print string.
                    val photoPrinter = PrintHelper(activity!!)
                    photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
                    photoPrinter.printBitmap(con.resources.getString(R.string.Print), bmap)
                }
            } else if (which == 2) {
                selectedoption = 2
                if (checkForPermmisions()) {
                    taponImageMenuOptions(con,activity!!).edit()
                }
            }
        }
        alert.create()
        alert.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The menu button stays hidden until onResourceReady has a bitmap, because every menu
        // action reads bmap.
        val rootView = inflater.inflate(R.layout.tap_on_image, container, false)
        setHasOptionsMenu(true)
        val menu = rootView.findViewById<ImageButton>(R.id.menu)
        menu.visibility = View.GONE
        stringPath = arguments?.getString("image") ?: ""
        val displayMetrics = DisplayMetrics()
        // The display size becomes the Glide target size, so the decoded bitmap is sized to the
        // screen and not to the source file.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // A placeholder is shown while Glide is loading.
        rootView.findViewById<scaleAndDragImage>(R.id.img2).setImageResource(R.drawable.splash_app_image_ic_200)
        Glide.with(this).asBitmap().load(stringPath).into(object : CustomTarget<Bitmap>(width, height) {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            // Runs on each successful load. It stores the bitmap, clears any zoom left over before
            // showing the new image, reveals the menu, tints the background and gives the image a
            // random name. That name is later used for the crop file that onActivityResult
            // deletes.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bmap = resource
                rootView.findViewById<ImageView>(R.id.invisibleImage).setImageBitmap(resource)
                if (rootView.findViewById<scaleAndDragImage>(R.id.img2).isZoomed) {
                    rootView.findViewById<scaleAndDragImage>(R.id.img2).resetZoom()
                }
                rootView.findViewById<scaleAndDragImage>(R.id.img2).setImageBitmap(resource)
                rootView.findViewById<ImageButton>(R.id.menu).visibility = View.VISIBLE
                changecolor(resource)
                name = UUID.randomUUID().toString()
            }
        })
        rootView.findViewById<ImageView>(R.id.invisibleImage).visibility = View.INVISIBLE
        rootView.findViewById<ImageButton>(R.id.menu).setOnClickListener {

            menuDialog()

        }


        // Dragging the image sideways far enough closes the viewer
        rootView.findViewById<scaleAndDragImage>(R.id.img2).setOnTouchListener(object : View.OnTouchListener {
            var dX = 0f
            var dY = 0f
            var firsPosX = 0f
            var firsPosY = 0f
            var downRawX = 0f
            var downRawY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only single-finger gestures move the page; multi-touch events are consumed
                // without effect.
                if (event.pointerCount == 1) {
                    when (event.actionMasked) {

                        // Records where the finger went down. firsPosX is in the image's own
                        // coordinates and is used as the anchor for the horizontal drag.
                        MotionEvent.ACTION_DOWN -> {
                            downRawX = event.rawX
                            downRawY = event.rawY
                            dX = rootView.x - downRawX
                            dY = rootView.y - downRawY
                            firsPosX = event.getX(0)
                            firsPosY = event.getY(0)
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val image: scaleAndDragImage = rootView.findViewById(R.id.img2)
                            // While the image is zoomed, moves belong to panning, so the page does
                            // not slide.
                            if (image.isZoomed) {
                                return true
                            }
                            val newRawX = event.rawX
                            val newRawY = event.rawY
                            val diffX = newRawX - downRawX
                            val diffY = newRawY - downRawY

                            // Both axes must move more than 10 px. For example, diffX = 40 and
                            // diffY = 5 does not slide the page, while 40 and 15 does.
                            if (Math.abs(diffX) > 10 && Math.abs(diffY) > 10) {

                                // The page follows the finger horizontally. For example, with
                                // tapId.x = 0, firsPosX = 100 and the current getX = 130, newX is
                                // 30.
                                val newX = (rootView.findViewById<RelativeLayout>(R.id.tapId)).x - (firsPosX - event.getX(0))
                                rootView.findViewById<RelativeLayout>(R.id.tapId)
                                        .animate()
                                        .x(newX)
                                        .setDuration(0)
                                        .start()

                                return true
                            }
                            return true

                        }
                        MotionEvent.ACTION_UP -> {
                            val image: scaleAndDragImage = rootView.findViewById(R.id.img2)
                            if (image.isZoomed) {
                                // A zoomed image that was never slid keeps its position on
                                // release.
                                if (rootView.findViewById<RelativeLayout>(R.id.tapId).x == 0f) {
                                    return true
                                }
                            }

                            // A slide of less than 500 px either way springs back to x = 0 over
                            // 200 ms. For example, x = 300 returns, while x = 600 goes on to close
                            // the viewer.
                            if ((Math.abs((rootView.findViewById<RelativeLayout>(R.id.tapId)).x) < 500)) {
                                rootView.findViewById<RelativeLayout>(R.id.tapId)
                                        .animate()
                                        .x(0f)
                                        .setDuration(200)
                                        .start()
                            } else if (rootView.findViewById<RelativeLayout>(R.id.tapId).x > 0) {
                                // Slides right by the rest of the screen width, so x = 600 moves
                                // by width - 600. When the animation ends, the fragment is removed
                                // and the back stack popped.
                                rootView.findViewById<RelativeLayout>(R.id.tapId)
                                        .animate()
                                        .xBy(width - (rootView.findViewById<RelativeLayout>(R.id.tapId)).x)
                                        .setDuration(200)
                                        .withEndAction {
                                            rootView.findViewById<scaleAndDragImage>(R.id.img2).resetZoom()
                                            val manager = activity!!.supportFragmentManager
                                            manager.beginTransaction().remove(this@tapOnImage).commit()
                                            manager.popBackStack()
                                        }
                            } else {
                                // The leftward case moves by x + rootView.width - width over 100
                                // ms and then closes the fragment in the same way.
                                rootView.findViewById<RelativeLayout>(R.id.tapId)
                                        .animate()
                                        .xBy((rootView.findViewById<RelativeLayout>(R.id.tapId)).x + rootView.width - width)
                                        .setDuration(100)
                                        .withEndAction {
                                            rootView.findViewById<scaleAndDragImage>(R.id.img2).resetZoom()
                                            val manager = activity!!.supportFragmentManager
                                            manager.beginTransaction().remove(this@tapOnImage).commit()
                                            manager.popBackStack()
                                        }
                            }
                            return true
                        }
                        else -> return true
                    }
                }
                return true
            }
        })

        // A tap toggles the fadeBar. A visible bar fades to alpha 0 and then turns INVISIBLE. A
        // hidden bar is made VISIBLE at the start of an alphaBy(1f) animation.
        rootView.findViewById<scaleAndDragImage>(R.id.img2).setOnClickListener {
            if (rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.visibility != null) {
                when (rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.visibility
                    ?: throw NullPointerException()) {
                    View.VISIBLE -> {
                        rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.animate()!!.alpha(0f).setDuration(100).withEndAction {
                            rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.visibility = View.INVISIBLE
                        }
                    }
                    else -> {
                        rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.animate()?.alphaBy(1f)?.setDuration(100)?.withStartAction {
                            rootView.findViewById<RelativeLayout>(R.id.fadeBar)?.visibility = View.VISIBLE
                        }
                    }

                }
            }
        }


        // Closing resets the zoom first and then removes the fragment and pops the back stack, the
        // same steps as closing by swipe.
        val cancel: ImageButton = rootView.findViewById(R.id.cancelButton)
        cancel.setOnClickListener {
            rootView.findViewById<scaleAndDragImage>(R.id.img2).resetZoom()
            val manager = activity!!.supportFragmentManager
            manager.beginTransaction().remove(this).commit()
            manager.popBackStack()
        }
        return rootView
    }

    /**
     * Handles only the crop request. On RESULT_OK it shows the cropped image and then opens the
     * wallpaper choice, and the crop library's error code shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                resultUri = result.uri
                if (result.isSuccessful) {
                    requireView().findViewById<scaleAndDragImage>(R.id.img2).setImageURI(resultUri)
                }
                // dialogs is called on every RESULT_OK, even if isSuccessful is false, in which
                // case the view still shows the uncropped image.
                dialogs()

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(context, R.string.Error, Toast.LENGTH_SHORT).show()
            }
            // For every crop result, whatever its outcome, the file inpaint/<name>.jpeg under
            // external storage is deleted. Any exception from that step is swallowed.
            val root = Environment.getExternalStorageDirectory()
            try {
                val file = File(root, "/inpaint/$name.jpeg")
                file.delete()
            } catch (e: Exception) {

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so con and the ad object exist before the menu or the
        // wallpaper code can run.
        con = context
        mInterstitialAd = InterstitialAds(con)
    }

    override fun onDestroy() {
        // Clears the disposables before the fragment is torn down.
        disposables.clear()
        super.onDestroy()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches checkForPermmisions. An empty grantResults, as when the request
        // is cancelled, counts as a denial and shows the storage toast.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the action chosen in menuDialog: 0 opens the crop dialog and 2 starts
                // edit. Any other value does nothing.
                if (selectedoption == 0) {
                    CropOptionDialog(con).show(activity!!, bmap, name, this, stringPath)

                } else if (selectedoption == 2) {
                    taponImageMenuOptions(con,activity!!).edit()

                }
            } else {

                Toast.makeText(context, R.string.storagePermissions, Toast.LENGTH_LONG).show()
            }
        }
    }

}
