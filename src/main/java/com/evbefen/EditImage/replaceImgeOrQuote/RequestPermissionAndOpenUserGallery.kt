/*
 * Opens the device gallery when read-storage permission is held, and otherwise only asks for the
 * permission without opening anything. The two request codes let the caller tell a gallery result
 * from a permission result.
 */
package com.evbefen.EditImage.replaceImgeOrQuote

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evbefen.EditImage.OpenGallery

class RequestPermissionAndOpenUserGallery {

    fun requestAndOpen(context: Context, requestCodeAddOrChange: Int, requestCodeFirstTimeAddOrChange: Int) {
        //user permission to access storage
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {  //permission not granted
            // The cast needs an AppCompatActivity context; the permission result arrives with
            // requestCodeFirstTimeAddOrChange.
            ActivityCompat.requestPermissions(context as AppCompatActivity, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                requestCodeFirstTimeAddOrChange)
        }else OpenGallery(context).open(requestCodeAddOrChange)
    }


}
