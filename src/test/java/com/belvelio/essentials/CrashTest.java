/*
 * Brings about a crash by placing a car one step above the bike and running the game task by hand.
 * It then checks the billboard that follows about two seconds later, where CONTINUE starts a new
 * race and EXIT shows the main menu. A second test checks that the stored high score changes only
 * once the race score passes it, and that it is drawn.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class CrashTest {

    @Test
    public void aCarOnTheBikeEndsTheRunThenTheBillboardContinuesOrExits() throws Exception {
        GameCanvas game = Emulator.race();
        Image screen = Emulator.screen();
        // painting places the bike's sprite where it is drawn
        game.paint(screen.getGraphics());
        Car car = game.cars[0];
        car.active = true;
        car.direction = 1;
        car.frameIndex = 10;
        // The car sits at the bike's horizontal centre, and direction 1 steps straight down, as
        // RaceRulesTest checks, so the next tick puts it on the bike's centre.
        car.x = game.player.x + game.player.sprite.getWidth() / 2;
        // one step above the bike's centre
        car.y = game.player.y + game.player.sprite.getHeight() / 2 - GameUtils.screenHeight / car.images.length;
        GameTask task = new GameTask(game);
        task.run();
        assertFalse(GameCanvas.alive);
        assertTrue(Emulator.playing("blastSound"));
        assertFalse(Emulator.playing("carSound"));
        game.paint(screen.getGraphics());
        // 0xFA8C14 is the colour the test expects just inside the bike's corner after the crash.
        assertEquals(0xFA8C14, Emulator.rgb(screen, game.player.x + 2, game.player.y + 2));

        int opened = Emulator.opened.size();
        // The loop runs two ticks beyond about two seconds' worth of ticks, after which state 2,
        // the billboard, is expected.
        for (int i = 0; i < 2000 / GameCanvas.timerPeriod + 2; i++) {
            task.run();
        }
        assertEquals(2, GameCanvas.state);
        game.paint(screen.getGraphics());
        assertEquals(0x28143C, Emulator.rgb(screen, 5, 100));

        // CONTINUE, the row selected, starts a new race
        game.keyReleased(-5);
        Emulator.shown(GameCanvas.class);
        game.stopTimer();
        assertEquals(GameCanvas.stateGame, GameCanvas.state);
        assertTrue(GameCanvas.alive);
        assertEquals(0, car.y);

        // crash again, then EXIT
        car.active = true;
        car.x = game.player.x + game.player.sprite.getWidth() / 2;
        car.y = game.player.y + game.player.sprite.getHeight() / 2 - GameUtils.screenHeight / car.images.length;
        task = new GameTask(game);
        // This loop runs one tick more than the first, because here the first tick is the one that
        // brings the car onto the bike.
        for (int i = 0; i < 2000 / GameCanvas.timerPeriod + 3; i++) {
            task.run();
        }
        // The billboard acts on key release: down moves from CONTINUE to EXIT, and select then
        // shows the main menu.
        game.keyReleased(-2);
        game.keyReleased(-5);
        Emulator.shown(ImageResources.class);
        assertEquals(1, Midlet.CURRENT_SCREEN);
    }

    @Test
    public void highScoreIsSavedAsItRisesAndReadBackAtEachRace() throws Exception {
        GameCanvas game = Emulator.race();
        SettingsStore.put("highScore", "3");
        Emulator.midlet().Display_Canvas_Game();
        game.stopTimer();
        GameTask task = new GameTask(game);
        for (int i = 0; i < 3; i++) {
            task.run();
        }
        assertEquals("3", SettingsStore.get("highScore"));
        // The stored 3 survives three ticks and changes only on the fourth, when the race score
        // passes it.
        task.run();
        assertEquals("4", SettingsStore.get("highScore"));

        Image screen = Emulator.screen();
        game.paint(screen.getGraphics());
        // the high score is drawn in the left frame
        Image left = Image.createImage(screen, 0, 0, GameUtils.screenWidth / 2, GameUtils.screenHeight, Sprite.TRANS_NONE);
        // The row checked lies just under the top band and its highlight strip, in the left half
        // of the screen.
        assertTrue(Emulator.drawn(left, Midlet.AdHeight + Emulator.midlet().adSelected.getHeight() + 5));
    }
}
