/*
 * Checks the gallery: the grid of unzipped images, the full-screen viewer opened by tapping one,
 * and the viewer menu's wallpaper, print and edit actions. It also checks the unzip and listing
 * code that fills the gallery folder. Touches here go straight to a view with the current uptime,
 * and later advances the main looper's clock so delayed animations and timers finish. Fragments
 * are found by tag and polled for, because images load asynchronously. Wallpaper and print go to
 * shadows whose static records are cleared at the start of each test that uses them.
 */
package com.evbefen

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.print.PrintManager
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.Activities.MainActivity
import com.evbefen.FragmentAppImagesGallery.RecyckerImagesGalleryAdapter
import com.evbefen.FragmentAppImagesGallery.TapOnImage.scaleAndDragImage
import com.evbefen.FragmentAppImagesGallery.TapOnImage.tapOnImage
import com.evbefen.ZipAndLoadAppsGallery.FileHelper
import com.evbefen.ZipAndLoadAppsGallery.ZipAndLoadAppsGallery
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    /**
     * Runs tasks due within ms of simulated time.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openGallery(): Pair<MainActivity, RecyclerView> {
        val activity = launchMain().get()
        activity.findViewById<Button>(R.id.mainGalleryBtn).performClick()
        lateinit var grid: RecyclerView
        // Waits until the gallery fragment's grid has at least five cells; the grid is captured
        // inside the poll as soon as it exists.
        waitFor("the gallery grid") {
            (activity.supportFragmentManager.findFragmentByTag("FragmentAppImagesGallery")?.view
                ?.findViewById<RecyclerView>(R.id.recyclerImagesGallery)?.also { grid = it }?.childCount ?: 0) >= 5
        }
        return activity to grid
    }

    /** Taps gallery image [i]; returns the viewer once its bitmap is in. */
    private fun openViewer(activity: MainActivity, grid: RecyclerView, i: Int): tapOnImage {
        grid.getChildAt(i).findViewById<ImageView>(R.id.imageFromGallery).performClick()
        lateinit var viewer: tapOnImage
        // Both the fragment and its menu may appear only after later looper turns, so each lookup
        // is null-safe inside the poll.
        waitFor("the viewer's image") {
            (activity.supportFragmentManager.findFragmentByTag("tapOnImage") as tapOnImage?)?.also { viewer = it }
                ?.view?.findViewById<View>(R.id.menu)?.visibility == View.VISIBLE
        }
        return viewer
    }

    /**
     * The viewer's image path comes from its "image" argument; !! fails if it is absent.
     */
    private fun pathOf(viewer: tapOnImage) = viewer.requireArguments().getString("image")!!
    /**
     * Colours are compared by the top-left pixel alone, decoded from the file or read from the
     * shown bitmap; pixel gives null when the drawable is not a BitmapDrawable, so a missing image
     * fails the comparison.
     */
    private fun colourOf(path: String) = BitmapFactory.decodeFile(path).getPixel(0, 0)
    private fun pixel(v: ImageView) = (v.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

    private fun touch(v: View, action: Int, vararg xy: Float) {
        // xy holds x, y pairs, one per pointer, so four floats make two fingers; pointer ids are
        // their indices.
        val n = xy.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f } }
        // Down time and event time both take the current uptime.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    /**
     * The second-long wait lets the tap's delayed handling run before the test looks at the bar.
     */
    private fun tap(v: View) { touch(v, MotionEvent.ACTION_DOWN, 150f, 200f); touch(v, MotionEvent.ACTION_UP, 150f, 200f); later(1000) }

    private fun menuItem(viewer: tapOnImage, item: Int) {
        viewer.requireView().findViewById<View>(R.id.menu).performClick()
        // The menu shows a list dialog; the item index picks the action: 0 wallpaper, 1 print, 2
        // edit.
        shadowOf(latestAlert()).clickOnItem(item)
        idle()
    }

    @Test
    fun galleryShowsUnzippedImagesInThreeColumns() {
        val (activity, grid) = openGallery()
        val paths = (grid.adapter as RecyckerImagesGalleryAdapter).pathList
        // The adapter must list exactly the files under filesDir/test, order aside.
        assertEquals(File(activity.filesDir, "test").listFiles()!!.map { it.path }.sorted(), paths.sorted())
        val cells = (0 until 5).map { grid.getChildAt(it) }
        // Cells 1 and 2 share cell 0's top, cell 3 does not, and cell 3 starts at cell 0's left,
        // which together mean three columns.
        assertEquals(listOf(true, true, false), (1..3).map { cells[it].top == cells[0].top })
        assertTrue(cells[0].left < cells[1].left && cells[1].left < cells[2].left && cells[3].left == cells[0].left)
        // Images load asynchronously, so the check polls until each cell shows its file's colour.
        waitFor("each cell's image") {
            (0 until 5).all { pixel(cells[it].findViewById(R.id.imageFromGallery)) == colourOf(paths[it]) }
        }
    }

    @Test
    fun viewerZoomsPansTogglesBarAndCloses() {
        val (activity, grid) = openGallery()
        val viewer = openViewer(activity, grid, 1)
        val root = viewer.requireView()
        val img = root.findViewById<scaleAndDragImage>(R.id.img2)
        assertEquals((grid.adapter as RecyckerImagesGalleryAdapter).pathList[1], pathOf(viewer))
        assertEquals(colourOf(pathOf(viewer)), pixel(img))
        // pinch out: two fingers spread from 100 px to 300 px apart
        val second = MotionEvent.ACTION_POINTER_INDEX_SHIFT.let { 1 shl it }
        touch(img, MotionEvent.ACTION_DOWN, 110f, 200f)
        touch(img, MotionEvent.ACTION_POINTER_DOWN or second, 110f, 200f, 210f, 200f)
        // Ten moves of 10 px per finger widen the span from 100 to 300 px, a threefold pinch that
        // must leave the image zoomed.
        for (s in 1..10) touch(img, MotionEvent.ACTION_MOVE, 110f - 10 * s, 200f, 210f + 10 * s, 200f)
        touch(img, MotionEvent.ACTION_POINTER_UP or second, 10f, 200f, 310f, 200f)
        touch(img, MotionEvent.ACTION_UP, 10f, 200f)
        assertTrue(img.isZoomed)
        // one finger pans the zoomed image; the page stays
        val transY = { FloatArray(9).also { img.imageMatrix.getValues(it) }[Matrix.MTRANS_Y] }
        val before = transY()
        touch(img, MotionEvent.ACTION_DOWN, 100f, 50f)
        // Five 10 px steps move the finger from y 50 to 100, so the matrix translation must grow
        // by exactly 50 while the page container's x stays 0.
        for (s in 1..5) touch(img, MotionEvent.ACTION_MOVE, 105f, 50f + 10 * s)
        touch(img, MotionEvent.ACTION_UP, 105f, 100f)
        later(1000)
        assertEquals(before + 50, transY(), 0.01f)
        assertEquals(0f, root.findViewById<View>(R.id.tapId).x)
        // Resetting clears the zoom and returns the matrix to identity.
        img.resetZoom()
        assertFalse(img.isZoomed)
        assertTrue(img.imageMatrix.isIdentity)
        // a tap hides the bar, the next one shows it again
        val bar = root.findViewById<View>(R.id.fadeBar)
        tap(img)
        assertEquals(View.INVISIBLE, bar.visibility)
        tap(img)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(1f, bar.alpha)
        // cancel closes the viewer
        root.findViewById<View>(R.id.cancelButton).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("tapOnImage"))
        // a long diagonal swipe drags the page sideways and closes it
        later(1000)
        val img2 = openViewer(activity, grid, 0).requireView().findViewById<scaleAndDragImage>(R.id.img2)
        touch(img2, MotionEvent.ACTION_DOWN, 10f, 100f)
        // The move of 590 px right and 60 px down carries the page's container to x 590 while the
        // finger is still down; lifting then closes the viewer.
        touch(img2, MotionEvent.ACTION_MOVE, 600f, 160f)
        later(100)
        assertEquals(590f, (img2.parent as View).x)
        touch(img2, MotionEvent.ACTION_UP, 600f, 160f)
        later(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag("tapOnImage"))
    }

    @Test
    @Config(shadows = [SystemWallpaperManager::class])
    fun setAsWallpaperCropsAndSetsTheChosenScreen() {
        grantStorage()
        // The shadow's state is static and shared across tests, so it is cleared and set to accept
        // first.
        SystemWallpaperManager.set.clear(); SystemWallpaperManager.refusing = false
        val (activity, grid) = openGallery()
        val viewer = openViewer(activity, grid, 2)
        menuItem(viewer, 0)                       // Set as wallpaper
        // Item 0 of the crop dialog starts the cropper for a result.
        shadowOf(latestAlert()).clickOnItem(0)    // crop choice: customize
        var started: ShadowActivity.IntentForResult? = null
        waitFor("the cropper") { shadowOf(activity).nextStartedActivityForResult?.also { started = it } != null }
        // Builds the cropper from the intent the viewer started and presses its crop button; the
        // result is then passed back to the activity as the system would.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, started!!.intent).setup().get()
        (crop.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick() // Crop
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        idle()
        // Item 1 picks the home screen, so only FLAG_SYSTEM must receive a bitmap.
        shadowOf(latestAlert()).clickOnItem(1)    // home screen
        waitFor("the wallpaper") { SystemWallpaperManager.set.isNotEmpty() }
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM), SystemWallpaperManager.set.keys)
        val set = SystemWallpaperManager.set.getValue(WallpaperManager.FLAG_SYSTEM)
        // the cropped image, through JPEG: each channel within a few steps
        val (want, got) = colourOf(pathOf(viewer)) to set.getPixel(set.width / 2, set.height / 2)
        // Compares the four 8-bit channels at shifts 0, 8, 16 and 24, allowing a difference of 3
        // each; for example, a wanted red of 255 against a got 253 passes.
        assertTrue((0..24 step 8).all { Math.abs((want shr it and 255) - (got shr it and 255)) <= 3 })

        // refused by the system: the Error toast, and nothing reaches the app
        val errors = rxErrors()
        SystemWallpaperManager.refusing = true
        // Replays the crop result straight to the viewer with request code 203, this time with the
        // shadow refusing.
        viewer.onActivityResult(203, Activity.RESULT_OK, shadowOf(crop).resultIntent); idle()
        shadowOf(latestAlert()).clickOnItem(0)
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.Error) }
        // The errors collected by rxErrors must stay empty, so the refusal ends in the toast
        // alone.
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    @Config(shadows = [SystemPrintManager::class])
    fun printHandsAJobToTheSystem() {
        // Job records are static, so they are cleared first.
        SystemPrintManager.jobs.clear()
        val (activity, grid) = openGallery()
        menuItem(openViewer(activity, grid, 3), 1)
        // Exactly one job, named by the Print string, must reach the print manager.
        assertEquals(listOf(activity.getString(R.string.Print)), SystemPrintManager.jobs)
    }

    @Test
    fun editOpensTheEditorWithThatImage() {
        grantStorage()
        val (activity, grid) = openGallery()
        val viewer = openViewer(activity, grid, 4)
        // Item 2 opens the editor fragment tagged editImage; the poll compares its top-left pixel
        // with the viewer's file.
        menuItem(viewer, 2)
        waitFor("the editor with the image") {
            activity.supportFragmentManager.findFragmentByTag("editImage")?.view
                ?.findViewById<ImageView>(R.id.imageToDesign)?.let { pixel(it) } == colourOf(pathOf(viewer))
        }
    }

    @Test
    fun unzipSkipsEntriesOutsideTheTargetAndKeepsExistingFiles() {
        val target = File(RuntimeEnvironment.getApplication().filesDir, "out").apply { mkdirs() }
        File(target, "keep.png").writeText("old")
        val zip = ByteArrayOutputStream()
        // Builds an in-memory archive with one entry escaping the target, one clashing with an
        // existing file, a file in a folder with no entry of its own, and an explicit folder entry
        // followed by its file.
        ZipOutputStream(zip).use { z ->
            for ((name, text) in listOf("../outside.png" to "x", "keep.png" to "new", "deep/b.png" to "b", "sub/" to "", "sub/a.png" to "a")) {
                z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry()
            }
        }
        FileHelper.unzip(ByteArrayInputStream(zip.toByteArray()), target.path)
        // The ../ entry would land beside the target, so its absence shows it was skipped.
        assertFalse(File(target.parentFile, "outside.png").exists())
        // keep.png already existed, so its text stays "old" rather than "new".
        assertEquals("old", File(target, "keep.png").readText())
        assertEquals("b", File(target, "deep/b.png").readText()) // no entry of its own for the folder
        assertEquals("a", File(target, "sub/a.png").readText())
    }

    @Test
    fun loadListsNestedFoldersAndUnzipsOnlyIntoAnEmptyFolder() {
        val app = RuntimeEnvironment.getApplication()
        val gallery = ZipAndLoadAppsGallery()
        // load subscribes to the listing and polls in waitFor until a result arrives; the !! fails
        // if none came.
        val load = { var got: List<String>? = null
            gallery.load(app).subscribe { got = it }
            waitFor("the listing") { got != null }; got!! }
        val dir = File(app.filesDir, "test").apply { mkdirs() }
        // The first load finds the folder empty, unzips into it and lists five images.
        assertEquals(5, load().size)                          // empty folder: unzipped
        // Empties the folder's top level; a file two folders deep then makes it non-empty again.
        dir.listFiles()!!.forEach { it.delete() }
        val nested = File(dir, "mine/deeper/own.png").apply { parentFile!!.mkdirs(); writeText("x") }
        // The second load returns only that nested path: the listing reaches nested folders, and
        // no unzip adds the five images back.
        assertEquals(listOf(nested.path), load())             // has files: not unzipped again
    }
}
