package com.evbefen.EditImage.AddNewImages

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.evbefen.EditImage.EditimageVMs.EditImageVms

class MultiTouchImageView(
        private val imageReference: ImageReference,
        private val trash: Button,
        private val deleteView: DeleteView,
        private val editImageVms: EditImageVms,
) : MultiTouchListener(trash) {
    fun modify(view: View) {
        imageReference.apply {
            posY = view.y
            posX = view.x
            scaleXY = view.scaleX
            angle = view.rotation
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            editImageVms.hideOrShowItems(false, View.INVISIBLE)
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            // A drop inside the trash area removes the stored reference first, then the view.
            if (isInsideTrash(event)) {
                deleteView.deleteRef(imageReference)
                view?.let { deleteView.delete(it) } ?: throw NullPointerException()
            }
            editImageVms.hideOrShowItems(true, View.VISIBLE)
        }
        // Every move copies the view's current position, scale and rotation into the reference so
        // the bucket stays in step with the screen; a move is applied only after this copy, so the
        // lift copies the last one too.
        if (event?.action == MotionEvent.ACTION_MOVE || event?.action == MotionEvent.ACTION_UP) {
            view?.let { modify(it) } ?: throw NullPointerException()
        }
        // The base listener still performs the actual transform for every event, including after
        // deletion.
        return super.onTouch(view, event)
    }
}
