/*
 * Places a saved image on the layout and ties it to its stored state. add loads imageRef.ref with
 * Glide, then applies the saved scale, position and rotation. It files the reference in
 * editImage.imagesBucket and attaches a MultiTouchImageView that gets this object as its
 * DeleteView. A lift over the trash then calls deleteRef and delete here.
 */
package com.evbefen.EditImage.AddNewImages

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.evbefen.EditImage.EditimageVMs.EditImageVms
import com.evbefen.EditImage.editImage

class AddNewImage(
    val context: Context,
    val layout: ConstraintLayout,
    private val trash: Button,
    private val editImageVms: EditImageVms,
) : DeleteView {
    fun add(imageRef: ImageReference, imageKey: String) {
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val image = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = params
        }
        Glide.with(context).asBitmap().load(imageRef.ref).into(image)
        image.apply {
            scaleX = imageRef.scaleXY
            scaleY = imageRef.scaleXY
            x = imageRef.posX
            y = imageRef.posY
            rotation = imageRef.angle
        }
        // The listener below gets this same instance, read back from the bucket, so its edits
        // update the stored entry.
        editImage.imagesBucket[imageKey] = imageRef
        val multiTouchListener =
            MultiTouchImageView(
                editImage.imagesBucket[imageKey]!!,
                trash,
                this,
                editImageVms
            )
        image.setOnTouchListener(multiTouchListener)
        layout.addView(image)
    }

    override fun delete(view: View) {
        layout.removeView(view)
    }

    override fun deleteRef(ref: ImageReference) {
        // Removes one value equal to ref, and that equality compares the data class fields.
        editImage.imagesBucket.values.remove(ref)
    }
}
