/*
 * Lists one product's review pictures, each drawn from its uploaded url or else its local path,
 * with a label for its upload state. A footer add cell follows the pictures. Taps go through
 * onClick: the add cell reports true with null, and a picture reports false with that picture.
 */
package com.ch999.order.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.order.R
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.displayImage

/**
 * A product's pictures with their upload state, and the add cell while fewer than
 * GoodsEvaluateAdapter.maxPicCount are added.
 */
class PicSelectEvaluateAdapter(
    context: Context,
    recyclerView: RecyclerView,
    data: MutableList<PicSelectEvaluateBean>,
    private val onClick: (isAdd: Boolean, data: PicSelectEvaluateBean?) -> Unit
) : BaseQuickAdapter<PicSelectEvaluateBean, BaseViewHolder>(R.layout.item_evaluate_pic, data) {

    private val addCell = ImageView(context).apply {
        val size = (72 * context.resources.displayMetrics.density).toInt()
        layoutParams = RecyclerView.LayoutParams(size, size)
        setImageResource(R.mipmap.ic_evaluate_add_pic)
        contentDescription = "添加图片"
        setOnClickListener { onClick(true, null) }
    }

    init {
        // The add cell is a footer and not a list item, so data positions stay equal to picture
        // indexes and setOnItemClickListener never receives the add cell.
        setFooterView(addCell, orientation = RecyclerView.HORIZONTAL)
        showAddCell()
        setOnItemClickListener { _, _, position -> onClick(false, this.data[position]) }
    }

    override fun setList(list: Collection<PicSelectEvaluateBean>?) {
        super.setList(list)
        showAddCell()
    }

    private fun showAddCell() {
        // At the limit the cell becomes GONE, and one picture below it the cell is VISIBLE. Only
        // the constructor and setList check this, so list changes made any other way leave the
        // cell as it was.
        addCell.visibility = if (data.size < GoodsEvaluateAdapter.maxPicCount) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: PicSelectEvaluateBean) {
        displayImage(item.url ?: item.localPath, holder.getView(R.id.ivPic))
        holder.setText(R.id.tvState, when {
            item.isUploading == true -> "上传中"
            item.isUploadFailed -> "上传失败"
            else -> ""
        })
    }
}
