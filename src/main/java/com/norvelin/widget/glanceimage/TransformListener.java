package com.norvelin.widget.glanceimage;

/**
 * This interface is used to receive events regardings the {@link GestureImageView} transformation.
 */
public interface TransformListener {
  /**
   * Called every time a touch event has been received.
   *
   * @param touchX X coordinate of the touch point
   * @param touchY Y coordinate of the touch point
   */
  void onTouch(float touchX, float touchY);

  /**
   * Called every time the position has changed.
   *
   * @param screenX X position of the top left corner
   * @param screenY Y position of the top left corner
   */
  void onPosition(float screenX, float screenY);

  /**
   * Called every time the scale factor has changed.
   *
   * @param scale current scaler
   */
  void onScale(float scale);
}
