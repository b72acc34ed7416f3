/*
 * Lets the user drag, pinch-scale and rotate a view with touch, and shows a trash view that grows
 * while the finger is over it. Every event goes first to the scale detector. Its inner listener
 * turns the pinch focus and span changes into a TransformInfo, which applyTransform applies as a
 * clamped scale and a wrapped rotation. onTouch handles one-finger drags itself by tracking the
 * active pointer ID and the grab point in mPrevX and mPrevY. A drag moves the view only when no
 * pinch is in progress and the press is at least 150 ms old.
 */
package com.evbefen.EditImage.AddNewImages;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
  public ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());

  public boolean rotateEnabled = true;

  public boolean scaleEnabled = true;

  public boolean translateEnabled = true;

  public static final int INVALID_POINTER_ID = -1;

  /**
   * The scale is clamped to the range minimumScale to maximumScale, that is 0.3 to 10, on every
   * pinch step.
   */
  public float maximumScale = 10.0F;

  public float minimumScale = 0.3F;

  public float mPrevX;

  public float mPrevY;

  public int mActivePointerId = INVALID_POINTER_ID;

  /**
   * This flag is true once the trash has been reset to scale 1 while the finger is outside it. It
   * is cleared whenever the finger is inside.
   */
  public boolean fingerOnView = false;

  public View trash;

  public MultiTouchListener(View trash) {
    this.trash = trash;
  }

  /**
   * mapVectors applies the view's scale and rotation but not its translation. A finger move
   * measured in the view's own coordinates therefore becomes a move in the parent. For example, at
   * scale 2, a deltaX of 5 adds 10 to translationX.
   */
  public static void adjustTranslation(View view, float deltaX, float deltaY) {
    float[] vector = { deltaX, deltaY };
    view.getMatrix().mapVectors(vector);
    view.setTranslationX(view.getTranslationX() + vector[0]);
    view.setTranslationY(view.getTranslationY() + vector[1]);
  }

  /**
   * Only one 360-degree shift is applied, so an input fully wraps into the range -180 to 180 only
   * if it lies within -540 to 540. For example, 190 becomes -170 and -200 becomes 160.
   */
  public static float adjustAngle(float degrees) {
    if (degrees > 180.0F) {
      degrees -= 360.0F;
    } else if (degrees < -180.0F) {
      degrees += 360.0F;
    } 
    return degrees;
  }

  private void scaleTrash(MotionEvent event) {
    float scale;
    // While the finger is inside, the 1.1 scale is set again on every move. Outside, the scale is
    // reset to 1 only once, until the finger enters the trash again.
    if (isInsideTrash(event)) {
      this.fingerOnView = false;
      scale = 1.1F;
    } else {
      if (this.fingerOnView)
        return; 
      this.fingerOnView = true;
      scale = 1.0F;
    } 
    // A duration of 0 makes the size change take effect at once.
    this.trash.animate().scaleY(scale).scaleX(scale).setDuration(0L).start();
  }

  public void applyTransform(View view, TransformInfo transformInfo) {
    float scale = view.getScaleX() * transformInfo.deltaScale;
    // Example: a current scale of 8 with a deltaScale of 1.5 gives 12, which is clamped to 10.
    scale = Math.max(transformInfo.minimumScale, Math.min(transformInfo.maximumScale, scale));
    view.setScaleX(scale);
    view.setScaleY(scale);
    view.setRotation(adjustAngle(view.getRotation() + transformInfo.deltaAngle));
  }

  // Moves the pivot while keeping the view visually in place.
  public static void computeRenderOffset(View view, float pivotX, float pivotY) {
    // If the pivot is unchanged, the early return skips all the matrix work.
    if (view.getPivotX() == pivotX && view.getPivotY() == pivotY)
      return; 
    // The view's local origin is mapped through the matrix before and after the pivot change.
    // Translation then takes back the shift between the two positions.
    float[] prevPoint = { 0.0F, 0.0F };
    view.getMatrix().mapPoints(prevPoint);
    view.setPivotX(pivotX);
    view.setPivotY(pivotY);
    float[] currPoint = { 0.0F, 0.0F };
    view.getMatrix().mapPoints(currPoint);
    float offsetX = currPoint[0] - prevPoint[0];
    float offsetY = currPoint[1] - prevPoint[1];
    view.setTranslationX(view.getTranslationX() - offsetX);
    view.setTranslationY(view.getTranslationY() - offsetY);
  }

  public void handleActionUp() {
    this.mActivePointerId = INVALID_POINTER_ID;
    this.trash.setVisibility(View.GONE);
  }

  public boolean isInsideTrash(MotionEvent event) {
    // Raw coordinates are screen coordinates, so they are compared with the trash's place on screen.
    int[] trashOnScreen = new int[2];
    this.trash.getLocationOnScreen(trashOnScreen);
    // Only the trash's top edge bounds the check vertically. Any point lower than that edge counts
    // as inside, as long as it lies within the trash's horizontal span.
    float trashRight = trashOnScreen[0] + this.trash.getWidth();
    if (event.getRawY() > trashOnScreen[1]) {
      return event.getRawX() > trashOnScreen[0] && event.getRawX() < trashRight;
    } 
    return false;
  }

  public boolean isLongPress(MotionEvent event) {
    long eventTime = event.getEventTime();
    long downTime = event.getDownTime();
    // The time is measured from the gesture's first down. For example, a down at 1000 ms and a
    // move at 1120 ms gives 120 ms, which is too short, so no drag happens.
    return (eventTime - downTime >= 150L);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The detector sees every event, even when translation is off. Pinch scaling and rotation
    // therefore still work when one-finger moves are ignored.
    this.mScaleGestureDetector.onTouchEvent(view, event);
    if (!this.translateEnabled)
      return true;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_UP:
        handleActionUp();
        return true;
      case MotionEvent.ACTION_POINTER_UP:
        // The break leads to the code after the switch, which hands the active pointer role to
        // another pointer.
        break;
      case MotionEvent.ACTION_CANCEL:
        this.mActivePointerId = INVALID_POINTER_ID;
        return true;
      case MotionEvent.ACTION_MOVE:
        int activeIndex = event.findPointerIndex(this.mActivePointerId);
        // An index of -1 means the active pointer is no longer in this event, so the move is
        // ignored.
        if (activeIndex != -1) {
          float x = event.getX(activeIndex);
          float y = event.getY(activeIndex);
          if (!this.mScaleGestureDetector.isInProgress() && event.getPointerCount() == 1 && isLongPress(event)) {
            // mPrevX and mPrevY are not updated here. Because the view moves under the finger,
            // each local position is compared with the original grab point.
            adjustTranslation(view, x - this.mPrevX, y - this.mPrevY);
            scaleTrash(event);
            return true;
          } 
        } 
        return true;
      case MotionEvent.ACTION_DOWN:
        this.mPrevX = event.getX();
        this.mPrevY = event.getY();
        this.trash.setVisibility(View.VISIBLE);
        // The pointer ID, and not its index, is kept, because indices can change as other fingers
        // go down or up.
        this.mActivePointerId = event.getPointerId(0);
        return true;
      default:
        return true;
    } 
    // A pointer went up: if it was the active one, switch to another pointer.
    int upIndex = event.getActionIndex();
    if (event.getPointerId(upIndex) != this.mActivePointerId)
      return true; 
    // Only the first two indices are considered. If index 0 was lifted, index 1 takes over; if any
    // other index was lifted, index 0 takes over.
    int newIndex = (upIndex == 0) ? 1 : 0;
    this.mPrevX = event.getX(newIndex);
    this.mPrevY = event.getY(newIndex);
    this.mActivePointerId = event.getPointerId(newIndex);
    return true;
  }

  public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float mPivotX;

    public float mPivotY;

    public Vector2D mPrevSpanVector = new Vector2D();

    @Override
    public boolean onScale(View view, ScaleGestureDetector detector) {
      MultiTouchListener.TransformInfo transformInfo = new MultiTouchListener.TransformInfo();
      transformInfo.deltaScale = MultiTouchListener.this.scaleEnabled ? detector.getScaleFactor() : 1.0F;
      // mPrevSpanVector is set only in onScaleBegin, so the angle is measured against the span at
      // the start of the gesture.
      transformInfo.deltaAngle = MultiTouchListener.this.rotateEnabled ? Vector2D.getAngle(this.mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0F;
      transformInfo.deltaX = MultiTouchListener.this.translateEnabled ? (detector.getFocusX() - this.mPivotX) : 0.0F;
      transformInfo.deltaY = MultiTouchListener.this.translateEnabled ? (detector.getFocusY() - this.mPivotY) : 0.0F;
      transformInfo.pivotX = this.mPivotX;
      transformInfo.pivotY = this.mPivotY;
      transformInfo.minimumScale = MultiTouchListener.this.minimumScale;
      transformInfo.maximumScale = MultiTouchListener.this.maximumScale;
      MultiTouchListener.this.applyTransform(view, transformInfo);
      return false;
    }

    @Override
    public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
      // The focus at the start of the gesture becomes the pivot, and later focus positions are
      // measured against it to get deltaX and deltaY.
      this.mPivotX = detector.getFocusX();
      this.mPivotY = detector.getFocusY();
      this.mPrevSpanVector.set(detector.getCurrentSpanVector());
      return true;
    }

    @Override
    public void onScaleEnd(View view, ScaleGestureDetector detector) {}
  }

  /**
   * Carries one pinch step's changes and the current scale limits from the listener to
   * applyTransform.
   */
  public class TransformInfo {
    public float deltaAngle;

    public float deltaScale;

    public float deltaX;

    public float deltaY;

    public float maximumScale;

    public float minimumScale;

    public float pivotX;

    public float pivotY;
  }
}
