/*
 * Checked exception carrying a message, thrown by the JSON parsing and lookup code.
 */
package com.belvelio.essentials;

public final class JSONException extends Exception {
  public JSONException(String s) {
    super(s);
  }
}
