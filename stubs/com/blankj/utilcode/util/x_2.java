/*
 * The obfuscated name under which the app calls AndroidUtilCode's object helper: r(object) is
 * the empty check, handed on to the served utilcodex.
 */
package com.blankj.utilcode.util;

public final class x_2 {
  public static boolean r(Object object) {
    return ObjectUtils.isEmpty(object);
  }
}
