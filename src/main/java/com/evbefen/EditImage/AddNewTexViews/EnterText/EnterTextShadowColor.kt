/*
 * Color strategy that forwards the color unchanged to the presenter's shadow color setter.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import com.evbefen.EditImage.AddNewTexViews.Presenter.TextPresenter

class EnterTextShadowColor: EnterTextChangeColor {
    override fun changeColor(presenter: TextPresenter, color: Int) {
        presenter.shadowColor(color)
    }
}
