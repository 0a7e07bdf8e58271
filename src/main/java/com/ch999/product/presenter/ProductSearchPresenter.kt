/*
 * Sends each request as a GET to the configured API host on its own background thread. The reply
 * is parsed with Gson and handed to the view on the main thread. Depending on the page,
 * withScreening and the search type, loadProducts passes one reply to several view callbacks and
 * may chain a loadImageMarks request. It also keeps the last search so that onSearchTypeSwitched
 * can run it again from page 1.
 */
package com.ch999.product.presenter

import android.os.Handler
import android.os.Looper
import com.ch999.product.data.ProSearchFilterBean
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.data.ProductImageMarkBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import config.HostConfig
import contract.ProductSearchContract
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Loads the product search from the backend and answers through the view's callbacks, on the
 * main thread. A first page brings the filters, categories and rows around the products too.
 */
class ProductSearchPresenter(private val view: ProductSearchContract.View) : ProductSearchContract.Presenter {
    /**
     * The reply envelope. Code 0 is the only value read as success, and data stays raw JSON until
     * the caller knows its type.
     */
    private class Answer(val code: Int, val msg: String?, val data: JsonElement?)

    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    /**
     * The last search, recorded by loadProducts for onSearchTypeSwitched. lastFilter is the
     * caller's own filter object, so setting its searchType there changes it for the caller too.
     */
    private var lastKeyword = ""
    private var lastProductId = ""
    private var lastFilter = ProSearchFilterBean()

    private fun get(path: String, params: Map<String, Any?>, done: (Answer) -> Unit) {
        // Keys are sent as they are and only values are encoded, with null sent as empty; hspid
        // [3, 5] becomes hspid=3%2C5.
        val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value?.toString().orEmpty(), "UTF-8")}" }
        thread(isDaemon = true) {
            // Network and parse errors become code -1 with the error's message, so they reach done
            // as a failed reply.
            val answer = runCatching {
                gson.fromJson(URL("${HostConfig.getApiHost()}$path?$query").readText(), Answer::class.java)
            }.getOrElse { Answer(-1, it.localizedMessage, null) }
            // View callbacks touch the UI, so they are posted to the main thread.
            main.post { done(answer) }
        }
    }

    override fun loadProducts(coll: String, keyword: String, productId: String, page: Int, filter: ProSearchFilterBean,
                              withScreening: Boolean, activitySelected: Boolean) {
        lastKeyword = keyword
        lastProductId = productId
        lastFilter = filter
        // Read now, so the branch below follows the type this request was sent with.
        val searchType = filter.searchType
        get("/product/search", mapOf("coll" to coll, "keyword" to keyword, "productId" to productId, "page" to page,
            "searchType" to searchType, "hspid" to filter.hspid?.joinToString(","), "activity" to activitySelected)) { answer ->
            val entity = answer.data?.takeIf { answer.code == 0 }?.let { gson.fromJson(it, ProducListSearchEntity::class.java) }
            if (entity == null) {
                // Passes true when a later page failed and false when the first page failed.
                view.onProductsLoadFailed(page > 1)
                return@get
            }
            if (page == 1 || withScreening) {
                view.onScreeningLoaded(entity.searchTypes, entity.screening, entity.modelList)
                view.onSearchResultLoaded(entity)
            }
            view.onProductsLoaded(entity.product)
            // These extras come only with the first page.
            if (page == 1) {
                view.onAdvertisementsLoaded(entity.advertisements)
                view.onImageScreensLoaded(entity.imageScreens)
                view.onSecondDiscountGoodsLoaded(entity.secondDiscountGoods)
            }
            when (searchType) {
                "1" -> view.onSpecialPricesLoaded(entity.specialPrices)
                "3" -> {
                    view.onProductStatusLoaded(entity.productStatus)
                    // Marks are fetched only for a non-empty list; products 7 and 9 give ids
                    // "7,9".
                    entity.product.porductList?.takeIf { it.isNotEmpty() }?.let { products ->
                        loadImageMarks(products.joinToString(",") { it.id }, false)
                    }
                }
            }
        }
    }

    override fun loadImageMarks(ids: String, isSecondDiscount: Boolean) {
        get("/product/imageMarks", mapOf("ids" to ids)) { answer ->
            if (answer.code != 0 || answer.data == null) return@get
            // The TypeToken keeps the list's element type for Gson, which a plain class literal
            // would lose.
            val marks: ArrayList<ProductImageMarkBean> =
                gson.fromJson(answer.data, object : TypeToken<ArrayList<ProductImageMarkBean>>() {}.type)
            view.onImageMarksLoaded(marks, isSecondDiscount)
        }
    }

    override fun onSearchTypeSwitched(newSearchType: String, selectedCateId: Int) {
        lastFilter.searchType = newSearchType
        // A category id above zero is sent as coll, so 12 gives "12"; zero or less gives "0".
        loadProducts(if (selectedCateId > 0) "$selectedCateId" else "0", lastKeyword, lastProductId, 1, lastFilter, true, false)
    }
}
