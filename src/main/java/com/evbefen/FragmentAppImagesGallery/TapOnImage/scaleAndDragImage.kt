package com.evbefen.FragmentAppImagesGallery.TapOnImage

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The viewer's image (tap_on_image's img2): a two-finger pinch zooms it from 1x to 5x, one finger pans it
 * while zoomed (kept inside the image's edges) and a tap clicks it. The gestures are read in
 * dispatchTouchEvent, before tapOnImage's OnTouchListener, which consumes every event.
 */
class scaleAndDragImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    // Unzoomed, the image is shown with the layout's scale type; a zoom goes on from that matrix.
    private val unzoomedType = scaleType
    /**
     * While zoomed, this matrix is the one shown; scale is its factor on top of the unzoomed view,
     * from 1 to 5.
     */
    private val zoom = Matrix()
    private var scale = 1f

    val isZoomed: Boolean
        get() = scale > 1f

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: scale 4 and a pinch factor of 1.5 give 6, held to 5, so the matrix grows by
            // 5/4 = 1.25.
            val s = (scale * detector.scaleFactor).coerceIn(1f, 5f)
            // At a limit, nothing changes. Returning true still resets the platform detector's
            // baseline, so pinching back reverses at once.
            if (drawable == null || s == scale) return true
            if (!isZoomed) {
                // Copied before the switch to MATRIX, so zooming starts from what was on screen
                // rather than from identity.
                zoom.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            // Scaled about the fingers' focus, so the point under them stays put.
            zoom.postScale(s / scale, s / scale, detector.focusX, detector.focusY)
            scale = s
            // Back at 1x, the layout's scale type returns and any pan is dropped.
            if (s == 1f) resetZoom() else keepInside()
            return true
        }
    })

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = performClick()

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Panning needs zoom and a single finger; other drags are left to the pinch.
            if (!isZoomed || pinch.isInProgress || e2.pointerCount > 1) return false
            // The distances are the old position minus the new one, hence the negation.
            zoom.postTranslate(-distanceX, -distanceY)
            keepInside()
            return true
        }
    })

    fun resetZoom() {
        scale = 1f
        zoom.reset()
        imageMatrix = Matrix()
        scaleType = unzoomedType
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event before super hands it to the OnTouchListener.
        pinch.onTouchEvent(event)
        gestures.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    // Taps are clicked by the gesture detector above, so the view's own click handling is left out.
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    // Moves the zoomed image back so that it covers the view, or centres it along a side where it is smaller.
    private fun keepInside() {
        val d = drawable ?: return
        val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        zoom.mapRect(r)
        // mapRect gives the image's rectangle on screen under the current matrix.
        zoom.postTranslate(edge(r.left, r.right, width.toFloat()), edge(r.top, r.bottom, height.toFloat()))
        imageMatrix = zoom
    }

    /**
     * Example, size 100: an image at 0..60 moves by 20 to 20..80; one at 10..160 moves by -10 to
     * 0..150; one at -10..150 stays.
     */
    private fun edge(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - start - end) / 2
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }
}
