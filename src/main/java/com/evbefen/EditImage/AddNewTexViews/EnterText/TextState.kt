/*
 * Defines a closed set of text-editing states: singleton objects that signal an action with no
 * data, and data classes that carry the one value that change needs.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import android.graphics.Typeface

/**
 * Because the class is sealed, a when over TextState can be exhaustive without an else branch.
 */
sealed class TextState
{
    object init : TextState()
    object Edit : TextState()
    object DeleteView : TextState()
    object ChangeButtonScale : TextState()
    data class TextColor(val color: Int) : TextState()
    data class TextBackgroundColor(val color: Int) : TextState()
    data class TextShadowColor(val color: Int) : TextState()
    data class TextGradientColor(val color: Int) : TextState()
    data class ChangeFont(val typeface: Typeface) : TextState()
    data class ChangeText(val text : String) : TextState()
    data class ChangePosition(val posX : Float, val posY : Float) : TextState()
    data class ChangeTextStlye(val style : Int) : TextState()
    data class UnderlineText(val paintFlag : Int) : TextState()
    data class SkewLevel(val level: Float) : TextState()
    data class DismissDialog(val visibility: Int) : TextState()
}
