/*
 * Shows a dialog holding a seek bar and turns its movement into a stream of progress values.
 * Nothing runs until something subscribes. Each subscription builds and shows a fresh dialog,
 * emits every progress change, and completes when the dialog is dismissed.
 */
package com.evbefen.EditImage.Blur

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.evbefen.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class BlurDialog @Inject constructor() {

    /**
     * Subscribe from the main thread, because the view work inside create runs on the subscribing
     * thread; observeOn only moves the emissions.
     */
    fun show(context: Context, currentProgress: Int, thumb: Int): Observable<Int> {

        return Observable.create<Int> { emitter ->

            val alertDialog = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.dialog_seek_bar, null)
            val seekBar = v.findViewById<SeekBar>(R.id.seekBarDialog)

            seekBar.thumb = ContextCompat.getDrawable(context, thumb)//changing thumb color.
            // This is set before the listener is attached, so the starting value is not emitted.
            seekBar.progress = currentProgress//if there is any seekbar.progress so make sure to set the same progress value to seek bar.

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // fromUser is ignored, so any progress change is emitted.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    emitter.onNext(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            alertDialog.setView(v)

            val dialog = alertDialog.create()
            // Dismissing the dialog is the only path that completes the stream.
            dialog.setOnDismissListener { emitter.onComplete() }
            // Any exception from window styling, including a null window, is swallowed so the
            // dialog still shows.
            try {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.window!!.setDimAmount(0.0f)
                dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            }catch (e:Exception){}
            dialog.show()

        }
                .observeOn(AndroidSchedulers.mainThread())
    }

}
