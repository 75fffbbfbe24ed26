/*
 * Runs against a race opened through the emulator, and sets fields directly to fix the menu's
 * range and spacing, the tick length and a car's direction.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules that the race rests on: the billboard menu, the speed-up and the cars' steps.
 */
public class RaceRulesTest {

    @Test
    public void billboardMenuWrapsThroughTheBandsAndHitTestsItsRows() throws Exception {
        Midlet midlet = Emulator.midlet();
        MainMenu menu = new MainMenu(Emulator.race());
        menu.firstIndex = 0;
        menu.lastIndex = 3;
        menu.itemSpacing = 32;
        // The selection wraps within firstIndex to lastIndex: up reaches 0, up again wraps to 3,
        // and down from 3 wraps to 0.
        menu.onKey(-1);
        assertEquals(0, menu.selected);
        menu.onKey(-1);
        assertEquals(3, menu.selected);
        menu.onKey(-2);
        assertEquals(0, menu.selected);

        int opened = Emulator.opened.size();
        menu.onPointer(120, 5);
        menu.onPointer(120, GameUtils.screenHeight - 5);
        assertEquals(opened + 2, Emulator.opened.size());
        // exitY is five pixels into the row that starts one bold-font height above the middle of
        // the screen. x 5 lies outside that row, so the selection stays 0, while x 120 selects 2
        // and the main menu is shown.
        int exitY = GameUtils.screenHeight / 2 - midlet.fontBoldL.getHeight() + 5;
        menu.onPointer(5, exitY);
        assertEquals(0, menu.selected);
        menu.onPointer(120, exitY);
        assertEquals(2, menu.selected);
        Emulator.shown(ImageResources.class);
    }

    @Test
    public void every500PointsTheTickShortensBy5DownTo40() throws Exception {
        GameCanvas game = Emulator.race();
        GameCanvas.timerPeriod = 120;
        for (int i = 0; i < 499; i++) {
            game.addScore(1);
        }
        assertEquals(120, GameCanvas.timerPeriod);
        // The 500th point shortens the tick by 5. From 45, the scores of 1000 and 1500 give 40,
        // and the tick then stays at that floor.
        game.addScore(1);
        assertEquals(115, GameCanvas.timerPeriod);
        GameCanvas.timerPeriod = 45;
        for (int i = 0; i < 1000; i++) {
            game.addScore(1);
        }
        game.stopTimer();
        assertEquals(40, GameCanvas.timerPeriod);
    }

    @Test
    public void carsStepDownAndAsideByDirection() throws Exception {
        Car car = Emulator.race().cars[0];
        int down = GameUtils.screenHeight / car.images.length, aside = GameUtils.screenWidth / car.images.length / 2;
        int[] dx = {-aside, 0, aside};
        for (int direction = 0; direction < 3; direction++) {
            car.direction = direction;
            car.reset();
            car.move();
            assertEquals(GameUtils.screenWidth / 2 + dx[direction], car.x);
            assertEquals(down, car.y);
            assertEquals(1, car.frameIndex);
        }
        car.frameIndex = car.images.length - 1;
        car.move();
        assertEquals(0, car.frameIndex);
        // The move just before this wrapped the frame and stepped y to two steps down; an inactive
        // car's move leaves y there.
        car.active = false;
        car.move();
        assertEquals(2 * down, car.y);
    }
}
