package com.ch999.jiujibase.model

/**
 * The user's coupons.
 */
class CouponBean {
    /** One coupon: its code, value, type, colours, limits and whether it can be used. */
    class ListBean(
        var code: String = "",
        var price: String? = null,
        var limitPriceStr: String? = null,
        var type: TypeBean = TypeBean(),
        var youHuiMaColorV1: ColorBean = ColorBean(),
        var limit: List<String> = emptyList(),
        var isEnable: Boolean = true,
        var disableInfo: String? = null,
        var isUse: Boolean = false
    )

    /** The coupon's type: its tag and, when it has one, its name badge. */
    class TypeBean(var name: String = "", var largeName: String? = null)

    /** The coupon's colours as "#RRGGBB" strings; a missing or bad one takes the default. */
    class ColorBean(
        var cardUpColor: String? = null,
        var cardDownColor: String? = null,
        var subLabelColor: String? = null,
        var labelColor: String? = null,
        var borderLineColor: String? = null
    )
}
