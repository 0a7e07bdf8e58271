/*
 * Binds each product comment to a review card with a rating bar, a text editor with suggested
 * tags, and a horizontal picture row. The full convert wires listeners that write ratings, text
 * and tag choices back into the bean and report events through the host callbacks. When addPicFile
 * inserts a picture, it sends that picture as a payload, so the three-argument convert only
 * refreshes the picture row. The rating label stays empty until setProductArgs supplies the named
 * comment levels.
 */
package com.ch999.order.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.order.BR
import com.ch999.order.R
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductArgsBean
import com.ch999.order.model.bean.ProductCommentBean
import com.ch999.order.view.CustomRatingBar2
import com.ch999.order.widget.EvaluateMultiEditText
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class GoodsEvaluateAdapter(data: List<ProductCommentBean>,
                           private val addPicCallback: ((Int) -> Unit)? = null,
                           private val allEvaluateCallback: ((Boolean, Int) -> Unit)? = null,
): BaseQuickDataBindingAdapter<ProductCommentBean>(R.layout.fragment_evaluate_goods_item,data) {

    companion object{
        const val maxPicCount = 6
    }

    /**
     * Source of the names shown for each score level; while it is null, every rating label is
     * blank.
     */
    private var productArgs: ProductArgsBean? = null

    // Data binding variable the item is bound to
    override fun getVariableId(): Int = BR.b

    /**
     * Puts the new file at the head of the list and passes it as a payload so only the picture row
     * is rebuilt; an out-of-range index skips the insert but still notifies.
     */
    fun addPicFile(index: Int, file: PicSelectEvaluateBean){
        data.getOrNull(index)?.files?.add(0, file)
        notifyItemChanged(index, file)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: ProductCommentBean) {
        super.convert(holder, item)
        val forecastTagsList = holder.getView<RecyclerView>(R.id.recycler_view_forecast)
        val evaluateEdit = holder.getView<EvaluateMultiEditText>(R.id.multiEditText)
        // A submitted review that has text shows the saved content and hides the tag suggestions;
        // any other item gets editable tags.
        if (item.comment && item.content.isNotEmpty()) {
            forecastTagsList.visibility = View.GONE
            evaluateEdit.text = item.content
        } else {
            // Removing a tag chip from the editor unmarks the matching tag and redraws only that
            // row; if tags is null the handler just returns.
            evaluateEdit.setOnItemRemoved {
                val index = item.tags?.indexOfFirst { tag -> tag.id == it.id } ?: return@setOnItemRemoved
                item.tags?.getOrNull(index)?.localSelected = false
                forecastTagsList.adapter?.notifyItemChanged(index)
            }
            forecastTagsList.adapter = GoodsEvaluateForecastAdapter(item.tags ?: arrayListOf(), {
                evaluateEdit.onForecastTagClick(it)
            })
            evaluateEdit.bindLocalContent(item.localContent)
            forecastTagsList.isVisible = !item.tags.isNullOrEmpty()
        }

        val crb = holder.getView<CustomRatingBar2>(R.id.crb_goods_bar)
        val evaluateFraction = holder.getView<TextView>(R.id.evaluate_fraction)
        crb.setOnRatingChangeListener {
            onRatingChanged(item, evaluateFraction, this, it)
        }
        // A score above zero locks the bar only once the review is submitted; a zero score counts
        // as unrated and stays clickable.
        if (item.score > 0) {
            crb.setStar(item.score.toFloat())
            crb.isClickable = !item.comment
        } else {
            crb.setStar(0F)
            crb.isClickable = true
        }
        evaluateEdit.setOnTextChangeListener { hasFocus, content, count ->
            item.localContent?.content = evaluateEdit.defaultText
            // Finds the bean by the holder's position when the text changes, not by the item
            // captured at bind time.
            data.getOrNull(holder.layoutPosition)?.content = content
            allEvaluateCallback?.invoke(hasFocus, count)
        }
        val cameraRecycler = holder.getView<RecyclerView>(R.id.camera_recycler_view)
        cameraRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        cameraRecycler.adapter = PicSelectEvaluateAdapter(context, cameraRecycler, item.files, {isAdd, data ->
            if(isAdd){
                // The position is read at tap time, and the host passes it back to addPicFile.
                addPicCallback?.invoke(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: ProductCommentBean, payloads: List<Any>) {
        val cameraRecycler = holder.getView<RecyclerView>(R.id.camera_recycler_view)
        (payloads.firstOrNull() as? PicSelectEvaluateBean)?.let {
            // Only the first payload counts; a failed upload is removed from the files before the
            // list is reset.
            if(it.isUploadFailed)item.files.remove(it)
            (cameraRecycler.adapter as? PicSelectEvaluateAdapter)?.setList(item.files)
        }
    }

    fun setProductArgs(productArgsBean: ProductArgsBean) {
        productArgs = productArgsBean
    }

    private fun onRatingChanged(
        item: ProductCommentBean,
        evaluateFraction: TextView,
        adapter: GoodsEvaluateAdapter,
        rating: Float
    ) {
        // A rating below 1 is ignored; otherwise 3.5 is cut to 3 and the label takes the default
        // comment whose level is 3.
        if (rating < 1f) return
        item.score = rating.toInt()
        evaluateFraction.text =
            adapter.productArgs?.defaultComments?.find { comment -> item.score == comment.level }?.name
                ?: ""
    }

}
