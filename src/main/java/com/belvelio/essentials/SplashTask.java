package com.belvelio.essentials;

import java.util.TimerTask;

/**
 * Implements functionality executed by the splash timer: repaints the splash, and after about two
 * seconds marks it ready and stops the timer.
 */
final class SplashTask extends TimerTask {

    private SplashCanvas splashCanvas;
    private int frameCount = 0;


    SplashTask(SplashCanvas canvas) {
        splashCanvas = canvas;
    }


    public final void run() {
        frameCount++;
        if (frameCount * splashCanvas.frameDelay >= 2000) {
            splashCanvas.ready = true;
            splashCanvas.stopTimer();
        }
        splashCanvas.repaint();
    }

}
