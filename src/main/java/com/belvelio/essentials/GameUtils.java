package com.belvelio.essentials;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class GameUtils {

  public static int screenWidth;
  public static int screenHeight;

  public static boolean paused = true;
  public static boolean running = true;

  /**
   * running becomes false only when the camera differs from the position on both axes.
   */
  public static void checkBounds(int camX, int camY, int posX, int posY) {
    if ((camX != posX) && (camY != posY)) {
      
      running = false;
      
    } else {
      running = true;
    }    
  }
  
  /**
   * Returns a value in [min, max). nextInt() % range lies in (-range, range) and is folded to a
   * non-negative value. max must exceed min, because a zero range throws ArithmeticException.
   */
  public static int randomInt(int min, int max) {  
    Random r = new Random();
    int number = r.nextInt() % (max - min);
    if (number < 0) {
      number = -number;
    }           
    return min + number;
  }   

  /**
   * Bilinear resize in 1/16-pixel steps. Each source pixel is weighted by its alpha so that
   * transparent pixels do not darken the colour.
   */
  public static Image scaleImage(Image image, int newW, int newH) {

    int[] xMap;
    int[] yMap;
    int[] rgbA = new int[image.getHeight() * image.getWidth()];

    image.getRGB(rgbA, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

    int[] rgbA1 = new int[newW * newH];

    xMap = createMap(image.getWidth(), newW);
    yMap = createMap(image.getHeight(), newH);

    int[] pix = new int[2] ;
    int[] u = new int[2];
    // w[0..1] hold the vertical weights, w[2..3] the horizontal ones
    int[] w = new int[4];

    for (int y = 0; y < newH; ++y) {
      u[0] = yMap[y] >>> 4;
      w[1] = yMap[y] & 0x0F;
      w[0] = 0x10 - w[1];
      // With a zero fraction both rows are the same row, so the read never goes past the last
      // source row.
      u[1] = (w[1] == 0) ? u[0] : u[0] + 1;

      for (int x = 0; x < newW; ++x) {
        pix[0] = xMap[x] >>> 4;
        w[3] = xMap[x] & 0x0F;
        w[2] = 0x10 - w[3];
        pix[1] = (w[3] == 0) ? pix[0] : pix[0] + 1;

        int ARGB = 0;
        int rawRGB;
        int W = 0;
        int A = 0;
        int R = 0;
        int G = 0;
        int B = 0;

        for (int n = 0; n < 2; ++n) {
          for (int m = 0; m < 2; ++m) {
            // Taps with zero weight are skipped, which also avoids reading the column past a
            // clamped last column.
            if ((w[n] == 0) || (w[2 + m] == 0)) {
              continue;
            }

            W += w[n] * w[2 + m];
            if ((ARGB = (rawRGB = rgbA[pix[m] + image.getWidth() * u[n]]) >>> 24) != 0) {
              A += ARGB * w[n] * w[2 + m];
              R += ARGB * w[n] * w[2 + m] * ((rawRGB >>> 16) & 0xFF);
              G += ARGB * w[n] * w[2 + m] * ((rawRGB >>> 8) & 0xFF);
              B += ARGB * w[n] * w[2 + m] * (rawRGB & 0xFF);
            }
          }
        }

        // The colour sums are alpha-weighted, so dividing by A gives plain colour, and A / W gives
        // the average alpha. A fully transparent result stays 0.
        if (A > 0) {
          R /= A;
          G /= A;
          B /= A;
          A /= W;
        }

        rgbA1[x + y * newW] = (A << 24) | (R << 16) |(G << 8) | (B << 0);
      }
    }

    return Image.createRGBImage(rgbA1, newW, newH, true);
  }

  // Source positions in 1/16 pixel units, clamped to the source image
  private static int[] createMap(int w, int h) {
    int[] xMap;
    xMap = new int[h];

    for (int i = 0; i < xMap.length; ++i) {
      // Maps the centre of destination pixel i to (2i+1)*w*8/h - 8. For example, w=100, h=50, i=0
      // gives 800/50 - 8 = 8, which is source x 0.5.
      xMap[i] = (((i << 1) + 1) * w << 3) / h - (1 << 3);
      if (xMap[i] < 0)
        xMap[i] = 0;
      else if (xMap[i] > ((w - 1) << 4))
        xMap[i] = (w - 1) << 4;
    }

    return xMap;
  }

}
