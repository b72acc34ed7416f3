package com.evbefen.EditImage.AddNewTexViews.UseCases

import android.graphics.Paint
import android.graphics.Typeface

import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterTextChangeColor
import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterTextChangeTextColor
import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterTextShadowColor
import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterTextTextBackgroundColor

import io.reactivex.Observable

class TextUseCases {

    private val backgroundColor = EnterTextTextBackgroundColor()
    private val textColor = EnterTextChangeTextColor()
    private val shadowColor = EnterTextShadowColor()

    /**
     * Emits true unless the scale is exactly 1.2f; exact float comparison means 1.2000001f also
     * emits true.
     */
    fun changeViewScale(currentScale: Float): Observable<Boolean> = Observable.just(currentScale != 1.2f)
    fun colorType (typeOfColor: String): EnterTextChangeColor = when (typeOfColor) {
        "textColor" -> textColor
        "backgroundColor" -> backgroundColor
        "shadowColor" -> shadowColor
        else -> { textColor }
    }

    /**
     * Maps a 0..100 level to a skew: 0 gives 0.25, 50 gives 0, 100 gives -0.25.
     */
    fun skewIntToFloatAmount(skewLevel: Int): Float = ((50 - skewLevel.toFloat())/(2*(100f)))
    /**
     * Inverse of skewIntToFloatAmount for the stored skew, which is that amount times 100: 25
     * gives 0, 0 gives 50, -25 gives 100.
     */
    fun progressBarProgression(progress: Float) = (-(progress * 2)).toInt() + 50
    /**
     * Steps to the next style: normal, bold, italic, bold italic, then normal again.
     */
    fun textStyle(style: Int) = when(style){
        Typeface.NORMAL -> Typeface.BOLD
        Typeface.BOLD -> Typeface.ITALIC
        Typeface.ITALIC -> Typeface.BOLD_ITALIC
        else -> { Typeface.NORMAL }
    }

    /**
     * Toggles the underline flag: the flag alone yields 0, anything else, including the flag
     * combined with other bits, yields just the flag.
     */
    fun underlinText(paintFlag: Int) =
        if (paintFlag == Paint.UNDERLINE_TEXT_FLAG) paintFlag.and(Paint.UNDERLINE_TEXT_FLAG.inv())
        else Paint.UNDERLINE_TEXT_FLAG

}
