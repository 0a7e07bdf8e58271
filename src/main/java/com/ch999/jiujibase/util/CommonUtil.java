package com.ch999.jiujibase.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ch999.jiujibase.JiujiBaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers shared by the modules. */
public class CommonUtil {
  /** The app's stored settings: the signed-in user and the user's choices. */
  public static final String PREFS = "user";
  public static final String KEY_USER_ID = "userId";
  public static final String KEY_RECOMMEND_ONLY = "recommendOnly";
  public static final String KEY_RECOMMEND_SCORE = "recommendScoreEnabled";
  public static final String KEY_DEFAULT_BRAND = "defaultBrand";

  /** Whether the user turned personalised content off, so only the recommend tab is shown. */
  public static boolean isRecommendOnly() {
    return JiujiBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(KEY_RECOMMEND_ONLY, false);
  }

  /** Whether a user is signed in: the app stored the user's id. */
  public static boolean isLogin(Context context) {
    String userId = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(KEY_USER_ID, "");
    return userId != null && !userId.isEmpty();
  }

  /** The number in text, 0 when it is none. */
  public static int toInt(String text) {
    try {
      return Integer.parseInt(text.trim());
    } catch (Exception e) {
      return 0;
    }
  }

  /** The first run of digits in text, "" when there is none. */
  public static String extractNumber(String text) {
    Matcher matcher = Pattern.compile("\\d+").matcher(text == null ? "" : text);
    return matcher.find() ? matcher.group() : "";
  }

  /** The value of the url's query parameter key, "" when it is absent. */
  public static String getUrlParam(String url, String key) {
    String value = Uri.parse(url).getQueryParameter(key);
    return value == null ? "" : value;
  }

  /** The number in text, 0 when it is none. */
  public static double parseDouble(String text) {
    try {
      return Double.parseDouble(text.trim());
    } catch (Exception e) {
      return 0;
    }
  }

  /** The colour "#RRGGBB" (or "#AARRGGBB") in text, defaultColor when it is missing or bad. */
  public static int parseColor(String text, int defaultColor) {
    try {
      return Color.parseColor(text.trim());
    } catch (Exception e) {
      return defaultColor;
    }
  }

  /** color with its alpha set to alpha (0 to 1). */
  public static int colorWithAlpha(int color, float alpha) {
    return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
  }

  /** Whether evaluations ask how likely the user is to recommend the app. */
  public static boolean isRecommendScoreEnabled() {
    return JiujiBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(KEY_RECOMMEND_SCORE, false);
  }

  /** Ties button to owner: when owner is destroyed the button lets go of its click listener. */
  public static void bindButton(View button, LifecycleOwner owner) {
    owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override
      public void onDestroy(LifecycleOwner source) {
        button.setOnClickListener(null);
      }
    });
  }

  /** The number in text (a price), 0 when it is none. */
  public static double parseNumber(String text) {
    return parseDouble(text);
  }

  /** Whether the app runs as the shop's own brand (not a partner's). */
  public static boolean isDefaultBrand() {
    return JiujiBaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(KEY_DEFAULT_BRAND, true);
  }
}
