/*
 * Tag chip list with a collapse limit. getDefItemCount() caps the visible items at COLLAPSED_COUNT
 * unless the list is expanded, and showExpandControl() keeps the separate expand bar in step after
 * setList() and after each toggle. A tap flips the tag bean's select flag in place, so the
 * selection is stored in the data list itself.
 */
package com.ch999.order.adapter

import android.view.View
import android.widget.TextView
import com.ch999.order.R
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.SelectableTagBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The tags of a score level as chips, a tap picking or dropping one while editable. Collapsed, it
 * shows the first COLLAPSED_COUNT; the expand control of binding shows the rest.
 */
class FlexBoxAdapter(private val binding: ItemEvaluateTagExpandBinding) :
    BaseQuickAdapter<SelectableTagBean, BaseViewHolder>(R.layout.item_evaluate_tag) {
    private var expanded = false
    private var editable = true

    init {
        binding.tvExpand.setOnClickListener { setExpanded(!expanded) }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        showExpandControl()
        // A full refresh is needed because the number of items shown changes.
        notifyDataSetChanged()
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun setList(list: Collection<SelectableTagBean>?) {
        super.setList(list)
        showExpandControl()
    }

    private fun showExpandControl() {
        // The expand bar is hidden when there are at most six tags, since nothing would be cut
        // off.
        binding.root.visibility = if (data.size > COLLAPSED_COUNT) View.VISIBLE else View.GONE
        binding.tvExpand.text = if (expanded) "收起" else "展开全部"
    }

    /**
     * For example, ten tags show six when collapsed and all ten when expanded; three tags show
     * three either way.
     */
    override fun getDefItemCount(): Int = if (expanded) data.size else minOf(data.size, COLLAPSED_COUNT)

    override fun convert(holder: BaseViewHolder, item: SelectableTagBean) {
        (holder.itemView as TextView).apply {
            text = item.name
            isSelected = item.select
            setOnClickListener {
                // The listener reads editable when tapped, so setEditable(false) applies without
                // rebinding the rows.
                if (!editable) return@setOnClickListener
                item.select = !item.select
                isSelected = item.select
            }
        }
    }

    companion object {
        const val COLLAPSED_COUNT = 6
    }
}
