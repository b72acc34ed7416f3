/*
 * Fills a list of cards from a string array of categories and turns a tap on a new category into a
 * reload of the quotes list. A tap clears the shared quote map, refreshes the quotes adapter and
 * enlarges the tapped card while shrinking the one enlarged before. It then stores the category
 * and runs the load on an io thread, refreshing the quotes adapter on the main thread when it
 * finishes. All holders share lastview and currCategory.
 */
package com.evbefen.FragmentQuotes.RecyclerCategoris

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.evbefen.Activities.MainActivity
import com.evbefen.FragmentQuotes.GetQuotesByCategory
import com.evbefen.FragmentQuotes.RecyclerviewQuotesAdapter
import com.evbefen.R
import com.evbefen.ViewModels.QuotesVM
import com.jakewharton.rxbinding.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import rx.Subscription

class RecyclerCategoriesAdapter(val context : Context, var adapter : RecyclerviewQuotesAdapter,
                                val quotesVM : QuotesVM) :
        RecyclerView.Adapter<RecyclerCategoriesAdapter.MyViewHolder>() {

    /**
     * A detached placeholder, so the first tap has a view to scale back to 1.0.
     */
    var lastview = View(context)
    /**
     * Empty until the first tap; the click filters compare against it to ignore taps on the
     * selected category.
     */
    var currCategory = ""

    private var categorisName : Array<String> = context.resources.getStringArray(R.array.categories)

    override fun getItemCount(): Int {
        return categorisName.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.category.text = categorisName[position]

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_categories, parent, false)
        return MyViewHolder(view)
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var category : TextView = itemView.findViewById(R.id.categoriesTextView)
        private var mainCardview : CardView = itemView.findViewById(R.id.mainCardView)
        var clickObservable : Subscription

        init {
            // Loads the quotes of the current category off the main thread and refreshes the list.
            val observable = Observable.create<Any> {
                // Runs on an io thread and reads currCategory when subscribed, so it must be set
                // before this chain starts.
                GetQuotesByCategory().getArrayAccordingToCategory(context, currCategory, quotesVM)
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { adapter.notifyDataSetChanged()}

            // Clicks are handled on the main thread, so the view work below runs there as well.
            clickObservable = RxView.clicks(mainCardview).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter { currCategory != category.text.toString() }.subscribe{
                    val text = category.text.toString()
                    // This body runs on the subscribing thread, which is the main thread, so the
                    // animations and adapter refresh touch views safely.
                    Observable.create<String>{
                        MainActivity.quotesHMValueByQuote.clear()
                        adapter.notifyDataSetChanged()

                        lastview.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                        mainCardview.animate().scaleY(1.15f).scaleX(1.15f).setDuration(200).start()
                        lastview = mainCardview
                        it.onNext(text)
                        it.onComplete()
                    }.filter { currCategory != text }.concatMap {
                        if (currCategory != text) {
                            currCategory = it
                            observable
                        } else {
                            Observable.create<Any>{}
                        }
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe {  }
                    
                }
        }
    }

}
