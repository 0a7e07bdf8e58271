/*
 * Holds the single tvExpand text view of item_evaluate_tag_expand under its FrameLayout root. Both
 * inflate overloads inflate the layout detached, add it to the parent only when asked, and pass
 * the root to bind. bind either returns the holder or throws a NullPointerException naming the
 * missing id, so a layout without tvExpand fails at once instead of later.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.order.R;

/**
 * Holds the views of item_evaluate_tag_expand.
 */
public final class ItemEvaluateTagExpandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvExpand;

  private ItemEvaluateTagExpandBinding(@NonNull FrameLayout rootView, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateTagExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluateTagExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root, so the root is added once,
    // by the step below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_evaluate_tag_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateTagExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      return new ItemEvaluateTagExpandBinding((FrameLayout) rootView, tvExpand);
    }
    // The resource name, not the raw int, goes into the message so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
