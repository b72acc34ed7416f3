package com.evbefen.EditImage.ViewsTouchListener

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import kotlin.math.min

class ImageViewTouchListener(val context: Context, val changeImageParametes: ChangeImageParametes) : MainTouchListener() {
    private var baseRotation = 0f
    private var oldDist = 1f
    internal var x= 0f
    internal var y= 0f
    private var newRot: Float = 0f
    var angle: Float = 0f
    var dx:Float = 0f
    internal var dy:Float = 0f
    internal var scalediff:Float=0f



    lateinit var params:ConstraintLayout.LayoutParams
    inner class Zoom : ScaleGestureDetector.SimpleOnScaleGestureListener()
    {

        private var mScaleFactor = 1.0f
        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            mScaleFactor *= detector!!.scaleFactor
            // Keeps the running product between 0.1 and 10, so a long pinch can neither collapse
            // nor blow up the image.
            mScaleFactor = max(0.1f, min(mScaleFactor, 10.0f))



            return true
        }

    }

    private fun rotation(event: MotionEvent): Float {
        val deltaX = (event.getX(0) - event.getX(1)).toDouble()
        val deltaY = (event.getY(0) - event.getY(1)).toDouble()
        val radians = Math.atan2(deltaY, deltaX)
        return Math.toDegrees(radians).toFloat()
    }

    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        params = view.layoutParams as ConstraintLayout.LayoutParams
        // Two pointers are required because spacing and rotation read pointer index 1.
        if (event.pointerCount >= 2)
        {
            // spacing reads the second pointer, so only measure it when one exists. The spacing,
            // the finger-line angle and the fingers' offset from the margins are taken when the
            // second finger goes down.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                oldDist = spacing(event)
                baseRotation = rotation(event)
                dx = event.rawX - params.leftMargin
                dy = event.rawY - params.topMargin
            }
            newRot = rotation(event)
            // Rotation is relative to the angle of the last event, so each event turns the view
            // by the fingers' turn since then.
            angle = newRot - baseRotation
            baseRotation = newRot
            x = event.rawX
            y = event.rawY
            val newDist = spacing(event)
            var scale: Float
            if (newDist > 10f) {
                // oldDist is the spacing of the last event, so the ratio is the change since then.
                scale = newDist / oldDist
                scale *= view.scaleX
                oldDist = newDist
                // Scales of 0.6 or less are ignored, so the image never shrinks below that size
                // here.
                if (scale > .6) {
                    scalediff=scale
                    view.scaleX = scale
                    view.scaleY = scale
                }
            }
            view.animate().rotationBy(angle).setDuration(0).setInterpolator(LinearInterpolator()).start()
            x = event.rawX
            y = event.rawY
            params.leftMargin = ((x - dx)+scalediff).toInt()
            params.topMargin = ((y - dy)+scalediff).toInt()
            params.rightMargin = 0
            params.bottomMargin = 0
            // With width 100 the right margin becomes left plus 500; with height 100 the bottom
            // margin becomes top plus 1000.
            params.rightMargin = params.leftMargin +(5 * params.width)
            params.bottomMargin = params.topMargin + (10 * params.height)
            view.layoutParams = params

        }


        return true
    }




}
