package com.evbefen.EditImage

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class SaveImageToDirectory @Inject constructor() {

    /**
     * Writes the bitmap as "name.jpeg" into Pictures/Quotes Maker and hands it to the media
     * scanner so gallery apps see it. Returns false when the folder or the file cannot be written.
     */
    fun saveImage(bitmap: Bitmap, name: String, context: Context): Boolean {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Quotes Maker")
        // A folder that can't be made fails the write below, which answers false.
        folder.mkdirs()
        // An existing file with the same name is overwritten.
        val file = File(folder, "$name.jpeg")
        return try {
            // use closes the stream even when compress throws.
            val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The scan result is ignored; the callback is empty.
            if (written) MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null) { _, _ -> }
            written
        } catch (e: Exception) {
            // Any failure here, including a storage permission refusal, answers false instead of
            // throwing.
            false
        }
    }
}
