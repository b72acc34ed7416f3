/*
 * Toggles a floating menu. The menu button rotates while three action buttons animate open or
 * closed, and their container's visibility follows. The four animations load once at construction
 * and are reused on every toggle.
 */
package com.evbefen.EditImage.EditImageModels

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbefen.R

class BtnsAnimation(private val context: Context,
                    private val menuBtn: Button,
                    private val saveBtn: Button,
                    private val wallpaperBtn: Button,
                    private val printBtn: Button,
                    private val btnsContainer: ConstraintLayout) {

    private val rotate: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_by_90)
    private val rotateBack: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_from90_to0)
    private val open: Animation = AnimationUtils.loadAnimation(context, R.anim.fab_open)
    private val close: Animation = AnimationUtils.loadAnimation(context, R.anim.fab_close)

    /**
     * The same open or close animation plays on all three action buttons at once.
     */
    private fun animate(rotate: Animation, openClose:Animation) {

        menuBtn.startAnimation(rotate)
        saveBtn.startAnimation(openClose)
        wallpaperBtn.startAnimation(openClose)
        printBtn.startAnimation(openClose)
    }

    /**
     * The view animator changes no property here; it acts as a 300 ms delay so the close animation
     * can play before the container is hidden.
     */
    private fun visibilityToGone() {

        btnsContainer.animate()
                .setDuration(300)
                .withEndAction{
                    btnsContainer.visibility = View.GONE
                }
                .start()
    }

    fun openOrClose() {

        // Only GONE and VISIBLE are handled; an INVISIBLE container is left as it is.
        if (btnsContainer.visibility == View.GONE) {
            // The container is made visible first so the opening animation can be seen.
            btnsContainer.visibility = View.VISIBLE
            animate(rotate,open)
        } else if (btnsContainer.visibility == View.VISIBLE) {
            animate(rotateBack,close)
            visibilityToGone()
        }
    }
}
