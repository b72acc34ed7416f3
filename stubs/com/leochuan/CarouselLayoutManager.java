// Stand-in for leochuan's CarouselLayoutManager (ViewPagerLayoutManager library), written for this project:
// recyclerview's LinearLayoutManager lays the items out in a scrolling row or column; moveSpeed scales scrolling.
package com.leochuan;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    private float moveSpeed = 1f;
    private float pending; // the part of a scaled scroll below one pixel, kept for the next one

    /** itemSpace is taken for the callers' sake; the items keep their own sizes and margins. */
    public CarouselLayoutManager(Context context, int itemSpace, int orientation) {
        // Items are not scaled or overlapped as in the library's carousel; they sit in a plain
        // row.
        super(context, orientation, false);
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int want = scaled(dx);
        return unscaled(dx, want, super.scrollHorizontallyBy(want, recycler, state));
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int want = scaled(dy);
        return unscaled(dy, want, super.scrollVerticallyBy(want, recycler, state));
    }

    private int scaled(int d) {
        float move = d * moveSpeed + pending;
        pending = move - (int) move;
        return (int) move;
    }

    // A finger's move counts as used in full unless the list reached its end.
    private int unscaled(int d, int want, int moved) {
        return moved == want || moveSpeed == 0f ? d : Math.round(moved / moveSpeed);
    }
}
