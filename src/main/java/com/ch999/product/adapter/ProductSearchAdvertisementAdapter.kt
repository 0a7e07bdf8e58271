/*
 * Binds each advertisement's title and picture into item_product_search_ad and sends a row tap
 * through Router to the ad's link, using the adapter's context. setAdvertisements replaces the
 * whole list.
 */
package com.ch999.product.adapter

import android.content.Context
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.AdvertisementsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.utils.displayImage

/**
 * The advertisement row of the search list; a tap opens the ad's link.
 */
class ProductSearchAdvertisementAdapter(context: Context) :
    BaseQuickAdapter<AdvertisementsBean, BaseViewHolder>(R.layout.item_product_search_ad) {

    fun setAdvertisements(list: List<AdvertisementsBean>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: AdvertisementsBean) {
        holder.setText(R.id.tvTitle, item.title)
        displayImage(item.image, holder.getView(R.id.ivImage))
        // The listener is set on every bind, so a recycled row opens the link of the item it now
        // shows.
        holder.itemView.setOnClickListener { Router.Builder().setUrl(item.link).setContext(context).go() }
    }
}
