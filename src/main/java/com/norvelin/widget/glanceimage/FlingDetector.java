/*
 * Stores the X and Y velocities of the latest fling reported by a GestureDetector for later reads;
 * returning true marks the fling as handled.
 */
package com.norvelin.widget.glanceimage;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingDetector extends GestureDetector.SimpleOnGestureListener {
  private float velocityX, velocityY;

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    this.velocityX = velocityX;
    this.velocityY = velocityY;

    return true;
  }

  public float getVelocityX() {
    return velocityX;
  }

  public float getVelocityY() {
    return velocityY;
  }
}
