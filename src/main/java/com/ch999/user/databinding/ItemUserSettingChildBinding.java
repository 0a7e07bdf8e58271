/*
 * Inflates item_user_setting_child without attaching it, adds it to the parent only when asked,
 * and wraps the root, which must be a LinearLayout.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.user.R;

/**
 * Holds the root of item_user_setting_child, the row included in fragment_setting.
 */
public final class ItemUserSettingChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUserSettingChildBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSettingChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSettingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; adding is done below.
    View root = inflater.inflate(R.layout.item_user_setting_child, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSettingChildBinding bind(@NonNull View rootView) {
    // Checked explicitly because Java callers can still pass null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
    return new ItemUserSettingChildBinding((LinearLayout) rootView);
  }
}
