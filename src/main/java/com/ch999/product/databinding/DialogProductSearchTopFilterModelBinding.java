/*
 * Binds the top-filter model dialog layout: its LinearLayout root and the included model picker.
 * The picker is itself bound through LayoutProductSearchShFilterModelBinding. inflate creates the
 * views, and bind finds and checks them.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * Holds the views of dialog_product_search_top_filter_model: the model picker it includes.
 */
public final class DialogProductSearchTopFilterModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutProductSearchShFilterModelBinding includeFilterModel;

  private DialogProductSearchTopFilterModelBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutProductSearchShFilterModelBinding includeFilterModel) {
    this.rootView = rootView;
    this.includeFilterModel = includeFilterModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only lends layout params. When attachToParent is true the
    // root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_product_search_top_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this block. id then holds the id last looked for, so the
    // exception names the view that was absent.
    missingId: {
      id = R.id.include_filter_model;
      View includeFilterModel = ViewBindings.findChildViewById(rootView, id);
      if (includeFilterModel == null) {
        break missingId;
      }
      LayoutProductSearchShFilterModelBinding binding_includeFilterModel =
          LayoutProductSearchShFilterModelBinding.bind(includeFilterModel);

      // The cast holds only if the layout's root is a LinearLayout.
      return new DialogProductSearchTopFilterModelBinding((LinearLayout) rootView,
          binding_includeFilterModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
