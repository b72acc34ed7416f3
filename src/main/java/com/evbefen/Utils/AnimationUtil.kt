/*
 * Loads an animation resource by id and starts it on the receiving view right away.
 */
package com.evbefen.Utils

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

fun View.chooseAnimation(context: Context, animation: Int) {
    this.startAnimation(
        AnimationUtils.loadAnimation(
            context,
            animation
        )
    )
}
