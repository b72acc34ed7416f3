/*
 * Shows the gallery paths held by EditImageSharedVM in a three-column grid. The view model is
 * taken from the hosting activity in onCreate, so every fragment on that activity shares one
 * instance. onCreateView then passes it and the context saved in onAttach to the adapter.
 */
package com.evbefen.FragmentAppImagesGallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.R

class FragmentAppImagesGallery : Fragment() {
    private lateinit var viewModel:EditImageSharedVM
    lateinit var con:Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached. onAttach runs before onCreate, so
        // both con and viewModel are set by the time onCreateView uses them.
        viewModel = ViewModelProviders.of(activity!!).get(EditImageSharedVM::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_app_images_gallery, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerImagesGallery)
        recyclerView.layoutManager = GridLayoutManager(con, 3)
        val adapt = RecyckerImagesGalleryAdapter(con,viewModel)
        recyclerView.adapter = adapt
        recyclerView.setHasFixedSize(true)
        return view
    }

}
