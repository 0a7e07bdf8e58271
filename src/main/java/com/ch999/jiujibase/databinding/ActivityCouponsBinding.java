/*
 * Binds the activity_coupons layout by inflating it and finding eight required child views by id.
 * Both inflate overloads end in bind. bind can also wrap a tree inflated elsewhere, provided its
 * root is a RelativeLayout and every listed id exists below that root. The private constructor
 * sets every field exactly once, so a binding always describes one view tree. Binding a different
 * tree means calling bind again, not updating this object.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.jiujibase.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCouponsBinding implements ViewBinding {
  /**
   * Holds the root of the bound tree. It is private so that callers reach it through getRoot,
   * typed as the layout's RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvCanUse;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvSure;

  private ActivityCouponsBinding(@NonNull RelativeLayout rootView, @NonNull TextView line,
                                 @NonNull LinearLayout llBottom, @NonNull LoadingLayout loadingLayout,
                                 @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvCanUse,
                                 @NonNull MDToolbar toolbar, @NonNull TextView tvInput,
                                 @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.line = line;
    this.llBottom = llBottom;
    this.loadingLayout = loadingLayout;
    this.refreshLayout = refreshLayout;
    this.rlvCanUse = rlvCanUse;
    this.toolbar = toolbar;
    this.tvInput = tvInput;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent.
   * findChildViewById searches only inside rootView's children, not rootView itself. For example,
   * if both tv_input and tv_sure are missing, the break at tv_input leaves its id in id, so the
   * message names tv_input alone.
   */
  @NonNull
  public static ActivityCouponsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_can_use;
      RecyclerView rlvCanUse = ViewBindings.findChildViewById(rootView, id);
      if (rlvCanUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded. It throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityCouponsBinding((RelativeLayout) rootView, line, llBottom, loadingLayout,
          refreshLayout, rlvCanUse, toolbar, tvInput, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root view gets no layout params from a container at inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent supplies only layout params, then adds the
   * view by hand when asked. If attachToParent is true, parent must be non-null or addView fails.
   */
  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
