/*
 * Runs frame animations on a background thread. play installs a FrameUpdater and wakes the loop,
 * which passes elapsed milliseconds to it, redraws the view, and waits for the draw before the
 * next frame. When update returns false or cancel runs, the thread waits on its own monitor until
 * activate or finish notifies it.
 */
package com.norvelin.widget.glanceimage;

public class AnimationThread extends Thread {
    private volatile boolean running = false;
    private volatile boolean active = false;
    private long lastFrameTime = -1;
    private GestureImageView view;
    private FrameUpdater updater;

    public AnimationThread(GestureImageView view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            while (active && updater != null) {
                long currentTime = System.currentTimeMillis();
                // dt is measured from the previous frame, or from activate for the first frame,
                // since activate stamps lastFrameTime.
                long dt = currentTime - lastFrameTime;
                active = updater.update(view, dt);
                view.redraw();
                lastFrameTime = currentTime;

                while (active) {
                    try {
                        // Calls waitForDraw(32) again and again until it returns true; clearing
                        // active ends this wait between calls.
                        if (view.waitForDraw(32)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        active = false;
                    }
                }
            }

            synchronized (this) {
                // Checked under the lock, so a finish that lands before this point does not leave
                // the thread waiting with no one to notify it.
                if (running) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    public synchronized void finish() {
        running = false;
        active = false;
        this.notifyAll();
    }

    public void play(FrameUpdater updater) {
        if (active) cancel();

        this.updater = updater;

        activate();
    }

    public synchronized void activate() {
        lastFrameTime = System.currentTimeMillis();
        active = true;
        this.notifyAll();
    }

    public void cancel() {
        active = false;
    }
}
