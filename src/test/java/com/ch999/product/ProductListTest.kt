/*
 * Robolectric tests for the product list screen. ProductScreen opens an activity from a route,
 * keeps it in the shared activity field, and reads the rows of the list's RecommendSearchAdapter.
 * ProductListTest inherits these helpers. Each test opens a route, acts on the screen's views and
 * checks the rows, the intents started and the dialogs shown. Every helper goes through activity,
 * so open, or an assignment as in the search-bar test, must come first.
 */
package com.ch999.product

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.Screens
import com.ch999.commonUI.EmptyFlagView
import com.ch999.product.helper.RecommendSearchAdapter
import com.ch999.product.view.activity.ProductListActivity
import com.ch999.product.view.activity.ProductSearchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opens the product list by its route and reads what it shows. */
open class ProductScreen {
    /**
     * Set by open, and reassigned when a test moves on to another list screen; reading it before
     * either throws UninitializedPropertyAccessException.
     */
    lateinit var activity: ProductListActivity

    fun open(url: String): ProductListActivity {
        activity = Screens.open(url).get() as ProductListActivity
        Screens.drawn = activity.window.decorView
        // isFinishing ends the wait for a screen that closes itself, so open returns instead of
        // waiting on rows.
        Screens.idleUntil { activity.isFinishing || loaded() }
        return activity
    }

    /**
     * A visible empty flag also counts as loaded, so a search with no results, such as 冰箱洗衣机, ends
     * the wait in open too.
     */
    fun loaded() = names().isNotEmpty() || view<EmptyFlagView>(R.id.empty_flag).visibility == View.VISIBLE

    fun <T : View> view(id: Int): T = activity.findViewById(id)
    fun adapter() = view<RecyclerView>(R.id.swipe_target).adapter as RecommendSearchAdapter
    fun names() = adapter().data.map { it.name }

    /** Runs action and waits for the list it reloads. */
    fun reload(action: () -> Unit): List<String> {
        // toList takes a copy, so if the adapter refills the same list in place, the check below
        // still compares against the old rows.
        val before = adapter().data.toList()
        action()
        // Rows are compared element by element; the empty flag is accepted because an action can
        // leave no rows that could differ.
        Screens.idleUntil { adapter().data != before || view<EmptyFlagView>(R.id.empty_flag).visibility == View.VISIBLE }
        // getLatestDialog gives null when no dialog was shown, which counts as closed, so names
        // are read only once any dialog from the reload has gone.
        Screens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        return names()
    }

    /** Lets the screen lay out and animate for 200 ms. */
    fun settle() {
        val end = System.currentTimeMillis() + 300
        Screens.idleUntil { System.currentTimeMillis() > end }
    }

    fun sortEntry(name: String): View {
        val bar = view<LinearLayout>(R.id.layout_top_sort)
        return (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_sort_name).text == name }
    }
}

@RunWith(RobolectricTestRunner::class)
class ProductListTest : ProductScreen() {
    private val prices get() = adapter().data.map { it.price.toInt() }

    @Test
    fun aKeywordSearchLoadsPageByPageAndRefreshes() {
        open("app/native/productList?keyword=手机")
        assertEquals(10, names().size)
        assertTrue(names().all { "手机" in it })
        val list = view<RecyclerView>(R.id.swipe_target)
        list.smoothScrollToPosition(9)
        // Scrolling to the last row loads the next page; a total of 12 means that page added 2
        // rows.
        Screens.idleUntil { names().size == 12 }
        val refresh = view<SmartRefreshLayout>(R.id.swipe_load_layout)
        refresh.autoLoadMore()
        Screens.idleUntil { true }
        assertEquals(12, names().size)
        list.scrollToPosition(0)
        // A refresh starts again from the first page, so the count drops from 12 back to 10.
        assertEquals(10, reload { refresh.autoRefresh() }.size)
    }

