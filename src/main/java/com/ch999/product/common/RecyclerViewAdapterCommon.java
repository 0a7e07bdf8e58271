/*
 * Base adapter with a single row layout. Subclasses call setLayoutId from initLayout and fill rows
 * in bindView. Optional listeners go in bindListener, which runs after bindView for the same row.
 * The list passed to setData is kept as is, not copied.
 */
package com.ch999.product.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout: subclasses name the layout in initLayout and bind each row. It can
 * show only the first showCount rows.
 */
public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {
  private int layoutId;
  private List<T> dataList = new ArrayList<>();
  private int showCount = -1;

  public RecyclerViewAdapterCommon() {
    // Runs from the base constructor, before subclass field initializers, so initLayout can rely
    // only on values set by then.
    initLayout();
  }

  protected abstract void initLayout();

  protected abstract void bindView(RecyclerViewHolderCommon holder, T item, int position);

  protected void bindListener(RecyclerViewHolderCommon holder, T item, int position) {
  }

  protected void setLayoutId(int layoutId) {
    this.layoutId = layoutId;
  }

  public void setData(List<T> data) {
    dataList = data == null ? new ArrayList<>() : data;
    notifyDataSetChanged();
  }

  public List<T> getDataList() {
    return dataList;
  }

  /** Shows only the first count rows. */
  public void setShowCount(int count) {
    showCount = count;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public RecyclerViewHolderCommon onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerViewHolderCommon holder, int position) {
    bindView(holder, dataList.get(position), position);
    bindListener(holder, dataList.get(position), position);
  }

  @Override
  public int getItemCount() {
    // A negative showCount shows all rows; otherwise the smaller number wins. showCount 3 with 5
    // items gives 3 rows, and with 2 items gives 2.
    return showCount >= 0 ? Math.min(showCount, dataList.size()) : dataList.size();
  }
}
