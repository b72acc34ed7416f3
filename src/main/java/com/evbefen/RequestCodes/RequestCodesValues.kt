/*
 * Holds distinct integer request codes, so each request's result can be told apart.
 */
package com.evbefen.RequestCodes

object RequestCodesValues {
    const val REQUEST_WALLPAPER = 203
    const val REQUEST_SAVE = 0
    const val REQUEST_EDIT = 1
    const val REQUEST_GET_FROM_GALLERY = 3
    const val REQUEST_GET_AND_ADD_FROM_GALLERY = 5
}
