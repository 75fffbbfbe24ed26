package com.belvelio.essentials;

import javax.microedition.lcdui.game.Sprite;

/**
 * Holder of sprite animation state. The three frame sequences default to the single frames 2, 0
 * and 1.
 */
public final class SpriteSet
{
  public int loopMode = 1;
  public int currentFrame;
  public int lastFrame;
  public int frameCount = 3;
  /**
   * Rows of frames in player.png, whose first row holds the three frames. The host's pixel-level
   * collision finds a frame only when there are as many rows as columns, so the rows below are
   * unused.
   */
  public int rowCount = 3;
  public int x;
  public int y;
  public Sprite sprite;
  private int index;
  public int[] frameSequenceRight = {2};
  public int[] frameSequenceLeft = {0};
  public int[] frameSequenceIdle = {1};
  
  public int idleFrame = 1;
  public int rightFrame = 2;
  public int runFrame;
}
