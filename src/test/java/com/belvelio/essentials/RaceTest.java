/*
 * Drives one race by hand, with the game canvas's timer stopped so that each GameTask.run call is
 * exactly one tick. Intro ticks leave the background on its first image. A pointer release starts
 * game mode and the car sound, after which ticks advance road, cars and high score, and held keys
 * or pointers move the player a third of its sprite width per tick.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RaceTest {

    @Test
    public void introThenTicksMoveTheRoadAndSteerTheBike() throws Exception {
        ImageResources menu = Emulator.menu();
        menu.keyPressed(-5);
        menu.keyReleased(-5);
        GameCanvas game = (GameCanvas) Emulator.shown(GameCanvas.class);
        game.stopTimer();
        Image screen = Emulator.screen();
        game.paint(screen.getGraphics());
        assertEquals(0x14285A, Emulator.rgb(screen, 120, 160));
        GameTask task = new GameTask(game);
        task.run();
        task.run();
        assertEquals(0, game.background.imageIndex);

        game.pointerReleased(120, 160);
        assertEquals(GameCanvas.modeGame, GameCanvas.mode);
        assertTrue(Emulator.playing("carSound"));
        // Takes the first active car, falling back to the third without checking it.
        Car car = game.cars[0].active ? game.cars[0] : game.cars[1].active ? game.cars[1] : game.cars[2];
        int y = car.y;
        task.run();
        task.run();
        assertEquals(1, game.background.imageIndex);
        // Each tick moves the car down by screenHeight / images.length; with a height of 320 and 4
        // images, two ticks add 160.
        assertEquals(y + 2 * (GameUtils.screenHeight / car.images.length), car.y);
        assertEquals(2, car.frameIndex);
        assertEquals("2", SettingsStore.get("highScore"));

        int x = game.player.x, step = game.player.sprite.getWidth() / 3;
        game.keyPressed(-4);
        task.run();
        assertEquals(x + step, game.player.x);
        game.keyReleased(-4);
        task.run();
        assertEquals(x + step, game.player.x);
        // A press at x 10 steers left one step.
        game.pointerPressed(10, 160);
        task.run();
        assertEquals(x, game.player.x);
        // With the pointer still held, a tick at x 0 leaves the player there, so steering stops at
        // the left edge.
        game.player.x = 0;
        task.run();
        assertEquals(0, game.player.x);
    }
}
