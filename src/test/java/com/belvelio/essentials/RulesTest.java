/*
 * Checks that GameUtils.scaleImage returns exactly the requested size while keeping each pixel's
 * alpha, and that SettingsStore returns "0" for unknown keys and the last value put for a key.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The rules that the screens rest on: image scaling and the settings store.
 */
public class RulesTest {

    @Test
    public void scaleImageGivesTheSizeAskedAndKeepsTransparency() {
        Emulator.midlet();
        // A 7 by 5 source filled with one opaque colour, so every scaled pixel should match it.
        int[] pixels = new int[7 * 5];
        java.util.Arrays.fill(pixels, 0xFF336699);
        Image scaled = GameUtils.scaleImage(Image.createRGBImage(pixels, 7, 5, true), 30, 12);
        assertEquals(30, scaled.getWidth());
        assertEquals(12, scaled.getHeight());
        // The far corner still has full alpha and the same colour after scaling up to 30 by 12.
        assertEquals(0xFF336699, argb(scaled, 29, 11));

        // Alpha 0 with red channels; the scaled pixel must read as 0, not as red.
        java.util.Arrays.fill(pixels, 0x00FF0000);
        Image clear = GameUtils.scaleImage(Image.createRGBImage(pixels, 7, 5, true), 3, 2);
        assertEquals(0, argb(clear, 1, 1));
    }

    @Test
    public void settingsStoreOverwritesAKeyAndDefaultsToZero() {
        Emulator.midlet();
        assertEquals("0", SettingsStore.get("missing"));
        SettingsStore.put("level", "3");
        SettingsStore.put("other", "x");
        SettingsStore.put("level", "12");
        assertEquals("12", SettingsStore.get("level"));
        assertEquals("x", SettingsStore.get("other"));
    }

    /**
     * Reads one pixel with its alpha, which getRGB includes.
     */
    private static int argb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0];
    }
}
