/*
 * Holds an optional bitmap with mutable red, green and blue components.
 */
package com.evbefen.EditImage.EditImageModels

import android.graphics.Bitmap

class ColorWheelModel(val bitmap: Bitmap?,var r:Int,var g:Int,var b:Int)
