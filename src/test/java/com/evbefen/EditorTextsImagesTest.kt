/*
 * Drives the photo editor through Robolectric with real touch events, checking how added texts and
 * images are placed, restyled and deleted. The helpers turn a view into a screen point from its
 * parent's position plus its own offset and size. They then send down, move and up events through
 * the activity window, so normal hit-testing picks the target, and drain the main looper after
 * each. Texts are restyled through the dialog that a tap opens, and the button pressed last there
 * decides which property a colour goes to. Deletions are confirmed by reading editImage's
 * textRefBucket and imagesBucket.
 */
package com.evbefen

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.Activities.MainActivity
import com.evbefen.EditImage.AddNewImages.MultiTouchListener
import com.evbefen.EditImage.AddNewTexViews.TextViewModel
import com.evbefen.EditImage.ViewsTouchListener.TextViewTouchListener
import com.evbefen.EditImage.editImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTextsImagesTest {

    @After
    fun clearStatics() {
        // The flag is static, so it outlives each test; clearing it keeps a dialog left open by
        // one test from affecting the next.
        TextViewTouchListener.isEditTextDialogOn = false
    }

    /** The view's centre on screen: its pivot, which scale and rotation leave in place. */
    private fun center(v: View): FloatArray {
        // Adding v.x and v.y, which include translation, to the parent's screen origin follows
        // drags; for a parent at (0, 100) and a 200 by 80 view at x 40, y 0, the centre is (140,
        // 140).
        val p = IntArray(2).also { (v.parent as View).getLocationOnScreen(it) }
        return floatArrayOf(p[0] + v.x + v.width / 2f, p[1] + v.y + v.height / 2f)
    }

    /** Sends one finger's touch through the activity's window at screen point (x, y). */
    private fun touch(a: Activity, action: Int, x: Float, y: Float, down: Long, at: Long) {
        // The last argument is the meta state; the down time and event time tie this event to its
        // gesture.
        val e = MotionEvent.obtain(down, at, action, x, y, 0)
        // Dispatching from the decor view lets the window find the view under (x, y) as a real
        // finger would, rather than calling the target directly.
        a.window.decorView.dispatchTouchEvent(e)
        e.recycle()
        // Work posted by the touch, such as dialogs or layout passes, runs before the next event
        // or assertion.
        idle()
    }

    /** Presses on [v], moves by (dx, dy) after the long-press delay, and lifts there. */
    private fun drag(a: Activity, v: View, dx: Float, dy: Float) {
        val (x, y) = center(v)
        // All three events share down time 1000, so they read as one gesture; the move comes 200
        // ms in.
        touch(a, MotionEvent.ACTION_DOWN, x, y, 1000, 1000)
        touch(a, MotionEvent.ACTION_MOVE, x + dx, y + dy, 1000, 1200)
        touch(a, MotionEvent.ACTION_UP, x + dx, y + dy, 1000, 1250)
    }

    private fun tap(a: Activity, v: View) {
        val (x, y) = center(v)
        // There is no move between down and up, which are 50 ms apart, so listeners see a tap
        // rather than a drag.
        touch(a, MotionEvent.ACTION_DOWN, x, y, 2000, 2000)
        touch(a, MotionEvent.ACTION_UP, x, y, 2000, 2050)
    }

    /**
     * Returns the activity, the editor's root view and the wrapper of the text just added.
     */
    private fun editorWithText(): Triple<MainActivity, View, ViewGroup> {
        val activity = launchMain().get()
        val v = openEditor(activity, "Be yourself").requireView()
        // Adding a text appends a wrapper to the design container, so taking its last child picks
        // that new wrapper.
        v.findViewById<Button>(R.id.addTviews).performClick()
        idle()
        val container = v.findViewById<ViewGroup>(R.id.imageToDesignContainer)
        return Triple(activity, v, container.getChildAt(container.childCount - 1) as ViewGroup)
    }

    /**
     * The !! fails fast if the list has not laid out a holder at that position.
     */
    private fun item(dialog: View, list: Int, position: Int) =
        dialog.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Maps positions 0 to 3 of the colour list to their resources, so an assertion against it
     * checks that a list click sent the colour at that position; other positions throw.
     */
    private fun color(a: Activity, position: Int) = ContextCompat.getColor(a, listOf(
        R.color.BlanchedAlmond, R.color.NavajoWhite, R.color.LightPink, R.color.LightSalmon)[position])

    @Test
    fun job8_addDragEditAlignAndTrashATextView() {
        val (activity, v, wrapper) = editorWithText()
        val container = v.findViewById<ViewGroup>(R.id.imageToDesignContainer)
        val text = wrapper.getChildAt(0) as TextView
        // The container holds the new wrapper at its end and the quote's wrapper at index 1.
        assertEquals(3, container.childCount)
        assertEquals("some text", text.text.toString())

        // Starting from x 0, y 0, the drag must leave the wrapper 40 px right and 30 px down, give
        // or take a pixel.
        drag(activity, wrapper, 40f, 30f)
        assertEquals(40f, wrapper.x, 1f)
        assertEquals(30f, wrapper.y, 1f)

        // A tap without movement opens the edit dialog; its box is the edit field's parent.
        tap(activity, wrapper)
        val dialog = latestAlert()!!
        val box = dialog.findViewById<View>(R.id.edittext).parent as View
        fun press(id: Int) = box.findViewById<View>(id).performClick().also { idle() }
        // Each button picks a target and the next colour click goes there: text colour, shadow,
        // background, then gradient, which shows as a LinearGradient shader on the paint.
        press(R.id.editTextTextColor); item(box, R.id.recyclerViewColorList, 0).performClick()
        assertEquals(color(activity, 0), text.currentTextColor)
        press(R.id.editTextTextShadow); item(box, R.id.recyclerViewColorList, 1).performClick()
        assertEquals(color(activity, 1), text.shadowColor)
        press(R.id.editTextBackgroundBtn); item(box, R.id.recyclerViewColorList, 2).performClick()
        assertEquals(color(activity, 2), (text.background as ColorDrawable).color)
        press(R.id.gradientButton); item(box, R.id.recyclerViewColorList, 3).performClick()
        assertTrue(text.paint.shader is LinearGradient)
        val typeface = text.typeface
        // Font position 1 must swap in a different Typeface object.
        item(box, R.id.fontsListView, 1).performClick()
        assertNotSame(typeface, text.typeface)
        // The style button cycles: the first press gives bold, the second italic.
        press(R.id.editTextTextStyle)
        assertEquals(Typeface.BOLD, text.typeface.style)
        press(R.id.editTextTextStyle)
        assertEquals(Typeface.ITALIC, text.typeface.style)
        press(R.id.editTextUnderLine)
        assertTrue(text.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)

        // The skew control opens its own dialog and hides the box until that dialog is dismissed.
        press(R.id.skew)
        val skew = latestAlert()!!
        assertEquals(View.GONE, box.visibility)
        // Full progress of 100 leans the text to a rotationY of -25 degrees.
        skew.findViewById<SeekBar>(R.id.seekBarDialog).progress = 100
        idle()
        assertEquals(-25f, text.rotationY, 0.01f)
        skew.dismiss(); idle()
        assertEquals(View.VISIBLE, box.visibility)

        box.findViewById<EditText>(R.id.edittext).setText("Hello")
        // Finishing copies the field's text to the view and closes the dialog.
        press(R.id.finishEditingText)
        assertFalse(dialog.isShowing)
        assertEquals("Hello", text.text.toString())

        val align = v.findViewById<Button>(R.id.editImageTextAlign)
        val quote = (container.getChildAt(1) as ViewGroup).getChildAt(0) as TextView
        // Each click of the align button moves both the new text and the quote to the next
        // horizontal gravity: centre, right, then left.
        for (g in listOf(Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT)) {
            align.performClick()
            assertEquals(g, text.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
            assertEquals(g, quote.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        }

        val (tx, ty) = center(v.findViewById(R.id.editImageTrashBtn))
        val (x, y) = center(wrapper)
        // Moving the wrapper's centre onto the trash's centre deletes it: it leaves the container,
        // and its entry leaves textRefBucket, so only the quote remains.
        drag(activity, wrapper, tx - x, ty - y)
        assertEquals(2, container.childCount)
        assertNull(wrapper.parent)
        assertEquals(listOf("Be yourself"), editImage.textRefBucket.values.map { it.quote })
        // the deleted text no longer listens: a colour sent to it now changes nothing
        ViewModelProviders.of(activity)[TextViewModel::class.java].textColor(Color.RED)
        assertTrue(text.currentTextColor != Color.RED)
    }

    @Test
    fun textDroppedBesideTheTrashStays() {
        // Over the picture's right side, above the trash: not the trash.
        val (activity, v, wrapper) = editorWithText()
        val trash = v.findViewById<View>(R.id.editImageTrashBtn)
        val (tx, ty) = center(trash)
        val (x, y) = center(wrapper)
        // The offset stops three trash heights above the trash, so the drop misses it and the
        // wrapper keeps its parent.
        drag(activity, wrapper, tx - x, ty - y - 3 * trash.height)
        assertTrue(wrapper.parent != null)
    }

    @Test
    fun colourGoesToTheLastChosenColourTarget() {
        val (activity, _, wrapper) = editorWithText()
        val text = wrapper.getChildAt(0) as TextView
        tap(activity, wrapper)
        val box = latestAlert()!!.findViewById<View>(R.id.edittext).parent as View
        box.findViewById<View>(R.id.editTextTextShadow).performClick()
        item(box, R.id.recyclerViewColorList, 0).performClick()
        // Picking a font between the two colours must not change the target, so colour 1 still
        // replaces the shadow.
        item(box, R.id.fontsListView, 1).performClick()
        item(box, R.id.recyclerViewColorList, 1).performClick()
        assertEquals(color(activity, 1), text.shadowColor)
    }

    @Test
    fun job9_addScaleRotateMoveAndTrashAnImage() {
        val activity = launchMain().get()
        val v = openEditor(activity, "Be yourself").requireView()
        val container = v.findViewById<ViewGroup>(R.id.imageToDesignContainer)
        // The add button first asks for storage permission with request code 5; granting it starts
        // a picker with request code 4.
        v.findViewById<Button>(R.id.editImageAddImage).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(5, asked.requestCode)
        grantStorage()
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(4, picker.requestCode)
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        // The result carries a 160 by 160 red PNG; the new ImageView is appended to the container
        // and loads asynchronously, hence the wait.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pngUri(activity, Color.RED, 160, 160)))
        val image = container.getChildAt(container.childCount - 1) as ImageView
        waitFor("the picked image") { image.drawable != null && image.width > 0 }
        // A new image starts at half scale; ref is its single entry in imagesBucket and must
        // follow the view.
        assertEquals(0.5f, image.scaleX)
        val ref = editImage.imagesBucket.values.single()

        // two fingers: the span turns a quarter and doubles
        val (cx, cy) = center(image)
        // Builds one event with count pointers, ids 0 and 1, placed relative to the image's
        // centre; copyOf(count) drops the second finger for the one-pointer down and up.
        fun fingers(action: Int, at: Long, dx0: Float, dy0: Float, dx1: Float, dy1: Float, count: Int = 2) {
            val props = Array(count) { MotionEvent.PointerProperties().apply { id = it } }
            val coords = arrayOf(MotionEvent.PointerCoords().apply { x = cx + dx0; y = cy + dy0 },
                MotionEvent.PointerCoords().apply { x = cx + dx1; y = cy + dy1 }).copyOf(count).requireNoNulls()
            val e = MotionEvent.obtain(3000, at, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            activity.window.decorView.dispatchTouchEvent(e)
            e.recycle(); idle()
        }
        fingers(MotionEvent.ACTION_DOWN, 3000, -15f, 0f, 0f, 0f, 1)
        // 1 shl 8 puts pointer index 1 into the action, marking the second finger as the one going
        // down or up.
        fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 3010, -15f, 0f, 15f, 0f)
        // The fingers move from (-15, 0) and (15, 0), 30 px apart horizontally, to (0, -30) and
        // (0, 30), 60 px apart vertically, so the scale doubles from 0.5 to 1 and the angle turns
        // 90 degrees.
        fingers(MotionEvent.ACTION_MOVE, 3100, 0f, -30f, 0f, 30f)
        fingers(MotionEvent.ACTION_POINTER_UP or (1 shl 8), 3200, 0f, -30f, 0f, 30f)
        fingers(MotionEvent.ACTION_UP, 3210, 0f, -30f, 0f, 0f, 1)
        assertEquals(1f, image.scaleX, 0.01f)
        assertEquals(90f, image.rotation, 0.5f)
        assertEquals(1f, ref.scaleXY, 0.01f)
        assertEquals(90f, ref.angle, 0.5f)

        // one finger moves it
        val x0 = image.x; val y0 = image.y
        drag(activity, image, 30f, 20f)
        assertEquals(x0 + 30f, image.x, 1f)
        assertEquals(y0 + 20f, image.y, 1f)
        // ref.posX must track the view's x after the move.
        assertEquals(image.x, ref.posX, 1f)

        val (tx, ty) = center(v.findViewById(R.id.editImageTrashBtn))
        val (x, y) = center(image)
        drag(activity, image, tx - x, ty - y)
        assertNull(image.parent)
        assertTrue(editImage.imagesBucket.isEmpty())
    }

    @Test
    fun atMostTenImages() {
        val activity = launchMain().get()
        grantStorage()
        val editor = openEditor(activity, "Be yourself")
        val picked = Intent().setData(pngUri(activity, Color.RED, 160, 160))
        // Sends the picker result straight to the editor ten times, skipping the permission and
        // picker steps.
        repeat(10) { editor.onActivityResult(4, Activity.RESULT_OK, picked) }
        assertEquals(10, editImage.imagesBucket.size)
        // With ten images held, the add button starts no picker.
        editor.requireView().findViewById<Button>(R.id.editImageAddImage).performClick()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun multiTouchClampsScaleAndWrapsAngle() {
        val view = View(RuntimeEnvironment.getApplication())
        val listener = MultiTouchListener(view)
        // Each call applies the deltas on top of the view's current scale and rotation, with the
        // scale clamped to 0.3..10.
        fun transform(scale: Float, angle: Float) = listener.applyTransform(view, listener.TransformInfo().apply {
            deltaScale = scale; deltaAngle = angle; minimumScale = 0.3f; maximumScale = 10f })
        // A scale of 1 times 100 clamps to 10; the rotation goes from 0 to 170.
        transform(100f, 170f)
        assertEquals(10f, view.scaleX); assertEquals(170f, view.rotation)
        // 10 times 0.001 is 0.01, clamped up to 0.3; 170 plus 30 is 200, which wraps to -160.
        transform(0.001f, 30f)
        assertEquals(0.3f, view.scaleY); assertEquals(-160f, view.rotation)
        // -160 minus 30 is -190, which wraps to 170.
        transform(1f, -30f)
        assertEquals(170f, view.rotation)
    }
}
