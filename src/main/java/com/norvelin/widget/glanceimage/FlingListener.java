/*
 * Callback for fling progress: each frame's move, then the end.
 */
package com.norvelin.widget.glanceimage;

public interface FlingListener {
  void onMove(float dx, float dy);

  void onComplete();
}
