package com.scorpio.mylib.Tools;

/** String helpers. */
public class StringTools {
  /** True for null and "". */
  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }
}
