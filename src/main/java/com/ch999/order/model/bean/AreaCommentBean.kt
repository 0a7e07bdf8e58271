package com.ch999.order.model.bean

/**
 * The store's evaluation; a fresh instance means the order has no store to rate.
 */
data class AreaCommentBean(
    var areaName: String = "",
    var score: Int = 0,
    var evaluateTags: List<LevelTagsBean> = emptyList()
)
