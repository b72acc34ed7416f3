/*
 * Contract for applying a color to one property through a TextPresenter.
 */
package com.evbefen.EditImage.AddNewTexViews.EnterText

import com.evbefen.EditImage.AddNewTexViews.Presenter.TextPresenter

interface EnterTextChangeColor {
    fun changeColor(presenter: TextPresenter, color: Int)
}
