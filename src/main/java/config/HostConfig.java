package config;

/** The hosts the app's links and requests go to. */
public class HostConfig {
  /** The mobile site, which in-app links are compared against. */
  public static String getMobileHost() {
    return "https://m.shop.example";
  }

  /** The customer service site. */
  public static String getServiceHost() {
    return "https://service.shop.example";
  }
}
