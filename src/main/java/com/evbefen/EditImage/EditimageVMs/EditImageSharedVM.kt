/*
 * Holds gallery paths, a shared image and a quote in LiveData so that screens obtaining this
 * injected ViewModel can pass them to each other.
 */
package com.evbefen.EditImage.EditimageVMs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class EditImageSharedVM @Inject constructor() : ViewModel() {
    private var gallery: MutableLiveData<ArrayList<String>> = MutableLiveData()
    var sharedImagePath: MutableLiveData<Any> = MutableLiveData()
    var sharedQuote:MutableLiveData<String> = MutableLiveData()



    fun initGallery(arrayList: ArrayList<String>) {
        this.gallery.value = arrayList
    }

    fun retrieveGallery(): ArrayList<String> {
        // Throws if initGallery has not set a list first.
        return gallery.value!!
    }

    fun sharedImage(path: Any) {
        sharedImagePath.value = path
    }
}
