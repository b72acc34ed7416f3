/*
 * Color strategy that forwards the color unchanged to the presenter's text color setter.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import com.evbefen.EditImage.AddNewTexViews.Presenter.TextPresenter

class EnterTextChangeTextColor: EnterTextChangeColor {
    override fun changeColor(presenter: TextPresenter, color: Int) {
        presenter.changeTextColor(color)
    }
}
