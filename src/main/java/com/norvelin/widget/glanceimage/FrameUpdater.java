package com.norvelin.widget.glanceimage;

/**
 * Called from the AnimationThread loop, not the UI thread. Returning false stops frames until play
 * or activate is called.
 */
public interface FrameUpdater {
  /**
   * Update the frame
   *
   * @param view the view being animated
   * @param dt milliseconds since the previous frame
   * @return Returns true while the animation should keep running
   */
  boolean update(GestureImageView view, long dt);
}
