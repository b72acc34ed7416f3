package com.evbefen.EditImage

import android.app.AlertDialog
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.EditImage.AddNewTexViews.TextUI.ColorList
import com.evbefen.EditImage.AddNewTexViews.TextUI.RecyclerViewColorListAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the text palette in a dialog and streams each picked colour value (already resolved by the
 * adapter from its resource id). Subscribe on the main thread, because the dialog is built inside
 * create().
 */
class ColorpickerRx {

    /**
     * Cold: each subscription builds and shows its own dialog.
     */
    fun colorDialog(context: Context): Observable<Int> {

        return Observable.create<Int> { emitter ->

            // No layout holds the palette alone, so the list is built here.
            val recyclerView = RecyclerView(context)
            // Six colours to a row.
            recyclerView.layoutManager = GridLayoutManager(context, 6)
            recyclerView.setHasFixedSize(true)
            // Every tap emits, and nothing here closes the dialog, so one dialog can deliver many
            // colours in a row.
            recyclerView.adapter = RecyclerViewColorListAdapter(ColorList().retrieveColorList()) { color ->
                emitter.onNext(color)
            }

            val dialog = AlertDialog.Builder(context).setView(recyclerView).create()
            // Dismissing the dialog completes the stream, so subscribers never need to dispose it
            // by hand.
            dialog.setOnDismissListener { emitter.onComplete() }
            // No dimming, so each picked colour shows on the picture behind the dialog.
            dialog.window?.setDimAmount(0.0f)
            // Nothing here calls onError; the stream ends only through dismissal.
            dialog.show()

        }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
