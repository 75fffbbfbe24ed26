package com.belvelio.essentials;

import com.belvelio.essentials.Midlet;

import java.util.TimerTask;

/**
 * While GameUtils.running is set, each tick drives the game canvas timer according to
 * Midlet.CURRENT_SCREEN.
 */
public final class GameTimerTask extends TimerTask {

  private com.belvelio.essentials.GameCanvas  gameCanvas; 
  
  private com.belvelio.essentials.ImageResources imageResources; 
  
  private com.belvelio.essentials.SplashCanvas splashCanvas; 
  
  public GameTimerTask(com.belvelio.essentials.Midlet m, com.belvelio.essentials.SplashCanvas splashScreen,com.belvelio.essentials.ImageResources imgResources,com.belvelio.essentials.GameCanvas gCanvas) {    
    splashCanvas = splashScreen;
    imageResources = imgResources;
    gameCanvas = gCanvas;
  }
  
  public final void run() {
    if (GameUtils.running) {
      // Screen 1 resets the game and leaves the timer stopped, screen 2 leaves it started, and
      // screen 3 leaves it stopped.
      if (Midlet.CURRENT_SCREEN == 1) {    
        gameCanvas.resetGame();
        gameCanvas.stopTimer();
        gameCanvas.stopTimer();
      } else if (Midlet.CURRENT_SCREEN == 2) {        
        gameCanvas.startTimer();
        gameCanvas.stopTimer();
        gameCanvas.startTimer();    
      }   
      if (Midlet.CURRENT_SCREEN == 3) {
        gameCanvas.startTimer();
        gameCanvas.startTimer();
        gameCanvas.stopTimer();
      }   
    }
  }
}
