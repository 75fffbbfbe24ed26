/*
 * TimerTask that, on each tick while GameUtils.running is set, branches on Midlet.CURRENT_SCREEN
 * (1, 2 or 3) and calls the game canvas's resetGame, startTimer and stopTimer. The splash canvas
 * and image resources are stored in fields, but run uses only the game canvas.
 */
package com.belvelio.essentials;

import java.util.TimerTask;

public final class GameTimerTask extends TimerTask {

  private GameCanvas  gameCanvas; 
  
  private ImageResources imageResources; 
  
  private SplashCanvas splashCanvas; 
  
  public GameTimerTask(Midlet midlet, SplashCanvas splashScreen,ImageResources imgResources,GameCanvas gCanvas) {    
    splashCanvas = splashScreen;
    imageResources = imgResources;
    gameCanvas = gCanvas;
  }
  
  public final void run() {
    if (GameUtils.running) {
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
