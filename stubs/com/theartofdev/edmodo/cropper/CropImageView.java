// Stand-in for the edmodo Android-Image-Cropper's CropImageView, written for this project: only the option
// enums its callers name (the stand-in's crop screen, CropImageActivity, shows the picture in a plain ImageView).
package com.theartofdev.edmodo.cropper;

/**
 * The library's enums have more values.
 */
public final class CropImageView {

    private CropImageView() {}

    /** How the crop window fills the result: FIT_CENTER fits it whole inside, CENTER_CROP fills and cuts the middle. */
    public enum ScaleType { FIT_CENTER, CENTER_CROP }

    /** NONE keeps the crop window's size; RESIZE_EXACT makes the result exactly the requested size. */
    public enum RequestSizeOptions { NONE, RESIZE_EXACT }
}
