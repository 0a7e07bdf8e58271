/*
 * Stand-in for SmartRefreshLayout 1.x's refresh state, under its obfuscated name.
 */
package o9;

public enum b_2 {
  None, PullDownToRefresh, Refreshing, RefreshFinish, Loading, LoadFinish
}
