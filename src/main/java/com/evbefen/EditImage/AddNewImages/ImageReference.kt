package com.evbefen.EditImage.AddNewImages

/**
 * Mutable so touch handling can update placement directly; scaleXY applies one factor to both
 * axes.
 */
data class ImageReference(
        //image source handed to Glide
        var ref: Any,
        var posX: Float,
        var posY: Float,
        var scaleXY: Float,
        var angle: Float,
)
