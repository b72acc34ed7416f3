/*
 * Shows a dialog that offers to set a bitmap as the lock screen, home screen or both wallpapers on
 * Android N and above, while older versions only get a toast. Each choice wraps
 * WallpaperManager.setBitmap in a Single that runs on the io scheduler and shows a progress bar
 * while it works. Results arrive on the main thread: success dismisses the bar and asks the view
 * model to show an ad, and failure dismisses the bar and toasts an error.
 */
package com.evbefen.EditImage.EditImageModels

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build

import com.evbefen.EditImage.EditimageVMs.EditImageVms
import com.evbefen.R
import com.evbefen.Utils.toast
import com.evbefen.progressBars.LoadingProgressBar

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WallpapersDialogs(val context: Context) {
    fun showDialog(wallpaper: Bitmap, editImageVms: EditImageVms) {
        // One progress bar is shared by all three choices, and it is created before the version
        // check even when only the toast follows.
        val progressBar = LoadingProgressBar(context)
        // The setBitmap overloads with a crop hint, backup flag and target flags need API 24,
        // hence this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val instance = WallpaperManager.getInstance(context)
            val dialogBuilder = AlertDialog.Builder(context)
            // The order of these labels fixes the which index below: 0 is lock screen, 1 is home
            // screen, and any other index sets both.
            val options = arrayOf(
                context.resources.getString(R.string.lockScreen),
                context.resources.getString(R.string.homeScreen),
                context.resources.getString(R.string.lockScreenAndHomeScreen)
            )
            dialogBuilder.setItems(options, DialogInterface.OnClickListener { _, which ->
                when (which) {
                    // Lock Screen
                    0 ->
                        Single.fromCallable {
                            // A null crop hint uses the whole bitmap, true allows the wallpaper to
                            // be backed up, and FLAG_LOCK targets only the lock screen.
                            instance.setBitmap(
                                wallpaper, null, true,
                                WallpaperManager.FLAG_LOCK
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // doOnSubscribe sits below subscribeOn, so it runs on the subscribing
                            // thread, here the dialog click on the main thread, and the bar shows
                            // before the io work starts.
                            progressBar.showprogressbar()
                        }
                        .doOnSuccess {
                            progressBar.dismiss()
                            // Reached only when setBitmap returns without throwing; the wallpaper
                            // id it returns is not used.
                            editImageVms.showAd(true)
                        }
                        .doOnError {
                            // On error the progress bar goes and a toast tells of it; the empty
                            // error consumers below keep the error from reaching the app.
                            progressBar.dismiss()
                            toast(
                                context,
                                R.string.Error
                            )
                        }
                        .subscribe({}, {})
                    // Home Screen
                    1 ->
                        Single.fromCallable {
                            // FLAG_SYSTEM targets only the home screen; the rest of this chain
                            // matches the lock screen case.
                            instance.setBitmap(
                                wallpaper, null, true,
                                WallpaperManager.FLAG_SYSTEM
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            progressBar.showprogressbar()
                        }
                        .doOnSuccess {
                            progressBar.dismiss()
                            editImageVms.showAd(true)
                        }
                        .doOnError {
                            progressBar.dismiss()
                            toast(
                                context,
                                R.string.Error
                            )
                        }
                        .subscribe({}, {})
                    // Both Lock Screen and Home Screen
                    else ->
                        Single.fromCallable {
                            // With no target flag given, this overload sets both the home and lock
                            // screen wallpaper.
                            instance.setBitmap(
                                wallpaper, null, true
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            progressBar.showprogressbar()
                        }
                        .doOnSuccess {
                            progressBar.dismiss()
                            editImageVms.showAd(true)
                        }
                        .doOnError {
                            progressBar.dismiss()
                            toast(
                                context,
                                R.string.Error
                            )
                        }
                        .subscribe({}, {})
                }

            })
            dialogBuilder.create()
            dialogBuilder.show()
        } else {
            // Below Android N no wallpaper is set and the user only sees the lowVersion message.
            toast(context, R.string.lowVersion)
        }
    }
}
