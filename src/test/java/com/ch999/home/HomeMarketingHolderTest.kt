/*
 * Builds a one-item feed whose adapter is the marketing holder's own adapter, then checks the
 * nested grid that the holder binds. The grid must have two columns, show the entries' titles in
 * order, and have 10 dp side and top margins when the block asks for an interval. Rebinding the
 * same holder must replace the entries and drop the top margin. The feed's factory must create
 * this holder for the marketing style.
 */
package com.ch999.home

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.Screens
import com.ch999.commonUI.UITools
import com.ch999.home.adapter.ViewHolderFactory
import com.ch999.home.holder.HomeMarketingHolder
import com.ch999.home.model.bean.HomeStyleBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeMarketingHolderTest {
    /**
     * Each title becomes an image-and-title entry whose image url is built from that title.
     */
    private fun entries(vararg titles: String) = titles.map {
        HomeStyleBean(HomeStyleBean.STYLE_IMAGE_TITLE, title = it, imageUrl = "https://img.shop.example/$it.png")
    }.toMutableList()

    @Test
    fun theMarketingBlockShowsItsEntriesInTwoColumns() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The 10 dp top margin checked below goes with hasInterval = true; the rebind at the end
        // leaves the flag out and expects 0.
        val block = HomeStyleBean(HomeStyleBean.STYLE_MARKETING, hasInterval = true, `object` = entries("手机", "平板", "耳机"))
        feed.adapter = HomeMarketingHolder.MarketingStyleAdapter(mutableListOf(block))
        activity.setContentView(feed)
        ShadowLooper.idleMainLooper()

        val holder = feed.findViewHolderForAdapterPosition(0) as HomeMarketingHolder
        val grid = holder.itemView as RecyclerView
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("手机", "平板", "耳机"), Screens.texts(grid))
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }
        // With two spans, cells 0 and 1 share a row, left column first, and cell 2 wraps onto the
        // next row.
        assertEquals(cells[0].top, cells[1].top)
        assertTrue(cells[1].left > cells[0].left && cells[2].top > cells[0].top)
        val ten = UITools.dip2px(activity, 10f)
        val params = grid.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(ten, ten, ten), listOf(params.leftMargin, params.topMargin, params.rightMargin))

        holder.bindData(HomeStyleBean(HomeStyleBean.STYLE_MARKETING, `object` = entries("电脑")))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("电脑"), Screens.texts(grid))
        assertEquals(0, (grid.layoutParams as ViewGroup.MarginLayoutParams).topMargin)

        // Every other constructor argument is null and only the activity is supplied; that is
        // enough to create the marketing style.
        val factory = ViewHolderFactory(null, null, null, null, null, null, null, null, null, null, null, null, activity)
        assertTrue(factory.createViewHolder(HomeStyleBean.STYLE_MARKETING, feed, false) is HomeMarketingHolder)
    }
}
