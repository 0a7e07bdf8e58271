/*
 * Shows a home-page marketing block as a nested two-column grid whose row view is itself a
 * RecyclerView. initViews gives that inner list its background, a two-span GridLayoutManager and a
 * divider decoration. bindData sets the row margins and installs a new MarketingStyleAdapter over
 * the bean's `object` list. That inner adapter gets each child view holder from a
 * ViewHolderFactory by view type and hands each child bean to the holder's bindData.
 */
package com.ch999.home.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.commonUI.UITools
import com.ch999.home.R
import com.ch999.home.adapter.ViewHolderFactory
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.home.view.widget.RecyclerViewGridDecoration
import com.ch999.jiujibase.util.ViewExtensions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeMarketingHolder(itemView: RecyclerView) : BaseHolder<HomeStyleBean>(itemView) {

    init {
        ViewExtensions.initRecyclerView(itemView)
    }

    override fun initViews(itemView: View) {
        (itemView as RecyclerView).run {
            setBackgroundResource(R.drawable.bg_upgrade_content)
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                RecyclerViewGridDecoration(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.item_divider_home_marketing
                    )
                )
            )
        }
    }

    /**
     * Each bind replaces the inner adapter with a new one built over data.`object`, which is cast
     * to a mutable list of HomeStyleBean.
     */
    override fun bindData(data: HomeStyleBean) {
        val margin = UITools.dip2px(itemView.context, 10f)
        (itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // The top margin is 10dp only when hasInterval is set; the side margins are always
            // 10dp, so the grid is inset from both screen edges.
            topMargin = if (data.hasInterval) UITools.dip2px(itemView.context, 10f) else 0
            leftMargin = margin
            rightMargin = margin
        }
        (itemView as RecyclerView).adapter =
            MarketingStyleAdapter(data.`object` as MutableList<HomeStyleBean>)
    }

    class MarketingStyleAdapter(datas: MutableList<HomeStyleBean>) :
        BaseMultiItemQuickAdapter<HomeStyleBean, BaseViewHolder>(datas) {
        /**
         * Built lazily so that the adapter's `context` is read only when the first view holder is
         * created, by which time the adapter is attached to a RecyclerView.
         */
        private val vhFactory by lazy {
            ViewHolderFactory(
                null, null, null, null, null, null,
                null, null, null, null, null, null,
                context
            )
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return vhFactory.createViewHolder(viewType, parent, false)
        }

        /**
         * The safe cast leaves any holder that is not a BaseHolder unbound instead of throwing.
         */
        override fun convert(holder: BaseViewHolder, item: HomeStyleBean) {
            (holder as? BaseHolder<HomeStyleBean>)?.bindData(item)
        }
    }
}
