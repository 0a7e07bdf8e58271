/*
 * Feeds urls to UrlRouter and checks what each one starts and posts. The started intent is taken
 * from the application's Robolectric shadow. Bus events are collected by this test object, which
 * is registered with the Otto bus before each test and unregistered after it. The route helper
 * reduces a handled url to the started screen's data string and extras, which is how most cases
 * are compared. Login state and the recommend-only switch are set through shared preferences, and
 * the current live room through application fields.
 */
package com.ch999.jiujibase.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ch999.jiujibase.JiujiBaseApplication
import com.github.mzule.activityrouter.router.a0_2
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import com.squareup.otto.Subscribe
import config.RoutePaths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Started near the end of memberPagesRedirectToLoginWhenLoggedOut. With it as the newest screen,
 * the redirect still returns true but starts nothing.
 */
class FakeLoginActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class UrlRouterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<BusEvent>()
    private val host = "https://m.shop.example"

    /**
     * Otto delivers every BusEvent posted while this instance is registered; the tests compare
     * action and object pairs.
     */
    @Subscribe
    fun onEvent(event: BusEvent) {
        events += event
    }

    @Before
    fun register() = BusProvider.getInstance().register(this)

    @After
    fun unregister() = BusProvider.getInstance().unregister(this)

    /**
     * Takes the next intent started from the application context. The return is declared non-null,
     * so a url that started nothing fails here.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** Routes url and returns the screen it opened: its route and extras. */
    private fun route(url: String): Pair<String, Bundle?> {
        // A url that handleUrl refuses fails the test, with the url as the message.
        assertTrue(url, UrlRouter.handleUrl(app, url))
        val intent = next()
        return intent.dataString!! to intent.extras
    }

    private fun login(userId: String) = app.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE)
        .edit().putString(CommonUtil.KEY_USER_ID, userId).commit()

    @Test
    fun mainPageLinksOpenTheMainPageAndPostTheirTab() {
        val (path, extras) = route("$host/")
        assertEquals(RoutePaths.MAIN_PAGE, path)
        assertEquals(0, extras!!.getInt("index"))
        // The bare host opens the main page at index 0 and posts exactly one event.
        assertEquals(110036 to 1, events.single().let { it.action to it.`object` })
        assertEquals(3, route("$host/?index=3").second!!.getInt("index"))
        // A non-numeric index gives 1, not the 0 of the bare host.
        assertEquals(1, route("$host/?index=x").second!!.getInt("index"))
        assertEquals(0, route("$host/?tabs=2").second!!.getInt("index"))
        // Only the bare host and the tabs link post events: index=3 and index=x add none, and
        // tabs=2 posts its 2 while the index stays 0.
        assertEquals(listOf(110036 to 1, 110036 to 2), events.map { it.action to it.`object` })
        assertEquals(4, route("$host/member").second!!.getInt("index"))
        val face = route("$host/member/face-recognition").second!!
        // The face-recognition path adds an openCamera extra whose value is its own key, on the
        // same tab 4.
        assertEquals("openCamera" to 4, face.getString("openCamera") to face.getInt("index"))
    }

    @Test
    fun tabKeyLinksFollowTheRecommendOnlySetting() {
        assertEquals(RoutePaths.MAIN_PAGE, route("$host/?tabKey=phone").first)
        assertEquals(10062 to "phone", events.single().let { it.action to it.`object` })
        app.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(CommonUtil.KEY_RECOMMEND_ONLY, true).commit()
        // With the recommend-only preference on, a tabKey other than recommend is refused, while
        // tabKey=recommend is still handled and posts its key.
        assertFalse(UrlRouter.handleUrl(app, "$host/?tabKey=phone"))
        route("$host/?tabKey=recommend")
        assertEquals("recommend", events.last().`object`)
    }

    @Test
    fun accountAndOrderLinksOpenTheirScreens() {
        assertEquals("updatepwd", route("$host/user/editinfo.aspx?m=password").first)
        val revaluation = route("$host/x?myphone=1")
        assertEquals("shop://revaluation", revaluation.first)
        // The myphone query selects the revaluation route whatever the path, and the extras mark
        // the screen as opened from the app.
        assertTrue(revaluation.second!!.getBoolean("isApp"))
        assertEquals("user_vipclub", route("$host/vip").first)
        val order = route("$host/user/orderDetail.aspx?orderid=20992&from=push")
        assertEquals(RoutePaths.ORDER_DETAIL to "20992", order.first to order.second!!.getString("orderid"))
    }

    @Test
    fun liveLinksOpenThePlayerAndFinishAnotherRoom() {
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        JiujiBaseApplication.liveActivity = other
        JiujiBaseApplication.liveStaffId = 12
        val same = route("$host/activity/5177?staffId=12")
        assertEquals("livePlayer" to 12, same.first to same.second!!.getInt("staffId"))
        // The staff id matches the stored live room, so the open room is kept.
        assertFalse(other.isFinishing)
        val live = route("$host/live/34?isProduct=1&uqid=u1&type=video").second!!
        assertEquals(listOf(34, 1), listOf(live.getInt("staffId"), live.getInt("isProduct")))
        assertEquals(listOf("u1", "video"), listOf(live.getString("uqid"), live.getString("type")))
        // A different staff id, 34 from the path, finishes the stored room's activity.
        assertTrue(other.isFinishing)
        // Cleared so that the static live room does not carry into other tests.
        JiujiBaseApplication.liveActivity = null
    }

    @Test
    fun newsImDownloadAndUnknownLinks() {
        // A numbered news page becomes an article url on the same host; the bare /news path
        // instead opens the main page and posts topNews.
        assertEquals("$host/article/456", route("$host/news/456.html").first)
        assertEquals(RoutePaths.MAIN_PAGE, route("$host/news").first)
        assertEquals("topNews", events.last().`object`)
        // A non-numeric news id surfaces as NumberFormatException from handleUrl rather than as a
        // false return.
        assertTrue(runCatching { UrlRouter.handleUrl(app, "$host/news/abc.html") }.exceptionOrNull() is NumberFormatException)
        val chat = route("https://im.shop.example/n_staff_ann?x=1")
        assertEquals(RoutePaths.CHAT, chat.first)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Started from an activity, the download link becomes a plain ACTION_VIEW of the same url,
        // read from that activity's shadow.
        assertTrue(UrlRouter.handleUrl(screen, "https://www.shop.example/download-app/download"))
        val download = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.shop.example/download-app/download", download.action to download.dataString)
        assertFalse(UrlRouter.handleUrl(app, "https://elsewhere.example/page"))
        // An unknown host is refused and starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pushUrls() {
        // True for an https link carrying shoppushshop and for the custom-scheme staff QR path.
        // False for the forced login page and for a custom-scheme link that only carries the flag.
        assertTrue(UrlRouter.isPushUrl("$host/a?shoppushshop=1"))
        assertFalse(UrlRouter.isPushUrl("$host/login?forcewebpagejump=1"))
        assertFalse(UrlRouter.isPushUrl("shop://a?shoppushshop=1"))
        assertTrue(UrlRouter.isPushUrl("shop://staff/qr-code?staffId=1"))
    }

    @Test
    fun memberPagesRedirectToLoginWhenLoggedOut() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val url = "$host/member/order/list?type=1"
        assertTrue(UrlRouter.redirectToLoginIfNeeded(app, url))
        val login = next()
        assertEquals("$host/login", login.dataString)
        // The redirect extra is the whole original url percent-encoded, for example :// becomes
        // %3A%2F%2F and ?type=1 becomes %3Ftype%3D1.
        assertEquals("https%3A%2F%2Fm.shop.example%2Fmember%2Forder%2Flist%3Ftype%3D1", login.getStringExtra("redirect"))
        // A chat-host url also goes to login, but without a redirect extra; /about is not
        // redirected at all.
        assertTrue(UrlRouter.redirectToLoginIfNeeded(app, "https://service.shop.example/chat"))
        assertFalse(next().hasExtra("redirect"))
        assertFalse(UrlRouter.redirectToLoginIfNeeded(app, "$host/about"))

        Robolectric.buildActivity(FakeLoginActivity::class.java).setup()
        assertTrue(UrlRouter.redirectToLoginIfNeeded(app, url))
        // With FakeLoginActivity newest, the call returns true yet no intent is started.
        assertNull(shadowOf(app).nextStartedActivity)

        login("42")
        // Once a user id is stored, the same member url is no longer redirected.
        assertFalse(UrlRouter.redirectToLoginIfNeeded(app, url))
    }

    @Test
    fun productDetailOpeners() {
        UrlRouter.openProductDetail(app, "7", "img", "name", "9.9", "info")
        val detail = next()
        assertEquals("productDetail", detail.dataString)
        // Without a referer, the statsReferer extra is an empty string, not absent.
        assertEquals(listOf("7", "name", ""), listOf("ppid", "product_name", "statsReferer").map { detail.getStringExtra(it) })
        UrlRouter.openProductDetailWithReferer(app, "7", "img", "name", "9.9", "info", "home")
        assertEquals("home", next().getStringExtra("statsReferer"))
        UrlRouter.openProductDetailConfirm(app, "8", true)
        val confirm = next()
        assertEquals("productDetail" to "confirm_order", confirm.dataString to confirm.getStringExtra("statsReferer"))
        // The confirm opener sets the referer to confirm_order and sets orderConfirmationPage.
        assertTrue(confirm.getBooleanExtra("orderConfirmationPage", false))
    }

    @Test
    fun openChatPostsTheEventAndOpensChatWithItsExtras() {
        ChatNavigator.openChat(app, "https://im.shop.example/n_staff_ann?x=1", null, 0)
        val staff = next()
        assertEquals(RoutePaths.CHAT to "n_staff_ann", staff.dataString to staff.getStringExtra("peer_user_name"))
        assertEquals("https://im.shop.example/n_staff_ann?x=1", staff.getStringExtra(a0_2.b))
        // This first call posts two events, both with action 10109.
        assertEquals(listOf(10109, 10109), events.map { it.action })
        ChatNavigator.openChat(app, "https://im.shop.example/?fromId=12&fromType=2", null, 0)
        assertEquals(listOf("2", "12"), next().let { listOf(it.getStringExtra("fromType"), it.getStringExtra("fromId")) })
        ChatNavigator.openChat(app, null, null, 99)
        // With no url, the numeric id travels as a long peer_uid extra.
        assertEquals(99L, next().getLongExtra("peer_uid", 0))
        ChatNavigator.openChat(app, "", Bundle().apply { putString("k", "v") }, 0)
        // A given bundle's entries appear among the chat intent's extras.
        assertEquals("v", next().getStringExtra("k"))
        ChatNavigator.openChat(app, "", null, 0)
        val plain = next()
        assertEquals(RoutePaths.CHAT, plain.dataString)
        // An empty url with no bundle opens the chat route with no extras at all.
        assertNull(plain.extras)
        // Five calls post eight events in all, so not every call posts two.
        assertEquals(8, events.size)
    }
}
