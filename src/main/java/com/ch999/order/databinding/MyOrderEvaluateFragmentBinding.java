/*
 * Holds the views of the evaluation page layout under its FrameLayout root, so callers reach them
 * as final fields. Creation goes through inflate, which attaches to the parent only when asked,
 * and then bind, which looks up the eight child ids one after another. The first id that is not
 * found stops the lookup and ends in a NullPointerException carrying that id's resource name. A
 * layout missing any one of these views therefore cannot produce a partly filled holder.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.order.R;

/**
 * Holds the views of my_order_evaluate_fragment.
 */
public final class MyOrderEvaluateFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RoundButton rbSubmit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvEvaluateHint;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View viewTitleBg;

  /**
   * The view with id viewpager2 is held as a FrameLayout, and bind's lookup returns it as that
   * type.
   */
  @NonNull
  public final FrameLayout viewpager2;

  private MyOrderEvaluateFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivTop, @NonNull LinearLayout layoutTitle, @NonNull RoundButton rbSubmit, @NonNull NestedScrollView scrollView, @NonNull TextView tvEvaluateHint, @NonNull View viewTitleBg, @NonNull FrameLayout viewpager2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.layoutTitle = layoutTitle;
    this.rbSubmit = rbSubmit;
    this.scrollView = scrollView;
    this.tvEvaluateHint = tvEvaluateHint;
    this.viewTitleBg = viewTitleBg;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOrderEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOrderEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind can check it before it is, or without it being,
    // added to a parent.
    View root = inflater.inflate(R.layout.my_order_evaluate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrderEvaluateFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view for the
    // message below.
    int id;
    missingId: {
      // The ids are checked in this order, and only the first missing one is reported, even if
      // several are absent.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rb_submit;
      RoundButton rbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rbSubmit == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_hint;
      TextView tvEvaluateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateHint == null) {
        break missingId;
      }

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      FrameLayout viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed; the cast needs the inflated root
      // to be a FrameLayout.
      return new MyOrderEvaluateFragmentBinding((FrameLayout) rootView, ivBack, ivTop, layoutTitle, rbSubmit, scrollView, tvEvaluateHint, viewTitleBg, viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
