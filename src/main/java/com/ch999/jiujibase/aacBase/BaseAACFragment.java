package com.ch999.jiujibase.aacBase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.util.StatusBarUtil;

/**
 * A fragment with its view model, shared with the other fragments of its activity. While it is
 * attached, activity and context are its host.
 */
public abstract class BaseAACFragment<VM extends ViewModel> extends Fragment {
  protected FragmentActivity activity;
  protected Context context;
  protected VM viewModel;

  protected abstract Class<VM> getViewModelClass();

  /** True when the page draws under the status bar itself; otherwise it is padded below it. */
  protected boolean isStatusBarImmersive() {
    return false;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
    activity = requireActivity();
    viewModel = new ViewModelProvider(activity).get(getViewModelClass());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!isStatusBarImmersive()) {
      view.setPadding(view.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(context),
          view.getPaddingRight(), view.getPaddingBottom());
    }
  }
}
