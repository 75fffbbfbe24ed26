package com.belvelio.essentials;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Three WAV players that are prefetched once. Sound codes are 1 for car, 2 for blast and 3 for
 * gems.
 */
public final class SoundPlayer {

  private Player carSound;
  private Player blastSound;
  private Player gemsSound;

  public SoundPlayer(Midlet midlet) {
      try {
          carSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/car.wav"), "audio/x-wav");
          blastSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/blast.wav"), "audio/x-wav");
          gemsSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/gems.wav"), "audio/x-wav");
      } catch (IOException ex1) {
      } catch (MediaException ex2) {
      }

      // Prefetching here acquires the media up front, so start() has less to do at play time.
      // A player that could not be created stays null, and its sound is skipped.
      try {
          if (carSound != null) {
              carSound.prefetch();
          }
          if (blastSound != null) {
              blastSound.prefetch();
          }
          if (gemsSound != null) {
              gemsSound.prefetch();
          }
      } catch (MediaException ex2) {
      }
      // A loop count of -1 makes the car sound repeat until it is stopped.
      if (carSound != null) {
          carSound.setLoopCount(-1);                   
      }
  }

  public final void play(int sound) {
    // Nothing plays while sound is off, and codes other than 1 to 3 or without a player are ignored.
    if (SoundSettings.isSoundOn()) {
      if (sound == 1 && carSound != null) {
        try {
          carSound.start();
          } catch (MediaException ex2) {
          }   
        } else if (sound == 2 && blastSound != null) {
          try {
            blastSound.start();
          } catch (MediaException ex2) {
          }
        } else if (sound == 3 && gemsSound != null) {
          try {
            gemsSound.start();
          } catch (MediaException ex2) {
          }
        }  
      }   
  }

  /**
   * The argument is not used; only the car player is stopped.
   */
  public final void stop(int sound) {
    if (carSound == null) {
      return;
    }
    try {
                carSound.stop();
                
            } catch (MediaException ex2) {
            }  
  }
}
