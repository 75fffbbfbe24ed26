package com.belvelio.essentials;

import adnetwork.Ad;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the splash, then switches between the main menu and the game canvas. It also
 * holds the fonts, images and sound that the screens share, and the ad shown in the bands.
 */
public final class Midlet extends MIDlet implements AdListener {

    /**
     * 1 main menu, 2 game canvas, 3 paused.
     */
    public static int CURRENT_SCREEN = 0;
    // height of the top and bottom ad bands, and gap under the player
    public static int AdHeight, ExtraAdSpace;

    public Font font, fontBoldL;
    public Image backButton, adSelected;
    public SoundPlayer sound;

    private SplashCanvas splash;
    private ImageResources menu;
    private GameCanvas game;
    // screen left by pauseApp
    private int pausedScreen;
    // the delivered ad, null while there is none
    private Ad ad;


    public final void startApp() {
        if (splash == null) {
            splash = new SplashCanvas(this);
            Display.getDisplay(this).setCurrent(splash);
            splash.startTimer();

            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            fontBoldL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            AdHeight = GameUtils.screenHeight / 10;
            ExtraAdSpace = AdHeight / 4;
            try {
                backButton = GameUtils.scaleImage(Image.createImage("/images/essentials/back.png"), AdHeight, AdHeight);
                adSelected = GameUtils.scaleImage(Image.createImage("/images/essentials/adselected.png"), GameUtils.screenWidth, 2 + AdHeight / 16);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sound = new SoundPlayer(this);
            // The menu comes first: it loads the highlight that MainMenu scales.
            menu = new ImageResources(this);
            game = new GameCanvas(this);
            Ad.request(this, GameUtils.screenWidth, AdHeight);
        } else {
            // back from pauseApp
            setScreen(pausedScreen);
        }
    }


    public final void pauseApp() {
        pausedScreen = CURRENT_SCREEN;
        setScreen(3);
        sound.stop(1);
    }


    public final void destroyApp(boolean unconditional) {
        splash.stopTimer();
        game.stopTimer();
        sound.stop(1);
    }


    /**
     * Sets the screen and lets a GameTimerTask start or stop the game timer for it.
     */
    private void setScreen(int screen) {
        CURRENT_SCREEN = screen;
        new GameTimerTask(this, splash, menu, game).run();
    }


    public final void Display_Canvas_Menu() {
        splash.stopTimer();
        setScreen(1);
        // resetGame starts the engine once a race has been played
        sound.stop(1);
        Display.getDisplay(this).setCurrent(menu);
    }


    public final void Display_Canvas_Game() {
        game.resetGame();
        setScreen(2);
        Display.getDisplay(this).setCurrent(game);
    }


    public final void showMidBillboard() {
        Ad.request(this, GameUtils.screenWidth, AdHeight);
    }


    /**
     * Opens the ad shown, if any.
     */
    public final void ClickAd() {
        if (ad != null) {
            try {
                platformRequest(ad.link);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Draws the ad in the top band (position 0) or the bottom band (position 2).
     */
    public final void ShowAd(Graphics g, int position) {
        if (ad != null) {
            g.drawImage(ad.image, GameUtils.screenWidth / 2, (position == 0) ? 0 : GameUtils.screenHeight - AdHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }


    public final void vservAdReceived(Object ad) {
        this.ad = (Ad) ad;
        menu.repaint();
        game.repaint();
    }


    public final void vservAdFailed(Object ad) {
        this.ad = null;
    }
}
