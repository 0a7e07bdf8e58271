/*
 * Drives the product list filters using ProductScreen's helpers: open, view, sortEntry, settle,
 * names, adapter, activity and reload. reload wraps an action that refreshes the list and returns
 * the product names shown afterwards. The tests cover the right-hand filter drawer, the top-row
 * panels and the type row, the model and category drawers, the recommended chips, picture filters,
 * contrast, the empty state and back handling. The local helpers find views by their text.
 * withText searches depth-first for the first shown TextView whose text matches exactly, and tap
 * climbs from that view to the nearest ancestor that has a click listener. Several assertions read
 * activity.getCollString(), which encodes the chosen filters as dash-separated parts.
 */
package com.ch999.product

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ch999.Screens
import com.ch999.commonUI.EmptyFlagView
import com.ch999.product.customize.DrawableTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductFiltersTest : ProductScreen() {
    private fun drawer() = view<DrawerLayout>(R.id.drawerlayout)

    /** The child views of group (a RecyclerView or layout), laid out. */
    private fun children(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }

    /** The first shown view with text under root. */
    private fun withText(root: View, text: String): View {
        // Matches only a TextView that is shown and whose whole text is equal, not a substring.
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        // runCatching swallows a child's NoSuchElementException so the search moves on to the next
        // child. The non-local return inside it ends the whole search with the first match in
        // child order.
        if (root is ViewGroup) children(root).forEach { runCatching { return withText(it, text) } }
        throw NoSuchElementException(text)
    }

    /** Taps the row or control showing text under root. */
    private fun tap(root: View, text: String) {
        var target: View = withText(root, text)
        // Climbs to the first ancestor with a click listener. If none exists, the cast of the top
        // view's parent throws.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    /**
     * layout must be non-null, and exactly one SearchWishesPromptView must be among its direct
     * children, or single throws.
     */
    private fun prompt(layout: ViewGroup?) =
        children(layout!!).filterIsInstance<com.ch999.product.widget.SearchWishesPromptView>().single().text.toString()

    /**
     * Finds the top buttons by tag, because their text changes to show the picks.
     */
    private fun topButton(name: String) = children(view(R.id.top_filter)).filterIsInstance<DrawableTextView>()
        .first { it.tag == name }

    @Test
    fun theFilterDrawerPicksValuesAndAPriceRangeAndSearchesWhenClosed() {
        open("app/native/productList?keyword=手机")
        sortEntry("筛选").performClick()
        Screens.idleUntil { drawer().isDrawerOpen(view<View>(R.id.ll_right)) }
        settle()
        val groups = view<RecyclerView>(R.id.filter_list)
        // Finds the storage group by its category title rather than by position.
        val storage = children(groups).first { it.findViewById<TextView>(R.id.category).text == "内存" }
        assertEquals("全部", storage.findViewById<TextView>(R.id.tv_folder).text)
        // The collapsed group shows three values. Expanding it shows four, with the folder label
        // switching to "收起".
        assertEquals(3, storage.findViewById<RecyclerView>(R.id.category_detail).adapter!!.itemCount)
        storage.findViewById<View>(R.id.all).performClick()
        settle()
        assertEquals("收起", storage.findViewById<TextView>(R.id.tv_folder).text)
        Screens.idleUntil { storage.findViewById<RecyclerView>(R.id.category_detail).childCount == 4 }
        tap(storage, "256G")
        tap(storage, "512G")
        // A lowest price above the highest price is refused with a toast, and the drawer stays
        // open.
        view<EditText>(R.id.lowest).setText("5000")
        view<EditText>(R.id.highest).setText("1000")
        view<View>(R.id.confirm).performClick()
        assertEquals("最低价不能大于最高价", ShadowToast.getTextOfLatestToast())
        assertTrue(drawer().isDrawerOpen(view<View>(R.id.ll_right)))
        view<EditText>(R.id.highest).setText("9000")
        // The results keep only the two picked storage values within the price range.
        val found = reload { view<View>(R.id.confirm).performClick() }
        assertEquals(listOf("华为 Mate 60 手机 12+512G 黑色", "华为 Mate 60 手机 12+256G 白色", "苹果 iPhone 15 Pro 手机 256G 金色"), found)
        // The price range is stored as the last dash part, lowest_highest, and the picked storage
        // values are joined by underscores in another part.
        assertTrue(activity.getCollString().endsWith("-5000_9000"))
        assertTrue("256_512" in activity.getCollString().split("-"))

        sortEntry("筛选").performClick()
        Screens.idleUntil { drawer().isDrawerOpen(view<View>(R.id.ll_right)) }
        view<View>(R.id.reset).performClick()
        // Reset followed by closing the drawer reloads the full list of ten products.
        assertEquals(10, reload { drawer().closeDrawers() }.size)
    }

    @Test
    fun theTopRowPanelsLabelTheirPicksAndTheTypeRowSwitchesAndRestores() {
        open("app/native/productList?keyword=手机")
        val brand = topButton("品牌")
        brand.performClick()
        settle()
        val panel = view<ViewGroup>(R.id.top_filter_dialog)
        assertTrue(panel.isShown)
        tap(panel, "华为")
        tap(panel, "小米")
        // Up to two picks are joined by a comma. With three picks the label shows the first and
        // last pick joined by "..".
        assertEquals("华为,小米", brand.text)
        tap(panel, "苹果")
        assertEquals("华为..苹果", brand.text)
        // Reset puts the button's own title back.
        tap(panel, "重置")
        assertEquals("品牌", brand.text)
        settle()
        tap(panel, "华为")
        tap(panel, "苹果")
        val picked = reload { tap(panel, "确定") }
        assertFalse(panel.isShown)
        assertEquals("华为,苹果", topButton("品牌").text)
        assertTrue(picked.all { it.startsWith("华为") || it.startsWith("苹果") })

        settle()
        // The type row is the first child of top_filter.
        val types = children(view(R.id.top_filter))[0] as RecyclerView
        val certified = reload { tap(types, "优品") }
        assertEquals(listOf("优品 华为 Mate 60 手机 12+512G 黑色", "优品 苹果 iPhone 15 手机 128G 黑色"), certified)
        settle()
        // Switching back to the first type restores the same results and brand label, so the brand
        // picks survive a type switch.
        val back = reload { withText(children(view(R.id.top_filter))[0], "新机").performClick() }
        assertEquals(picked, back)
        assertEquals("华为,苹果", topButton("品牌").text)
    }

    @Test
    fun theModelPickerOfSecondHandNarrowsToItsModels() {
        open("app/native/productList?searchType=3")
        // The route with searchType=3 opens with four products.
        assertEquals(4, names().size)
        topButton("机型").performClick()
        settle()
        val panel = view<ViewGroup>(R.id.top_filter_dialog)
        tap(panel, "华为 Mate 40")
        val mate = reload { tap(panel, "确定") }
        assertEquals(listOf("二手 华为 Mate 40 手机 8+256G 黑色", "二手 华为 Mate 40 手机 8+128G 白色"), mate)
        // The top row and the drawer label show the picked model without its brand.
        assertTrue(children(view(R.id.top_filter)).any { (it as? TextView)?.text == "Mate 40" })
        assertEquals("Mate 40", view<TextView>(R.id.tvCateModelChecked).text)

        sortEntry("筛选").performClick()
        settle()
        view<View>(R.id.llCateModelTitle).performClick()
        Screens.idleUntil { drawer().isDrawerOpen(view<View>(R.id.ll_right2)) }
        settle()
        val picker = view<ViewGroup>(R.id.rl_cate_model_menu2)
        // Picker entries show the brand before the model, while the checked label shows the model
        // only.
        tap(picker, "小米 小米 11")
        assertEquals(listOf("二手 小米 11 手机 8+128G 蓝色"), reload { tap(picker, "确定") })
        assertEquals("小米 11", view<TextView>(R.id.tvCateModelChecked).text)
    }

    @Test
    fun theCategoryDrawerAndTheRecommendedChips() {
        open("app/native/productList?keyword=手机")
        sortEntry("筛选").performClick()
        settle()
        val chips = view<LinearLayout>(R.id.llRecommendCate)
        assertEquals(listOf("5G手机", "折叠屏手机", "更多分类..."), Screens.texts(chips).let { it })
        assertEquals(listOf("华为 Mate X5 折叠屏手机 16+512G 黑色"), reload { chips.getChildAt(1).performClick() })
        // The picked chip is drawn in es_red1, and the label above shows the chosen category.
        assertEquals(activity.getColor(R.color.es_red1), (chips.getChildAt(1) as TextView).currentTextColor)
        assertEquals("已选：折叠屏手机", view<TextView>(R.id.checkedCate).text)
        reload { chips.getChildAt(0).performClick() }
        // Picking the first chip writes its category id, 11, as the first part of the coll string.
        assertEquals("11-0-0-0-0-0-0_0", activity.getCollString())
        // Tapping the same chip a second time clears it. The full list must have no repeated names
        // and must include products from both categories.
        val all = reload { chips.getChildAt(0).performClick() }
        assertEquals(all.distinct(), all)
        assertTrue("华为 Mate 60 手机 12+512G 黑色" in all && "华为 Mate X5 折叠屏手机 16+512G 黑色" in all)

        open("app/native/productList?searchType=1")
        sortEntry("筛选").performClick()
        settle()
        // The last chip, the more-categories entry, opens the second drawer.
        view<LinearLayout>(R.id.llRecommendCate).let { it.getChildAt(it.childCount - 1).performClick() }
        Screens.idleUntil { drawer().isDrawerOpen(view<View>(R.id.ll_right2)) }
        settle()
        val tree = view<RecyclerView>(R.id.rvmenu2)
        // The open group ends with ▲ and the closed group with ▼, each after two spaces.
        assertEquals(listOf("手机  ▲", "5G手机", "折叠屏手机", "老人机", "平板", "耳机  ▼"), Screens.texts(tree))
        tap(tree, "耳机  ▼")
        settle()
        Screens.idleUntil { Screens.texts(tree).contains("蓝牙耳机") }
        assertEquals(listOf("华为 FreeBuds 蓝牙耳机 白色", "苹果 AirPods 蓝牙耳机 白色"), reload { tap(tree, "蓝牙耳机") })
    }

    @Test
    fun pictureFiltersAdsSecondDiscountAndEnrichedRows() {
        open("app/native/productList?keyword=手机")
        assertTrue(Screens.texts(view(R.id.ll_advertisements)).contains("以旧换新"))
        val first = adapter().data.first()
        // The first row carries its special tag, a price status text and a mark image.
        assertEquals(listOf("限时直降") to "到手价¥5799", first.specialHintTags to first.productStatus?.text)
        assertEquals("https://img.shop.example/mark/down.png", first.imageMarkBean)
        // A picture filter in the list applies a brand filter, and the brand button then shows
        // that brand.
        val xiaomi = reload { tap(view(R.id.swipe_target), "小米手机") }
        assertTrue(xiaomi.isNotEmpty() && xiaomi.all { it.startsWith("小米") })
        assertEquals("小米", topButton("品牌").text)

        open("app/native/productList?searchType=3")
        assertTrue(view<View>(R.id.cl_secondDiscount).isShown)
        val secondDiscount = view<RecyclerView>(R.id.rv_secondDiscount).adapter as com.ch999.product.adapter.ProductSearchSecondDiscountGoodAdapter
        // The discount row's mark image is filled in later, so the test waits before comparing it.
        Screens.idleUntil { secondDiscount.data[0].mainImageMark != null }
        assertEquals("https://img.shop.example/mark/9.png", secondDiscount.data[0].mainImageMark)
        Screens.idleUntil { adapter().data[0].productStatus != null }
        assertEquals("9成新", adapter().data[0].productStatus!!.text)
    }

    @Test
    fun contrastBrandPromotionAnalyzerWishesAndPagePath() {
        open("app/native/productList?searchType=3")
        val list = view<RecyclerView>(R.id.swipe_target)
        Screens.idleUntil { list.childCount >= 2 }
        // Ticks the contrast box in the first two rows that have one.
        children(list).mapNotNull { it.findViewById<CheckBox>(R.id.cbContrast) }.take(2).forEach { it.performClick() }
        assertEquals("2", view<TextView>(R.id.tv_contrast_count).text)
        // Counts above 99 show as "99+".
        activity.onContrastCountChanged(120)
        assertEquals("99+", view<TextView>(R.id.tv_contrast_count).text)
        view<View>(R.id.layout_contrast).performClick()
        // The contrast link lists the ids of the two ticked products.
        assertEquals("https://m.shop.example/secondHand/contrast?lpids=17,18", shadowOf(activity).nextStartedActivity.dataString)
        // A list with results shows the wishes prompt in the footer. After the model pick leaves
        // nothing in stock, the prompt moves to the header.
        assertTrue(prompt(adapter().footerLayout).startsWith("没您心仪的成色和规格"))

        topButton("机型").performClick()
        settle()
        tap(view(R.id.top_filter_dialog), "苹果 iPhone 12")
        reload { tap(view(R.id.top_filter_dialog), "确定") }
        assertTrue(prompt(adapter().headerLayout).startsWith("您心仪的宝贝暂时缺货了"))

        open("app/native/productList?keyword=手机")
        val promotion = view<View>(R.id.ll_product_activity_filter)
        assertEquals(listOf("只看", "以旧换新补贴"), Screens.texts(promotion))
        // Turning on the promotion filter narrows the list to three products.
        assertEquals(3, reload { promotion.performClick() }.size)
        assertTrue(view<View>(R.id.iv_product_activity_filter_checked).isShown)
        assertTrue(activity.isPageTrackEnabled)
        // The page path adds coll and searchType=1 to the keyword from the route.
        assertEquals("app/native/productList?coll=0-0-0-0-0-0-0_0&keyword=手机&searchType=1", activity.pagePath)

        topButton("品牌").performClick()
        settle()
        tap(view(R.id.top_filter_dialog), "苹果")
        reload { tap(view(R.id.top_filter_dialog), "确定") }
        // Picking a single brand shows the brand banner with that brand's name.
        assertTrue(view<View>(R.id.layout_brands).isShown)
        assertEquals("苹果", view<TextView>(R.id.text_brands_name).text)

        open("app/native/productList?keyword=华为电视")
        // When a keyword matches nothing, a suggested keyword replaces it. The expected text keeps
        // its trailing space.
        assertEquals("没有找到与“华为电视”相关的商品，根据关键词为您推荐：华为 ", view<TextView>(R.id.tv_analyzer).text.toString())
        assertTrue(names().all { "华为" in it })
    }

    @Test
    fun backClosesTheDrawerAndThePanelFirst() {
        open("app/native/productList?keyword=手机")
        sortEntry("筛选").performClick()
        Screens.idleUntil { drawer().isDrawerOpen(view<View>(R.id.ll_right)) }
        // The first back press closes the open drawer and leaves the activity running. The next
        // back press closes the top panel.
        activity.onBackPressed()
        Screens.idleUntil { !drawer().isDrawerOpen(view<View>(R.id.ll_right)) }
        assertFalse(activity.isFinishing)
        topButton("品牌").performClick()
        settle()
        activity.onBackPressed()
        assertFalse(view<View>(R.id.top_filter_dialog).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun narrowingToNothingShowsTheEmptyStateAlone() {
        open("app/native/productList?keyword=耳机")
        val list = view<RecyclerView>(R.id.swipe_target)
        settle()
        reload { tap(children(view(R.id.top_filter))[0], "优品") }
        settle()
        val empty = view<EmptyFlagView>(R.id.empty_flag)
        assertTrue(Screens.texts(empty).contains("没有搜索到相应商品") && empty.isShown)
        // Where the earlier first row stood, only the empty view shows: its background, beside its picture and text.
        val root = activity.window.decorView
        // Renders the whole window into one bitmap so pixels can be read at window coordinates.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Builds each view's rectangle in window coordinates so it can be compared with the
        // bitmap's pixels.
        fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // Rect.intersect changes row in place to its overlap with the empty view, so the scan
        // below covers only that overlap.
        val row = rect(children(list).first { it.height > 0 }).apply { assertTrue(intersect(rect(empty))) }
        val content = children(empty).map { rect(it) }
        // Collects every pixel in the overlap that no direct child of the empty view covers. Each
        // one must be white.
        val shown = (row.left until row.right).flatMap { x -> (row.top until row.bottom).map { y -> x to y } }
            .filter { (x, y) -> content.none { it.contains(x, y) } }.map { (x, y) -> screen.getPixel(x, y) }
        assertEquals(0, shown.count { it != Color.WHITE })
    }
}
