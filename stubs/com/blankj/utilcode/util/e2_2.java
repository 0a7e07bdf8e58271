/*
 * The obfuscated name under which the app calls AndroidUtilCode's size helper: b(dp) is dp in
 * pixels, handed on to the served utilcodex.
 */
package com.blankj.utilcode.util;

public final class e2_2 {
  public static int b(float dp) {
    return SizeUtils.dp2px(dp);
  }
}
