/*
 * Binds the model picker layout: its LinearLayout root, the rvModels list, and the confirm and
 * reset texts, which ModelFilterHelper wires up. Both inflate forms end in bind, which checks that
 * every child exists before building the binding.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * Holds the views of layout_product_search_sh_filter_model.
 */
public final class LayoutProductSearchShFilterModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvModels;

  @NonNull
  public final TextView tvModelConfirm;

  @NonNull
  public final TextView tvModelReset;

  private LayoutProductSearchShFilterModelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvModels, @NonNull TextView tvModelConfirm, @NonNull TextView tvModelReset) {
    this.rootView = rootView;
    this.rvModels = rvModels;
    this.tvModelConfirm = tvModelConfirm;
    this.tvModelReset = tvModelReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML; whoever adds it must supply
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_search_sh_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order rvModels, tvModelConfirm, tvModelReset. The first one
    // missing breaks out of the block with id still set to it.
    missingId: {
      id = R.id.rvModels;
      RecyclerView rvModels = ViewBindings.findChildViewById(rootView, id);
      if (rvModels == null) {
        break missingId;
      }

      id = R.id.tvModelConfirm;
      TextView tvModelConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvModelConfirm == null) {
        break missingId;
      }

      id = R.id.tvModelReset;
      TextView tvModelReset = ViewBindings.findChildViewById(rootView, id);
      if (tvModelReset == null) {
        break missingId;
      }

      // No binding is built unless all three views were found.
      return new LayoutProductSearchShFilterModelBinding((LinearLayout) rootView, rvModels, tvModelConfirm, tvModelReset);
    }
    // getResourceName turns the id into its resource name for the message. This path always ends
    // in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
