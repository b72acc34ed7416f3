/*
 * Slides a container and its toggle button up or down by the container's height over 200 ms. slide
 * chooses the direction by comparing the button background with down_arrow, and each slide swaps
 * the arrow when it ends, so repeated calls alternate.
 */
package com.evbefen.EditImage.Animations

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.evbefen.R

class ToolBoxAnimation(val context: Context) {

    fun slide(button: View, container: View) {
        if (button.background.constantState == ContextCompat.getDrawable(context, R.drawable.down_arrow)!!.constantState) slideDown(button, container)
        else slideUp(button, container)
    }

    fun slideDown (button: View, container: View){
        // The container is disabled when it starts sliding down and enabled again only after
        // sliding up.
        container.animate().yBy(container.height.toFloat()).withStartAction{ container.isEnabled = false }.duration = 200
        // The button moves 40 px less than the container: for a 300 px container it drops 260 px.
        button.animate().yBy(container.height.toFloat() - 40).setDuration(200).withEndAction{ button.setBackgroundResource(R.drawable.arrow_up)}
    }

    fun slideUp (button: View, container: View){
        container.animate().yBy(-container.height.toFloat()).withEndAction{ container.isEnabled = true }.duration = 200
        button.animate().yBy(-container.height.toFloat() + 40).setDuration(200).withEndAction{button.setBackgroundResource(R.drawable.down_arrow)}
    }

}