    @Test
    fun theSearchBarShowsTheKeywordOrTheHintAndOpensTheSearchPage() {
        open("app/native/productList?keyword=耳机")
        val flipper = view<ViewFlipper>(R.id.vf_search)
        assertEquals(listOf("耳机"), Screens.texts(flipper))
        Screens.find(flipper, LinearLayout::class.java)!!.getChildAt(0).performClick()
        val search = shadowOf(activity).nextStartedActivity
        // Class name and keyword extra are checked as one pair: tapping the keyword opens
        // ProductSearchActivity with an empty keyword extra.
        assertEquals(ProductSearchActivity::class.java.name to "", search.component!!.className to search.getStringExtra("keyword"))

        open("app/native/productList?coll=2")
        assertEquals("搜索商城商品", Screens.find(view(R.id.vf_search), TextView::class.java)!!.hint)
        view<View>(R.id.llSearch).performClick()
        // On this screen, tapping the search bar finishes the list activity, and the next line
        // takes the search page it started.
        assertTrue(activity.isFinishing)
        val page = Screens.startNext(activity).get() as ProductSearchActivity
        Screens.find(page.window.decorView, EditText::class.java)!!.setText("耳机")
        Screens.find(page.window.decorView, android.widget.Button::class.java)!!.performClick()
        val list = Screens.startNext(page).get() as ProductListActivity
        // Pointing activity at the new list screen makes loaded and names read it instead of the
        // finished one.
        activity = list
        Screens.idleUntil { loaded() }
        assertEquals(listOf("华为 FreeBuds 蓝牙耳机 白色", "苹果 AirPods 蓝牙耳机 白色"), names())
    }

    @Test
    fun eachSortEntrySortsTheList() {
        open("app/native/productList?keyword=手机")
        // This is the default order of the first page; 12999 is its highest price, which the first
        // 价格 tap must bring to the top.
        assertEquals(listOf(5999, 5499, 4999, 12999, 3999, 4599, 2499, 5999, 8999, 2499), prices)
        assertEquals("小米 Redmi K70 手机 12+256G 蓝色", reload { sortEntry("销量").performClick() }.first())
        reload { sortEntry("价格").performClick() }
        assertEquals(12999, prices.first())
        assertEquals(prices.sortedDescending(), prices)
        reload { sortEntry("价格").performClick() }
        assertEquals(prices.sorted(), prices)
        val menu = view<View>(R.id.sort_dialog)
        // Opens the menu behind 综合, checks that it is shown, and picks the row whose textView
        // reads 新品优先; reload then waits for the reordered rows.
        fun newest() = reload {
            sortEntry("综合").performClick()
            assertTrue(menu.isShown)
            Screens.find(menu, LinearLayout::class.java)!!.let { content ->
                (0 until content.childCount).map { content.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.textView).text == "新品优先" }.performClick()
            }
        }
        assertEquals("华为 Mate 60 手机 12+512G 黑色", newest().first())
        // After a pick from the menu, 价格 starts again from high to low.
        reload { sortEntry("价格").performClick() }
        // Without the reset, the next tap would turn this high-to-low order back to low to high;
        // the check below requires high to low.
        newest()
        reload { sortEntry("价格").performClick() }
        assertEquals(prices.sortedDescending(), prices)
    }

    @Test
    fun gridBackToTopEmptyAndBack() {
        open("app/native/productList?keyword=手机")
        val list = view<RecyclerView>(R.id.swipe_target)
        view<View>(R.id.layout_type).performClick()
        Screens.idleUntil { list.layoutManager is GridLayoutManager }
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        view<View>(R.id.layout_type).performClick()
        Screens.idleUntil { list.layoutManager !is GridLayoutManager }

        assertFalse(view<View>(R.id.btn_up).isShown)
        list.scrollBy(0, activity.resources.displayMetrics.heightPixels * 2)
        Screens.idleUntil { view<View>(R.id.btn_up).visibility == View.VISIBLE }
        view<View>(R.id.btn_up).performClick()
        Screens.idleUntil { !list.canScrollVertically(-1) }

        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        open("app/native/productList?keyword=冰箱洗衣机")
        assertTrue(view<View>(R.id.empty_flag).isShown)
        assertTrue(Screens.texts(view(R.id.empty_flag)).contains("没有搜索到相应商品"))
    }

    @Test
    fun scanAsksForTheCameraAndFootprintOpensTheHistory() {
        open("app/native/productList?keyword=手机")
        view<View>(R.id.footprint_bt).performClick()
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // footprint intent is checked before the scan button starts more.
        assertEquals("member/history", shadowOf(activity).nextStartedActivity.dataString)

        view<View>(R.id.btn_scan).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Hands back the activity's own request code with a denial, as if the camera were refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("请前往设置-系统权限管理中打开相机权限", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        view<View>(R.id.btn_scan).performClick()
        val started = mutableListOf<String?>()
        // generateSequence stops at the first null, so each pass drains every intent started so
        // far. started lives outside the lambda because drained intents leave the queue, and
        // intents seen in earlier passes must still count.
        Screens.idleUntil { generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it.dataString }; "ZXingScan" in started }
    }
}
