/*
 * Inflates the activity_darkmode_setting layout, or wraps a view already inflated from it, and
 * exposes the root LinearLayout and eight child views as typed final fields. Both inflate
 * overloads end in bind, which looks up every child id in turn and only then calls the private
 * constructor, so an instance exists only when all eight views were found. A missing view ends
 * binding with a NullPointerException that names its id, so no field is left null.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityDarkmodeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final SwitchButton swDarkMode;

  @NonNull
  public final SwitchButton swFollowSys;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final TextView tvLabelDark;

  @NonNull
  public final TextView tvLabelFollowSys;

  private ActivityDarkmodeSettingBinding(@NonNull LinearLayout rootView, @NonNull View bgBottom,
      @NonNull LinearLayout layoutContent, @NonNull View lineDivider,
      @NonNull SwitchButton swDarkMode, @NonNull SwitchButton swFollowSys,
      @NonNull MDToolbar toolbar, @NonNull TextView tvLabelDark, @NonNull TextView tvLabelFollowSys) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.layoutContent = layoutContent;
    this.lineDivider = lineDivider;
    this.swDarkMode = swDarkMode;
    this.swFollowSys = swFollowSys;
    this.toolbar = toolbar;
    this.tvLabelDark = tvLabelDark;
    this.tvLabelFollowSys = tvLabelFollowSys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkmodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkmodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so bind gets the layout's
    // own root rather than parent. Because addView is then called on parent, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_darkmode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkmodeSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found, and the
    // ids after it are never checked.
    missingId: {
      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lineDivider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.swDarkMode;
      SwitchButton swDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (swDarkMode == null) {
        break missingId;
      }

      id = R.id.swFollowSys;
      SwitchButton swFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (swFollowSys == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLabelDark;
      TextView tvLabelDark = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDark == null) {
        break missingId;
      }

      id = R.id.tvLabelFollowSys;
      TextView tvLabelFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFollowSys == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ActivityDarkmodeSettingBinding((LinearLayout) rootView, bgBottom, layoutContent,
          lineDivider, swDarkMode, swFollowSys, toolbar, tvLabelDark, tvLabelFollowSys);
    }
    // getResourceName returns the package:type/entry form. For example, if bgBottom, layoutContent
    // and lineDivider are found but swDarkMode is not, the message ends in id/swDarkMode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
