/*
 * Binds the activity_user_center layout: a root LinearLayout holding two required children, one
 * plain View and one FrameLayout, exposed as typed fields. Either inflate overload leads to bind,
 * which checks both ids before building the instance. If either is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.user.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout flUserCenter;

  private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull View fakeStatusBar,
      @NonNull FrameLayout flUserCenter) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.flUserCenter = flUserCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView below does that, so bind always receives
    // the inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      // findChildViewById searches rootView's descendants. Its return type is generic, so a view
      // of another class under this id fails with ClassCastException at this assignment.
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_user_center;
      FrameLayout flUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (flUserCenter == null) {
        break missingId;
      }

      return new ActivityUserCenterBinding((LinearLayout) rootView, fakeStatusBar, flUserCenter);
    }
    // Only the first missing id is reported: if fake_status_bar is absent, fl_user_center is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
