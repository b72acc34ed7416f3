/*
 * Shows an editing dialog for one text item: an EditText previews its style, and tool buttons plus
 * horizontal font and color lists let the user change it. Taps and list picks do not restyle the
 * preview directly. They go to TextViewModel, whose state map is observed, and the observer sends
 * each TextState for this text's ID to the override methods that change the EditText.
 * enterTextDialog must run before any override, because it assigns the lateinit views. On
 * dismissal the observer is removed and the dialog flag in TextViewTouchListener is cleared.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.user.worldwide.editImage.recyclerViewFonts
import com.evbefen.EditImage.AddNewTexViews.TextUI.ColorList
import com.evbefen.EditImage.AddNewTexViews.TextUI.RecyclerViewColorListAdapter
import com.evbefen.EditImage.AddNewTexViews.TextViewModel
import com.evbefen.EditImage.AddNewTexViews.TextViewParameters
import com.evbefen.EditImage.AddNewTexViews.TextViewUI
import com.evbefen.EditImage.Blur.BlurDialog
import com.evbefen.EditImage.ViewsTouchListener.TextViewTouchListener
import com.evbefen.R

/**
 * text supplies the starting style and the textID used to pick this item's entry from the shared
 * state map; lifecycleOwner bounds the observer until it is removed on dismiss.
 */
