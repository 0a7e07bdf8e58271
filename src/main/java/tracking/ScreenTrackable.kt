package tracking

/**
 * A screen that page tracking reports under its url.
 */
interface ScreenTrackable {
    val screenUrl: String
}
