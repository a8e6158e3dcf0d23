/*
 * Decays a fling velocity frame by frame, turning it into per-frame move distances for a
 * FlingListener.
 */
package com.norvelin.widget.glanceimage;

public class FlingAnimator implements FrameUpdater {
  private FlingListener listener;
  private float velocityX, velocityY;
  private float factor = 0.85f;
  private float threshold = 10f;

  @Override
  public boolean update(GestureImageView view, long dt) {
    float secs = dt / 1000f;

    float dx = velocityX * secs;
    float dy = velocityY * secs;

    velocityX *= factor;
    velocityY *= factor;

    // Keeps running only while both axes exceed the threshold after decay: X 2000 becomes 1700,
    // but Y 11 becomes 9.35, so this frame stops and onComplete fires.
    boolean status = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

    if (listener != null) {
      listener.onMove(dx, dy);
      if (!status) listener.onComplete();
    }

    return status;
  }

  public void setVelocityX(float velocityX) {
    this.velocityX = velocityX;
  }

  public void setVelocityY(float velocityY) {
    this.velocityY = velocityY;
  }

  public void setFactor(float factor) {
    this.factor = factor;
  }

  public void setListener(FlingListener listener) {
    this.listener = listener;
  }
}
