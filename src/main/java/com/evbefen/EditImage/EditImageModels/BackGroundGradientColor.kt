/*
 * Builds a three-stop vertical gradient from colors taken from a bitmap's palette. changeColor
 * defers the palette work into a Single, so it runs on whatever scheduler the caller subscribes on
 * and yields one drawable.
 */
package com.evbefen.EditImage.EditImageModels

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import androidx.palette.graphics.Palette
import com.evbefen.R
import io.reactivex.Single

class BackGroundGradientColor {

    // Change color based on bitmap
    private fun change(bitmap: Bitmap): Palette {

        var gradient = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                R.color.appBackGround,
                R.color.appBackGround,
                R.color.appBackGround
        )
        )

        val palette = Palette.from(bitmap)
                .maximumColorCount(16)
                .generate(object : Palette.PaletteAsyncListener {
                    override fun onGenerated(palette: Palette?) { // generated async

                        val vibrantColor = palette?.getLightVibrantColor(16)
                        val lightMutedColor = palette?.getLightMutedColor(16)
                        val mutedColor = palette?.getMutedColor(16)

                        // A gradient from the three swatches replaces the default only when all
                        // three colors are non-null.
                        if (vibrantColor != null) {
                            if (mutedColor != null) {
                                if (lightMutedColor != null) {
                                    val colors = intArrayOf(lightMutedColor, mutedColor, vibrantColor)
                                    gradient = GradientDrawable(
                                            GradientDrawable.Orientation.BOTTOM_TOP, colors)
                                }


                            }
                        }

                    }

                })
                .get()// wait for the result

        return palette
    }


    fun changeColor(bitmap: Bitmap): Single<GradientDrawable> {
        return Single.fromCallable {
            // Generation is synchronous here and uses the builder's default color count.
            val palette = Palette.from(bitmap)
                    .generate()
            // 16 is the fallback returned when the palette has no matching swatch, so a missing
            // swatch still gives a color.
            val vibrantColor = palette.getLightVibrantColor(16)
            val lightMutedColor = palette.getLightMutedColor(16)
            val mutedColor = palette.getMutedColor(16)
            // BOTTOM_TOP puts light muted at the bottom, muted in the middle and light vibrant at
            // the top.
            val gradient = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                    lightMutedColor,
                    mutedColor,
                    vibrantColor
            )
            )

            gradient
        }

    }
}
