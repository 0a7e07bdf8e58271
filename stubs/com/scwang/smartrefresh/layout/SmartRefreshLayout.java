/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a
 * vertical container of a refresh header and the content. Pulling the content down from its top
 * refreshes; reaching its end loads more. The app calls its methods under obfuscated names:
 * m header, j listener, a no more data, B load finished, k reset, R refresh finished,
 * i0 auto load more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import n9.j_2;
import o9.b_2;
import p9.g_2;

public class SmartRefreshLayout extends LinearLayout implements j_2 {
  private g_2 listener;
  private b_2 state = b_2.None;
  private boolean noMoreData;
  private float downY;

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public SmartRefreshLayout m(View header) {
    addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    return this;
  }

  public SmartRefreshLayout j(g_2 listener) {
    this.listener = listener;
    return this;
  }

  public SmartRefreshLayout a(boolean noMoreData) {
    this.noMoreData = noMoreData;
    return this;
  }

  public SmartRefreshLayout B() {
    setState(b_2.LoadFinish);
    return this;
  }

  public SmartRefreshLayout k() {
    noMoreData = false;
    return this;
  }

  public SmartRefreshLayout R() {
    setState(b_2.RefreshFinish);
    return this;
  }

  public SmartRefreshLayout i0(boolean autoLoadMore) {
    return this;
  }

  /** Refreshes as if the content were pulled down. */
  public void autoRefresh() {
    setState(b_2.Refreshing);
    if (listener != null) {
      listener.c(this);
    }
  }

  /** Loads more as if the content's end were reached. */
  public void autoLoadMore() {
    if (noMoreData) {
      return;
    }
    setState(b_2.Loading);
    if (listener != null) {
      listener.r(this);
    }
  }

  private void setState(b_2 newState) {
    b_2 old = state;
    state = newState;
    if (listener != null && old != newState) {
      listener.h(this, old, newState);
    }
  }

  private View content() {
    return getChildAt(getChildCount() - 1);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    }
    return event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > getHeight() / 8f
        && content() != null && !content().canScrollVertically(-1);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > getHeight() / 8f) {
      autoRefresh();
    }
    return true;
  }
}
