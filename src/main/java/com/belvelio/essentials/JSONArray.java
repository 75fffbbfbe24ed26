/*
 * Parses a bracketed, comma-separated list from a JSONTokener into a Vector of values and gives
 * indexed access to them.
 */
package com.belvelio.essentials;

import java.util.Vector;

public final class JSONArray {

  private Vector values;

  public JSONArray() {
    values = new Vector();
  }

  public JSONArray(JSONTokener x) throws JSONException {
    this();
    if (x.nextClean() != '[') {
      throw x.syntaxError("A JSONArray text must start with '['");
    }
    if (x.nextClean() == ']') {
      return;
    }
    x.back();
    while (true) {
      // A comma where a value should be records an empty element as null and is pushed back for
      // the separator check, so [1,,2] holds 1, null, 2.
      if (x.nextClean() == ',') {
        x.back();
        values.addElement(null);
      } else {
          x.back();
          values.addElement(x.nextValue());
      }
      switch (x.nextClean()) {
      case ',':
      // A semicolon is accepted as a separator too, and a separator directly before ] ends the
      // array, so [1,] has one element.
      case ';':
        if (x.nextClean() == ']') {
          return;
        }
        x.back();
        break;
      case ']':
        return;
      default:
        throw x.syntaxError("Expected a ',' or ']'");
      }
    }
  }

  public final Object get(int index) throws JSONException {
    // An out-of-range index and a null element from an empty slot both throw.
    Object object = (index >= 0 && index < length()) ? (values.elementAt(index)) : null;
    if (object == null) {
      throw new JSONException("JSONArray[" + index + "] not found.");
    }
    return object;
  }

  public final int length() {
    return values.size();
  }
}
