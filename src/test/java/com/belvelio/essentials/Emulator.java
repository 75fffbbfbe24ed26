package com.belvelio.essentials;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.sound.sampled.Clip;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Starts the Midlet once per test JVM (each test class has its own) in MicroEmulator's headless
 * launcher, and records the links that the Midlet asks the platform to open.
 */
final class Emulator {

    static final Vector opened = new Vector();
    private static Midlet midlet;

    static Midlet midlet() {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "com.belvelio.essentials.Midlet"});
            midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
            final MicroEmulator host = MIDletBridge.getMicroEmulator();
            MIDletBridge.setMicroEmulator(new MicroEmulator() {
                public RecordStoreManager getRecordStoreManager() { return host.getRecordStoreManager(); }
                public Launcher getLauncher() { return host.getLauncher(); }
                public String getAppProperty(String key) { return host.getAppProperty(key); }
                public InputStream getResourceAsStream(String name) { return host.getResourceAsStream(name); }
                public void notifyDestroyed(MIDletContext context) { host.notifyDestroyed(context); }
                public void destroyMIDletContext(MIDletContext context) { host.destroyMIDletContext(context); }
                public int checkPermission(String permission) { return host.checkPermission(permission); }
                public boolean platformRequest(String url) { opened.addElement(url); return false; }
            });
        }
        return midlet;
    }

    /**
     * Waits for setCurrent, which is asynchronous, to show a displayable of the given class.
     */
    static Displayable shown(Class type) throws InterruptedException {
        Displayable d = null;
        for (int i = 0; i < 300 && !type.isInstance(d); i++) {
            Thread.sleep(10);
            d = Display.getDisplay(midlet()).getCurrent();
        }
        if (!type.isInstance(d)) {
            throw new AssertionError(type.getName() + " not shown, but " + d);
        }
        return d;
    }

    static ImageResources menu() throws InterruptedException {
        midlet().Display_Canvas_Menu();
        return (ImageResources) shown(ImageResources.class);
    }

    /**
     * Opens a race from the menu's PLAY row and leaves its intro. The race timer is stopped: the
     * test steps the ticks.
     */
    static GameCanvas race() throws InterruptedException {
        ImageResources menu = menu();
        menu.screen = 1;
        menu.keyPressed(-5);
        menu.keyReleased(-5);
        GameCanvas game = (GameCanvas) shown(GameCanvas.class);
        game.stopTimer();
        game.keyReleased(-5);
        return game;
    }

    static Image screen() {
        return Image.createImage(GameUtils.screenWidth, GameUtils.screenHeight);
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    // whether anything but the colour at its left end is drawn on row y
    static boolean drawn(Image image, int y) {
        for (int x = 0; x < image.getWidth(); x++) {
            if (rgb(image, x, y) != rgb(image, 0, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the SoundPlayer's player of that name (carSound is the engine) plays. The host's
     * players report no state, so this asks the audio line behind the player.
     */
    static boolean playing(String name) throws Exception {
        Object player = field(midlet().sound, name);
        Thread.sleep(50);
        return ((Clip) field(player, "clip")).isRunning();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
