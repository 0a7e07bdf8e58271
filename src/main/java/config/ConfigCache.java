/*
 * Reads strings and ints from the application's private config_cache preferences, fetching them
 * again on each call. def is returned when the key is absent.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ch999.jiujibase.JiujiBaseApplication;

/** Settings the app received from its configuration and keeps. */
public class ConfigCache {
  public static final String PREFS = "config_cache";

  private static SharedPreferences prefs() {
    return JiujiBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static String getString(String key, String def) {
    return prefs().getString(key, def);
  }

  public static int getInt(String key, int def) {
    return prefs().getInt(key, def);
  }
}
