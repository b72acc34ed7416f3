/*
 * Starts the app as its launcher would: it reads the manifest's launch intent, builds that
 * activity and, if start-up started another activity, builds that one too, so the screen used is
 * the one a user lands on. It then prints the visible non-blank texts of the window and any
 * showing dialog, and renders both into target/start.png.
 */
package com.evbefen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start: Robolectric is the host. Launches the manifest's launcher activity under the manifest's
 * Application, as Android's launcher does, lets the main looper run, prints the texts on screen (the
 * window and any dialog) and writes target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Class.forName on the intent's component means whichever activity the manifest marks as
        // launcher is the one started.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Idling lets the splash run its posted work, such as starting the next activity, before
        // nextStartedActivity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The splash may have started the main screen (a later launch): show that one then.
        val next: Intent? = shadowOf(activity).nextStartedActivity
        val screen = if (next == null) activity else Robolectric.buildActivity(
            Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val window = screen.window.decorView
        println("== window: ${screen.javaClass.name}")
        texts(window).forEach { println(it) }
        // The latest dialog may already be dismissed, so it counts only while showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val dialogView = dialog?.window?.decorView
        if (dialogView != null) {
            println("== dialog")
            texts(dialogView).forEach { println(it) }
        }
        // At least 1 by 1, because createBitmap rejects zero sizes, which an unmeasured window
        // would have.
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        window.draw(canvas)
        if (dialogView != null) {
            // Dims the window with black at alpha 120 of 255, then draws the dialog centred on it;
            // a 1080 wide window and an 800 wide dialog give an x offset of 140. The restore call
            // undoes the translation.
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.save()
            canvas.translate((window.width - dialogView.width) / 2f, (window.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
            canvas.restore()
        }
        File("target").mkdirs()
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== wrote target/start.png")
    }

    /**
     * A view that is not visible is skipped along with all its children, and blank texts are
     * dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
