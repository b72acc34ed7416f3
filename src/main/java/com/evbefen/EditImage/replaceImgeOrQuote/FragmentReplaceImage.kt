/*
 * Hosts a horizontal carousel of gallery images that the user can pick to replace the current one,
 * and shows the activity's banner ad while the fragment exists. The activity-scoped view model
 * goes to the adapter, which reads the image paths from it and writes the chosen one back.
 * onAttach stores the context before onCreateView needs it for the adapter and layout manager.
 */
package com.evbefen.EditImage.replaceImgeOrQuote

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.R
import com.leochuan.CarouselLayoutManager

class FragmentReplaceImage  : Fragment() {
    lateinit var model : EditImageSharedVM
    lateinit var con : Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity instead of this fragment shares one instance with other
        // fragments of the same activity, so the picked image outlives this fragment being popped.
        model = ViewModelProviders.of(activity!!).get(EditImageSharedVM::class.java)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_app_images_gallery, container, false)
        val recyclerImagesGallery: RecyclerView = view.findViewById(R.id.recyclerImagesGallery)
        val adapter = RecyclerReplaceImageAdapter(con,model,this)
        val layoutManager =  CarouselLayoutManager(con, 300, RecyclerView.HORIZONTAL)
        layoutManager.moveSpeed  = .5f
        recyclerImagesGallery.layoutManager = layoutManager
        recyclerImagesGallery.adapter = adapter
        recyclerImagesGallery.setHasFixedSize(true)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //show ad
        try {
            // Any exception here is ignored, and the fragment carries on without changing the ad.
            activity?.findViewById<AdView>(R.id.adView)?.visibility = View.VISIBLE
            activity?.findViewById<AdView>(R.id.adView)?.alpha = 1f
        }catch (e : Exception) {}
    }
    override fun onDestroy() {
        super.onDestroy()
        //hide ad
        try {
            // Reverses the show step: the ad is first made transparent and then removed from
            // layout.
            activity?.findViewById<AdView>(R.id.adView)?.alpha = 0f
            activity?.findViewById<AdView>(R.id.adView)?.visibility = View.GONE
        }catch (e : Exception) {}
    }
}
