/*
 * Starts the midlet and steps its splash canvas by hand. The first paint shows one colour, and
 * select is ignored. Ticks covering two seconds bring a second colour, and a pointer release then
 * opens the menu screen.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashShowsLogoThenSplashAndOpensMenu() throws Exception {
        Midlet midlet = Emulator.midlet();
        SplashCanvas splash = (SplashCanvas) Emulator.shown(SplashCanvas.class);
        splash.stopTimer();
        Image screen = Emulator.screen();
        splash.paint(screen.getGraphics());
        assertEquals(0xFA8C14, Emulator.rgb(screen, 120, 160));

        // select before the splash is ready does nothing
        splash.keyPressed(-5);
        // Gives any screen switch the key press might queue time to happen before checking.
        Thread.sleep(100);
        assertSame(splash, Display.getDisplay(midlet).getCurrent());

        // two seconds of ticks make it ready and stop its timer
        SplashTask task = new SplashTask(splash);
        // The tick count is 2000 / frameDelay, so a 50 ms delay gives 40 ticks.
        for (int i = 0; i < 2000 / splash.frameDelay; i++) {
            task.run();
        }
        splash.paint(screen.getGraphics());
        assertEquals(0x1E3C8C, Emulator.rgb(screen, 120, 160));

        // A release anywhere, here at 10, 10, leaves the ready splash.
        splash.pointerReleased(10, 10);
        Emulator.shown(ImageResources.class);
        assertEquals(1, Midlet.CURRENT_SCREEN);
    }
}
