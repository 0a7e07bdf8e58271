package com.ch999.product.data

/**
 * A row of the category drawer: a top category (TYPE_CATE, or TYPE_CATE_PARENT with children)
 * or a child category (TYPE_CATE_CHILD) under the top category parentId.
 */
class MoreCateStyleBean(val itemType: Int, val id: Int, val name: String, val parentId: Int) {
    constructor(itemType: Int, cate: ProducListSearchEntity.CateBean) : this(itemType, cate.id, cate.name, cate.id)
    constructor(itemType: Int, child: ProducListSearchEntity.CateBean.ChildrenBean) : this(itemType, child.id, child.name, child.parentId)

    companion object {
        const val TYPE_CATE = 4473924
        const val TYPE_CATE_PARENT = 4473925
        const val TYPE_CATE_CHILD = 4473926
    }
}
