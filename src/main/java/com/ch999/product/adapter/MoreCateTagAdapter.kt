/*
 * Shows the category drawer as a flat list rebuilt from datas each time rows is read. The list
 * holds every non-child row, plus each child row whose parent id is marked true in expandedMap.
 * expandedMap belongs to the caller and is changed in place here, so the expansion state survives
 * updateData. A tap on a parent row flips its entry and redraws. A tap on any other row reports
 * that row's id and name to the listener.
 */
package com.ch999.product.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.data.MoreCateStyleBean

/**
 * The category drawer's tree: top categories, and the children of the expanded ones. A tap on a
 * top category with children expands or collapses it; a tap on any other row selects it.
 */
class MoreCateTagAdapter(
    private val context: Context,
    private var datas: List<MoreCateStyleBean>,
    private val expandedMap: MutableMap<Int, Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnCateSelectListener {
        fun onCateSelected(cateId: Int, cateName: String)
    }

    private var selectedCateId = -1
    private var listener: OnCateSelectListener? = null

    /**
     * Recomputed on each read, so positions in onBindViewHolder and getItemCount follow the
     * current expandedMap. For example, a child with parentId 5 shows only while expandedMap[5] is
     * true, and a missing entry counts as collapsed.
     */
    private val rows get() = datas.filter { it.itemType != MoreCateStyleBean.TYPE_CATE_CHILD || expandedMap[it.parentId] == true }

    fun setSelectedCateId(id: Int) {
        selectedCateId = id
    }

    fun setOnCateSelectListener(listener: OnCateSelectListener) {
        this.listener = listener
    }

    fun updateData(datas: List<MoreCateStyleBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val density = context.resources.displayMetrics.density
        (holder.itemView as TextView).apply {
            // Child rows sit deeper than other rows: 32 dp from the left against 16 dp, scaled by
            // density. At density 2.0 that is 64 px against 32 px.
            val indent = if (row.itemType == MoreCateStyleBean.TYPE_CATE_CHILD) 32 else 16
            setPadding((indent * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (10 * density).toInt())
            text = when (row.itemType) {
                MoreCateStyleBean.TYPE_CATE_PARENT -> row.name + if (expandedMap[row.id] == true) "  ▲" else "  ▼"
                else -> row.name
            }
            // selectedCateId is read at bind time, so a new value shows once the rows are bound
            // again.
            setTextColor(if (row.id == selectedCateId) Color.parseColor("#F21C1C") else Color.parseColor("#333333"))
            setOnClickListener {
                if (row.itemType == MoreCateStyleBean.TYPE_CATE_PARENT) {
                    // A missing entry reads as collapsed, so the first tap sets it to true and
                    // shows the children.
                    expandedMap[row.id] = expandedMap[row.id] != true
                    notifyDataSetChanged()
                } else {
                    listener?.onCateSelected(row.id, row.name)
                }
            }
        }
    }

    override fun getItemCount(): Int = rows.size
}
