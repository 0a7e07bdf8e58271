package config;

/** Routes of the app's screens that other modules open. */
public class RoutePaths {
  public static final String MAIN_PAGE = "app/native/main";
  public static final String CHAT = "app/native/chat";
  public static final String ORDER_DETAIL = "app/native/orderDetail";
  public static final String MY_EVALUATE = "app/native/myEvaluate";
}
