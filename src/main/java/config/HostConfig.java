package config;

import android.content.Context;

import com.ch999.jiujibase.JiujiBaseApplication;

/** The hosts the app's links and requests go to. */
public class HostConfig {
  /** The mobile site, which in-app links are compared against. */
  public static String getMobileHost() {
    return "https://m.shop.example";
  }

  /** The customer service site. */
  public static String getServiceHost() {
    return "https://service.shop.example";
  }

  /** The app's settings file and its key for the API host, e.g. a test server's address. */
  public static final String PREFS = "host_config";
  public static final String KEY_API_HOST = "api_host";

  /** The API server the app's requests go to. */
  public static String getApiHost() {
    return JiujiBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(KEY_API_HOST, "https://api.shop.example");
  }
}
