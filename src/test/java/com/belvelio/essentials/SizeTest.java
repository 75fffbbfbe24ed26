/*
 * Checks that a size change swapping both axes leaves the race painted with a dark left edge and
 * something in the middle, with key -6 ignored. A later change that keeps the width makes the same
 * key clear playing.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class SizeTest {

    @Test
    public void aSizeChangedOnBothAxesIsNotSupported() throws Exception {
        GameCanvas game = Emulator.race();
        // Swapping width and height changes both axes at once.
        game.sizeChanged(GameUtils.screenHeight, GameUtils.screenWidth);
        Image screen = Emulator.screen();
        game.paint(screen.getGraphics());
        assertEquals(0, Emulator.rgb(screen, 5, 100));
        // A 40 pixel wide strip centred horizontally, full height, passed to Emulator.drawn.
        Image middle = Image.createImage(screen, GameUtils.screenWidth / 2 - 20, 0, 40, GameUtils.screenHeight, Sprite.TRANS_NONE);
        assertTrue(Emulator.drawn(middle, GameUtils.screenHeight / 2 - 5));
        game.keyPressed(-6);
        assertTrue(GameCanvas.playing);

        // a size that keeps one axis is supported
        game.sizeChanged(GameUtils.screenWidth, 400);
        game.keyPressed(-6);
        assertFalse(GameCanvas.playing);
    }
}
