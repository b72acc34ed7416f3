/*
 * Builds one draggable text element on the image being designed and keeps it in step with a shared
 * TextViewModel. add creates a TextView inside its own ConstraintLayout, copies the stored values
 * from TextViewParameters onto it, places the wrapper at posX/posY, attaches a
 * TextViewTouchListener and registers the parameters in editImage.textRefBucket. After that,
 * TextState events keyed by this element's textID arrive through stateObserver and are dispatched
 * to the TextViewUI overrides. Each override changes the view and writes the same value back into
 * TextViewParameters, so textStyleSettings can rebuild the same look from them. The observer is
 * registered at construction, in init, not in add.
 */
package com.evbefen.EditImage.AddNewTexViews

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.evbefen.EditImage.AddNewTexViews.EnterText.EnterText
import com.evbefen.EditImage.AddNewTexViews.EnterText.TextState
import com.evbefen.EditImage.EditimageVMs.EditImageVms
import com.evbefen.EditImage.ViewsTouchListener.TextViewTouchListener
import com.evbefen.EditImage.editImage

import java.util.UUID

import kotlin.math.absoluteValue

/**
 * responsible for adding new text  and its changes to trhe view
 * @param[editImageVms] this is a ViewModel that manages every new view
 * @param[textViewModel] this is ViewModel that manages every thing that concerns textViews
 * @param[textViewParameters] hold the parameters of the current textview to use
 * @param[context] context is used to get the current context from any part of the app
 * @param[trash] a reference to the trash can which is used to delete all views and controls
 * @param[lifecycleOwner] lifecycle owner for the parent activity
 */
