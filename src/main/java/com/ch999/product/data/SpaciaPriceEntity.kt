package com.ch999.product.data

/** A product's special price: its tags, its on-hand price and its picture mark. */
class SpaciaPriceEntity(
    var ppid: String = "",
    var hintTags: List<String>? = null,
    var onHandPrice: ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean? = null,
    var mainImageTemplate: String? = null
)
