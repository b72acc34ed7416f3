package com.evbefen.EditImage.AddNewImages;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers; set(other) is PointF's.
 */
public class Vector2D extends PointF {

  public Vector2D() {}

  public Vector2D(float x, float y) {
    super(x, y);
  }

  /**
   * Signed angle in degrees that turns vector1 onto vector2, in -180 to 180. With y pointing down,
   * positive is clockwise on screen, as View.setRotation turns.
   */
  public static float getAngle(Vector2D vector1, Vector2D vector2) {
    // Example: (1,0) to (0,1) gives cross 1 and dot 0, so 90 degrees, clockwise on screen. Neither
    // vector needs normalising, and zero vectors give 0.
    float cross = vector1.x * vector2.y - vector1.y * vector2.x;
    float dot = vector1.x * vector2.x + vector1.y * vector2.y;
    return (float) Math.toDegrees(Math.atan2(cross, dot));
  }
}
