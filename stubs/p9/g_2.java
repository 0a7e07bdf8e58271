/*
 * Stand-in for SmartRefreshLayout 1.x's multi-purpose listener, under its obfuscated name:
 * c refresh, r load more, h state changed, j header moved. All empty by default.
 */
package p9;

import n9.j_2;
import o9.b_2;

public class g_2 {
  public void c(j_2 layout) {
  }

  public void r(j_2 layout) {
  }

  public void h(j_2 layout, b_2 oldState, b_2 newState) {
  }

  public void j(n9.g_2 header, boolean isDragging, float percent, int offset, int headerHeight,
      int maxDragHeight) {
  }
}
