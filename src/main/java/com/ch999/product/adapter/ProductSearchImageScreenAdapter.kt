/*
 * Fills item_product_search_ad, the advertisement row's layout, with each picture filter's name
 * and image. No click handler is set in this adapter.
 */
package com.ch999.product.adapter

import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.ImageScreenBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.displayImage

/**
 * The picture filters above the list.
 */
class ProductSearchImageScreenAdapter : BaseQuickAdapter<ImageScreenBean, BaseViewHolder>(R.layout.item_product_search_ad) {
    override fun convert(holder: BaseViewHolder, item: ImageScreenBean) {
        holder.setText(R.id.tvTitle, item.name)
        displayImage(item.image, holder.getView(R.id.ivImage))
    }
}
