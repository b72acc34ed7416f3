/*
 * Maps a category name to a pair of string-array resources, one of authors and one of quote texts,
 * and hands both to QuotesVM.listByCategory. Each name is compared against a string resource, so
 * the match uses whatever text the current locale supplies for that resource. Names matching none
 * of the six categories fall back to the General arrays.
 */
package com.evbefen.FragmentQuotes

import android.content.Context
import com.evbefen.R
import com.evbefen.ViewModels.QuotesVM

class GetQuotesByCategory {


    /**
     * Comparison is exact, case-sensitive String equality; for example "love" does not equal a
     * resource value of "Love" and ends in the fallback branch.
     */
    fun getArrayAccordingToCategory(context: Context,category:String,quotesVM: QuotesVM){
        val quoteAuthor:Array<String>
        val quoteText:Array<String>


        if (category == context.resources.getString(R.string.Love)){
            quoteAuthor=context.resources.getStringArray(R.array.Love_author)
            quoteText=context.resources.getStringArray(R.array.Love)
        }
        else if (category == context.resources.getString(R.string.Happiness)){

            quoteAuthor=context.resources.getStringArray(R.array.happiness_auothor)
            quoteText=context.resources.getStringArray(R.array.happiness)
        }
        else if (category == context.resources.getString(R.string.Motivation)){
            quoteAuthor=context.resources.getStringArray(R.array.motivation_auothor)
            quoteText=context.resources.getStringArray(R.array.motivation)
        }
        else if (category == context.resources.getString(R.string.Wisdom)){
            quoteAuthor=context.resources.getStringArray(R.array.wisdom_auothor)
            quoteText=context.resources.getStringArray(R.array.wisdom)

        }
        else if (category == context.resources.getString(R.string.Inspire)){
            quoteAuthor=context.resources.getStringArray(R.array.inspire_author)
            quoteText=context.resources.getStringArray(R.array.inspire)

        }
        else if (category == context.resources.getString(R.string.General)){
            quoteAuthor=context.resources.getStringArray(R.array.general_authors)
            quoteText=context.resources.getStringArray(R.array.general_quotes)

        }
        else {
            // Same arrays as the General branch, so an empty or unrecognized category yields the
            // general quotes.
            quoteAuthor=context.resources.getStringArray(R.array.general_authors)
            quoteText=context.resources.getStringArray(R.array.general_quotes)

        }
        // Authors are passed first and texts second.
        quotesVM.listByCategory(quoteAuthor,quoteText)
    }

}
