package com.ch999.order.model.bean

/**
 * The product review labels: the name of each star level.
 */
class ProductArgsBean(var defaultComments: List<DefaultCommentBean>? = null) {
    class DefaultCommentBean(var level: Int = 0, var name: String? = null)
}
