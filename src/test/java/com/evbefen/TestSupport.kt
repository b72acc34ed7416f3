package com.evbefen

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import java.io.File
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Rect
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import com.evbefen.Activities.MainActivity
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.EditImage.editImage
import com.evbefen.FragmentQuotes.RecyclerEditBtnClick
import androidx.lifecycle.ViewModelProviders
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

/** Runs the main looper's due tasks. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets background (io) work and the main looper run until the condition holds, or fails after the timeout. */
fun waitFor(what: String, timeoutMs: Long = 10000, condition: () -> Boolean) {
    // The timeout is measured in real time, and the sleep lets other threads progress between
    // checks.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        // The condition is checked before the deadline, so one that is already true returns at
        // once.
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The main screen after the privacy and terms were accepted once, with the app gallery loaded. */
fun launchMain(): ActivityController<MainActivity> {
    // commit writes synchronously, so the flag is stored before the activity reads it.
    RuntimeEnvironment.getApplication().getSharedPreferences("Pref_File", Context.MODE_PRIVATE)
        .edit().putBoolean("seen", true).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val vm = ViewModelProviders.of(controller.get()).get(EditImageSharedVM::class.java)
    // retrieveGallery throws until the gallery is loaded, so it is retried until it succeeds.
    waitFor("the app gallery") { runCatching { vm.retrieveGallery() }.isSuccess }
    return controller
}

/** Opens the editor on the white background with a quote, the way a quote's edit button does. */
fun openEditor(activity: MainActivity, quote: String): editImage {
    // The editor's buckets are static: an earlier test whose activity was never destroyed leaves its views there.
    editImage.textRefBucket.clear(); editImage.imagesBucket.clear()
    val vm = ViewModelProviders.of(activity).get(EditImageSharedVM::class.java)
    val white = activity.resources.getIdentifier("white_background", "drawable", activity.packageName)
    RecyclerEditBtnClick(activity).fragmentTransaction(editImage(), "editImage", vm, white, quote)
    waitFor("the editor") { activity.supportFragmentManager.findFragmentByTag("editImage")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("editImage") as editImage
}

/** A one-colour PNG in the cache, as the phone's gallery picker would hand back. */
fun pngUri(context: Context, color: Int, width: Int = 60, height: Int = 90): Uri {
    // The colour is part of the file name: different colours get separate files, and the same
    // colour overwrites its own.
    val file = File(context.cacheDir, "picked$color.png")
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/**
 * Null when no alert was made or the latest one is already closed.
 */
fun latestAlert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

/** The system's print manager: Robolectric's activities share the application's ContextImpl, so the real one refuses to print. */
@Implements(PrintManager::class)
class SystemPrintManager {
    /**
     * Names of print jobs. The list is static and never cleared here, so it accumulates across
     * tests.
     */
    companion object { val jobs = ArrayList<String>() }
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { jobs += name }
}

/** The system's wallpaper store: Robolectric 4.18.1's ShadowWallpaperManager names a class android-all 15 lacks. */
@Implements(WallpaperManager::class)
class SystemWallpaperManager {
    /**
     * Bitmaps are kept per which flag. While refusing is set, setBitmap throws IOException.
     */
    companion object { val set = HashMap<Int, Bitmap>(); var refusing = false }
    @Implementation
    fun setBitmap(bitmap: Bitmap, crop: Rect?, allowBackup: Boolean, which: Int): Int =
        if (refusing) throw IOException("refused") else which.also { set[which] = bitmap }
}

/** Collects what reaches RxJava's global error handler from now on: on a device, the app would crash. */
fun rxErrors(): List<Throwable> = ArrayList<Throwable>().also { errors -> RxJavaPlugins.setErrorHandler { errors += it } }
