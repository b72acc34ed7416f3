/*
 * Relays text edits to a TextViewUI, passing style, underline and scale values through
 * TextUseCases first. Color changes go to whichever EnterTextChangeColor colorObserver last chose
 * by name, which is the text-color one at first, so colorObserver must run before changeColor to
 * switch which one is used.
 */
package com.evbefen.EditImage.AddNewTexViews.Presenter

import android.annotation.SuppressLint
import android.graphics.Typeface

import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterTextChangeColor
import com.evbefen.EditImage.AddNewTexViews.TextViewUI
import com.evbefen.EditImage.AddNewTexViews.UseCases.TextUseCases

class TextPresenter(private val textViewUI: TextViewUI) {
    private val useCases: TextUseCases = TextUseCases()
    /**
     * An unknown name given to colorObserver also falls back to the text-color handler.
     */
    private var enterTextChangeColor: EnterTextChangeColor = useCases.colorType("textColor")

    fun deleteView() = textViewUI.deleteView()
    fun changeText(text: String) = textViewUI.changeText(text)
    fun changePosition(posX: Float, posY: Float) = textViewUI.changePosition(posX, posY)
    fun changeTextColor(color: Int) {
        // A color of 0 is dropped, so the view keeps its current color.
        if (color != 0) textViewUI.changeColor(color)
    }

    fun colorObserver(colorType: String) {
        enterTextChangeColor = useCases.colorType(colorType)
    }

    fun changeColor(currentColor: Int) = enterTextChangeColor.changeColor(this, currentColor)

    @SuppressLint("CheckResult")
    fun changeViewScale(currentScale: Float) {
        // Only one value is emitted: true unless the scale is exactly 1.2f. Because filter drops
        // false, a scale of 1.2f leaves the button unchanged.
        useCases.changeViewScale(currentScale).filter{ it }.subscribe { textViewUI.changeButtonScale() }
    }

    fun changeFont(typeFace: Typeface) = textViewUI.changeFont(typeFace)
    fun textStyle(style: Int) = textViewUI.textStyle(useCases.textStyle(style))
    fun shadowColor(color: Int) = textViewUI.shadowColor(color)
    fun textBackgroundColor(color: Int) = textViewUI.textBackgroundColor(color)
    fun underLineText(paintFlag: Int) = textViewUI.underlineText(useCases.underlinText(paintFlag))
}
