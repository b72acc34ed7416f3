/*
 * Declares saveImage, which takes a list of TextViewParameters and returns nothing.
 */
package com.evbefen.EditImage.EditImageModels

import com.evbefen.EditImage.AddNewTexViews.TextViewParameters

import java.util.ArrayList

class EditImageModel {
    fun saveImage(params: ArrayList<TextViewParameters>) {
    }
}
