/*
 * Binds one image-and-title entry. BaseHolder's init calls initViews to look up the two views
 * once, and bindData fills them for each bean.
 */
package com.ch999.home.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ch999.home.R
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.HomeStyleBean

/**
 * An entry of a home block: its image with its title.
 */
class ImageTitleHolder(itemView: View) : BaseHolder<HomeStyleBean>(itemView) {
    /**
     * These fields have no initializer, so this class's own init, which runs later, does not
     * overwrite the views that initViews set from BaseHolder's init.
     */
    private lateinit var image: ImageView
    private lateinit var title: TextView

    override fun initViews(itemView: View) {
        image = itemView.findViewById(R.id.ivImage)
        title = itemView.findViewById(R.id.tvTitle)
    }

    override fun bindData(data: HomeStyleBean) {
        title.text = data.title
        // into(image) replaces any earlier request on this recycled view.
        Glide.with(image).load(data.imageUrl).into(image)
    }
}
