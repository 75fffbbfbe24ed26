package com.belvelio.essentials;

/**
 * The sound setting, kept in SettingsStore. Sound is on until it is turned off.
 */
public final class SoundSettings {

  private SoundSettings() {}

  public static boolean isSoundOn() {
    return !"off".equals(SettingsStore.get("sound"));
  }

  public static void setSoundOn(boolean on) {
    SettingsStore.put("sound", on ? "on" : "off");
  }
}
