/*
 * Drives the main menu by keys and taps on the 240 by 320 device, where AdHeight is 32 and rows 1
 * to 4 start at y 96, 128, 160 and 192. It checks the wrap through both ad bands, the about page,
 * the stored sound setting, and the ad drawn in and opened from the bands.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {

    @Test
    public void keysAndTouchesWorkTheMenu() throws Exception {
        ImageResources menu = Emulator.menu();
        menu.screen = 1;
        // With both bands enabled, up from PLAY reaches the top band 0 and then wraps to the
        // bottom band 5. Down from 5 wraps to 0, and one more down returns to PLAY.
        menu.keyPressed(-1);
        assertEquals(0, menu.screen);
        menu.keyPressed(-1);
        assertEquals(5, menu.screen);
        menu.keyPressed(-2);
        assertEquals(0, menu.screen);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        menu.keyReleased(-5);
        Emulator.shown(GameCanvas.class);
        assertEquals(2, Midlet.CURRENT_SCREEN);

        menu = Emulator.menu();
        // a touch on the ABOUT row, then the back button
        menu.pointerReleased(120, 160 + 5);
        assertEquals(ImageResources.pageAbout, ImageResources.current);
        // While the about page shows, taps go to its own handler; this one falls in the back
        // button's square at the bottom-right.
        menu.pointerReleased(235, 315);
        assertEquals(ImageResources.pageMenu, ImageResources.current);
    }

    @Test
    public void aboutPageDrawsItsLinesAndGoesBack() throws Exception {
        ImageResources menu = Emulator.menu();
        Image before = Emulator.screen();
        menu.paint(before.getGraphics());
        menu.screen = 3;
        menu.keyPressed(-5);
        menu.keyReleased(-5);
        assertEquals(ImageResources.pageAbout, ImageResources.current);
        Image about = Emulator.screen();
        menu.paint(about.getGraphics());
        // the first line of the about page stands where the menu has no row
        assertFalse(Emulator.drawn(before, Midlet.AdHeight + 4));
        assertTrue(Emulator.drawn(about, Midlet.AdHeight + 4));

        int opened = Emulator.opened.size();
        // On the about page, select is handled on press and is expected to open one link.
        menu.keyPressed(-5);
        assertEquals(opened + 1, Emulator.opened.size());
        menu.keyPressed(-7);
        assertEquals(ImageResources.pageMenu, ImageResources.current);
        assertEquals(1, menu.screen);
    }

    @Test
    public void soundRowFlipsTheStoredSetting() throws Exception {
        ImageResources menu = Emulator.menu();
        assertTrue(SoundSettings.isSoundOn());
        // y 133 lies in the SOUND row, 128 to 160.
        menu.pointerReleased(120, 128 + 5);
        assertFalse(SoundSettings.isSoundOn());
        assertEquals("off", SettingsStore.get("sound"));
        Emulator.midlet().sound.play(1);
        assertFalse(Emulator.playing("carSound"));

        menu.pointerReleased(120, 128 + 5);
        assertTrue(SoundSettings.isSoundOn());
        Emulator.midlet().sound.play(1);
        assertTrue(Emulator.playing("carSound"));
        Emulator.midlet().sound.stop(1);
    }

    @Test
    public void bandsShowTheDeliveredAdAndOpenIt() throws Exception {
        Midlet midlet = Emulator.midlet();
        ImageResources menu = Emulator.menu();
        Image screen = Emulator.screen();
        menu.paint(screen.getGraphics());
        // The test expects white at the centre of both bands, from the delivered ad image.
        assertEquals(0xFFFFFF, Emulator.rgb(screen, 120, 5));
        assertEquals(0xFFFFFF, Emulator.rgb(screen, 120, 315));

        Emulator.opened.removeAllElements();
        menu.pointerReleased(120, 5);
        // Screen 5 is the bottom band, where select calls ClickAd just as the tap on the top band
        // did.
        menu.screen = 5;
        menu.keyPressed(-5);
        menu.keyReleased(-5);
        assertEquals(2, Emulator.opened.size());
        assertTrue(((String) Emulator.opened.elementAt(0)).startsWith("http://localhost/"));

        // with no ad the bands stay plain and a tap opens nothing
        midlet.vservAdFailed(null);
        menu.paint(screen.getGraphics());
        assertEquals(Emulator.rgb(screen, 120, 60), Emulator.rgb(screen, 120, 5));
        menu.pointerReleased(120, 5);
        assertEquals(2, Emulator.opened.size());
        midlet.showMidBillboard();
    }
}
