/*
 * Holds three full-screen background images loaded from numbered files. loadImages must run after
 * GameUtils.screenWidth and screenHeight are set, and imageIndex and tick are public state left to
 * the caller.
 */
package com.belvelio.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BackgroundImages
{
  private int imageCount = 3;
  public Image[] backgroundImages;  
  public int width;
  public int height;
  public int imageIndex = 0;
  public int tick = 0;

  public BackgroundImages() {
    backgroundImages = new Image[imageCount];    
  }

  public final void loadImages() {
    for (int i = 0; i < imageCount; ++i) { 
      try {
        // Files are 1.png to 3.png; an image that fails to load leaves its slot null and does not
        // stop the others from loading.
        backgroundImages[i] = GameUtils.scaleImage(Image.createImage("/images/game/" + (i + 1) + ".png"), GameUtils.screenWidth, GameUtils.screenHeight);
      } catch (IOException ex) {
        System.out.println("BACKGROUND GETIMAGES ERROR");
      }
    }
  }
}
