package pagetrack;

import java.util.HashMap;
import java.util.Map;

/** The defaults of page tracking. */
public class PageTrackHelper {
  /** Pages are tracked unless they say otherwise. */
  public static boolean isEnabled(PageTrackable page) {
    return true;
  }

  /** The parameters reported with a page: its path. */
  public static Object getParams(PageTrackable page) {
    Map<String, String> params = new HashMap<>();
    params.put("pagePath", page.getPagePath());
    return params;
  }
}
