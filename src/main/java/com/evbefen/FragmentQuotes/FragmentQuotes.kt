/*
 * Shows quotes in a vertical carousel with a horizontal category strip above it, and shows or
 * hides the activity's banner ad around the fragment's lifetime. Dagger injects the fragment in
 * onAttach, which also stores the context that onCreateView and onDestroy later rely on. onCreate
 * takes both view models from the activity's scope, so other fragments of the same activity get
 * the same instances. One quotes adapter drives the carousel and is also handed to the categories
 * adapter together with QuotesVM.
 */
package com.evbefen.FragmentQuotes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.FragmentQuotes.RecyclerCategoris.RecyclerCategoriesAdapter
import com.evbefen.R
import com.evbefen.ViewModels.QuotesVM
import com.leochuan.CarouselLayoutManager
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class FragmentQuotes @Inject constructor() : DaggerFragment() {

    /**
     * Set in onAttach; onCreateView reads it and onDestroy casts it to AppCompatActivity, so both
     * depend on attach having run first.
     */
    lateinit var con:Context
    private lateinit var imageVM:EditImageSharedVM
    private lateinit var quotesVM:QuotesVM

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // The ?. calls do nothing when the fragment has no activity or the layout has no
            // adView; any exception thrown here is swallowed.
            activity?.findViewById<AdView>(R.id.adView)?.apply {
                visibility= View.VISIBLE
            }
            activity?.findViewById<AdView>(R.id.adView)?.apply {
                alpha= 1f
            }
        }
            catch (e:Exception){

            }
    }

    override fun onAttach(context: Context){
        // Injection runs before super.onAttach so injected members are ready before the rest of
        // the lifecycle proceeds.
        AndroidSupportInjection.inject(this@FragmentQuotes)
        super.onAttach(context)
        con=context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached; scoping to the activity makes these
        // the same instances the edit screen sees.
        imageVM= ViewModelProviders.of(activity!!).get(EditImageSharedVM::class.java)
        quotesVM=ViewModelProviders.of(activity!!).get(QuotesVM::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v= inflater.inflate(R.layout.fragment_quotes, container, false)

        // This single adapter instance is used by the carousel and passed to the categories
        // adapter below.
        val adapter= RecyclerviewQuotesAdapter(con,imageVM)


        v.findViewById<RecyclerView>(R.id.recyclerViewQuotes).apply {

            // Carousel items are spaced by 300 pixels.
            val carouselLayout: CarouselLayoutManager = CarouselLayoutManager(con, 300,RecyclerView.VERTICAL)
            carouselLayout.setMoveSpeed(0.8f)
            carouselLayout.setReverseLayout(false)


            layoutManager=carouselLayout
            this.adapter = adapter
            setHasFixedSize(true)
        }

        v.findViewById<RecyclerView>(R.id.recyclerCategories).apply {
            // The categories adapter receives the quotes adapter and QuotesVM alongside the
            // context.
            val categoriesAdapter= RecyclerCategoriesAdapter(con,adapter,quotesVM)
            this.adapter= categoriesAdapter
            setLayoutManager(LinearLayoutManager(con,RecyclerView.HORIZONTAL,false))
            setHasFixedSize(true)
        }

        adapter.notifyDataSetChanged()


        return v
    }

    override fun onDestroy() {
        super.onDestroy()

        // Hide the banner ad while the edit screen is shown
        if((con as AppCompatActivity).supportFragmentManager.findFragmentByTag("editImage")!= null){
            try {
                // Reached only while an "editImage" fragment is still in the manager; otherwise
                // the ad keeps the visible, opaque state set in onActivityCreated.
                activity?.findViewById<AdView>(R.id.adView)?.apply {
                    alpha= 0f
                }
                activity?.findViewById<AdView>(R.id.adView)?.apply {
                    visibility= View.GONE
                }
            }
            catch (e:Exception){

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
