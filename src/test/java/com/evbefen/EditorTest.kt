/*
 * Tests the image editor by launching MainActivity under Robolectric with native graphics, opening
 * the editor on a quote and clicking its real buttons. Results are read from views, dialogs,
 * toasts, started activities and shadowed system services. Clicks wait out RxView's one-second
 * throttle in wall-clock time, and the main looper is advanced by hand through frames and idle, so
 * animations and dialogs settle between steps. Storage requests are replied to through answer,
 * which goes through MainActivity as the system would.
 */
package com.evbefen

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.print.PrintManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.Activities.MainActivity
import com.evbefen.Ads.InterstitialAds
import com.evbefen.EditImage.editImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    /**
     * The controller is kept so editorChrome can call recreate() on the same activity.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val activity get() = main.get()
    private lateinit var editor: editImage
    /**
     * Maps each button id to the wall-clock time it was last clicked, which click uses to decide
     * how long to sleep.
     */
    private val lastClick = HashMap<Int, Long>()

    /**
     * requireView throws IllegalStateException when the editor has no view, so a lookup made after
     * the editor has left fails at once.
     */
    private fun <T : View> v(id: Int): T = editor.requireView().findViewById(id)
    /**
     * Advances the paused main looper by ms of simulated time, running any posts and animation
     * frames that fall due within it.
     */
    private fun frames(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Clicks a real button; RxView clicks are throttled 1 s per button in real time (rx1 reads the wall clock). */
    private fun click(id: Int) {
        // For example, with a last click at 10 000 and the time now 10 300, it sleeps 10 000 +
        // 1050 - 10 300 = 750 ms; the extra 50 ms is a margin over the 1 s throttle. maxOf keeps
        // the sleep from going negative, which Thread.sleep rejects.
        lastClick[id]?.let { Thread.sleep(maxOf(0L, it + 1050 - System.currentTimeMillis())) }
        v<View>(id).performClick(); lastClick[id] = System.currentTimeMillis(); idle()
    }
    /**
     * Null while no BitmapDrawable is set, which is how open and waitFor tell that the picture has
     * not loaded yet.
     */
    private fun picture() = (v<ImageView>(R.id.imageToDesign).drawable as? BitmapDrawable)?.bitmap
    private fun container() = v<ViewGroup>(R.id.imageToDesignContainer)
    private fun bar() = v<View>(R.id.editimageUpBar).visibility

    /**
     * editorChrome expects this exact two-line default text back after recreation.
     */
    private fun open(quote: String = "Be kind\nAnon") {
        main = launchMain()
        editor = openEditor(activity, quote)
        waitFor("the picture") { picture() != null }
    }

    /**
     * The search is depth first and returns the first match in child order, the root itself
     * included.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), type) }.firstOrNull()
        else -> null
    }
    /**
     * The !! operators fail the test on the spot when no alert is showing or it holds no view of
     * that type.
     */
    private fun inDialog(type: Class<out View>) = find(latestAlert()!!.window!!.decorView, type)!!
    private fun frag(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)
    private fun RecyclerView.item(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Takes the first TextView inside each child of the container, skipping children that have
     * none, such as an added image.
     */
    private fun texts() = (0 until container().childCount).mapNotNull { find(container().getChildAt(it), TextView::class.java)?.text?.toString() }

    /** Answers the last storage request as the system does (MainActivity hands it on); returns its request code. */
    private fun answer(grant: Boolean): Int {
        // The permission is granted before the reply so that any check the editor makes on
        // receiving it already sees the grant.
        val ask = shadowOf(activity).lastRequestedPermission
        if (grant) grantStorage()
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(if (grant) 0 else -1))
        idle(); return ask.requestCode
    }

    /** Job 10: the colour filter and the darkening slider change the picture; the toolbars hide while a dialog is open. */
    @Test
    fun colourFilterAndDarkening() {
        open()
        click(R.id.editimageBackGrndColor)
        // The toolbar hides as soon as the colour dialog opens.
        assertEquals(View.INVISIBLE, bar())
        // The dialog's RecyclerView needs a layout pass first, because
        // findViewHolderForAdapterPosition returns null for items not yet laid out.
        frames(100)
        (inDialog(RecyclerView::class.java) as RecyclerView).item(2).findViewById<View>(R.id.colorItem).performClick(); idle()
        // PorterDuffColorFilter compares by colour and mode, so the expected filter can be built
        // fresh.
        assertEquals(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.LightPink), PorterDuff.Mode.SRC_ATOP),
            v<ImageView>(R.id.imageToDesign).colorFilter)
        latestAlert()!!.dismiss(); idle()
        assertEquals(View.VISIBLE, bar())

        click(R.id.editiImageBlurBtn)
        (inDialog(SeekBar::class.java) as SeekBar).progress = 60; idle()
        // A progress of 60 becomes the alpha of a black overlay, argb(60, 0, 0, 0).
        assertEquals(PorterDuffColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), v<ImageView>(R.id.imageToDesign).colorFilter)
    }

    /** Job 10: the picture is replaced from the app gallery (backdrop from its palette) and the phone's; the quote is replaced. */
    @Test
    fun replaceImageAndQuote() {
        open()
        // The reference is kept so a new bitmap can be told apart by identity (!==) rather than by
        // its pixels.
        val white = picture()
        click(R.id.editImageMoreOptns)
        latestAlert()!!.findViewById<View>(R.id.replaceImgBtn).performClick()
        waitFor("the app gallery") { frag("FragmentReplaceImage")?.view != null }
        frames(100)
        frag("FragmentReplaceImage")!!.requireView().findViewById<RecyclerView>(R.id.recyclerImagesGallery).item(0)
            .findViewById<View>(R.id.imageFromGallery).performClick()
        waitFor("the gallery image") { picture().let { it != null && it !== white } }
        val p = Palette.from(picture()!!).generate()
        // 16 is only the fallback passed to each getter, so a stop equal to 16 marks a swatch
        // Palette didn't find.
        val stops = intArrayOf(p.getLightMutedColor(16), p.getMutedColor(16), p.getLightVibrantColor(16))
        assertTrue(stops.any { it != 16 }) // the photo has swatches
        waitFor("the backdrop") { (v<View>(R.id.backgroundImage).background as? GradientDrawable)?.colors?.contentEquals(stops) == true }
        // Picking an image removes the replace-image fragment.
        assertNull(frag("FragmentReplaceImage"))

        click(R.id.editImageMoreOptns)
        val dialog = latestAlert()!!
        dialog.findViewById<View>(R.id.replaceUserGalleryBtn).performClick()
        // Storage is requested under code 3 before the pick starts; the pick itself uses code 2,
        // checked next.
        assertEquals(3, answer(true)) // storage asked first
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2 to Intent.ACTION_PICK, pick.requestCode to pick.intent.action)
        // The result goes to MainActivity, which forwards code 2 to the editor.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pngUri(activity, Color.RED)))
        waitFor("the picked image") { picture()?.getPixel(5, 5) == Color.RED }
        dialog.dismiss()
        // a picked picture that can't be read ends the loading too
        editor.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(activity.cacheDir, "gone.png"))))
        // A loading alert appears at once; the wait below checks that it closes even though the
        // file can't be read.
        assertTrue(latestAlert() != null)
        waitFor("the failed load to end") { latestAlert() == null }

        click(R.id.editImageMoreOptns)
        latestAlert()!!.findViewById<View>(R.id.replaceQuoteBtn).performClick()
        waitFor("the quotes") { frag("secondFragmentQuotes")?.view != null }
        val second = frag("secondFragmentQuotes")!!.requireView()
        frames(100)
        second.findViewById<RecyclerView>(R.id.recyclerCategories).item(0).findViewById<View>(R.id.mainCardView).performClick()
        val quotes = second.findViewById<RecyclerView>(R.id.recyclerViewQuotes)
        // frames(20) runs inside the poll, so each try advances the looper and lets the list fill.
        waitFor("a category's quotes") { frames(20); quotes.findViewHolderForAdapterPosition(0) != null }
        val card = quotes.item(0)
        card.findViewById<View>(R.id.BtnEditQuote).performClick(); idle()
        assertNull(frag("secondFragmentQuotes"))
        // startsWith is used because the added view's text need only begin with the card's quote.
        assertTrue(texts().any { it.startsWith(card.findViewById<TextView>(R.id.tviewQuote).text.toString()) })
    }

    /** Job 11: save is refused while nothing was added; then, storage allowed, it writes a JPEG of the design and asks for an interstitial. */
    @Test
    fun saveRefusedUntilATextIsAddedThenWritesTheDesign() {
        open("")
        var adRequests = 0 // loadInterstitialAd reads its ad unit id through these resources
        // The editor's ad helper is replaced so that each resource read, and so each ad request,
        // is counted.
        editor.mInterstitialAd = InterstitialAds(object : ContextWrapper(activity) {
            override fun getResources(): Resources = super.getResources().also { adRequests++ }
        })
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Quotes Maker")
        click(R.id.editImageMenu)
        assertEquals(View.VISIBLE, v<View>(R.id.editImageOptionsContainer).visibility)
        click(R.id.editImageSaveBtn)
        assertEquals(activity.getString(R.string.AddTextToSave), ShadowToast.getTextOfLatestToast())
        // listFiles returns null when the folder doesn't exist, which counts as 0 files.
        assertEquals(0, folder.listFiles()?.size ?: 0)

        click(R.id.addTviews)
        frames(100)
        // The design is captured before saving so the saved JPEG can be compared with it pixel by
        // pixel.
        val design = container().drawToBitmap()
        click(R.id.editImageSaveBtn)
        // Both answers come back under code 0, the save request.
        assertEquals(0, answer(false))
        assertEquals(activity.getString(R.string.storagePermissions), ShadowToast.getTextOfLatestToast())
        click(R.id.editImageSaveBtn)
        assertEquals(0, answer(true))
        waitFor("the saved toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.Saved) }
        val saved = BitmapFactory.decodeFile(folder.listFiles()!!.single().path)
        assertEquals(design.width to design.height, saved.width to saved.height)
        // Every fourth pixel in each direction is sampled on the red channel only; JPEG at quality
        // 100 still loses a little, so an average difference below 6 passes.
        val diffs = (0 until design.width step 4).flatMap { x -> (0 until design.height step 4).map { y ->
            abs(Color.red(design.getPixel(x, y)) - Color.red(saved.getPixel(x, y))) } }
        assertTrue(diffs.average() < 6)
        assertEquals(View.VISIBLE, bar())
        // One save gives exactly one interstitial request.
        assertEquals(1, adRequests)
    }

    /** Job 12 (and the crop choice's mapping): Customize fills the screen, Shrink keeps the whole design; lock, home, both. */
    @Test
    @Config(shadows = [SystemWallpaperManager::class])
    fun setAsWallpaperThroughCropChoiceAndCropper() {
        grantStorage()
        open("")
        val set = SystemWallpaperManager.set
        /** Crop choice, the cropper's Crop button, then the screen choice: the flags and the bitmap set. */
        lateinit var cropped: Intent
        fun wallpaper(choice: Int, target: Int): Pair<Int, Bitmap> {
            // set and refusing are static on the shadow, so each call starts from an empty map and
            // an accepting manager.
            set.clear(); SystemWallpaperManager.refusing = false
            click(R.id.editImageWallpaperBtn)
            // The crop choice has 2 items and the later screen choice has 3; the list counts tell
            // the two dialogs apart.
            waitFor("the crop choice") { latestAlert()?.listView?.count == 2 }
            shadowOf(latestAlert()!!).clickOnItem(choice)
            waitFor("the cropper") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val crop = shadowOf(activity).nextStartedActivityForResult
            // 203 is REQUEST_WALLPAPER, the code MainActivity forwards to the editor.
            assertEquals(203, crop.requestCode)
            // The cropper is built from the intent the editor started, and its first Button is
            // clicked to crop.
            val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
            find(cropper.window.decorView, Button::class.java)!!.performClick()
            cropped = shadowOf(cropper).resultIntent
            shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, cropped)
            waitFor("the wallpaper choice") { latestAlert()?.listView?.count == 3 }
            shadowOf(latestAlert()!!).clickOnItem(target)
            waitFor("the wallpaper") { set.isNotEmpty() }
            // single() fails if the wallpaper was set under more than one call.
            return set.entries.single().toPair()
        }
        val dm = activity.resources.displayMetrics
        // The design is wider than the screen: fitted whole, it leaves black bars above and below.
        fun topBar(b: Bitmap) = b.getPixel(b.width / 2, 0) == Color.BLACK

        click(R.id.editImageMenu)
        // Choice 0 customizes the crop and target 0 is the lock screen.
        val (lock, customized) = wallpaper(0, 0)
        assertEquals(WallpaperManager.FLAG_LOCK, lock)
        // A customized wallpaper matches the screen's pixel size.
        assertEquals(dm.widthPixels to dm.heightPixels, customized.width to customized.height)
        assertTrue(!topBar(customized))
        val (home, shrunk) = wallpaper(1, 1)
        assertEquals(WallpaperManager.FLAG_SYSTEM, home)
        assertTrue(topBar(shrunk))
        // Target 2 sets both screens in one call: FLAG_SYSTEM or FLAG_LOCK is 1 or 2, which is 3.
        assertEquals(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK, wallpaper(0, 2).first)

        // refused by the system: the Error toast, the progress bar gone, and nothing reaches the app
        val errors = rxErrors()
        SystemWallpaperManager.refusing = true
        // The saved crop result is replayed on the editor, and this time the shadow refuses it.
        editor.onActivityResult(203, Activity.RESULT_OK, cropped); idle()
        shadowOf(latestAlert()!!).clickOnItem(0)
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.Error) }
        assertNull(latestAlert())
        // An empty list means no error escaped to RxJava's global handler.
        assertEquals(emptyList<Throwable>(), errors)
    }

    /** Job 13: print hands a print job to the system's print manager. */
    @Test
    @Config(shadows = [SystemPrintManager::class])
    fun printHandsAJobToTheSystem() {
        // jobs is static on the shadow and outlives earlier tests, so it is emptied first.
        SystemPrintManager.jobs.clear()
        open()
        click(R.id.editImageMenu)
        click(R.id.editImagePrintBtn)
        // The job is named by the Print string.
        assertEquals(listOf(activity.getString(R.string.Print)), SystemPrintManager.jobs)
    }

    /** Job 14: menu opens/closes, the toolbox slides, a touch hides the toolbars, texts and images survive recreation. */
    @Test
    fun editorChrome() {
        grantStorage()
        open()
        val options = v<View>(R.id.editImageOptionsContainer)
        // 400 ms lets the menu's show and hide animations finish before visibility is read.
        click(R.id.editImageMenu); frames(400)
        assertEquals(View.VISIBLE, options.visibility)
        click(R.id.editImageMenu); frames(400)
        assertEquals(View.GONE, options.visibility)

        val bar = v<View>(R.id.editimageUpBar)
        val tools = v<View>(R.id.editImageToolBoxBtn)
        val top = bar.y
        // Drawables from the same resource share a constantState, which tells which arrow is
        // showing.
        fun arrow(id: Int) = tools.background.constantState == ContextCompat.getDrawable(activity, id)!!.constantState
        click(R.id.editImageToolBoxBtn); frames(400)
        // The bar slides down by its own height and back up to top on the second click.
        assertEquals(top + bar.height, bar.y)
        assertTrue(arrow(R.drawable.arrow_up))
        click(R.id.editImageToolBoxBtn); frames(400)
        assertEquals(top, bar.y)
        assertTrue(arrow(R.drawable.down_arrow))

        val text = container().getChildAt(1)
        val t = SystemClock.uptimeMillis()
        // ACTION_DOWN on a text hides the toolbars, and the ACTION_UP 1500 ms later brings them
        // back.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0)); idle()
        assertEquals(View.INVISIBLE, bar())
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5f, 5f, 0)); idle()
        assertEquals(View.VISIBLE, bar())

        click(R.id.editImageAddImage)
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pngUri(activity, Color.BLUE)))
        idle()
        // The added image makes the container's third child.
        assertEquals(3, container().childCount)
        main.recreate()
        // Recreation destroys the old fragment, so the restored editor is fetched again by tag.
        editor = frag("editImage") as editImage
        waitFor("the recreated editor") { editor.view != null && picture() != null }
        assertEquals(listOf("Be kind\nAnon"), texts())
        // The image at index 2 must come back with its own blue pixels, which shows that added
        // images survive recreation.
        waitFor("the image") { ((container().getChildAt(2) as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(5, 5) == Color.BLUE }
    }
}
