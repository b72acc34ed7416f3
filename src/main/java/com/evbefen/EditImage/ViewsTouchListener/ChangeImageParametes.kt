/*
 * Callback interface handing an ImageReference to whoever implements newParams.
 */
package com.evbefen.EditImage.ViewsTouchListener

import com.evbefen.EditImage.AddNewImages.ImageReference

interface ChangeImageParametes {
    fun newParams(params:ImageReference)
}
