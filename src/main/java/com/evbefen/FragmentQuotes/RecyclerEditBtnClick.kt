/*
 * Opens the edit screen for a chosen quote, or returns to it from a second quotes screen. The
 * context must be an AppCompatActivity; any other context throws ClassCastException at the cast.
 */
package com.evbefen.FragmentQuotes

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.R

class RecyclerEditBtnClick(val context: Context) {

    fun fragmentTransaction(fragment: Fragment, fragmentTag:String,imagesVM: EditImageSharedVM, whiteImagePath: Any, quote:String){

        (context as AppCompatActivity).apply {
            // Adding only when no fragment has this tag prevents a second copy on repeated taps;
            // the fragment goes into frame_Layout and onto the back stack under the same tag.
            if( this.supportFragmentManager.findFragmentByTag(fragmentTag)==null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame_Layout, fragment, fragmentTag).addToBackStack(fragmentTag)
                    .commit()

                 // The shared view model gets the image path and quote right after the transaction
                 // is queued; commit itself runs asynchronously.
                 imagesVM.apply {
                    sharedImage(whiteImagePath)
                    sharedQuote.value=quote
                }
            }
            // When "secondFragmentQuotes" exists, a back press pops it and only the quote is
            // updated, leaving the shared image as it was; both blocks can run in one call.
            if(this.supportFragmentManager.findFragmentByTag("secondFragmentQuotes")!= null){
                onBackPressed()
                imagesVM.sharedQuote.value=quote
            }
        }
    }
}
