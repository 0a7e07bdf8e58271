/*
 * Stand-in for the obfuscated name under which the app reads ActivityRouter's constants:
 * b is the extra that carries the raw url a screen was opened with.
 */
package com.github.mzule.activityrouter.router;

public final class a0_2 {
  public static final String b = "raw_url";
}
