package com.belvelio.essentials;

import java.util.TimerTask;

/**
 * Implements functionality executed by the game timer. Manages animations and refreshes objects on screen.
 * <p>
 * <br>
 * 1. Animates Player<br>
 * 2. Animates Obstacle: Car<br>
 * 3. Screen Refreshed<br>
 * <br>
 */
final class GameTask extends TimerTask {

    /**
     * Runs on the Timer thread every GameCanvas.timerPeriod ms. State comes from GameCanvas static
     * fields set on the UI thread.
     */
    private GameCanvas gameCanvas;
    private int frameCount = 0, frameLimit = 10;


    GameTask(GameCanvas canvas) {
        gameCanvas = canvas;
        // This is the number of ticks in about 2 s, read once per task; 2000/120 = 16. addScore
        // restarts the timer with a new task, so a shorter period gives a larger limit, e.g.
        // 2000/115 = 17.
        frameLimit = 2000 / GameCanvas.timerPeriod;
    }


    public final void run() {
        if (GameCanvas.playing && GameCanvas.mode == GameCanvas.modeGame && GameCanvas.state == GameCanvas.stateGame) {
            if (GameCanvas.alive) {
                // animate background image
                if (gameCanvas.background.tick > 0) {
                    // The background image index cycles 0, 1, 2 and advances on every second tick,
                    // because tick alternates between 0 and 1.
                    if (gameCanvas.background.imageIndex < 2) {
                        gameCanvas.background.imageIndex++;
                    } else {
                        gameCanvas.background.imageIndex = 0;
                    }
                    gameCanvas.background.tick = 0;
                } else {
                    gameCanvas.background.tick++;
                }

                // move player on screen
                if (gameCanvas.player.runFrame == 0) {
                    if (gameCanvas.player.x > 0) {
                        // The player moves a third of a frame width per tick: left while runFrame
                        // is 0, right while it equals rightFrame, and not at all when idle.
                        gameCanvas.player.x -= gameCanvas.player.sprite.getWidth() / 3;
                    }
                } else if (gameCanvas.player.runFrame == gameCanvas.player.rightFrame) {
                    if (gameCanvas.player.x < GameUtils.screenWidth - gameCanvas.player.sprite.getWidth()) {
                        gameCanvas.player.x += gameCanvas.player.sprite.getWidth() / 3;
                    }
                }
                gameCanvas.player.sprite.nextFrame();

                // update each active obstacle
                for (int i = 0; i < gameCanvas.obstacleCount; i++) {
                    gameCanvas.cars[i].move();

                    if (gameCanvas.cars[i].y > (int) (GameUtils.screenHeight * .75)) {
                        // spawnObstacles runs once for each car below 75% of the screen height, so
                        // it can run several times in one tick.
                        gameCanvas.spawnObstacles();
                    }
                }

                // One point per tick. This call may stop and restart the timer from inside this
                // run.
                gameCanvas.addScore(1);

                // update player state based on collision
                for (int i = 0; i < gameCanvas.obstacleCount; i++) {
                    // Cars are drawn centred on x,y, so the check subtracts half the image size to
                    // get the top-left corner; true asks for pixel-level collision.
                    if (gameCanvas.player.sprite.collidesWith(gameCanvas.cars[i].images[gameCanvas.cars[i].frameIndex], gameCanvas.cars[i].x - gameCanvas.cars[i].images[gameCanvas.cars[i].frameIndex].getWidth() / 2, gameCanvas.cars[i].y - gameCanvas.cars[i].images[gameCanvas.cars[i].frameIndex].getHeight() / 2, true)) {
                        GameCanvas.alive = false;
                        // Sound 2 plays and sound 1 stops for every car hit in this tick.
                        gameCanvas.midlet.sound.play(2);
                        gameCanvas.midlet.sound.stop(1);
                    }
                }
            } else {
                // After death the blast advances frameLimit + 1 times, and the billboard shows on
                // the next tick: with limit 16, 17 blast frames and then the billboard, about 2.2
                // s at 120 ms.
                if (frameCount > frameLimit) {
                    frameCount = 0;
                    gameCanvas.showBillboard();
                }
                else {
                    frameCount++;
                    gameCanvas.blastSprite.nextFrame();
                }
            }
        }
        
        // refresh screen to update animations
        gameCanvas.refresh();
    }

}
