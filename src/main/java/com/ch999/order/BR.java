package com.ch999.order;

/** The variables of the order module's data binding layouts. */
public class BR {
  public static final int _all = 0;
  public static final int b = 1;
  public static final int item = 2;
}
