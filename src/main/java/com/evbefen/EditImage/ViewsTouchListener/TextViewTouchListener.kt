/*
 * Handles touch for a text view placed over the image being designed, layered on
 * MultiTouchListener, which receives every event through super.onTouch. A press hides the editor
 * controls and marks this view's text id as the one being edited. A release that is not a long
 * press opens the text dialog unless one is already open. Each release also restores the controls,
 * pulls the view back onto the image if it was dragged fully off, deletes it when released over
 * the trash, and reports its position to textViewModel. isEditTextDialogOn lives in the companion,
 * so a dialog opened from one view blocks the others until the flag is cleared.
 */
package com.evbefen.EditImage.ViewsTouchListener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.evbefen.EditImage.AddNewImages.MultiTouchListener
import com.evbefen.EditImage.AddNewTexViews.TextViewModel
import com.evbefen.EditImage.EditimageVMs.EditImageVms

@SuppressLint("ClickableViewAccessibility")

class TextViewTouchListener(
    private val imageToDesign: ImageView,
    private val trash: View,
    private val editImageVms: EditImageVms,
    private val textViewModel: TextViewModel, private val textID: String
) : View.OnTouchListener, MultiTouchListener(trash) {

    var isEditAllowed = true
    private var startX: Float = 0f
    private var startY: Float = 0f

    companion object {
        var isEditTextDialogOn: Boolean = false
    }

    // moves the view back to the centre of the image when it lies completely outside of it
    private fun isTextViewOnScreen(v: View) {
        //define textView X,Y
        val x = v.x
        val y = v.y
        // define textView bottom
        val bottomOfTv = v.height + v.y
        val endOfTheTv = v.width + v.x
        val endOfIv = imageToDesign.x + imageToDesign.width
        val bottomOfIv = imageToDesign.y + imageToDesign.height
        // The view's edges are compared against the image's right and bottom edges (endOfIv and
        // bottomOfIv) and its x and y; it is recentred only when it lies entirely beyond one side.
        if (bottomOfTv <= imageToDesign.y || y >= bottomOfIv || x >= endOfIv || endOfTheTv <= imageToDesign.x) v.apply {
            animate().x(imageToDesign.x + (imageToDesign.width / 2).toFloat() - (this.width / 2).toFloat()).y(
                imageToDesign.y + (imageToDesign.height / 2
                        ).toFloat() - (this.height / 2).toFloat()).setDuration(0).start()
        }



    }



    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // These are set on every event so they are in place before super.onTouch handles it.
        this.minimumScale = 0.5f
        this.rotateEnabled = false
        when (event.pointerCount) {
            1 ->
                when (event.actionMasked) {


                    MotionEvent.ACTION_DOWN ->
                        {

                            editImageVms.hideOrShowItems(false, View.INVISIBLE)
                            textViewModel.updateDesiredTextId(textID)
                            startX = view.x
                            startY = view.y
                        }
                    MotionEvent.ACTION_UP ->
                        {

                            // A short tap opens the dialog, while a long press skips it.
                            if (!isLongPress(event)) {
                                if (isEditTextDialogOn.not()) {

                                    isEditTextDialogOn = true
                                    textViewModel.showEnterTextDialog()
                                }
                            }
                            editImageVms.hideOrShowItems(true, View.VISIBLE)
                            isEditAllowed = true
                            // The view is re-centred before the trash check and before its
                            // position is reported, so changePosition receives the corrected
                            // coordinates.
                            isTextViewOnScreen(view)

                            if (isInsideTrash(event)) {
                                textViewModel.deleteView()
                            }
                            textViewModel.changePosition(view.x, view.y)
                        }



                }
        }
        return super.onTouch(view, event)
    }
}
