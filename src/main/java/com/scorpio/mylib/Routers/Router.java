/*
 * The Builder collects a url, an optional bundle and a context, which must be set before go().
 * go() takes the url's path and looks it up in a map that is built on first use from the package's
 * activities and their RouterPath values. A match starts that activity with the query parameters
 * as string extras plus the full url; no match falls back to ACTION_VIEW.
 */
package com.scorpio.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.a0_2;

import java.util.HashMap;
import java.util.Map;

import router.RouterPath;

/**
 * Opens a url: the screen of this app whose {@link RouterPath} is the url's path, with the bundle
 * and the url's query parameters as extras; any other url goes to the system as ACTION_VIEW.
 */
public class Router {
  private static String pendingUrl;
  private static Map<String, Class<?>> routes;

  /** The link to open once the current flow (e.g. login) is done; "" clears it. */
  public static void setPendingUrl(String url) {
    pendingUrl = url;
  }

  /**
   * Synchronized so the map is built once even when two threads route at the same time. The first
   * call loads every declared activity class, and later calls only look paths up. When two screens
   * share a path, the one scanned last wins; an unknown path gives null.
   */
  private static synchronized Class<?> findScreen(Context context, String path) {
    if (routes == null) {
      routes = new HashMap<>();
      try {
        ActivityInfo[] activities = context.getPackageManager()
            .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // activities is null when the package declares none.
        for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
          Class<?> screen = Class.forName(info.name);
          RouterPath route = screen.getAnnotation(RouterPath.class);
          if (route != null) {
            routes.put(route.value(), screen);
          }
        }
      } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return routes.get(path);
  }

  public static class Builder {
    private String url;
    private Bundle bundle;
    private Context context;

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setBundle(Bundle bundle) {
      this.bundle = bundle;
      return this;
    }

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public void go() {
      Uri uri = Uri.parse(url);
      // Without a scheme, the path is whatever comes before "?". With a scheme it is the URI's
      // path, whose leading slashes are stripped below, so /app/native/main becomes
      // app/native/main.
      String path = uri.getScheme() == null ? url.split("\\?")[0] : uri.getPath();
      path = path == null ? "" : path.replaceAll("^/+", "");
      Class<?> screen = findScreen(context, path);
      Intent intent;
      if (screen != null) {
        intent = new Intent(context, screen);
        // Opaque URIs have no query, and asking them for parameter names throws.
        if (uri.isHierarchical()) {
          for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
          }
        }
        intent.putExtra(a0_2.b, url);
      } else {
        intent = new Intent(Intent.ACTION_VIEW, uri);
      }
      if (bundle != null) {
        // Added after the query extras, so bundle keys override query parameters of the same name.
        intent.putExtras(bundle);
      }
      if (!(context instanceof Activity)) {
        // Starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }
}
