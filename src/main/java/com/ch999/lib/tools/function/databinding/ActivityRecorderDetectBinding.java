/*
 * View binding for the microphone test layout. inflate() creates the layout and passes its root to
 * bind(). bind() finds the record button, the level bar and the level label by id, and fails with
 * the missing id's resource name if one is absent. The fields are final and set once, so a binding
 * always holds all three views.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.lib.tools.function.R;

/**
 * Holds the views of activity_recorder_detect.
 */
public final class ActivityRecorderDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final ProgressBar pbLevel;

  @NonNull
  public final TextView tvLevel;

  private ActivityRecorderDetectBinding(@NonNull LinearLayout rootView, @NonNull Button btnRecord, @NonNull ProgressBar pbLevel, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.pbLevel = pbLevel;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecorderDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_recorder_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecorderDetectBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it on the first view
    // that was not found; the lines after the block use it for the error message.
    missingId: {
      id = R.id.btnRecord;
      Button btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.pbLevel;
      ProgressBar pbLevel = ViewBindings.findChildViewById(rootView, id);
      if (pbLevel == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout, and a root of
      // another type throws ClassCastException.
      return new ActivityRecorderDetectBinding((LinearLayout) rootView, btnRecord, pbLevel, tvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
