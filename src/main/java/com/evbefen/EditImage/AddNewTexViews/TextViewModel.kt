/*
 * Turns editor actions into TextState events and publishes each as a single-entry map keyed by the
 * text ID set last through updateDesiredTextId, so only the AddNewTextViews with that ID reacts.
 * Colour calls are routed through the last colour target kept in state. Some inputs are converted
 * by TextUseCases before they are published.
 */
package com.evbefen.EditImage.AddNewTexViews

import android.graphics.Typeface
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evbefen.EditImage.AddNewTexViews.EnterText.TextState
import com.evbefen.EditImage.AddNewTexViews.UseCases.TextUseCases

import io.reactivex.Observable

import java.util.HashMap

class TextViewModel() : ViewModel() {
    private val useCases = TextUseCases()
    /**
     * The last colour target or init; only changeColor reads it.
     */
    private var state = MutableLiveData<TextState>()
    /**
     * Key of every published event; before updateDesiredTextId runs, events carry this initial
     * value and match no TextViewParameters, whose IDs are UUID strings.
     */
    private var textID = ""

    private val textToChange = MutableLiveData<MutableMap<String, TextState>>()

    fun getState(): LiveData<MutableMap<String, TextState>> {
        return textToChange
    }

    fun changeColor(color: Int) {
        // The color goes to the color target chosen last; before one is chosen in a new dialog
        // (init), the call does nothing.
        when(state.value) {

            is TextState.TextColor -> {
                textColor(color)
            }
            is TextState.TextShadowColor -> {
                shadowColor(color)
            }
            is TextState.TextBackgroundColor -> {
                textBackgroundColor(color)
            }
            is TextState.TextGradientColor -> {
                textGradientColor(color)
            }
            else -> {}
        }
    }

    fun changeFont(typeFace: Typeface) {
        changeState(TextState.ChangeFont(typeFace))
    }

    fun changePosition(posX: Float, posY: Float) {
        changeState(TextState.ChangePosition(posX,posY))
    }

    fun changeState(textState: TextState) {
        // Only colour targets (and init, a new dialog) are kept, so a colour still goes to the
        // chosen target after a font, style or other change.
        when (textState) {
            is TextState.init, is TextState.TextColor, is TextState.TextShadowColor,
            is TextState.TextBackgroundColor, is TextState.TextGradientColor -> state.value = textState
            else -> {}
        }
        // A new map per event, so observers see exactly one entry and no earlier entry lingers.
        val map = HashMap<String, TextState>()
        map[textID] = textState
        // LiveData.setValue must run on the main thread, including calls made from the Rx
        // callbacks below.
        textToChange.value = map
    }


    fun changeText(text: String) {
        changeState(TextState.ChangeText(text))
    }

    /**
     * Publishes ChangeButtonScale only for items the use case emits as true.
     */
    fun changeViewScale(currentScale: Float) {
        useCases.changeViewScale(currentScale)
            .filter { it }
            .subscribe {
                changeState(
                    TextState.ChangeButtonScale
                )
            }
    }

    fun deleteView() {
        changeState(TextState.DeleteView)
    }


    fun dismissDialog(visibility: Int) {
        changeState(
            TextState.DismissDialog(
                visibility
            )
        )
    }

    fun getSkewLevel(level: Float): Int {
        return useCases.progressBarProgression(level)
    }

    fun shadowColor(color: Int) {
        changeState(TextState.TextShadowColor(color))
    }

    fun showEnterTextDialog() {
        changeState(TextState.Edit)
    }

    /**
     * Each emitted int becomes a float level and a SkewLevel event; when the stream completes,
     * DismissDialog(VISIBLE) is published.
     */
    fun skewText(setSkewLevel: Observable<Int>) {
        setSkewLevel
            .doOnNext {
                val level = useCases.skewIntToFloatAmount(it)
                changeState(TextState.SkewLevel(level))
            }.doOnComplete {
                dismissDialog(View.VISIBLE)
            }.subscribe()
    }

    fun textBackgroundColor(color: Int) {
        changeState(TextState.TextBackgroundColor(color))
    }

    fun textColor(color: Int) {
        changeState(TextState.TextColor(color))
    }


    fun textGradientColor(color: Int) {
        changeState(TextState.TextGradientColor(color))
    }

    /**
     * The style int is converted by the use case before it is published.
     */
    fun textStyle(style: Int) {
        changeState(TextState.ChangeTextStlye(useCases.textStyle(style)))
    }


    fun underLineText(paintFlag: Int) {
        changeState(TextState.UnderlineText(useCases.underlinText(paintFlag)))
    }

    /**
     * Call this before sending events meant for a particular text view; it changes the target of
     * all later events.
     */
    fun updateDesiredTextId(textID: String) {
        this.textID = textID
    }

}
