/*
 * Drags a view with one finger and tracks a pinch ratio with two. ACTION_DOWN records the view's
 * position and the finger's position. Each single-finger ACTION_MOVE then shifts the view by the
 * finger's offset from that first point. Once two fingers touch, secondPointer blocks dragging
 * until the next single-finger ACTION_UP resets it, and the pinch distance feeds mRatio. onTouch
 * always consumes the event, and subclasses may override it.
 */
package com.evbefen.EditImage.ViewsTouchListener

import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

open class MainTouchListener : View.OnTouchListener {

    var isEditAllowed = true
    var startX: Float = 0f
    var startY: Float = 0f
    private var secondPointer: Boolean = false
    var firsPosX:Float=0f
    var firsPosY:Float=0f
    var newX = 0f
    var newY = 0f
    private var mBaseDist: Int = 0
    private var mBaseRatio =0f
    private var step=100f
    private var mRatio=1f

    /**
     * Gives the straight-line distance between the first two pointers, truncated to whole pixels;
     * it needs at least two pointers.
     */
    fun pointerDistance(event: MotionEvent): Int {
        val x = (event.getX(0) - event.getX(1))
        val y =(event.getY(0) - event.getY(1))
        return sqrt((x * x + y * y).toDouble()).toInt()
    }
    fun beginDrag(view:View, event: MotionEvent)
    {

        startX= view.x
        startY=view.y
        firsPosX=event.getX(0)
        firsPosY=event.getY(0)
    }

    fun handleSecondPointer(event: MotionEvent)
    {
        secondPointer=true
        val pointerAction = event.action and MotionEvent.ACTION_MASK
        val pointerDistance = pointerDistance(event)
        if(pointerAction==MotionEvent.ACTION_POINTER_DOWN)
        {
            mBaseDist=pointerDistance
            mBaseRatio=mRatio
        }
        else
        {
            // Each step of extra spread doubles the ratio. For example, spreading 100 px beyond
            // mBaseDist from a base of 30 gives 60, while pinching 100 px inward gives 15, which
            // is then clamped up to 20.
            val delta=(pointerDistance-mBaseDist)/step
            val multi = 2.0.pow(delta.toDouble()).toFloat()
            mRatio = min(60.0f, max(20.0f, mBaseRatio*multi))
        }
    }

    fun dragView(view:View, event: MotionEvent)
    {
        if(!secondPointer) {
            newX = view.x - (firsPosX - event.getX(0))
            newY = view.y - (firsPosY - event.getY(0))
            view.animate().x(newX).y(newY).setDuration(0).start()
        }
    }
    fun endDrag(view:View, event: MotionEvent)
    {
        secondPointer=false
    }


    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when {
            event.pointerCount == 1 ->
                when (event.actionMasked) {

                    MotionEvent.ACTION_DOWN -> beginDrag(view,event)

                    MotionEvent.ACTION_UP ->
                     endDrag(view,event)

                    MotionEvent.ACTION_MOVE -> dragView(view,event)


                }

            event.pointerCount >= 2 ->
                handleSecondPointer(event)
        }
        return true


    }
}
