/*
 * Shows each color resource as an image in a RecyclerView and reports taps as resolved color ints.
 * onBindViewHolder sets the resource as the image, and the holder's click listener resolves the
 * same list entry through ContextCompat.getColor before calling itemclick.
 */
package com.evbefen.EditImage.AddNewTexViews.TextUI

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evbefen.R

class RecyclerViewColorListAdapter(val colorArrayList: ArrayList<Int>, val itemclick: (Int) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Using the position as the view type means a view is never reused for another position.
     * onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return colorArrayList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            holder.colorItem.setImageResource(colorArrayList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_color_list_design, parent, false)
        return MyViewHolder(itemView)
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        internal var colorItem: ImageView = itemview.findViewById(R.id.colorItem)
        init {
            colorItem.setOnClickListener {
                // adapterPosition is read when the click happens, so the color matches where the
                // row is at that moment.
                itemclick (ContextCompat.getColor(colorItem.context, colorArrayList[adapterPosition]))
            }
        }
    }
}
