/*
 * Checks that leaving a race, by the right soft key or by a tap on the back button, shows the main
 * menu, sets screen 1 and stops the engine sound.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackTest {

    @Test
    public void rightSoftKeyAndBackButtonReturnToTheMenu() throws Exception {
        // race() leaves the timer stopped, so it is started again before the engine sound is
        // checked.
        GameCanvas game = Emulator.race();
        game.startTimer();
        assertTrue(Emulator.playing("carSound"));
        game.keyPressed(-7);
        Emulator.shown(ImageResources.class);
        assertEquals(1, Midlet.CURRENT_SCREEN);
        assertFalse(Emulator.playing("carSound"));
        // no tick moves the reset race while the menu shows
        Thread.sleep(3 * GameCanvas.timerPeriod);
        assertEquals(0, game.background.imageIndex);
        assertEquals(0, game.background.tick);

        game = Emulator.race();
        // A tap two pixels in from the bottom-right corner is expected to work as the back button.
        game.pointerReleased(GameUtils.screenWidth - 2, GameUtils.screenHeight - 2);
        Emulator.shown(ImageResources.class);
        assertEquals(1, Midlet.CURRENT_SCREEN);
    }
}
