/*
 * Writes debug messages to Logcat under the tag "ch999".
 */
package com.scorpio.mylib.Tools;

import android.util.Log;

/** The app's log. */
public class Logs {
  public static void debug(String message) {
    Log.d("ch999", message);
  }
}
