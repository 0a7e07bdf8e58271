package com.ch999.product.data

/**
 * The search family (1 new, 2 certified, 3 second-hand) and the second-hand models picked.
 */
class ProSearchFilterBean(var searchType: String = "1", var hspid: List<String>? = null)
