/*
 * Creates ViewModels from the Dagger-supplied class-to-provider map. It looks up the exact class
 * first, then falls back to a registered subclass.
 */
package com.evbefen.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelProvideFactory @Inject constructor(

    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]

        if (creator == null) {
            // For example, a request for ViewModel itself matches the first subclass entry in
            // iteration order.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            return creator.get() as T
        } catch (e: Exception) {
            // A failing provider's exception is rethrown wrapped in RuntimeException.
            throw RuntimeException(e)
        }
    }

}
