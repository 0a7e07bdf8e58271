/*
 * Data-binding adapters let layouts load an ImageView from a URL through displayImage and attach a
 * click handler through setOnSingleClickListener.
 */
package com.ch999.order.adapter

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.ch999.jiujibase.util.setOnSingleClickListener
import com.scorpio.mylib.utils.displayImage
import kotlin.jvm.JvmStatic

object ViewBindingAdapters {

    @BindingAdapter("android:imageUrl")
    @JvmStatic
    fun setImageUrl(view: ImageView, imageUrl: String) {
        displayImage(imageUrl, view)
    }

    /**
     * The adapter runs whenever a layout sets android:singleClick.
     */
    @BindingAdapter(value = ["android:singleClick"], requireAll = true)
    @JvmStatic
    fun setSingleClick(view: View, value: View.OnClickListener){
        view.setOnSingleClickListener(value)
    }
}
