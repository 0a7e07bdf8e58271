package com.ch999.order.model.bean

/**
 * One product of the order to evaluate: its score, review text with tags, and pictures.
 */
class ProductCommentBean(
    var productId: Int = 0,
    var productName: String = "",
    var imageUrl: String = "",
    var comment: Boolean = false,
    var content: String = "",
    var tags: MutableList<TagBean>? = null,
    var localContent: LocalContentBean? = LocalContentBean(),
    var score: Int = 0,
    var files: MutableList<PicSelectEvaluateBean> = arrayListOf()
) {
    /** A suggested ("forecast") review tag; picked ones turn into chips in the review. */
    class TagBean(var id: Int = 0, var name: String = "", var localSelected: Boolean = false)

    /** The review text as typed, without the tag chips (kept with a draft). */
    class LocalContentBean(var content: String = "")
}
