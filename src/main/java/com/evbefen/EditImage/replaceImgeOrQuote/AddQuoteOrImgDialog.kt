/*
 * Shows a borderless, undimmed dialog with three choices and wraps it in a Completable that
 * completes once the dialog is dismissed. Picking the image or quote option adds a fragment to the
 * host activity's frame_Layout with a back-stack entry and closes the dialog. The gallery option
 * hands off to the permission helper. The context must be an AppCompatActivity, because both the
 * fragment transaction and the permission request cast it.
 */
package com.evbefen.EditImage.replaceImgeOrQuote

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.evbefen.FragmentQuotes.FragmentQuotes
import com.evbefen.R
import com.evbefen.RequestCodes.RequestCodesValues.REQUEST_GET_FROM_GALLERY
import io.reactivex.Completable

class AddQuoteOrImgDialog(val context: Context) {

    /**
     * Adds the fragment only when none with this tag is registered yet, so repeated taps or a
     * reopened dialog do not stack a second copy. The tag also names the back-stack entry, so one
     * back press removes exactly this fragment.
     */
    private fun replaceImgOrQuote(fragment: Fragment, tag: String) {
        if((context as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) == null) {
            context.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.fab_open, R.anim.fab_open,
                    R.anim.slide_down_dialog, R.anim.slide_down_dialog)
                .add(R.id.frame_Layout, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    fun show(): Completable {
        // Nothing here calls onError, and onComplete is reached only through the dismiss listener,
        // so a subscriber waits until the dialog actually closes.
        return Completable.create { emitter ->
            val builder = AlertDialog.Builder(context)
            val view = LayoutInflater.from(context).inflate(R.layout.replace_img_or_quote_dialog_design, null)
            val replaceQuoteButton: Button = view.findViewById(R.id.replaceQuoteBtn)
            val replaceImgButton: Button = view.findViewById(R.id.replaceImgBtn)
            val replaceUserGalleryButton: Button = view.findViewById(R.id.replaceUserGalleryBtn)

            builder.setView(view)
            val alert = builder.create()
            alert.setCancelable(false)
            alert.setCanceledOnTouchOutside(true)
            // set alert dialog animation
            try {
                // The window is nullable, so this setup is wrapped. Any exception only leaves the
                // default look, and the dialog is still shown below.
                alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alert.window!!.setDimAmount(0f)
                alert.window!!.attributes.windowAnimations = R.style.DialogAnimation
            }catch (e : Exception) {}
            alert.show()
            // The listener is attached after show(); dismissal can only come later, from a button
            // or a touch outside.
            alert.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface?) {
                    emitter.onComplete()
                }
            })
            replaceImgButton.setOnClickListener{
                val image = FragmentReplaceImage()
                // The dialog is dismissed after the transaction is scheduled, so completion
                // reaches subscribers with the new fragment already on its way in.
                replaceImgOrQuote(image,"FragmentReplaceImage")
                alert.dismiss()
            }

            replaceQuoteButton.setOnClickListener{
                val quotes = FragmentQuotes()
                replaceImgOrQuote(quotes,"secondFragmentQuotes")
                alert.dismiss()
            }

            // This button leaves the dialog open; 2 goes to requestCodeAddOrChange and
            // REQUEST_GET_FROM_GALLERY to requestCodeFirstTimeAddOrChange.
            replaceUserGalleryButton.setOnClickListener{
                RequestPermissionAndOpenUserGallery().requestAndOpen(context,2,REQUEST_GET_FROM_GALLERY)
            }
        }
    }


}
