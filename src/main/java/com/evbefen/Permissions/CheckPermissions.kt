/*
 * Checks whether write access to external storage is granted and, if it is not, asks the user for
 * it through the given context.
 */
package com.evbefen.Permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CheckPermissions(val context: Context) {

    fun check(requestCode: Int): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The context must be an AppCompatActivity or this cast throws; the user's answer
            // comes back later under requestCode.
            ActivityCompat.requestPermissions(
                context as AppCompatActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode
            )
            // False means only that a request was started, not that the user refused.
            false
        } else true
    }
}
