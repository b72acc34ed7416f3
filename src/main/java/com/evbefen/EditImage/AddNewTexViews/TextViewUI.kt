/*
 * Defines the styling operations a text element must handle; the open ones default to doing
 * nothing, so implementers override only what they support.
 */
package com.evbefen.EditImage.AddNewTexViews

import android.graphics.Typeface

abstract class TextViewUI {
    abstract fun changeColor(color: Int)
    abstract fun shadowColor(color: Int)
    abstract fun textBackgroundColor(color: Int)
    abstract fun changeFont(typeFace: Typeface)
    abstract fun textStyle(style: Int)
    abstract fun underlineText(paintFlag: Int)
    abstract fun gradientColor(color: Int)
    open fun changeText(text: String) {}
    open fun changeButtonScale() {}
    open fun changePosition(posX: Float,posY: Float) { }
    open fun textGravity(gravity: Int) { }
    open fun deleteView() {}
}
