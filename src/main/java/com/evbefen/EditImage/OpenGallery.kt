package com.evbefen.EditImage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore

/**
 * context must be the activity: the picked image's uri comes back to its onActivityResult under
 * requestCode (2: replace the picture, 4: add an image).
 */
class OpenGallery(val context: Context) {
    fun open(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        (context as Activity).startActivityForResult(intent, requestCode)
    }
}
