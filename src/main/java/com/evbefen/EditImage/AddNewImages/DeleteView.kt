/*
 * Callbacks a touch listener uses to drop an image's view and reference.
 */
package com.evbefen.EditImage.AddNewImages

import android.view.View

interface DeleteView {
    fun delete(view: View)
    fun deleteRef(ref: ImageReference)
}
