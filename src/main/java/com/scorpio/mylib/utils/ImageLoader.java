/*
 * Loads images with Glide bound to the application rather than to a screen, and delivers them to a
 * LoadCallback, which is a CustomTarget.
 */
package com.scorpio.mylib.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.ch999.jiujibase.JiujiBaseApplication;

/** Loads images outside of an image view. */
public class ImageLoader {
  /** Receives a loaded image. */
  public abstract static class LoadCallback<T> extends CustomTarget<T> {
    /**
     * Nothing is held here, so clearing does nothing; subclasses only receive the image.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
  }

  public static void loadDrawable(String url, LoadCallback<Drawable> callback) {
    Glide.with(JiujiBaseApplication.getInstance()).load(url).into(callback);
  }
}
