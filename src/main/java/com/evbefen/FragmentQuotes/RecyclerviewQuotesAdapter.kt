/*
 * Lists quotes from MainActivity.quotesHMValueByQuote, a map from quote text to author, inside a
 * RecyclerView. Each row's long press installs a DialogLongClick touch listener on the card, and
 * its edit button opens the edit screen. Edit clicks are throttled through RxBinding, joined into
 * one quote string, and passed with the white background drawable id to RecyclerEditBtnClick.
 */
package com.evbefen.FragmentQuotes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.evbefen.Activities.MainActivity
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.EditImage.editImage
import com.evbefen.FragmentQuotes.Dialogs.DialogLongClick
import com.evbefen.R
import com.evbefen.Utils.RxUtils.BUTTON_CLICK_THROTTLE_DURATION
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers

class RecyclerviewQuotesAdapter(val context: Context, val imagesVM: EditImageSharedVM) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read straight from the shared map, so the list only reflects changes to it after the adapter
     * is notified.
     */
    override fun getItemCount():Int {
    return MainActivity.quotesHMValueByQuote.size
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

        val editBtn:Button = itemView.findViewById(R.id.BtnEditQuote)
        val quoteTview:TextView = itemView.findViewById(R.id.tviewQuote)
        val quoteAuthorTview:TextView = itemView.findViewById(R.id.tviewAuthor)
        val quoteCard : CardView = itemView.findViewById(R.id.cardviewQuote)

        init {

            // The long press does not show anything itself; it installs DialogLongClick as the
            // card's touch listener and returns true to consume the event.
            quoteCard.setOnLongClickListener(object: View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    v.setOnTouchListener(DialogLongClick(context,quoteTview.text.toString()))
                   return true
                }
            })

            // throttleFirst passes the first click, then drops further clicks for
            // BUTTON_CLICK_THROTTLE_DURATION seconds; with a duration of 1, two taps half a second
            // apart open the editor once.
            RxView.clicks(editBtn).throttleFirst(BUTTON_CLICK_THROTTLE_DURATION,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Quote and author are joined by a newline, e.g. "Be kind" and "Anon" become "Be
                // kind\nAnon".
                val quote=quoteTview.text.toString()+"\n"+quoteAuthorTview.text.toString()
                initFragTransValues(quote)
            })
        }
    }

     fun initFragTransValues(quote:String){
         val fragment=editImage()
          // getIdentifier yields the drawable's int id, or 0 if no such drawable exists; this int
          // is what is passed on as whiteImagePath.
          val whiteImage= context.resources.getIdentifier("white_background", "drawable", context.packageName)
          RecyclerEditBtnClick(context).fragmentTransaction(fragment,"editImage",imagesVM,whiteImage,quote)



     }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v =inflater.inflate(R.layout.recyclerview_quotes_design,parent,false)
        return  ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder) {
            // Position selects the key at that index in the map's key iteration order; elementAt
            // walks from the start, and getValue cannot miss because the key comes from the same
            // map.
            val quote=MainActivity.quotesHMValueByQuote.keys.elementAt(position)
            holder.quoteTview.text = quote
            holder.quoteAuthorTview.text =  MainActivity.quotesHMValueByQuote.getValue(quote)


        }
    }
}
