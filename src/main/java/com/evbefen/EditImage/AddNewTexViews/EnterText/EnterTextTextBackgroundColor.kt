/*
 * Color strategy that forwards the color unchanged to the presenter's text background color
 * setter.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import com.evbefen.EditImage.AddNewTexViews.Presenter.TextPresenter

class EnterTextTextBackgroundColor: EnterTextChangeColor {
    override fun changeColor(presenter: TextPresenter, color: Int) {
        presenter.textBackgroundColor(color)
    }
}
