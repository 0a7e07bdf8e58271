package com.ch999.product.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.view.baseview.BaseSearchListActivity
import com.ch999.product.view.baseview.BaseViewSearchNewListActivity
import com.scorpio.mylib.utils.displayImage
import router.RouterGroup
import router.RouterPath

/**
 * The product search list: starts the search its link or intent asks for (keyword, coll,
 * searchType, productId, listStyle) and gives the base the sort bar, the page count, the
 * promotion filter and the brand header of each answer.
 */
@RouterGroup("product")
@RouterPath("app/native/productList")
class ProductListActivity : BaseViewSearchNewListActivity() {
    private var guessLikeHeader: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getStringExtra(BaseSearchListActivity.KEY_LIST_STYLE)?.toIntOrNull()?.let { setProductStyle(it) }
        intent.getStringExtra(BaseSearchListActivity.KEY_SEARCH_TYPE)?.takeIf { it.isNotEmpty() }?.let {
            searchFilter.searchType = it
            searchType = it
            initialSearchType = it
        }
        super.onCreate(savedInstanceState)
        val keyword = intent.getStringExtra(BaseSearchListActivity.KEY_KEYWORD).orEmpty()
        val coll = intent.getStringExtra("coll").orEmpty()
        if (coll.isNotEmpty() && keyword.isEmpty()) {
            applyCollFromServer(ArrayList(coll.split("-")))
        } else {
            applyCollAndKeyword(if (coll.isEmpty()) arrayListOf() else ArrayList(coll.split("-")), keyword,
                intent.getStringExtra("productId").orEmpty())
        }
        requestFirstPage(true)
    }

    override fun onSearchResultLoaded(entity: ProducListSearchEntity) {
        super.onSearchResultLoaded(entity)
        buildSortBar(entity.sort)
        setMaxPage(entity.maxPage)
        bindActivityFilter(entity.screeningActivity)
        bindBrandHeader(entity.brand)
    }

    /** The header of the brand the search is narrowed to; none without one. */
    private fun bindBrandHeader(brand: ProducListSearchEntity.BrandBean?) {
        brandsLayout.visibility = if (brand == null) View.GONE else View.VISIBLE
        brand ?: return
        brandsNameText.text = brand.name
        brandsFollowerText.text = "${brand.followers}人关注"
        brandsIntroduceText.text = brand.introduce
        displayImage(brand.logo, largeBrandsImage)
        displayImage(brand.banner, brandsAdvertisingImage)
    }

    /** Two top filters share the row's width. */
    override fun getTopFilterWidth(): Int = (resources.displayMetrics.widthPixels - 40 * resources.displayMetrics.density).toInt() / 2

    /** Products recommended instead of found get the 猜你喜欢 header. */
    override fun onGuessLikeUpdate(guessLike: Boolean) {
        guessLikeHeader?.let { recommendSearchAdapter.removeHeaderView(it) }
        if (!guessLike) return
        val header = guessLikeHeader ?: TextView(this).apply {
            text = "猜你喜欢"
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }.also { guessLikeHeader = it }
        recommendSearchAdapter.addHeaderView(header)
    }
}
