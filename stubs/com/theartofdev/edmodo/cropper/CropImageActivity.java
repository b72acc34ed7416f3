// Stand-in for the edmodo Android-Image-Cropper's CropImageActivity, written for this project: shows the picture
// with a Crop button; Crop writes the image the options ask for as a JPEG in the cache dir and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the picture from the source uri, shows it above a Crop button, and on Crop draws the
 * padded window into a new bitmap sized by the options, writes it as a JPEG to a cache file and
 * finishes with its uri; unlike the library's screen, there is no movable crop window, so the crop
 * is always the picture less its padding.
 */
public class CropImageActivity extends Activity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            source = null;
        }
        if (source == null) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(crop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        CropImage.Options options = (CropImage.Options) getIntent().getSerializableExtra(CropImage.EXTRA_OPTIONS);
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!crop(source, options).compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new IOException("not written");
            }
            finishWith(RESULT_OK, Uri.fromFile(file));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        }
    }

    /** The crop window (the picture less its padding) drawn into the requested size, capped at the maximum size. */
    static Bitmap crop(Bitmap source, CropImage.Options o) {
        int px = Math.round(source.getWidth() * o.paddingRatio), py = Math.round(source.getHeight() * o.paddingRatio);
        Rect window = new Rect(px, py, source.getWidth() - px, source.getHeight() - py);
        int w = window.width(), h = window.height();
        if (o.sizeOption == CropImageView.RequestSizeOptions.RESIZE_EXACT && o.requestedWidth > 0 && o.requestedHeight > 0) {
            w = o.requestedWidth;
            h = o.requestedHeight;
        }
        float cap = Math.min(1f, Math.min(o.maxWidth / (float) w, o.maxHeight / (float) h));
        w = Math.max(1, Math.round(w * cap));
        h = Math.max(1, Math.round(h * cap));
        float sx = w / (float) window.width(), sy = h / (float) window.height();
        float s = o.scaleType == CropImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        float dw = window.width() * s, dh = window.height() * s;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, window, new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void finishWith(int resultCode, Uri uri) {
        setResult(resultCode, new Intent().putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(uri)));
        finish();
    }
}
