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

    static Image screen() {
        return Image.createImage(GameUtils.screenWidth, GameUtils.screenHeight);
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /**
     * Whether the engine loop plays. The host's players report no state, so this asks the audio
     * line behind the player.
     */
    static boolean engineOn() throws Exception {
        Object player = field(midlet().sound, "carSound");
        Thread.sleep(50);
        return ((Clip) field(player, "clip")).isRunning();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
