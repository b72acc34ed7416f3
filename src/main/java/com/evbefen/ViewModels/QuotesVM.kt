package com.evbefen.ViewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evbefen.UseCases.MainActivityRandomQuote
import javax.inject.Inject

class QuotesVM @Inject constructor() : ViewModel() {
    val model = QuotesModel()

    var quotesKeyByQuote: MutableLiveData<HashMap<String, String>> = MutableLiveData()
    var randomQuote: MutableLiveData<String> = MutableLiveData()

    /**
     * Each call replaces the stored value. The value is posted, so this may run off the main
     * thread (GetQuotesByCategory runs on io). The same LiveData is returned every time.
     */
    fun listByCategory(
        authArray: Array<String>,
        quotesArray: Array<String>
    ): LiveData<HashMap<String, String>> {
        quotesKeyByQuote.postValue(model.listByCategory(
            authArray,
            quotesArray
        ))
        return quotesKeyByQuote
    }

    /**
     * Each call picks a new quote and pushes it to all current observers of randomQuote.
     */
    fun randomQuote(quotes: Array<String>, author: Array<String>): LiveData<String> {
        randomQuote.value = MainActivityRandomQuote().randomQuote(quotes, author)
        return randomQuote
    }
}
