package com.evbefen.EditImage.AddNewImages;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view and reports their pinch (ratio of spans) and twist (the
 * span vector) to the listener. The previous span moves on only when onScale returns true, so a
 * listener that returns false gets values relative to the gesture's start; as the view's own
 * scale and rotation already show in its local touch coordinates, that keeps the transform exact.
 */
public class ScaleGestureDetector {

  /**
   * If onScaleBegin returns false, neither onScale nor onScaleEnd is called until a new finger
   * pair begins.
   */
  public interface OnScaleGestureListener {
    boolean onScale(View view, ScaleGestureDetector detector);

    boolean onScaleBegin(View view, ScaleGestureDetector detector);

    void onScaleEnd(View view, ScaleGestureDetector detector);
  }

  /**
   * Begins every gesture but never advances the previous span, so onScale always measures from the
   * pair's start.
   */
  public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
    @Override
    public boolean onScale(View view, ScaleGestureDetector detector) {
      return false;
    }

    @Override
    public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
      return true;
    }

    @Override
    public void onScaleEnd(View view, ScaleGestureDetector detector) {}
  }

  private final OnScaleGestureListener mListener;

  private boolean mGestureInProgress;

  // Pointer ids of the two tracked fingers, -1 when not down.
  private int mFirstId = -1;

  private int mSecondId = -1;

  private final Vector2D mPrevSpanVector = new Vector2D();

  private final Vector2D mCurrSpanVector = new Vector2D();

  private float mFocusX;

  private float mFocusY;

  public ScaleGestureDetector(OnScaleGestureListener listener) {
    this.mListener = listener;
  }

  public boolean onTouchEvent(View view, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The first finger is at index 0. The second id is cleared in case the last gesture never
        // ended with ACTION_UP.
        mFirstId = event.getPointerId(0);
        mSecondId = -1;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // Only the first extra finger is taken. Later fingers are ignored until one of the pair
        // lifts.
        if (mSecondId == -1) {
          mSecondId = event.getPointerId(event.getActionIndex());
          begin(view, event);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // A move missing a tracked finger skips onScale. A true result makes this event's span the
        // next baseline.
        if (mGestureInProgress && readPointers(event) && mListener.onScale(view, this))
          mPrevSpanVector.set(mCurrSpanVector);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        int upId = event.getPointerId(event.getActionIndex());
        // Lifting an untracked third finger leaves the pair and the gesture as they are.
        if (upId != mFirstId && upId != mSecondId)
          break;
        // Ended before the ids change, so onScaleEnd still sees the old pair's span.
        end(view);
        // The finger still down becomes the first.
        mFirstId = (upId == mFirstId) ? mSecondId : mFirstId;
        mSecondId = -1;
        // A third finger still down takes the lifted finger's place.
        for (int i = 0; i < event.getPointerCount() && mSecondId == -1; i++) {
          int id = event.getPointerId(i);
          if (id != upId && id != mFirstId)
            mSecondId = id;
        }
        // The new pair begins with its own baseline, so its scale factor starts at 1.
        if (mSecondId != -1)
          begin(view, event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        end(view);
        mFirstId = -1;
        mSecondId = -1;
        break;
    }
    // Always true, so the view keeps receiving the rest of the gesture.
    return true;
  }

  private void begin(View view, MotionEvent event) {
    if (!readPointers(event))
      return;
    // The baseline is this event's span, so the first onScale reports a factor of 1.
    mPrevSpanVector.set(mCurrSpanVector);
    mGestureInProgress = mListener.onScaleBegin(view, this);
  }

  private void end(View view) {
    if (mGestureInProgress)
      mListener.onScaleEnd(view, this);
    // Reset even if it was already false, so a later end never calls onScaleEnd twice.
    mGestureInProgress = false;
  }

  // Reads the two tracked fingers into the current span and focus; false if one is missing.
  private boolean readPointers(MotionEvent event) {
    int first = event.findPointerIndex(mFirstId);
    int second = event.findPointerIndex(mSecondId);
    if (first == -1 || second == -1)
      return false;
    float x0 = event.getX(first), y0 = event.getY(first);
    float x1 = event.getX(second), y1 = event.getY(second);
    // Example: fingers at (0,0) and (30,40) give span (30,40), length 50, and focus (15,20).
    mCurrSpanVector.set(x1 - x0, y1 - y0);
    mFocusX = (x0 + x1) / 2;
    mFocusY = (y0 + y1) / 2;
    return true;
  }

  public boolean isInProgress() {
    return mGestureInProgress;
  }

  /** Current finger span divided by the previous one; 1 when the previous span is zero. */
  public float getScaleFactor() {
    float prev = mPrevSpanVector.length();
    // Example: a previous length of 50 and a current length of 75 give 1.5. Both fingers on one
    // spot give 1.
    return prev > 0 ? mCurrSpanVector.length() / prev : 1.0F;
  }

  public float getFocusX() {
    return mFocusX;
  }

  public float getFocusY() {
    return mFocusY;
  }

  public Vector2D getCurrentSpanVector() {
    // Returns the detector's own vector, which the next event overwrites; copy it to keep a value.
    return mCurrSpanVector;
  }
}