class AddNewTextViews(
        private val context: Context,
        private val trash: View,
        private val textViewParameters: TextViewParameters,
        private val imageToDesignContainer: ConstraintLayout,
        private val editImageVms: EditImageVms,
        private val lifecycleOwner: LifecycleOwner,
        private val textViewModel: TextViewModel
) : TextViewUI() {
    /**
     * The text itself; it lives only inside constraint, which is the view that is positioned,
     * dragged and removed.
     */
    private val newText = TextView(context)
    /**
     * Wrapper that carries the position and the touch listener and is added to
     * imageToDesignContainer.
     */
    private val constraint = ConstraintLayout(context)

    // Every AddNewTextViews observes the same shared map; each one reacts only when its own
    // textID is the key, so one state change reaches exactly one text view. deleteView removes
    // this observer alone.
    private val stateObserver = androidx.lifecycle.Observer<MutableMap<String, TextState>> { t ->
            if (!t!!.containsKey(textViewParameters.textID))
                return@Observer
            val value = t[textViewParameters.textID]
            // Event types not listed here, such as DismissDialog, ChangeButtonScale or init, fall
            // through to else and are ignored by the text view.
            when (value) {
                is TextState.TextColor -> {
                    changeColor(value.color)
                }
                is TextState.TextShadowColor -> {
                    shadowColor(value.color)
                }
                is TextState.TextBackgroundColor -> {
                    textBackgroundColor(value.color)
                }
                is TextState.ChangeFont -> {
                    changeFont(value.typeface)
                }
                is TextState.ChangeTextStlye -> {
                    textStyle(value.style)
                }
                is TextState.UnderlineText -> {
                    underlineText(value.paintFlag)
                }
                is TextState.DeleteView -> {
                    deleteView()
                }
                is TextState.ChangePosition -> {
                    changePosition(value.posX, value.posY)
                }
                is TextState.ChangeText -> {
                    changeText(value.text)
                }
                is TextState.TextGradientColor -> {
                    gradientColor(value.color)
                }
                is TextState.Edit -> {
                    edit()
                }
                is TextState.SkewLevel -> {
                    changeSkewLevel(value.level)
                }
                else -> {}
            }


        }

    init {
        // Bound to lifecycleOwner, so LiveData also stops delivering when that owner is destroyed,
        // not only after deleteView.
        textViewModel.getState().observe(lifecycleOwner, stateObserver)
    }

    /**
     * Scale shrinks with the size of level whatever its sign while rotationY follows the sign:
     * level 0.2 gives scale 1 - 0.3 = 0.7 and rotationY 20, and level -0.2 gives scale 0.7 and
     * rotationY -20.
     */
    private fun changeSkewLevel(level: Float) {
            newText.animate()
                    .scaleX(1f-(1.5f*level).absoluteValue)
                    .scaleY(1f-(1.5f*level).absoluteValue)
                    .setDuration(0)
                    .start()
            newText.rotationY = level * 100
            textViewParameters.scale = newText.scaleX
            // Stored already multiplied by 100, as the rotationY value, which textStyleSettings
            // assigns unchanged.
            textViewParameters.skewLevel = level * 100

    }

    /**
     * Opens the text entry dialog with the same parameters and view model this view observes.
     */
    private fun edit() {
        EnterText(
                context,
                textViewParameters,
                textViewModel,
                lifecycleOwner
        ).enterTextDialog()
    }

    /**
     * Applies every stored value except typeface and textSize, which add sets itself, so a view
     * built from existing parameters matches them.
     */
    private fun textStyleSettings() {
        newText.apply {
            setTextColor(textViewParameters.color)
            setBackgroundColor(textViewParameters.backgroundColor)
            // Same radius and offsets as shadowColor, so only the colour differs between the two
            // paths.
            setShadowLayer(
                    10f, 5f, 5f,
                    textViewParameters.shadowColor
            )
            text = textViewParameters.quote
            gravity = textViewParameters.textGravity
            paintFlags = textViewParameters.underlineSpan
            rotationY = textViewParameters.skewLevel
            scaleX = textViewParameters.scale
            scaleY = textViewParameters.scale
            // Assigned after the text colour, so a stored gradient shader, when present, is what
            // gets painted.
            paint.shader = textViewParameters.shader
        }
    }


    /**
     * Call once per instance: a second call would add newText and constraint again while they
     * already have a parent, which ViewGroup.addView rejects.
     */
    fun add(imageToDesign: ImageView) {
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        constraint.layoutParams = params
        newText.layoutParams = params
        newText.textSize = 30f
        // Combines the stored family with the stored style int into one Typeface.
        newText.typeface = Typeface.create(
                textViewParameters.typeFace,
                textViewParameters.textStyle
        )
        newText.isClickable = true
        newText.isEnabled = true
        newText.isSingleLine = false
        newText.isFocusableInTouchMode = true
        newText.includeFontPadding = false
        newText.ellipsize = TextUtils.TruncateAt
                .END
        newText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
//        set values of the textview
        textStyleSettings()
        constraint.addView(newText)
        constraint.x = textViewParameters.posX
        constraint.y = textViewParameters.posY
        // Clicks and focus are turned off after setup, so touches reach the wrapper's
        // TextViewTouchListener instead of the TextView.
        newText.isClickable = false
        newText.isFocusable = false
        // The listener gets textID so it can address this element through the view models.
        constraint.setOnTouchListener(
                TextViewTouchListener(
                        imageToDesign,
                        trash,
                        editImageVms,
                        textViewModel,
                        textViewParameters.textID
                )
        )

        // Lets other code reach this UI through the parameters; deleteView clears it again.
        textViewParameters.textviewUI = this
        imageToDesignContainer.addView(constraint)
        // Keyed by a fresh random UUID, not by textID, so the entry cannot be found by key;
        // deleteView removes it by value instead.
        editImage.textRefBucket[UUID.randomUUID()] = textViewParameters
        newText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

                // Clearing all text removes the element: changeText("") fires afterTextChanged
                // with length 0, which calls deleteView.
                if (p0!!.length == 0)
                    deleteView()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    /**
     * Drops any gradient shader from the paint so the plain colour shows.
     */
    override fun changeColor(color: Int) {
        newText.paint.shader = null
        // Re-assigning the same text makes the TextView refresh with the changed paint.
        newText.text = newText.text
        newText.setTextColor(color)
        textViewParameters.color = color
    }

    override fun changeFont(typeFace: Typeface) {
        newText.setTypeface(typeFace, textViewParameters.textStyle)
        textViewParameters.typeFace = typeFace
    }

    /**
     * Moves the wrapper, not the TextView, since the wrapper is what is placed in the container.
     */
    override fun changePosition(posX: Float, posY: Float) {
        constraint.x = posX
        constraint.y = posY
        textViewParameters.posX = posX
        textViewParameters.posY = posY
    }

    override fun changeText(text: String) {
        newText.text = text
        textViewParameters.quote = text
    }

    override fun deleteView() {
        // Removes the views, unbinds the parameters, drops them from textRefBucket, and stops
        // its own observing; the other text views keep theirs.
        constraint.removeView(newText)
        imageToDesignContainer.removeView(constraint)
        textViewParameters.textviewUI = null
        editImage.textRefBucket.values.remove(textViewParameters)
        // After this, events for this textID reach no view.
        textViewModel.getState().removeObserver(stateObserver)
    }

    /**
     * Reassigns the text first, as changeColor does, so the view refreshes with the new paint.
     */
    override fun gradientColor(color: Int) {
        newText.text = newText.text
        // Runs from (width/3, 0) to (0, height/2), blending from the given colour to the current
        // text colour; CLAMP extends the end colours. A 300x100 view gives a line from (100, 0) to
        // (0, 50).
        val linearGradient = LinearGradient(
                newText.width.toFloat() / 3, 0f, 0f,
                newText.height.toFloat() / 2,
                color,
                newText.currentTextColor,
                Shader.TileMode.CLAMP
        )
        newText.paint.shader = linearGradient
        textViewParameters.shaderColor = color
        textViewParameters.shader = linearGradient
    }

    /**
     * Radius 10 and offset (5, 5) match textStyleSettings, so the stored colour reproduces this
     * shadow.
     */
    override fun shadowColor(color: Int) {
        newText.setShadowLayer(
                10f, 5f,
                5f, color
        )
        textViewParameters.shadowColor = color
    }

    override fun textBackgroundColor(color: Int) {
        newText.setBackgroundColor(color)
        textViewParameters.backgroundColor = color
    }

    override fun textGravity(gravity: Int) {
        newText.gravity = gravity
        textViewParameters.textGravity = gravity
    }

    /**
     * Keeps the stored family and changes only the style; changeFont does the reverse and keeps
     * the stored style.
     */
    override fun textStyle(style: Int) {
        newText.setTypeface(
                textViewParameters.typeFace,
                style
        )
        textViewParameters.textStyle = style
    }

    /**
     * The value replaces all paint flags rather than adding to them.
     */
    override fun underlineText(paintFlag: Int) {
        newText.paintFlags = paintFlag
        textViewParameters.underlineSpan = paintFlag
    }
}
