/*
 * Pauses a race with the left soft key and by moving up onto the top band. It resumes the race
 * with a tap at the bottom-left and by moving down, and checks that ticks do not advance the race
 * while it is paused.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    @Test
    public void softKeyToggleSpriteAndBandsPauseAndResume() throws Exception {
        GameCanvas game = Emulator.race();
        GameTask task = new GameTask(game);
        task.run();
        assertTrue(Emulator.playing("carSound"));

        game.keyPressed(-6);
        assertFalse(GameCanvas.playing);
        assertFalse(Emulator.playing("carSound"));
        // The background's frame index and tick are read before the two paused ticks, and they
        // must not change.
        int index = game.background.imageIndex, tick = game.background.tick;
        task.run();
        task.run();
        assertEquals(index, game.background.imageIndex);
        assertEquals(tick, game.background.tick);
        // The single tick before the pause raised the stored high score to 1, and it stays there
        // while paused.
        assertEquals("1", SettingsStore.get("highScore"));

        // a tap on the pause toggle resumes
        game.pointerReleased(5, GameUtils.screenHeight - 5);
        assertTrue(GameCanvas.playing);
        task.run();
        assertEquals("2", SettingsStore.get("highScore"));

        // up onto the top band pauses, select there opens the ad, down back resumes
        game.keyPressed(-1);
        assertFalse(GameCanvas.playing);
        int opened = Emulator.opened.size();
        game.keyPressed(-5);
        assertEquals(opened + 1, Emulator.opened.size());
        game.keyPressed(-2);
        assertTrue(GameCanvas.playing);
    }
}
