/*
 * A RelativeLayout that draws its children and then erases a triangle along its top edge, so the
 * top looks slanted. dispatchDraw draws the children into an offscreen layer, clears the triangle
 * with a CLEAR transfer mode, and merges the layer back. The paint, mode and path fields are
 * shared between draws.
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

public class cutLayout  extends RelativeLayout {
    public Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public Xfermode pdMode=new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public Path path =new Path() ;
    public cutLayout(Context context) {
        super(context);
    }

    public cutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public cutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public cutLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)  {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Turns a dp value into pixels for the current screen density; for example, 50dp at density
     * 3.0 gives 150px.
     */
    private float getPx(int in){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,in,getResources().getDisplayMetrics());
    }


    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // 离屏缓存
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // Drawing the children into the separate layer first limits the clear to this view's own
        // content.
        super.dispatchDraw(canvas);

        paint.setXfermode(pdMode);
        // 绘制path
        path.reset();
        // The triangle spans the whole top edge and reaches 50dp down the left side. At width
        // 400px and density 2 its corners are (0,0), (400,0) and (0,100), so the cut is 100px deep
        // on the left and falls to zero on the right.
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(0,getPx(50));
        path.close();
        canvas.drawPath(path, paint);
        canvas.restoreToCount(sc);
        // 还原mode
        paint.setXfermode(null);
    }
}
