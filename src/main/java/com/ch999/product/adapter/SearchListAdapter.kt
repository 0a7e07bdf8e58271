/*
 * Binds search results into list or grid rows and opens the product detail on a tap. For search
 * type "3", each row shows a checkbox whose state lives in contrastIds. The state is keyed by
 * product id, so it survives row recycling. Every change reports the new count, or reports
 * clearing when no id is left. Changing the search type empties the picks.
 */
package com.ch999.product.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.ch999.jiujibase.util.UrlRouter
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.ProductBean.PorductListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.displayImage

/**
 * The product rows of the search list, as a list or a grid. Second-hand products (type "3") can
 * be picked for contrast; the callback hears the count.
 */
open class SearchListAdapter(
    context: Context,
    private var searchType: String,
    private val callback: Callback?
) : BaseQuickAdapter<PorductListEntity, BaseViewHolder>(R.layout.item_product_search_list) {

    interface Callback {
        fun onContrastCountChanged(countProduct: Int)
        fun onContrastCleared()
    }

    /**
     * Read only when a holder is created, where it chooses between the grid and list layouts.
     */
    protected var grid = false
    private val contrastIds = linkedSetOf<String>()

    fun setSearchType(searchType: String) {
        this.searchType = searchType
        contrastIds.clear()
        callback?.onContrastCleared()
        notifyDataSetChanged()
    }

    fun setProducts(products: List<PorductListEntity>) {
        // The copy keeps the adapter's data apart from the caller's list.
        setList(ArrayList(products))
    }

    /** The ids picked for contrast, joined by commas. */
    fun getContrastIds(): String = contrastIds.joinToString(",")

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (grid) R.layout.item_product_search_grid else R.layout.item_product_search_list)

    override fun convert(holder: BaseViewHolder, item: PorductListEntity) {
        holder.setText(R.id.tvName, item.name)
        // priceText is used when it is non-empty; otherwise a price of "2999" shows "¥2999". The
        // fallback always contains the ¥ sign, so first always finds a match.
        holder.setText(R.id.tvPrice, listOf(item.priceText, "¥${item.price}").first { it.isNotEmpty() })
        // specialHintTags is used whenever it is non-null, even when it is empty.
        holder.setText(R.id.tvTags, (item.specialHintTags ?: item.hintTags).orEmpty().joinToString(" "))
        // Empty parts drop out. No status, stock "有货" and sold out give "有货 已售罄".
        holder.setText(R.id.tvStatus, listOf(item.productStatus?.text.orEmpty(), item.stockName,
            if (item.isSoldFlag) "已售罄" else "").filter { it.isNotEmpty() }.joinToString(" "))
        displayImage(item.image, holder.getView(R.id.ivProduct))
        holder.getView<ImageView>(R.id.ivMark).let { mark ->
            val url = item.imageMarkBean ?: item.mainImageMark
            mark.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!url.isNullOrEmpty()) displayImage(url, mark)
        }
        holder.getView<CheckBox>(R.id.cbContrast).apply {
            visibility = if (searchType == "3") View.VISIBLE else View.GONE
            // The listener is detached before isChecked is set. Otherwise the previous item's
            // listener on a recycled row would fire and add or drop an id.
            setOnCheckedChangeListener(null)
            isChecked = item.id in contrastIds
            setOnCheckedChangeListener { _, checked ->
                if (checked) contrastIds += item.id else contrastIds -= item.id
                if (contrastIds.isEmpty()) callback?.onContrastCleared() else callback?.onContrastCountChanged(contrastIds.size)
            }
        }
        holder.itemView.setOnClickListener {
            UrlRouter.openProductDetail(context, item.ppid, item.image, item.name, item.price, "")
        }
    }
}
