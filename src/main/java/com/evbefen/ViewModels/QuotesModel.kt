/*
 * Maps each quote to its author from two parallel arrays, where the entries at the same index
 * belong together.
 */
package com.evbefen.ViewModels

class QuotesModel {
    fun listByCategory(
        authArray: Array<String>,
        quotesArray: Array<String>
    ): HashMap<String, String> {
        val quotesHashMapByAuth = HashMap<String, ArrayList<String>>()
        val quotesKeyByQuote = HashMap<String, String>()

        for (i in quotesArray.indices) {
            val quote = quotesArray[i]
            // authArray needs at least as many entries as quotesArray, or this index throws.
            val author = authArray[i]
            // A repeated quote keeps the author of its last occurrence; for example, quotes [a, a]
            // with authors [x, y] give a mapped to y.
            quotesKeyByQuote[quote] = author

            if (quotesHashMapByAuth.containsKey(author)) {
                quotesHashMapByAuth.getValue(author).add(quote)
            } else {
                val list = arrayListOf<String>()
                list.add(quote)
                quotesHashMapByAuth[author] = list
            }
        }
        return quotesKeyByQuote
    }
}
