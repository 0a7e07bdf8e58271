/*
 * List adapter that fills each item_ip_query row from an IpQueryItemData: the title goes to
 * tvTitle and the value to tvValue, with a null value shown as empty text.
 */
package com.ch999.lib.tools.function.ip.view.adapter

import com.ch999.lib.tools.function.R
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of a tools result table: title and value.
 */
class IpQueryAdapter : BaseQuickAdapter<IpQueryItemData, BaseViewHolder>(R.layout.item_ip_query) {
    override fun convert(holder: BaseViewHolder, item: IpQueryItemData) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvValue, item.value.orEmpty())
    }
}
