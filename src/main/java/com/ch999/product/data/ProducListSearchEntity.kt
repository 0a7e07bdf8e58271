package com.ch999.product.data

/**
 * One answer of the product search: the products of a page and what the list screen shows around
 * them (filters, categories, sorts, rows of pictures, ads and second-discount goods, enrichments).
 */
class ProducListSearchEntity(
    var analyzer: List<String>? = null,
    var modelList: ArrayList<ModelListBean>? = null,
    var recommendCate: List<RecommendCateBean>? = null,
    var cate: List<CateBean>? = null,
    var searchTypes: ArrayList<SearchTypes> = arrayListOf(),
    var screening: ArrayList<ScreeningBean> = arrayListOf(),
    var sort: ArrayList<SortBean> = arrayListOf(),
    var product: ProductBean = ProductBean(),
    var maxPage: Int = 1,
    var screeningActivity: ScreeningActivity? = null,
    var advertisements: List<AdvertisementsBean> = emptyList(),
    var imageScreens: List<ImageScreenBean> = emptyList(),
    var secondDiscountGoods: List<SecondDiscountGoodBean> = emptyList(),
    var specialPrices: ArrayList<SpaciaPriceEntity> = arrayListOf(),
    var productStatus: ArrayList<ProductBean.PorductListEntity> = arrayListOf(),
    var imageMarks: ArrayList<ProductImageMarkBean> = arrayListOf(),
    var brand: BrandBean? = null
) {
    /** The brand the search is narrowed to: its header. */
    class BrandBean(var name: String = "", var introduce: String = "", var followers: Int = 0, var logo: String = "", var banner: String = "")

    class RecommendCateBean(var id: Int = 0, var name: String = "")

    class CateBean(var id: Int = 0, var name: String = "", var children: List<ChildrenBean>? = null, var isFirst: Boolean = true) {
        class ChildrenBean(var id: Int = 0, var name: String = "", var children: List<ChildrenBean> = emptyList(), var parentId: Int = 0)
    }

    /** A filter group and its values. */
    class ScreeningBean(var name: String = "", var value: MutableList<ValueBean> = arrayListOf()) {
        class ValueBean @JvmOverloads constructor(
            var id: String = "",
            var name: String = "",
            var parentName: String = "",
            var posationToList: Int = 0
        ) {
            companion object {
                @JvmStatic
                fun getBean(bean: ValueBean) = ValueBean(bean.id, bean.name, bean.parentName, bean.posationToList)
            }
        }
    }

    /** A sort entry; several items make a dropdown. */
    class SortBean(var item: List<ItemBean> = emptyList()) {
        class ItemBean(var id: Int = 0, var name: String = "", var fullName: String = "", var order: List<Int> = listOf(0), var isSelected: Boolean = false)
    }

    class SearchTypes(var name: String = "", var type: Int = 1)

    /** A model of second-hand phones: what it is and its category and brand. */
    class ModelListBean(
        var id: String = "",
        var name: String = "",
        var categoryId: Int = 0,
        var categoryName: String = "",
        var brandId: Int = 0,
        var brandName: String = ""
    )

    /** A picture filter: picking it picks its category, brand and filter value. */
    class ImageScreenBean(var cid: Int = 0, var name: String = "", var image: String = "",
                          var brandValue: ScreeningBean.ValueBean? = null, var screntValue: ScreeningBean.ValueBean? = null)

    class SecondDiscountGoodBean(var id: Int = 0, var name: String = "", var image: String = "", var price: String = "", var mainImageMark: String? = null)

    class AdvertisementsBean(var title: String = "", var image: String = "", var link: String = "")

    /** The promotion filter: its texts, its picture, and whether it is on. */
    class ScreeningActivity(var frontText: String = "", var backText: String = "", var selectedImg: String = "",
                            var isSelected: Boolean = false, var isEmpty: Boolean = false)

    class ProductBean(var porductList: List<PorductListEntity>? = null, var style: Int = 0, var isGuessLike: Boolean = false) {
        class PorductListEntity(
            var id: String = "",
            var ppid: String = "",
            var name: String = "",
            var image: String = "",
            var price: String = "",
            var priceText: String = "",
            var hintTags: List<String>? = null,
            var stockName: String = "",
            var isSoldFlag: Boolean = false,
            var productStatus: ProductStatusBean? = null,
            var mainImageMark: String? = null,
            var spaciaPriceEntity: SpaciaPriceEntity? = null,
            var specialHintTags: List<String>? = null,
            var imageMarkBean: String? = null
        ) {
            class ProductStatusBean(var text: String = "")
        }
    }
}
