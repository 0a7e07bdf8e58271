/*
 * Binds each second-discount good into item_product_search_ad with its name, price and picture. A
 * mark picture is drawn over it when the good has one.
 */
package com.ch999.product.adapter

import android.view.View
import android.widget.ImageView
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.SecondDiscountGoodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.displayImage

/**
 * The second-discount goods row, each with its picture mark.
 */
class ProductSearchSecondDiscountGoodAdapter :
    BaseQuickAdapter<SecondDiscountGoodBean, BaseViewHolder>(R.layout.item_product_search_ad) {
    override fun convert(holder: BaseViewHolder, item: SecondDiscountGoodBean) {
        // For name "X" and price "199", the title reads "X ¥199"; the price is shown exactly as
        // given.
        holder.setText(R.id.tvTitle, "${item.name} ¥${item.price}")
        displayImage(item.image, holder.getView(R.id.ivImage))
        holder.getView<ImageView>(R.id.ivMark).apply {
            // Visibility is set on every bind because a recycled row may still show the previous
            // item's mark.
            visibility = if (item.mainImageMark.isNullOrEmpty()) View.GONE else View.VISIBLE
            item.mainImageMark?.let { displayImage(it, this) }
        }
    }
}
