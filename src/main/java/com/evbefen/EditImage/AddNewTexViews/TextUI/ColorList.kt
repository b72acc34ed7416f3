/*
 * Builds a fixed palette of color resource IDs in display order.
 */
package com.evbefen.EditImage.AddNewTexViews.TextUI

import com.evbefen.R

class ColorList{
    /**
     * Each call creates a new list of 30 entries, so a caller can change its copy without
     * affecting later calls.
     */
    fun retrieveColorList(): ArrayList<Int>{
        val colorList: ArrayList<Int> = ArrayList()
        // The entries are resource IDs, not ARGB values, so they must be resolved against a
        // Context, for example with ContextCompat.getColor, before they can be used as colors.
        colorList.add(R.color.BlanchedAlmond)
        colorList.add(R.color.NavajoWhite)
        colorList.add(R.color.LightPink)
        colorList.add(R.color.LightSalmon)
        colorList.add(R.color.Coral)
        colorList.add(R.color.DarkOrange)
        colorList.add(R.color.Salmon)
        colorList.add(R.color.magenta)
        colorList.add(R.color.HotPink)
        colorList.add(R.color.MediumPurple)
        colorList.add(R.color.violet)
        colorList.add(R.color.IndianRed)
        colorList.add(R.color.Tomato)
        colorList.add(R.color.OrangeRed)
        colorList.add(R.color.red)
        colorList.add(R.color.orange)
        colorList.add(R.color.yellow)
        colorList.add(R.color.spring_green)
        colorList.add(R.color.green)
        colorList.add(R.color.MediumSeaGreen)
        colorList.add(R.color.Teal)
        colorList.add(R.color.cyan)
        colorList.add(R.color.DarkTurquoise)
        colorList.add(R.color.fabColor)
        colorList.add(R.color.azure)
        colorList.add(R.color.blue)
        colorList.add(R.color.titleTabColor)
        colorList.add(R.color.titleSelectedTabColor)
        colorList.add(R.color.black)
        colorList.add(R.color.fullyTransarent)

        return colorList
    }
}
