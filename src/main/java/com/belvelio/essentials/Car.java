/*
 * Tracks one enemy car that grows as it comes down the screen. loadImages builds a run of frames
 * of rising size from the enemy image picked by type, reset puts the car at the top centre and
 * makes it active, and each move call steps it down, shifts it sideways by direction and advances
 * frameIndex. type must be set before loadImages, and the GameUtils screen size before any call,
 * because frame count, frame sizes and step lengths all come from it.
 */
package com.belvelio.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Car
{
  /**
   * Replaced in loadImages by a count derived from screen height; move divides by it, so
   * loadImages must run first.
   */
  private int imageCount = 20;  
  public Image[] images;  
  
  public int type;  
  public int direction;  
  public int frameIndex;  
  
  public int x;
  public int y;
  public boolean active = false;

  public Car() {        
  }

  public final void loadImages() {
    // Gives about one frame per 20 pixels of screen height: 320 gives 32 / 2 = 16 frames. A height
    // under 20 gives zero frames and makes move divide by zero.
    imageCount = (int) (GameUtils.screenHeight * 0.1) / 2;    
    images = new Image[imageCount];      
    Image image;  
    int baseSize;
    
    // The base size comes from one screen side, with a larger factor on small screens: landscape
    // uses the height and portrait the width. For a 240x320 portrait screen, 240 is not over 320,
    // so baseSize = 408.
    if (GameUtils.screenHeight < GameUtils.screenWidth) {
      if (GameUtils.screenHeight > 400) {
        baseSize = (int) (GameUtils.screenHeight * 1.5);
      } else {
        baseSize = (int) (GameUtils.screenHeight * 1.7);
      }
    } else {
      if (GameUtils.screenWidth > 320) {
        baseSize = (int) (GameUtils.screenWidth * 1.5);
      } else {
        baseSize = (int) (GameUtils.screenWidth * 1.7);
      }
    }
        
    try {
      if (type == 0) {
        // The source is first scaled to 17.6% of baseSize (71 px for 408), and every frame is then
        // scaled down from that copy.
        image = GameUtils.scaleImage(Image.createImage("/images/game/enemy1.png"), (int) (baseSize * 0.176), (int) (baseSize * 0.176));
      } else if(type == 1) { 
        image = GameUtils.scaleImage(Image.createImage("/images/game/enemy2.png"), (int) (baseSize * 0.176), (int) (baseSize * 0.176));
      } else {
        image = GameUtils.scaleImage(Image.createImage("/images/game/enemy3.png"), (int) (baseSize * 0.176), (int) (baseSize * 0.176));        
      }

      // Frame i is baseSize * (0.06 + 0.006i) pixels square, so with baseSize 408 and 16 frames
      // the sizes run from 24 px up to 61 px.
      for (int i = 0; i < imageCount; ++i) {
        if (type == 0){
          images[i] = GameUtils.scaleImage(image, (int) (baseSize * (0.060 + (i * 0.006))), (int) (baseSize * (0.060 + (i * 0.006))));   
        } else if(type == 1) { 
          images[i] = GameUtils.scaleImage(image, (int) (baseSize * (0.060 + (i * 0.006))), (int) (baseSize * (0.060 + (i * 0.006))));   
        } else  if(type == 2){
          images[i] = GameUtils.scaleImage(image, (int) (baseSize * (0.060 + (i * 0.006))), (int) (baseSize * (0.060 + (i * 0.006))));   
        }
      }

    } catch (IOException ex) {
      System.out.println("CARS GETIMAGES ERROR");
    }
 }
  
  public final void reset() {
    frameIndex = 0; 
    y = 0;
    active = true;
    // Every known direction starts from the horizontal centre; any other value keeps the previous
    // x.
    if (direction == 0) {
      x = GameUtils.screenWidth / 2;                       
    } else if (direction == 1) {      
      x = GameUtils.screenWidth / 2;                           
    } else if (direction == 2) {
      x = GameUtils.screenWidth / 2;                           
    }  
    System.out.println(active);
  }
  
  public final void move() {            
    // Only moves after reset has made the car active.
    if (active) {   
      int random;      
      if (direction == 0) {
        random = GameUtils.randomInt((int)(GameUtils.screenWidth * 0.05) * 3 / 4, GameUtils.screenWidth / imageCount / 2);
        System.out.println(" : " + random);
        // Direction 0 moves down and left: on a 240x320 screen with 16 frames, each step is 240 /
        // 16 / 2 = 7 px left and 320 / 16 = 20 px down, so the car covers the screen height in
        // about imageCount steps.
        x -= GameUtils.screenWidth / imageCount / 2;   
        y += GameUtils.screenHeight / imageCount;
        // frameIndex follows the descent so the drawn frame grows, wrapping back to 0 after the
        // last frame.
        if (frameIndex < imageCount - 1) {
          ++frameIndex;
        } else {
          frameIndex = 0;
        }
      } else if (direction == 1) {      
        // Direction 1 goes straight down.
        y += GameUtils.screenHeight / imageCount;
        if (frameIndex < imageCount - 1) {
          ++frameIndex;
        } else {
          frameIndex = 0;
        }
      } else if (direction == 2) {
        random = GameUtils.randomInt((int)(GameUtils.screenWidth * 0.05) * 3 / 4, GameUtils.screenWidth / imageCount / 2);
        System.out.println(" : " + random);
        // Direction 2 is direction 0 mirrored, drifting right.
        x += GameUtils.screenWidth / imageCount / 2;   
        y += GameUtils.screenHeight / imageCount;
        if (frameIndex < imageCount - 1) {
          ++frameIndex;
        } else {
          frameIndex = 0;
        }
      }
      System.out.println(direction);
    }       
  }    
}