class EnterText(val context: Context, val text: TextViewParameters, val textViewModel: TextViewModel,
                val lifecycleOwner: LifecycleOwner) : TextViewUI() {
    /**
     * Tool button most recently clicked; lastClickedButton is the one currently enlarged, and both
     * are first set to the text-color button in enterTextDialog.
     */
    private lateinit var clickedButton: View
    private lateinit var lastClickedButton: View
    private lateinit var edittext: EditText
    private val blurDialog = BlurDialog()

    /**
     * Called from the dismiss listener to clear TextViewTouchListener.isEditTextDialogOn.
     */
    private fun visibilityVisible(){ TextViewTouchListener.isEditTextDialogOn = false }

    /**
     * Hides or shows the dialog content without dismissing it: VISIBLE also dims behind it, GONE
     * clears the dim, and any other value changes visibility only.
     */
    private fun dismissDialog(builder: AlertDialog, dialogView : View,visibility: Int){
        dialogView.visibility = visibility

        if (visibility == View.VISIBLE)
            builder.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        else if(visibility == View.GONE)
            builder.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

    }

    /**
     * Copies every saved property of text onto the preview; the shadow always uses radius 10 and
     * offset (5, 5), and the shader is set last because a paint shader takes over from the solid
     * text color when drawing.
     */
    private fun initEditTextDesign(){
        edittext.setText(text.quote)
        edittext.setTextColor(text.color)
        edittext.setTypeface(text.typeFace, text.textStyle)
        edittext.setBackgroundColor(text.backgroundColor)
        edittext.setShadowLayer(10F, 5F, 5F, text.shadowColor)
        edittext.paintFlags = text.underlineSpan
        edittext.paint.shader = text.shader
    }

    /**
     * Shrinks the previously highlighted button back to 1 and enlarges the clicked one to 1.2,
     * then records it as the highlighted one.
     */
    override fun changeButtonScale() {
        scale(lastClickedButton, 1F)
        scale(clickedButton, 1.2F)
        lastClickedButton = this.clickedButton
    }

    /**
     * Reports the clicked button's current scale, which is 1.2 if it is already highlighted and 1
     * otherwise.
     */
    private fun callObserver(v: View){
        clickedButton=v
        textViewModel.changeViewScale(v.scaleX)
    }

    private fun scale(view: View, n: Float){
        view.animate().scaleY(n).scaleX(n).setDuration(200).start()
    }

    override fun textBackgroundColor(color: Int) {
        edittext.setBackgroundColor(color)
    }

    /**
     * Clears any gradient first, because a shader would hide the solid color; re-setting the same
     * text forces a redraw after the paint change.
     */
    override fun changeColor(color: Int) {
        edittext.paint.shader = null
        edittext.setText(edittext.text)
        edittext.setTextColor(color)

    }

    /**
     * Uses the saved text.textStyle, so a style chosen in this dialog but not yet saved to text is
     * not kept here.
     */
    override fun changeFont(typeFace: Typeface) {
        edittext.setTypeface(typeFace, text.textStyle)
    }

    override fun shadowColor(color: Int) {
        edittext.setShadowLayer(10F, 5F, 5F, color)
    }

    override fun underlineText(paintFlag: Int) {
        edittext.paintFlags = paintFlag
    }

    /**
     * Pairs the style with the saved text.typeFace, not with a font picked in this dialog.
     */
    override fun textStyle(style: Int) {
        edittext.setTypeface(text.typeFace, style)
    }

    /**
     * The gradient runs from (width/3, 0) to (0, height/2). For a 300×100 box that is (100, 0) to
     * (0, 50), going from color to the current text color, and CLAMP holds the end colors outside
     * that line. Width and height are read at call time, so they are 0 before layout.
     */
    override fun gradientColor(color: Int) {
        edittext.setText(edittext.text)
        edittext.paint.shader = LinearGradient((edittext.width.toFloat() / 3), 0f,
                0f, (edittext.height.toFloat() / 2), color,
                edittext.currentTextColor, Shader.TileMode.CLAMP)
    }

    /**
     * Each call inflates a new dialog, replaces edittext, and attaches a new state observer.
     */
    fun enterTextDialog(){

        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.editttext_box, null)

        edittext = dialogView.findViewById(R.id.edittext) as EditText
        val finishTextBtn = dialogView.findViewById(R.id.finishEditingText) as Button
        val deleteText = dialogView.findViewById(R.id.deleteText) as Button

        val editTextBackgroundBtn = dialogView.findViewById(R.id.editTextBackgroundBtn) as Button
        val editTextTextColor = dialogView.findViewById(R.id.editTextTextColor) as Button
        val editTextTextShadow = dialogView.findViewById(R.id.editTextTextShadow) as Button
        val editTextTextStyle = dialogView.findViewById(R.id.editTextTextStyle) as Button
        val editTextTextUnderline = dialogView.findViewById(R.id.editTextUnderLine) as Button
        val skewText = dialogView.findViewById(R.id.skew) as Button
        val gradientText = dialogView.findViewById(R.id.gradientButton) as Button

        builder.setCancelable(false)
        builder.setView(dialogView)

        val alert = builder.create()

        skewText.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
               // Opens the skew picker at a level derived from text.skewLevel, hands the returned
               // dialog to the view model, then asks for this dialog's content to be hidden.
               val dialog = blurDialog.show(context, textViewModel.getSkewLevel(text.skewLevel), R.drawable.ic_skew_thumb)
                textViewModel.skewText(dialog)
                textViewModel.dismissDialog(View.GONE)
            }
        })

        // Both start on the text-color button, so the first scale change shrinks it and enlarges
        // the new choice.
        lastClickedButton = editTextTextColor
        clickedButton = editTextTextColor

        // Emitted before observing, so the observer can receive init as the current value when it
        // attaches.
        textViewModel.changeState(TextState.init)

        // The map holds the states of several texts keyed by ID. A null map, a missing key or a
        // null value does nothing.
        val stateObserver =  object: Observer<Map<String, TextState>?> {
            override fun onChanged(t: Map<String, TextState>?) {
                val textState = t?.get(text.textID)

                    if (t?.containsKey(text.textID) == true) {
                    when(textState){
                        is TextState.TextBackgroundColor -> textBackgroundColor(textState.color)
                        is TextState.TextShadowColor -> shadowColor(textState.color)
                        is TextState.TextColor -> changeColor(textState.color)
                        is TextState.ChangeFont -> changeFont(textState.typeface)
                        is TextState.ChangeText -> changeText(textState.text)
                        is TextState.UnderlineText -> underlineText(textState.paintFlag)
                        is TextState.ChangeTextStlye -> textStyle(textState.style)
                        is TextState.ChangeButtonScale -> changeButtonScale()
                        is TextState.DismissDialog -> dismissDialog(alert, dialogView, textState.visibility)
                        is TextState.TextGradientColor -> gradientColor(textState.color)
                        is TextState.init -> initEditTextDesign()
                        else -> {}
                    }
                }
            }
        }

        // Bound to lifecycleOwner, but also removed on dismiss, because the owner can outlive this
        // dialog.
        textViewModel.getState().observe(lifecycleOwner, stateObserver)

        // The color-type buttons send the saved color from text, so selecting a tool resets the
        // preview to that saved value.
        editTextBackgroundBtn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                callObserver(v)
                textViewModel.changeState(TextState.TextBackgroundColor(text.backgroundColor))
            }
        })

        editTextTextColor.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                callObserver(v)
                textViewModel.changeState(TextState.TextColor(text.color))
            }
        })

        editTextTextShadow.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                callObserver(v)
                textViewModel.changeState(TextState.TextShadowColor(text.shadowColor))
            }
        })

        gradientText.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                callObserver(v)
                textViewModel.changeState(TextState.TextGradientColor(text.shaderColor))
            }
        })

        // The style and underline buttons do not call callObserver, so the highlighted button
        // stays the same.
        editTextTextStyle.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val style = text.textStyle
                textViewModel.textStyle(style)
            }
        })

        editTextTextUnderline.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // Passes the preview's current paint flags, not the saved text.underlineSpan.
                val underlinedText = edittext.paintFlags
                textViewModel.underLineText(underlinedText)
            }
        })

       // A font pick returns to this dialog only through the observed ChangeFont state.
       val fontAdapter = recyclerViewFonts(context,{mTypeface ->
            textViewModel.changeFont(mTypeface)
        })

    val fontsList = dialogView.findViewById(R.id.fontsListView) as RecyclerView
    fontsList.layoutManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    fontsList.setHasFixedSize(true)
    fontsList.adapter = fontAdapter


    val colorAdapter = RecyclerViewColorListAdapter(ColorList().retrieveColorList(),
        {color: Int -> textViewModel.changeColor(color)})

    val colorRecyclerView = dialogView.findViewById(R.id.recyclerViewColorList) as RecyclerView
    colorRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    colorRecyclerView.setHasFixedSize(true)
    colorRecyclerView.adapter = colorAdapter

        // Applies the saved style directly as well, in case the init state is not delivered on
        // attach.
        initEditTextDesign()

        // Clears only the preview; nothing reaches the view model until finish is pressed.
        deleteText.setOnClickListener{
            edittext.text.clear()
        }

        // On the platform Dialog, enabling this also makes the dialog cancelable again, so
        // touching outside or pressing Back closes it.
        alert.setCanceledOnTouchOutside(true)
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.attributes?.windowAnimations = R.style.DialogAnimation
        alert.show()


        // Sends the typed text to the view model before dismissing, so the dismiss cleanup runs
        // afterwards.
        finishTextBtn.setOnClickListener{
            textViewModel.changeText(edittext.text.toString())
            alert.dismiss()
        }


        // Dismiss runs on every exit path, including cancel, so the observer is always detached
        // and the flag reset.
        alert.setOnDismissListener(object: DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                textViewModel.getState().removeObserver(stateObserver)
                visibilityVisible()
            }
        })

    }
}
