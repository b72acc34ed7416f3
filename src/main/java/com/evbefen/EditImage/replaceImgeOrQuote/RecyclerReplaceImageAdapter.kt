/*
 * Binds each stored image path to a thumbnail in the carousel and turns a tap into a selection.
 * Paths are read once from the shared view model when the adapter is built. A tap writes the
 * chosen path back to that view model, then triggers a back press that pops the fragment the
 * dialog added.
 */
package com.evbefen.EditImage.replaceImgeOrQuote

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.R

class RecyclerReplaceImageAdapter (val context : Context,val model : EditImageSharedVM
                                   ,val fragment: Fragment) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    //Glide options
    val options = RequestOptions().placeholder(R.mipmap.ic_launcher).useAnimationPool(true)
        .dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE)

    /**
     * Captured once at construction, so images added later appear only in a newly built adapter.
     */
    val pathList = model.retrieveGallery()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).
            inflate(R.layout.recycler_replaceimage_design, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        return pathList.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder -> {
               Glide.with(context).asBitmap().load(pathList[position]).apply(options)
                   .into(holder.image)
            }
        }
    }

    inner class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {

        val image = itemView.findViewById<ImageView> (R.id.imageFromGallery)

        init {
            image.setOnClickListener {
                // adapterPosition is read at click time, not bind time, so it matches the item
                // this holder currently shows.
                val path = pathList[adapterPosition]
                model.sharedImage(path)

                (context as AppCompatActivity).onBackPressed()

            }
        }
    }

}
