/*
 * View binding for the IP query layout. inflate() creates the layout and passes its root to
 * bind(). bind() resolves the query button, the IP input field and the result list by id. If any
 * of them is missing, bind() throws NullPointerException naming that view's resource; otherwise
 * the binding exposes all three as non-null fields.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.lib.tools.function.R;

/**
 * Holds the views of fragment_ip_query_result.
 */
public final class FragmentIpQueryResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final RecyclerView rvResult;

  private FragmentIpQueryResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnQuery, @NonNull EditText etIp, @NonNull RecyclerView rvResult) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.etIp = etIp;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIpQueryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIpQueryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent gives only layout params; a true attachToParent
    // then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_ip_query_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIpQueryResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup. A failed lookup breaks out with id still naming
    // that view, and the lines after the block resolve that id to a name.
    missingId: {
      id = R.id.btnQuery;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.etIp;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      // All three views exist at this point. The root must be a LinearLayout, or the cast throws.
      return new FragmentIpQueryResultBinding((LinearLayout) rootView, btnQuery, etIp, rvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
