/*
 * Row holder that caches child views by id in a SparseArray, so findView searches the row only
 * until an id has been found.
 */
package com.ch999.product.common;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row of {@link RecyclerViewAdapterCommon}: its views, looked up once. */
public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();

  public RecyclerViewHolderCommon(@NonNull View itemView) {
    super(itemView);
  }

  /**
   * Holders are reused across rows, so the cache saves the search on every later bind.
   */
  public View findView(int id) {
    View view = views.get(id);
    if (view == null) {
      view = itemView.findViewById(id);
      views.put(id, view);
    }
    return view;
  }

  public View getConvertView() {
    return itemView;
  }
}
