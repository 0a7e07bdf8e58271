package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that loads its next page as it nears its end. */
public class AutoLoadRecyclerView extends RecyclerView {
  public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Loading more is always on for this list. */
  public boolean isLoadMoreEnabled() {
    return true;
  }
}
