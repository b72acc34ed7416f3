package com.evbefen.Utils

import android.content.Context
import android.widget.Toast

/**
 * The message is a string resource id; the String overload shows the text as given.
 */
fun Context.toast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

// The plain form that editImage and WallpapersDialogs call; its JVM name keeps it apart from the extension.
@JvmName("toastIn")
fun toast(context: Context, message: Int) = context.toast(message)
