/*
 * Writes a bitmap as a full-quality JPEG into a Quotes Maker folder under the app's internal files
 * directory, then asks the media scanner to index the file. The write storage permission is
 * checked first; without it the method only requests the permission and reports false.
 */
package com.evbefen.EditImage.EditImageModels

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SaveTmpImg (var bitmap: Bitmap, var name: String?, var context: Context, var activity: Activity) {

    /**
     * Returns false when writing fails, and when permission is missing: it asks for it then and
     * saves nothing.
     */
    fun saveEditedImage() : Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // The folder is made first because FileOutputStream throws when the parent directory
            // is missing; mkdirs also makes any missing parents.
            val folder = File(context.filesDir, "/Quotes Maker/")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // A null name gives a file called null.jpeg, since string templates print null as
            // text; saving twice under one name overwrites the earlier file.
            val file = File(context.filesDir, "/Quotes Maker/$name.jpeg")
            return try {
                val output: OutputStream = FileOutputStream(file)
                // Quality 100 is the highest JPEG setting, trading file size for detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.close()
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.toString()), null
                ) { _, _ -> }
                true
            } catch (e: Exception) {
                false
            }
        } else {
            // The cast throws ClassCastException if activity is not an AppCompatActivity; request
            // code 0 is what the permission result callback receives.
            ActivityCompat.requestPermissions(
                activity as AppCompatActivity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 0
            )
        }
        return false
    }
}
