package com.belvelio.essentials;

/**
 * Reads JSON text one character at a time for JSONArray.
 */
public final class JSONTokener {

  private String text;
  private int index = 0;

  public JSONTokener(String s) {
    text = s;
  }

  /**
   * Steps back one character, so the next read sees it again.
   */
  public final void back() {
    if (index > 0) {
      index--;
    }
  }

  // Returns 0 past the end; the index still moves, so back() after it stays at the end.
  private char next() {
    index++;
    return (index <= text.length()) ? text.charAt(index - 1) : 0;
  }

  /**
   * Returns the next character that is not white space, or 0 at the end.
   */
  public final char nextClean() {
    char c;
    do {
      c = next();
    } while (c != 0 && c <= ' ');
    return c;
  }

  /**
   * Reads a quoted string, a number, true, false, null (as null) or a nested array.
   */
  public final Object nextValue() throws JSONException {
    char c = nextClean();
    if (c == '"' || c == '\'') {
      return nextString(c);
    }
    if (c == '[') {
      back();
      return new JSONArray(this);
    }
    StringBuffer sb = new StringBuffer();
    while (c > ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
      sb.append(c);
      c = next();
    }
    back();
    String s = sb.toString();
    if (s.equals("true")) {
      return Boolean.TRUE;
    } else if (s.equals("false")) {
      return Boolean.FALSE;
    } else if (s.equals("null")) {
      return null;
    }
    try {
      long l = Long.parseLong(s);
      return (l == (int) l) ? (Object) new Integer((int) l) : new Long(l);
    } catch (NumberFormatException e) {
    }
    try {
      return Double.valueOf(s);
    } catch (NumberFormatException e) {
      throw syntaxError("Bad value '" + s + "'");
    }
  }

  private String nextString(char quote) throws JSONException {
    StringBuffer sb = new StringBuffer();
    while (true) {
      char c = next();
      if (c == 0 || c == '\n' || c == '\r') {
        throw syntaxError("Unterminated string");
      } else if (c == quote) {
        return sb.toString();
      } else if (c == '\\') {
        c = next();
        switch (c) {
        case 'b': sb.append('\b'); break;
        case 't': sb.append('\t'); break;
        case 'n': sb.append('\n'); break;
        case 'f': sb.append('\f'); break;
        case 'r': sb.append('\r'); break;
        case 'u':
          if (index + 4 > text.length()) {
            throw syntaxError("Bad escape");
          }
          try {
            sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
          } catch (NumberFormatException e) {
            throw syntaxError("Bad escape");
          }
          index += 4;
          break;
        case '"':
        case '\'':
        case '\\':
        case '/':
          sb.append(c);
          break;
        default:
          throw syntaxError("Bad escape");
        }
      } else {
        sb.append(c);
      }
    }
  }

  /**
   * Returns a JSONException that tells the message and the position reached.
   */
  public final JSONException syntaxError(String message) {
    return new JSONException(message + " at character " + index);
  }
}
