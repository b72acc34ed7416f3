/*
 * Shows a yes/no dialog asking to leave editing and emits true when Yes is pressed; each
 * subscription builds and shows a new dialog, and any dismissal completes the stream, so No or
 * back completes it empty.
 */
package com.evbefen.dialogs

import android.app.AlertDialog
import android.content.Context
import com.evbefen.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class SimpleTextDialog @Inject constructor() {
    fun show(context: Context): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            val builder = AlertDialog.Builder(context)

            builder.setPositiveButton(R.string.yes) { _, _ ->
                emitter.onNext(true)
            }

            builder.setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }

            // Also fires after Yes, because button clicks dismiss the dialog, so one true is
            // followed by completion.
            builder.setOnDismissListener { emitter.onComplete() }

            builder.setMessage(context.getString(R.string.exit_edit))
            builder.show()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
    }
}
