/*
 * Shows each suggested tag as a TextView whose selected look follows the tag's localSelected flag,
 * and reports a tag to onTagClick when it is first picked.
 */
package com.ch999.order.adapter

import android.widget.TextView
import com.ch999.order.R
import com.ch999.order.model.bean.ProductCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The suggested review tags of a product; a tap picks a tag (once).
 */
class GoodsEvaluateForecastAdapter(
    data: MutableList<ProductCommentBean.TagBean>,
    private val onTagClick: (ProductCommentBean.TagBean) -> Unit
) : BaseQuickAdapter<ProductCommentBean.TagBean, BaseViewHolder>(R.layout.item_evaluate_tag, data) {

    override fun convert(holder: BaseViewHolder, item: ProductCommentBean.TagBean) {
        (holder.itemView as TextView).apply {
            text = item.name
            isSelected = item.localSelected
            setOnClickListener {
                // Taps on a picked tag do nothing, so each tag reaches onTagClick at most once
                // while its flag stays set; only resetting localSelected and rebinding makes it
                // tappable again.
                if (item.localSelected) return@setOnClickListener
                item.localSelected = true
                // The flag is set before the redraw so that convert draws the row as selected.
                notifyItemChanged(holder.absoluteAdapterPosition)
                onTagClick(item)
            }
        }
    }
}
