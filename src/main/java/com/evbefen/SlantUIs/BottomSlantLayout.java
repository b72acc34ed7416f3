/*
 * A RelativeLayout that draws its children normally and then erases a triangle along its bottom
 * edge, so the bottom looks slanted. dispatchDraw draws the children into an offscreen layer,
 * clears the triangle with a CLEAR transfer mode, and then merges the layer back. The paint, mode
 * and path fields are reused on each draw, so drawing should stay on the UI thread.
 */
package com.evbefen.SlantUIs;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class BottomSlantLayout  extends RelativeLayout {
    public Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public Xfermode pdMode=new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public Path path =new Path() ;
    public BottomSlantLayout(Context context) {
        super(context);
    }

    public BottomSlantLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSlantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomSlantLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)  {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Turns a dp value into pixels for the current screen density; for example, 25dp at density
     * 2.0 gives 50px.
     */
    private float getPx(int in){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,in,getResources().getDisplayMetrics());
    }


    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // 离屏缓存
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // The children are drawn into the offscreen layer first, so the clear that follows removes
        // only this view's pixels and not the content under it.
        super.dispatchDraw(canvas);

        paint.setXfermode(pdMode);
        // 绘制path
        path.reset();
        // The triangle runs from bottom-right to bottom-left and up 25dp on the left edge. For a
        // view 400px wide and 300px tall at density 2, its corners are (400,300), (0,300) and
        // (0,250), so the slant is 50px deep on the left and tapers to nothing on the right.
        path.moveTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.lineTo(0,getHeight()-getPx(25));
        path.close();
        canvas.drawPath(path, paint);
        canvas.restoreToCount(sc);
        // 还原mode
        paint.setXfermode(null);
    }
}
