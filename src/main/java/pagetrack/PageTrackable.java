package pagetrack;

/** A page that page tracking reports: whether it is tracked, its path and its parameters. */
public interface PageTrackable {
  boolean isPageTrackEnabled();

  String getPagePath();

  Object getPageTrackParams();
}
