/*
 * Lists font names in a RecyclerView, showing each in its own typeface loaded from assets, and
 * passes the tapped row's typeface to the callback given at construction. Names and asset paths
 * come from two string arrays matched by index, so fontsArray must hold at least as many entries
 * as fontsName, whose size sets the item count.
 */
package com.example.user.worldwide.editImage

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evbefen.R

class recyclerViewFonts(val context: Context, val font: (Typeface) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var fontsName: Array<String> = context.resources.getStringArray(R.array.fonts_names)
    val fontsArray: Array<String> = context.resources.getStringArray(R.array.fonts_names_assets)


    override fun getItemCount(): Int {
        return fontsName.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {
            holder.font.text = fontsName[position]
            // The typeface is loaded from assets again on every bind.
            holder.font.typeface = Typeface.createFromAsset(context.assets, fontsArray[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_fonts, parent, false))
    }

    inner class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        internal var font: TextView = itemview.findViewById(R.id.fontsText)

        init {
            font.setOnClickListener {
                val typeface = Typeface.createFromAsset(context.assets, fontsArray[adapterPosition])
                // The qualified name is needed because font inside the holder means the TextView,
                // not the adapter's callback.
                this@recyclerViewFonts.font.invoke(typeface)
            }
        }



    }
}
