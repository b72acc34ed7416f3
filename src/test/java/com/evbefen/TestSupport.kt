package com.evbefen

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import com.evbefen.Activities.MainActivity
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.EditImage.editImage
import com.evbefen.FragmentQuotes.RecyclerEditBtnClick
import androidx.lifecycle.ViewModelProviders
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Runs the main looper's due tasks. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets background (io) work and the main looper run until the condition holds, or fails after the timeout. */
fun waitFor(what: String, timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The main screen after the privacy and terms were accepted once, with the app gallery loaded. */
fun launchMain(): ActivityController<MainActivity> {
    RuntimeEnvironment.getApplication().getSharedPreferences("Pref_File", Context.MODE_PRIVATE)
        .edit().putBoolean("seen", true).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val vm = ViewModelProviders.of(controller.get()).get(EditImageSharedVM::class.java)
    waitFor("the app gallery") { runCatching { vm.retrieveGallery() }.isSuccess }
    return controller
}

/** Opens the editor on the white background with a quote, the way a quote's edit button does. */
fun openEditor(activity: MainActivity, quote: String): editImage {
    val vm = ViewModelProviders.of(activity).get(EditImageSharedVM::class.java)
    val white = activity.resources.getIdentifier("white_background", "drawable", activity.packageName)
    RecyclerEditBtnClick(activity).fragmentTransaction(editImage(), "editImage", vm, white, quote)
    waitFor("the editor") { activity.supportFragmentManager.findFragmentByTag("editImage")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("editImage") as editImage
}

fun latestAlert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
