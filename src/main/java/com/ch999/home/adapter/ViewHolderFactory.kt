package com.ch999.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ch999.home.R
import com.ch999.home.holder.HomeMarketingHolder
import com.ch999.home.holder.ImageTitleHolder
import com.ch999.home.model.bean.HomeStyleBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Makes the holder of each home style type. The home page hands its handlers in (the first
 * twelve arguments); the holders made here need none of them.
 */
@Suppress("UNUSED_PARAMETER")
class ViewHolderFactory(
    h1: Any?, h2: Any?, h3: Any?, h4: Any?, h5: Any?, h6: Any?,
    h7: Any?, h8: Any?, h9: Any?, h10: Any?, h11: Any?, h12: Any?,
    private val context: Context
) {

    fun createViewHolder(viewType: Int, parent: ViewGroup, attach: Boolean): BaseViewHolder =
        when (viewType) {
            HomeStyleBean.STYLE_MARKETING -> HomeMarketingHolder(RecyclerView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            HomeStyleBean.STYLE_IMAGE_TITLE -> ImageTitleHolder(
                LayoutInflater.from(context).inflate(R.layout.item_home_image_title, parent, attach))
            else -> BaseViewHolder(View(context))
        }
}
