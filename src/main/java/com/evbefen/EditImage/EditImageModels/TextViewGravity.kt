/*
 * Cycles text alignment from center to right to left and back to center, pairing each gravity with
 * its icon; any other gravity becomes left.
 */
package com.evbefen.EditImage.EditImageModels

import android.view.Gravity

import com.evbefen.R

class TextViewGravity {
    fun changeGravity(currGravity: Pair<Int, Int>): Pair<Int, Int> {
        return if (currGravity.first == Gravity.CENTER)
            Pair(Gravity.RIGHT, R.drawable.ic_format_align_right)
        else if (currGravity.first == Gravity.LEFT)
            Pair(Gravity.CENTER, R.drawable.ic_format_align_center)
        else
            Pair(Gravity.LEFT, R.drawable.ic_format_align_left)
    }
}
