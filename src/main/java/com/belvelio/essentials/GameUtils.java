/*
 * Static helpers shared by the game classes. It holds the screen size and run and pause flags that
 * the other classes read, a bounded random number, and an alpha-aware bilinear image scaler. The
 * scaler maps each destination pixel to a source position in sixteenths of a pixel and blends up
 * to four neighbouring source pixels.
 */
package com.belvelio.essentials;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class GameUtils {

  public static int screenWidth;
  public static int screenHeight;

  public static boolean paused = true;
  public static boolean running = true;

  /**
   * running becomes false only when both the width and the height differ from the old size.
   */
  public static void checkBounds(int oldWidth, int oldHeight, int newWidth, int newHeight) {
    if ((oldWidth != newWidth) && (oldHeight != newHeight)) {
      
      running = false;
      
    } else {
      running = true;
    }    
  }
  
  /**
   * Returns a value from min to max - 1. The remainder of nextInt by the range lies strictly
   * between minus and plus the range, and negating a negative one gives 0 to range - 1. Equal min
   * and max divide by zero and throw ArithmeticException.
   */
  public static int randomInt(int min, int max) {  
    Random r = new Random();
    int number = r.nextInt() % (max - min);
    if (number < 0) {
      number = -number;
    }           
    return min + number;
  }   

  public static Image scaleImage(Image image, int newW, int newH) {

    int[] xMap;
    int[] yMap;
    int[] sourceRGB = new int[image.getHeight() * image.getWidth()];

    image.getRGB(sourceRGB, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

    int[] scaledRGB = new int[newW * newH];

    xMap = createMap(image.getWidth(), newW);
    yMap = createMap(image.getHeight(), newH);

    int[] column = new int[2] ;
    int[] row = new int[2];
    // w[0..1] hold the vertical weights, w[2..3] the horizontal ones
    int[] w = new int[4];

    for (int y = 0; y < newH; ++y) {
      // The high bits of the mapped position are the source row and the low four bits the fraction
      // toward the next row: 0x25 gives row 2 with w[1] = 5 and w[0] = 11.
      row[0] = yMap[y] >>> 4;
      w[1] = yMap[y] & 0x0F;
      w[0] = 0x10 - w[1];
      // A zero fraction reuses the same row, so a position clamped to the last row never reads
      // past the image.
      row[1] = (w[1] == 0) ? row[0] : row[0] + 1;

      for (int x = 0; x < newW; ++x) {
        column[0] = xMap[x] >>> 4;
        w[3] = xMap[x] & 0x0F;
        w[2] = 0x10 - w[3];
        column[1] = (w[3] == 0) ? column[0] : column[0] + 1;

        int tapAlpha = 0;
        int rawRGB;
        int W = 0;
        int A = 0;
        int R = 0;
        int G = 0;
        int B = 0;

        for (int n = 0; n < 2; ++n) {
          for (int m = 0; m < 2; ++m) {
            // Zero-weight taps are skipped; the remaining weight products always sum to 16 * 16 =
            // 256.
            if ((w[n] == 0) || (w[2 + m] == 0)) {
              continue;
            }

            W += w[n] * w[2 + m];
            // Colours are weighted by alpha as well as position, so fully transparent neighbours
            // add nothing to the colour and do not darken the edges.
            if ((tapAlpha = (rawRGB = sourceRGB[column[m] + image.getWidth() * row[n]]) >>> 24) != 0) {
              A += tapAlpha * w[n] * w[2 + m];
              R += tapAlpha * w[n] * w[2 + m] * ((rawRGB >>> 16) & 0xFF);
              G += tapAlpha * w[n] * w[2 + m] * ((rawRGB >>> 8) & 0xFF);
              B += tapAlpha * w[n] * w[2 + m] * (rawRGB & 0xFF);
            }
          }
        }

        // Dividing the colour sums by the total alpha weight gives the weighted mean colour, and
        // dividing A by W gives the weighted mean alpha. If every tap was transparent, the pixel
        // stays 0, which is fully transparent black.
        if (A > 0) {
          R /= A;
          G /= A;
          B /= A;
          A /= W;
        }

        scaledRGB[x + y * newW] = (A << 24) | (R << 16) |(G << 8) | (B << 0);
      }
    }

    return Image.createRGBImage(scaledRGB, newW, newH, true);
  }

  // Source positions in 1/16 pixel units, clamped to the source image
  private static int[] createMap(int sourceSize, int scaledSize) {
    int[] map;
    map = new int[scaledSize];

    for (int i = 0; i < map.length; ++i) {
      // Maps the centre of destination pixel i to (2i+1)*sourceSize*8/scaledSize - 8. For example,
      // sourceSize=100, scaledSize=50, i=0 gives 800/50 - 8 = 8, which is source position 0.5.
      map[i] = (((i << 1) + 1) * sourceSize << 3) / scaledSize - (1 << 3);
      // Clamping at the last pixel, in sixteenths, keeps the fraction zero there, which scaleImage
      // relies on so that it never takes a neighbour past the edge.
      if (map[i] < 0)
        map[i] = 0;
      else if (map[i] > ((sourceSize - 1) << 4))
        map[i] = (sourceSize - 1) << 4;
    }

    return map;
  }

}
