/*
 * Lists coupons with single selection and reports the selected coupons and their total deduction.
 * allCoupons holds the full set from the constructor or setCouponsAndRefresh. refreshWithCanUse
 * rebuilds the shown list from that set and preselects the coupons marked isUse, summing their
 * prices. convert styles each card from its colour bean and fills in the limit lines. It also sets
 * a click handler that toggles the selection, redraws every row and passes the selection map to
 * the listener, with a 500 ms lock against repeated taps.
 */
package com.ch999.jiujibase.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ch999.commonUI.UITools
import com.ch999.jiujibase.R
import com.ch999.jiujibase.databinding.ItemCouponsNewListBinding
import com.ch999.jiujibase.databinding.LayoutCouponListEmptyBinding
import com.ch999.jiujibase.model.CouponBean
import com.ch999.jiujibase.util.CommonUtil
import com.ch999.jiujibase.util.DrawableUtil
import com.ch999.jiujibase.util.ViewExtensions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Tools.StringTools
import grayscale.GrayHelper

/**
 * DESC：新的优惠券列表
 */
class NewCouponsListAdapter(context: Context, list: List<CouponBean.ListBean>?, canUse: Boolean) :
    BaseQuickAdapter<CouponBean.ListBean, BaseViewHolder>(R.layout.item_coupons_new_list, null) {

    /**
     * The listener receives the selectData map object itself, keyed by coupon code, so the map it
     * holds changes on later clicks.
     */
    private var itemClickListener: ((HashMap<String, CouponBean.ListBean>) -> Unit)? = null

    //所有优惠券
    private var allCoupons: MutableList<CouponBean.ListBean> = mutableListOf()

    //是否可用
    private var canUse = false

    //选中的券
    private val selectData: HashMap<String, CouponBean.ListBean> = HashMap()

    //优惠券列表点击频率控制
    private var clickEnabled: Boolean = true

    private val borderLineColorDefault = Color.parseColor("#FFE5E5")

    /**
     * Used as the fallback for both the name label colour and the sub-label colour.
     */
    private val selectedColor = Color.parseColor("#F21C1C")

    init {
        // The constructor only fills allCoupons and passes null as the adapter data, so no rows
        // show until refreshWithCanUse or setCouponsAndRefresh is called.
        list?.apply { allCoupons.addAll(this) }

        this.canUse = canUse
        // The empty view's text is chosen from canUse once, here; refreshWithCanUse does not
        // change it.
        LayoutCouponListEmptyBinding.inflate(LayoutInflater.from(context)).apply {
            root.gravity = Gravity.CENTER_HORIZONTAL
            (icon.layoutParams as ViewGroup.MarginLayoutParams).topMargin = UITools.dip2px(context, 109f)
            emptyText.text = if (canUse) "暂无可用优惠券" else "暂无相关优惠券"
            setEmptyView(root)
        }
    }

    /**
     * 优惠券列表点击回调
     */
    fun setItemClickListener(listener: ((HashMap<String, CouponBean.ListBean>) -> Unit)?) {
        itemClickListener = listener
    }

    //更新优惠券可用性的同时返回可用券的总抵扣额度
    fun refreshWithCanUse(canUse: Boolean): Double {
        // The selection becomes the isUse coupons of the current set. Example: isUse coupons
        // priced "5" and "20" return 25.0.
        this.canUse = canUse
        var cost = 0.0
        data.clear()
        selectData.clear()
        allCoupons.forEach {
            if (it.isUse) {
                cost += CommonUtil.parseDouble(it.price)
                // With duplicate codes the later coupon replaces the earlier one in the map, but
                // both prices are added. Two isUse coupons with code "A" priced 5 give cost 10.0
                // and one selected entry.
                selectData[it.code] = it
            }
        }
        setList(allCoupons)
        return cost
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean.ListBean) {
        // Binds onto the recycled itemView, so every field below must be set on each call to avoid
        // showing stale values.
        ItemCouponsNewListBinding.bind(holder.itemView).apply {
            //价格
            priceText.text = item.price.toString()
            //限制文案
            priceStrText.text = item.limitPriceStr
            //优惠券类型标签
            confineTagButton.text = item.type.name
            //优惠券名称
            if (!StringTools.isEmpty(item.type.largeName)) {
                couponNameButton.isVisible = true
                couponNameButton.text = item.type.largeName
            } else {
                couponNameButton.isGone = true
            }

            //渐变的大背景颜色 由cardUpColor和cardDownColor决定，默认值为白色
            val cardUpColor = CommonUtil.parseColor(item.youHuiMaColorV1.cardUpColor, Color.WHITE)
            // Color.WHITE is passed as the fallback when the colour string cannot be used; the
            // same colour is also the card background.
            val cardDownColor = CommonUtil.parseColor(item.youHuiMaColorV1.cardDownColor, Color.WHITE)
            val subLabelColor = CommonUtil.parseColor(item.youHuiMaColorV1.subLabelColor, selectedColor)

            //名称背景色，默认值为f21c1c
            couponNameButton.setBackgroundColor(CommonUtil.parseColor(item.youHuiMaColorV1.labelColor, selectedColor))

            //标签背景颜色为次标签文字颜色的10%透明度
            val tagBackgroundColor = CommonUtil.colorWithAlpha(subLabelColor, 0.1f)
            // The tag background is the sub-label colour at 10% alpha, so the tag and its text
            // stay in the same hue.
            confineTagButton.setBackgroundColor(tagBackgroundColor)

            //次标签文字颜色 默认为f21c1c
            confineTagButton.setTextColor(subLabelColor)

            //左侧渐变色带 默认是卡片背景色的渐变
            leftLayout.background = DrawableUtil.createGradientDrawable(0, GradientDrawable.Orientation.LEFT_RIGHT, cardUpColor, cardDownColor)

            //虚线线颜色 默认值为ffe5e5
            ViewExtensions.styleDivider(dividerView)
            // styleDivider runs before the colour is set, so the border colour comes from the
            // coupon data or the #FFE5E5 default.
            dividerView.setBgColor(CommonUtil.parseColor(item.youHuiMaColorV1.borderLineColor, borderLineColorDefault))

            //卡片背景色   默认为白色
            root.setCardBackgroundColor(cardDownColor)
            root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the last row gets a 10dp bottom margin. With 3 items, positions 0 and 1 get
                // 0 and position 2 gets 10dp.
                bottomMargin = if (holder.absoluteAdapterPosition < itemCount - 1) 0 else UITools.dip2px(context, 10f)
            }

            //处理限制条件（尽量展示两条文本）
            item.limit.apply {
                val size = size
                // Two lines are kept at most. For limits [a, b, c], the last entry c goes to the
                // date line and the rest join as "a,b". With fewer limits the date line is hidden.
                confineDateText.isGone = true
                when {
                    size > 1 -> {
                        //设置多行限制优惠券
                        confineDateText.isVisible = true
                        confineDateText.text = this[size - 1]
                        confineBigText.text = StringBuilder().apply {
                            subList(0, size - 1).forEach {
                                append(it)
                                append(",")
                            }
                        }.run {
                            // Drops the trailing comma added after the last joined limit.
                            substring(0, this.length - 1)
                        }
                    }
                    size > 0 -> {
                        //设置单行限制优惠券
                        confineBigText.text = this[0]
                    }
                    else -> {
                        // With no limits, an enabled coupon clears the text so that a recycled row
                        // does not keep an old limit; a disabled coupon shows disableInfo.
                        if (item.isEnable)
                            confineBigText.text = ""
                        else
                            confineBigText.text = item.disableInfo
                    }
                }
            }

            // Set on every bind; for disabled coupons it is cleared again further down.
            holder.itemView.setOnClickListener {
                //控制点击频率
                if (itemClickListener != null && clickEnabled) {
                    //点击成功进入处理视为短时间不可再次点击
                    clickEnabled = false
                    //条目短时间不可点击
                    holder.itemView.isEnabled = false
                    // Re-enables both the row and the shared flag after 500 ms.
                    holder.itemView.postDelayed({
                        //延迟后恢复点击功能
                        holder.itemView.isEnabled = true
                        clickEnabled = true
                    }, 500)

                    // Tapping the selected coupon deselects it, and tapping another replaces the
                    // selection. After any click at most one coupon is selected, even if
                    // refreshWithCanUse preselected several.
                    if (selectData.containsKey(item.code)) {
                        selectData.remove(item.code)
                    } else {
                        //单选
                        selectData.clear()
                        selectData[item.code] = item
                    }
                    // Every row is redrawn because the previously selected row's check mark also
                    // changes.
                    notifyDataSetChanged()
                    itemClickListener?.invoke(selectData)
                }
            }


            //左侧勾选框，如果是可点击的话，则显示，否则隐藏
            if (item.isEnable) {
                // Enabled cards are ungreyed and set to full alpha because recycled views may
                // carry the disabled styling.
                GrayHelper.unGray(root)
                //待使用券勾选框判断
                chooseImage.isVisible = true
                if (selectData.isNotEmpty() && selectData.containsKey(item.code)) {
                    chooseImage.setImageResource(R.mipmap.icon_check_true_cart)
                } else {
                    chooseImage.setImageResource(R.mipmap.iv_none_check)
                }
                root.alpha = 1.0f
            } else {
                GrayHelper.gray(root)
                chooseImage.isGone = true
                //禁止点击事件
                holder.itemView.setOnClickListener(null)
                // Disabled cards are greyed, lose the checkbox and click handler, and are drawn at
                // 60% alpha.
                root.alpha = 0.6f
            }
        }
    }

    /**
     * 统计isUse为true的优惠券数量
     */
    fun getUsableCount(): Int {
        // Counts across allCoupons, not only the rows currently shown.
        return allCoupons.count { it.isUse }
    }

    /**
     * 获取选中优惠券的code集合
     */
    fun getSelectedCodes(): String {
        // Joins the selected codes with commas in HashMap iteration order. Keys A and B give "A,B"
        // or "B,A", and an empty selection gives "".
        return selectData.keys.run {
            StringBuilder().apply {
                this@run.forEachIndexed { _, string ->
                    if (this.isEmpty()) append(string)
                    else append(",$string")
                }
            }.toString()
        }
    }

    /**
     * 更新优惠券列表，新加/减，返回使用券的总抵扣金额
     */
    fun setCouponsAndRefresh(list: List<CouponBean.ListBean>?) : Double {
        // Replaces the whole set and reuses the canUse value last stored, so the returned total
        // covers the new list's isUse coupons.
        allCoupons.clear()
        list?.let { allCoupons.addAll(it) }
        return refreshWithCanUse(canUse)
    }
}

/**
 * Short aliases for the generated binding fields used by convert.
 */
private val ItemCouponsNewListBinding.priceText get() = tvPrice
private val ItemCouponsNewListBinding.priceStrText get() = tvPriceStr
private val ItemCouponsNewListBinding.confineTagButton get() = tvConfineTag
private val ItemCouponsNewListBinding.couponNameButton get() = rbCouponName
private val ItemCouponsNewListBinding.leftLayout get() = llRootLeft
private val ItemCouponsNewListBinding.confineDateText get() = tvConfineDate
private val ItemCouponsNewListBinding.confineBigText get() = tvConfineBig
private val ItemCouponsNewListBinding.chooseImage get() = ivChoose
