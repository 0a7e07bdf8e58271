package com.ch999.product.data

/** The mark drawn over a product's picture. */
class ProductImageMarkBean(var id: Int = 0, var imagePath: String = "")
