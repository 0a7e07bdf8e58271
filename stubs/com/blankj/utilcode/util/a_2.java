/*
 * Stand-in for the obfuscated name under which the app calls AndroidUtilCode's activity helper:
 * P() is the activity in front, handed on to the served utilcodex.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a_2 {
  public static Activity P() {
    return ActivityUtils.getTopActivity();
  }
}
