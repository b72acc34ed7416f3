/*
 * Picks one random index and joins that quote and its author on two lines.
 */
package com.evbefen.UseCases

import kotlin.random.Random

class MainActivityRandomQuote {
    fun randomQuote(quotes: Array<String>, author: Array<String>): String {
        // This throws if quotes is empty, and author needs at least as many entries as quotes.
        val k = Random.nextInt(0, quotes.size)
        return "${quotes[k]}\n${author[k]}"
    }
}
