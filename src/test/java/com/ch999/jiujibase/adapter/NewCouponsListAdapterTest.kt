/*
 * Shows NewCouponsListAdapter in a RecyclerView of a bare activity and checks it row by row. The
 * checks cover the empty text, which coupons a refresh selects and the total it returns, each
 * row's limits and colours, single selection with quick repeat taps dropped, and the dimmed state
 * of a disabled coupon. Rows are read through findViewHolderForAdapterPosition, so each check
 * follows a looper idle that lays the list out.
 */
package com.ch999.jiujibase.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.Screens
import com.ch999.jiujibase.R
import com.ch999.jiujibase.model.CouponBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewCouponsListAdapterTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

    /**
     * Setting the list as content view and idling the looper lays out the rows before any row()
     * lookup; without that, the holder lookups find nothing and the !! fails.
     */
    private fun show(adapter: NewCouponsListAdapter) {
        list.adapter = adapter
        activity.setContentView(list)
        ShadowLooper.idleMainLooper()
    }

    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    private fun checkIcon(i: Int) = shadowOf(row(i).findViewById<ImageView>(R.id.iv_choose).drawable).createdFromResId

    /**
     * The limit text is built from the price: price "5" gives "满50可用", the string the row test
     * expects.
     */
    private fun coupon(code: String, price: String, isUse: Boolean = false, limit: List<String> = emptyList()) =
        CouponBean.ListBean(code = code, price = price, limitPriceStr = "满${price}0可用", isUse = isUse, limit = limit,
            type = CouponBean.TypeBean("通用券", ""))

    @Test
    fun emptyListShowsTheEmptyText() {
        // A null list and an empty list both show one message row; the third argument selects
        // which of the two messages appears.
        show(NewCouponsListAdapter(activity, null, true))
        assertEquals(listOf("暂无可用优惠券"), Screens.texts(list))
        show(NewCouponsListAdapter(activity, emptyList(), false))
        assertEquals(listOf("暂无相关优惠券"), Screens.texts(list))
    }

    @Test
    fun refreshShowsEveryCouponAndSelectsThoseInUse() {
        val adapter = NewCouponsListAdapter(activity, listOf(coupon("A1", "5", true), coupon("C3", "8")), true)
        show(adapter)
        // The constructor's coupons are not shown until a refresh fills data.
        assertEquals(0, adapter.data.size)
        // Returns the sum of the in-use prices: A1 (5) counts and C3 (8) is not in use, so the
        // result is 5.0.
        assertEquals(5.0, adapter.refreshWithCanUse(true), 0.0)
        val coupons = listOf(coupon("A1", "5", true), coupon("B2", "20", true), coupon("C3", "8"))
        // A1 (5) plus B2 (20), both in use, gives 25.0. C3 is still listed, making three rows, but
        // it stays unchecked.
        assertEquals(25.0, adapter.setCouponsAndRefresh(coupons), 0.0)
        ShadowLooper.idleMainLooper()
        assertEquals(3, adapter.itemCount)
        assertEquals("A1,B2", adapter.getSelectedCodes())
        assertEquals(2, adapter.getUsableCount())
        assertEquals(listOf(R.mipmap.icon_check_true_cart, R.mipmap.icon_check_true_cart, R.mipmap.iv_none_check),
            (0..2).map { checkIcon(it) })
        // A new list drops the earlier selection: only E5 is in use, so the total is 3.0 and A1
        // and B2 are gone from the codes.
        assertEquals(3.0, adapter.setCouponsAndRefresh(listOf(coupon("E5", "3", true), coupon("C3", "8"))), 0.0)
        assertEquals("E5", adapter.getSelectedCodes())
    }

    @Test
    fun aRowShowsTheCouponItsLimitsAndColours() {
        val plain = coupon("A1", "5", limit = listOf("仅限手机"))
        val named = coupon("B2", "20", limit = listOf("仅限手机", "仅限门店", "2026-12-31到期")).apply {
            type = CouponBean.TypeBean("店铺券", "新人专享")
            youHuiMaColorV1 = CouponBean.ColorBean(cardDownColor = "#FFF0F0", subLabelColor = "#0000FF", labelColor = "bad")
        }
        val adapter = NewCouponsListAdapter(activity, listOf(plain, named, coupon("C3", "1")), true)
        show(adapter.apply { refreshWithCanUse(true) })
        assertEquals(listOf("5", "满50可用", "通用券", "仅限手机"),
            listOf(R.id.tv_price, R.id.tv_price_str, R.id.tv_confine_tag, R.id.tv_confine_big).map { text(0, it) })
        assertFalse(row(0).findViewById<View>(R.id.rb_coupon_name).isShown)
        // Without a colour bean the card is white and the tag text is the expected red #F21C1C.
        assertEquals(Color.WHITE, (row(0) as CardView).cardBackgroundColor.defaultColor)
        assertEquals(Color.parseColor("#F21C1C"), row(0).findViewById<TextView>(R.id.tv_confine_tag).currentTextColor)

        assertEquals("新人专享", text(1, R.id.rb_coupon_name))
        // Of three limits, the first two are joined with a comma and the last goes to the date
        // line.
        assertEquals("仅限手机,仅限门店" to "2026-12-31到期", text(1, R.id.tv_confine_big) to text(1, R.id.tv_confine_date))
        assertEquals(Color.parseColor("#FFF0F0"), (row(1) as CardView).cardBackgroundColor.defaultColor)
        assertEquals(Color.BLUE, row(1).findViewById<TextView>(R.id.tv_confine_tag).currentTextColor)
        // The tag background is the sub-label colour 0000FF with alpha 0x1A. labelColor "bad"
        // cannot be parsed, so the name's background is #F21C1C.
        assertEquals(0x1A0000FF, (row(1).findViewById<View>(R.id.tv_confine_tag).background as ColorDrawable).color)
        assertEquals(Color.parseColor("#F21C1C"), (row(1).findViewById<View>(R.id.rb_coupon_name).background as ColorDrawable).color)
        assertEquals("", text(2, R.id.tv_confine_big))

        adapter.setCouponsAndRefresh(listOf(plain, coupon("B2", "20", limit = listOf("仅限门店"))))
        ShadowLooper.idleMainLooper()
        assertEquals("仅限门店", text(1, R.id.tv_confine_big))
        // With one limit the date line is hidden, so the rebound row must clear what the
        // three-limit row showed.
        assertFalse(row(1).findViewById<View>(R.id.tv_confine_date).isShown)
    }

    @Test
    fun tappingSelectsOneCouponAndIgnoresQuickRepeats() {
        val adapter = NewCouponsListAdapter(activity, listOf(coupon("A1", "5", true), coupon("B2", "20")), true)
        val selections = mutableListOf<Set<String>>()
        adapter.setItemClickListener { selections += it.keys.toSet() }
        show(adapter.apply { refreshWithCanUse(true) })
        val tapped = row(1)
        tapped.performClick()
        // The second click comes at once and is ignored. The result is one selection event, for B2
        // alone, and A1 loses its check.
        tapped.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(setOf("B2")), selections)
        assertEquals(listOf(R.mipmap.iv_none_check, R.mipmap.icon_check_true_cart), (0..1).map { checkIcon(it) })
        // After 500 ms a click counts again. Tapping the selected coupon deselects it, leaving an
        // empty selection and no codes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        row(1).performClick()
        assertEquals(setOf<String>(), selections.last())
        assertEquals("", adapter.getSelectedCodes())
    }

    @Test
    fun aDisabledCouponIsGreyDimmedAndCannotBeTapped() {
        val disabled = coupon("D4", "9").apply { isEnable = false; disableInfo = "已过期" }
        val adapter = NewCouponsListAdapter(activity, listOf(disabled), true)
        adapter.setItemClickListener { throw AssertionError("tapped") }
        show(adapter.apply { refreshWithCanUse(true) })
        assertEquals("已过期", text(0, R.id.tv_confine_big))
        assertEquals(0.6f, row(0).alpha, 0f)
        // The row is dimmed to 0.6 alpha on a hardware layer, with no check icon and no click
        // listener, so the throwing listener is never reached.
        assertEquals(View.LAYER_TYPE_HARDWARE, row(0).layerType)
        assertFalse(row(0).findViewById<View>(R.id.iv_choose).isShown)
        assertFalse(row(0).hasOnClickListeners())
        adapter.setCouponsAndRefresh(listOf(coupon("D4", "9")))
        ShadowLooper.idleMainLooper()
        // Rebinding the row with an enabled coupon must undo the layer and restore the click
        // listener.
        assertEquals(View.LAYER_TYPE_NONE, row(0).layerType)
        assertTrue(row(0).hasOnClickListeners())
    }
}
