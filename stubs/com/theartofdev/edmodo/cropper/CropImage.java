// Stand-in for the edmodo Android-Image-Cropper's CropImage, written for this project: builds the crop
// request for CropImageActivity (request code 203) and reads the result it returns.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {}

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity put in its result intent, or null when there is none (e.g. cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        // The result is read as a Serializable extra, whereas the library's result is Parcelable.
        return data == null ? null : (ActivityResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    /** What the crop should produce; travels to CropImageActivity as an intent extra. */
    static final class Options implements Serializable {
        // Crop window inset on every side, as a share of the picture (the stand-in has no movable window).
        float paddingRatio = 0.1f;
        int maxWidth = Integer.MAX_VALUE, maxHeight = Integer.MAX_VALUE;
        int requestedWidth, requestedHeight;
        CropImageView.RequestSizeOptions sizeOption = CropImageView.RequestSizeOptions.NONE;
        CropImageView.ScaleType scaleType = CropImageView.ScaleType.FIT_CENTER;
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private final Options options = new Options();

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            options.paddingRatio = ratio;
            return this;
        }

        public ActivityBuilder setMaxCropResultSize(int width, int height) {
            options.maxWidth = width;
            options.maxHeight = height;
            return this;
        }

        // The crop screen shows the whole picture and has no crop window to zoom to, so this changes nothing.
        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions sizeOption) {
            options.requestedWidth = width;
            options.requestedHeight = height;
            options.sizeOption = sizeOption;
            return this;
        }

        public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
            options.scaleType = scaleType;
            return this;
        }

        private Intent intent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_OPTIONS, options);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The cropped file's uri; null after a failure. */
    public static final class ActivityResult implements Serializable {
        private final String uri;

        ActivityResult(Uri uri) {
            this.uri = uri == null ? null : uri.toString();
        }

        public Uri getUri() {
            return uri == null ? null : Uri.parse(uri);
        }

        /**
         * Success here means a uri is present, whereas the library counts a result as successful
         * when it has no error and also returns that error.
         */
        public boolean isSuccessful() {
            return uri != null;
        }
    }
}
