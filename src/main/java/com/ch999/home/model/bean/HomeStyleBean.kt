package com.ch999.home.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One block of the home feed, of a style type: a block nests its entries in `object`; an entry
 * shows an image with its title and opens its link.
 */
class HomeStyleBean(
    override val itemType: Int,
    var hasInterval: Boolean = false,
    var `object`: Any? = null,
    var title: String? = null,
    var imageUrl: String? = null
) : MultiItemEntity {
    companion object {
        /** The marketing block: its entries in two columns. */
        const val STYLE_MARKETING = 31
        /** An entry: an image with its title. */
        const val STYLE_IMAGE_TITLE = 32
    }
}
