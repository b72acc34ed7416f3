package com.evbefen.EditImage.AddNewTexViews.UseCases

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
     * Codes 0, 1 and 2 map to bold, italic and bold italic; any other value gives normal.
     */
    fun textStyle(style: Int) = when(style.toShort().toInt()){
        0 -> Typeface.BOLD
        1 -> Typeface.ITALIC
        2 -> Typeface.BOLD_ITALIC
        else -> { Typeface.NORMAL }
    }

    /**
     * Toggles flag 8: exactly 8 yields 0, anything else, including 8 combined with other bits,
     * yields just 8.
     */
    fun underlinText(paintFlag: Int) =
        if (paintFlag == 8) paintFlag.and(8.inv())
        else 8

}
