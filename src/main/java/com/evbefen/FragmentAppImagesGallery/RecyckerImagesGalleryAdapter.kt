/*
 * Binds image paths from EditImageSharedVM to grid cells and opens a detail fragment when one is
 * tapped. The path list is read once, when the adapter is built, so later changes in the view
 * model do not appear here. Glide loads each path as a bitmap into its cell. Each holder
 * subscribes to clicks on its image. On a tap it adds a tapOnImage fragment that carries the path,
 * and it hands the same path to the view model.
 */
package com.evbefen.FragmentAppImagesGallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evbefen.EditImage.EditimageVMs.EditImageSharedVM
import com.evbefen.FragmentAppImagesGallery.TapOnImage.tapOnImage
import com.evbefen.R
import com.evbefen.Utils.RxUtils.BUTTON_CLICK_THROTTLE_DURATION
import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers

class RecyckerImagesGalleryAdapter (val context: Context,val viewModel:EditImageSharedVM): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The launcher icon shows while an image loads. Glide applies no transform or animation and
     * writes nothing to the disk cache.
     */
    val options = RequestOptions().placeholder(R.mipmap.ic_launcher)
            .dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
    val pathList = viewModel.retrieveGallery()
    override fun getItemCount(): Int { return pathList.size }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder){
            Glide.with(context)
                    .asBitmap()
                    .load(pathList[position])
                    .apply(options)
                    .into(holder.image)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recyler_imagesgallery_design,parent,false))
    }

    /**
     * Holds one gallery image; a tap opens it in the tapOnImage fragment
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.imageFromGallery)
        init {
            // Only the first click in each window of BUTTON_CLICK_THROTTLE_DURATION seconds gets
            // through, so rapid repeated taps collapse into one.
            RxView.clicks(image)
                    .throttleFirst(BUTTON_CLICK_THROTTLE_DURATION, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError({ it.printStackTrace() })
                    .subscribe(object :rx.functions.Action1<Void>{
                        override fun call(v: Void?) {
                            val fragment = tapOnImage()
                            // The tag lookup keeps a second tapOnImage fragment from being added
                            // while one is present. The cast requires the adapter's context to be
                            // an AppCompatActivity.
                            if ((context as AppCompatActivity).supportFragmentManager.findFragmentByTag("tapOnImage") == null) {
                                val bundle = Bundle()
                                // adapterPosition is read at tap time, so the path matches the
                                // item currently bound to this recycled holder.
                                bundle.putString("image", pathList[adapterPosition])
                                fragment.arguments = bundle
                                context.supportFragmentManager.beginTransaction()
                                        .add(R.id.frame_Layout, fragment, "tapOnImage")
                                        .addToBackStack("tapOnImage")
                                        .commit()
                                viewModel.sharedImage(pathList[adapterPosition])
                            }
                        }
                    })
        }
    }
}
