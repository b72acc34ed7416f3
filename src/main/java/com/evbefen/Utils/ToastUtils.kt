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
