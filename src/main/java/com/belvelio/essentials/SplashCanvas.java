package com.belvelio.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen that shows the logo until ready is true, then the full-screen splash image. Once
 * ready, the select key or any touch release opens the menu.
 */
public final class SplashCanvas extends Canvas {

    private Midlet midlet;
    private Image logoImage, splashImage;
    private Timer timer;
    public int frameDelay = 50;
    public boolean ready = false;

    /**
     * Verifies whether canvas orientation changed and adjusts screen width and
     * height relative to orientation.
     * @param w
     * @param h
     */
    protected final void sizeChanged(int w, int h) {
        GameUtils.checkBounds(GameUtils.screenWidth, GameUtils.screenHeight, w, h);
    }


    // Constructor
    public SplashCanvas(Midlet midlet) {
        // set canvas to full screen mode to hide default system bar
        setFullScreenMode(true);

        this.midlet = midlet;

        // initialize screen width and height
        GameUtils.screenWidth = getWidth();
        GameUtils.screenHeight = getHeight();

        // loadImages scales to GameUtils.screenWidth and screenHeight, so those must be set first.
        loadImages();
    }


    private void loadImages() {
        // scale image according to screen width and height
        try {
            logoImage = Image.createImage("/images/essentials/logo.png");
            // The logo is scaled to a square half the screen width; a 240-pixel-wide screen gives
            // 120x120.
            logoImage = GameUtils.scaleImage(logoImage, (int) (GameUtils.screenWidth * .5), (int) (GameUtils.screenWidth * .5));
            splashImage = Image.createImage("/images/essentials/splash.png");
            splashImage = GameUtils.scaleImage(splashImage, GameUtils.screenWidth, GameUtils.screenHeight);
        } catch (IOException e) {
            // A failed load is only printed. Images assigned before the failing call keep their
            // value, and later ones stay null.
            e.printStackTrace();
        }
    }


    public final void startTimer() {
        // This guard keeps repeated calls from starting a second timer. frameDelay is read only
        // here, so a change takes effect after stopTimer and startTimer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTask(this), 50, frameDelay);
        }
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so clearing it lets startTimer create a new
            // one.
            timer = null;
        }
    }


    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (!ready) {
            g.drawImage(logoImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            g.drawImage(splashImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }


    /**
     * Handles user key input events for the splash screen. The select key (-5) advances to the main menu screen once the splash is ready.
     * @param keyCode int
     */
    protected final void keyPressed(int keyCode) {
        if (GameUtils.running) {
            switch (keyCode) {
                case -5:
                    if (ready) {
                        midlet.Display_Canvas_Menu();
                    }
                    break;

                case -7:
                    break;

                case -4:
                    break;

                case -3:
                    break;

                case -2:
                    break;

                case -1:
                    break;
            }
        }
    }


    /**
     * Handles touch screen input events for touch devices.
     * @param x int
     * @param y int
     */
    protected final void pointerPressed(int x, int y) {
    }


    protected final void pointerReleased(int x, int y) {
        // The touch position is ignored; any release advances once ready.
        if (ready) {
            midlet.Display_Canvas_Menu();
        }
    }


    protected final void hideNotify() {
        super.hideNotify();
    }
}
