package com.evbefen.EditImage.AddNewTexViews

import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.view.Gravity

import java.util.UUID

import javax.inject.Inject

/**
 * This class is alternated to contain all the default parameters of the each TextView that is newly created
 */
class TextViewParameters @Inject constructor() {
    /**
     * Defaults used for a new text view; AddNewTextViews writes every change back here so the view
     * can be rebuilt.
     */
    var posX: Float = 0F
    var posY: Float = 0F
    var backgroundColor: Int = 0

    /**
     * This ID is fixed per instance, and TextViewModel uses it as the key for routing states to
     * one view.
     */
    val textID = UUID.randomUUID().toString()

    /**
     * holds the text color of the textview
     * */
    var color: Int = Color.BLACK

    /**
     * the text content
     */
    var quote: String = "some text"

    /**
     * the type face like 'Arial','Times Roman' ...
     */
    var typeFace: Typeface = Typeface.DEFAULT

    /**
     * holds the scale of the textview
     */
    var scale: Float = 1F

    /**
     * holds the gravity of the textview text like center, right and left
     */
    var textGravity: Int = Gravity.LEFT

    /**
     * holds the paintflag for underlining and strike through like underlined text and strike through
    */
    var underlineSpan: Int = 0

    /**
     * holds the textType style of the textview like italic, bold and thin
     */
    var textStyle: Int = 0

    /**
     * holds the skew level of the textview
     */
    var skewLevel: Float = 0F

    /**
     * holds the gradient shador effect which holds where the gradient color starts and stops
     */
    var shader: Shader? = null

    /**
     * holds the gradient color of the textview
     */
    var shaderColor: Int = 0

    /**
     * holds the shadow color of the text
     */
    var shadowColor: Int = 0

    /**
     * holds the text view UI currently bound to these parameters
     */
    var textviewUI: TextViewUI? = null
}
