/*
 * Binds item_top_filter, whose root is itself a DrawableTextView. No child lookups are needed, and
 * getRoot returns the button directly.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;
import com.ch999.product.customize.DrawableTextView;

/**
 * Holds the root of item_top_filter, a button of the top filter row.
 */
public final class ItemTopFilterBinding implements ViewBinding {
  @NonNull
  private final DrawableTextView rootView;

  private ItemTopFilterBinding(@NonNull DrawableTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_top_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view passed in is not a DrawableTextView.
    return new ItemTopFilterBinding((DrawableTextView) rootView);
  }
}
