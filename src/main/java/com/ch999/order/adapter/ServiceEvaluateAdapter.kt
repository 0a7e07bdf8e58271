/*
 * Binds one employee rating row per EmployeesBean, made of a star rating, a "not served me"
 * checkbox and a tag list that follows the chosen star level. convert first sets up the row from
 * the bean's score, comment and notServiceMe. It then installs listeners that write changes back
 * onto the same bean and invoke allEvaluateCallback after each change. Each row's tag RecyclerView
 * is stored by layout position so the tag helpers can show or hide it later.
 */
package com.ch999.order.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ch999.order.BR
import com.ch999.order.R
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.EmployeesBean
import com.ch999.order.view.CustomRatingBar2
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 服务态度
 */
class ServiceEvaluateAdapter(
    data: MutableList<EmployeesBean>,
    private val allEvaluateCallback: (() -> Unit)? = null
) : BaseQuickDataBindingAdapter<EmployeesBean>(R.layout.fragment_evaluate_item, data) {

    /**
     * Keyed by holder.layoutPosition and overwritten on every bind, so an entry refers to
     * whichever view last bound at that position.
     */
    private val flowRecylerMap: MutableMap<Int, RecyclerView> = mutableMapOf()

    override fun getVariableId(): Int = BR.item

    private fun showTagsForLevel(
        position: Int,
        item: EmployeesBean,
        tagAdapter: FlexBoxAdapter,
        guide: TextView,
        level: Int
    ) {
        // Clears the guide, hides the list and collapses the tags first, so a level with no
        // matching group leaves the row empty.
        guide.text = ""
        flowRecylerMap[position]?.visibility = View.GONE
        tagAdapter.setExpanded(false)
        if (item.scoreTypes.size > 0) {
            // Only the first score type is consulted, and its first group whose level equals the
            // score wins; for example, a score of 3 shows the group with level 3.
            val levelData = item.scoreTypes[0].evaluateTags.firstOrNull{
                it.level == level
            }

            if (levelData != null) {
                tagAdapter.setList(levelData.tags)
                guide.text = levelData.desc
                flowRecylerMap[position]?.visibility = View.VISIBLE
            }
        }
    }

    private fun showTagsForScore(
        position: Int,
        score: Int,
        item: EmployeesBean,
        tagAdapter: FlexBoxAdapter,
        guide: TextView
    ) {
        // The star count is used directly as the tag level.
        showTagsForLevel(position, item, tagAdapter, guide, score)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: EmployeesBean) {
        super.convert(holder, item)
        // With two or more items every row shows the divider; with a single item it is hidden on
        // that only row.
        holder.setVisible(
            R.id.line,
            data.size > 1 || holder.absoluteAdapterPosition != data.size - 1
        )

        flowRecylerMap[holder.layoutPosition] = holder.getView(R.id.flow_recycler_view)
        val view = holder.getView<ViewGroup>(R.id.flExpand)
        val binding = ItemEvaluateTagExpandBinding.bind(view)
        val tagAdapter =  FlexBoxAdapter(binding)
        // Tags stay editable until the item has both a comment and a positive score.
        tagAdapter.setEditable(!item.comment || item.score <= 0)
        flowRecylerMap[holder.layoutPosition]?.adapter = tagAdapter
        val tvGudie = holder.getView<TextView>(R.id.evaluate_fraction)
        val rating = holder.getView<CustomRatingBar2>(R.id.rating)
        val serviceMeCheckBox = holder.getView<CheckBox>(R.id.cb_service)
        // A recycled row still holds its previous item's listener, which must not see this flag.
        serviceMeCheckBox.setOnCheckedChangeListener(null)
        serviceMeCheckBox.isChecked = item.notServiceMe
        if (item.notServiceMe) {
            //如果默认勾选和负责人一样 如果评价了 就不让他继续操作了
            serviceMeCheckBox.isClickable = !item.comment
            allEvaluateCallback?.invoke()
        }
        // An already scored item gets its stars restored, and once commented the rating is locked
        // and the checkbox hidden.
        if (item.score > 0) {
            showTagsForLevel(holder.layoutPosition, item, tagAdapter, tvGudie, item.score)
            rating.setStar(item.score.toFloat())
            rating.isClickable = !item.comment
            serviceMeCheckBox.visibility =
                if (item.comment) View.GONE else View.VISIBLE
            flowRecylerMap[holder.layoutPosition]?.visibility = View.VISIBLE
            allEvaluateCallback?.invoke()
        } else {
            //否则默认五星好评
            val newScore = if (item.comment) 0 else 5
            rating.setStar(newScore.toFloat())
            rating.isClickable = true
            serviceMeCheckBox.visibility = View.VISIBLE
            flowRecylerMap[holder.layoutPosition]?.visibility = if (item.comment) View.GONE else View.VISIBLE
            showTagsForLevel(holder.layoutPosition, item, tagAdapter, tvGudie, newScore)
            // Writing the default back means an untouched row still reports 5, or 0 when
            // commented.
            item.score = newScore
            allEvaluateCallback?.invoke()
        }
        rating.setUnSelectable(true)
        rating.setOnRatingChangeListener { ratingCount: Float ->
            if (serviceMeCheckBox.isChecked) {
                // A rating of one star or more unchecks the box, while zero stars leaves it
                // checked.
                serviceMeCheckBox.isChecked = !(ratingCount >= 1)
            }
            // Clears earlier tag selections before the new level's tags replace them.
            if (tagAdapter.data.isNotEmpty()) {
                tagAdapter.data.forEach {
                    it.select = false
                }
            }
            //选择评分 扩展直连
            showTagsForScore(
                holder.layoutPosition,
                ratingCount.toInt(),
                item,
                tagAdapter,
                tvGudie
            )
            // A fractional rating is truncated, so 3.5 is stored as 3.
            item.score = ratingCount.toInt()
            allEvaluateCallback?.invoke()
        }

        serviceMeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            item.notServiceMe = isChecked
            // Checking hides the tags and clears the guide, and unchecking restores nothing until
            // a new rating is chosen.
            if (isChecked) {
                //不是我服务的 不评分 直接隐藏tag
                rating.setStar(0f)
                flowRecylerMap[holder.layoutPosition]?.visibility = View.GONE
                tagAdapter.setExpanded(false)
                tvGudie.text = ""
            }
            allEvaluateCallback?.invoke()
        }
    }
}
