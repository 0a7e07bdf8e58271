/*
 * Builds the two pages of the tools screen on a shared base class. Each page is a vertical list of
 * text rows, and a row with a click action responds to taps. The overview page shows device and
 * network facts, read when its view is created. The functions page opens each tool screen through
 * the router.
 */
package com.ch999.lib.tools.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ch999.lib.tools.helper.NetworkInfoHelper
import com.scorpio.mylib.Routers.Router

/**
 * The pages of the tools overview: 概览 and 功能.
 */
fun FragmentListFactory(): List<Fragment> = listOf(OverviewFragment(), FunctionsFragment())

/** A page of text rows. */
abstract class ToolsPageFragment : Fragment() {
    // Each row pairs its text with an optional click action; a null action leaves the row not
    // clickable.
    protected abstract fun rows(): List<Pair<String, (() -> Unit)?>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            rows().forEach { (text, onClick) ->
                addView(TextView(context).apply {
                    this.text = text
                    // Padding is given in raw pixels, not dp, so it looks different across screen
                    // densities.
                    setPadding(40, 30, 40, 30)
                    onClick?.let { click -> setOnClickListener { click() } }
                })
            }
        }
}

/** What this device is and the network it is on. */
class OverviewFragment : ToolsPageFragment() {
    /**
     * Evaluated in onCreateView, so the network type and IP show the state when the view was built
     * and do not follow later changes.
     */
    override fun rows() = listOf(
        "设备型号：${Build.MANUFACTURER} ${Build.MODEL}",
        "系统版本：Android ${Build.VERSION.RELEASE}",
        "网络类型：${NetworkInfoHelper.networkType(requireContext()) ?: "未连接"}",
        "IP地址：${NetworkInfoHelper.ipAddress() ?: "-"}"
    ).map { it to null }
}

/** The tool screens, each opened through its route. */
class FunctionsFragment : ToolsPageFragment() {
    override fun rows() = listOf(
        "IP查询" to "app/native/tools/function/ipQuery",
        "网络诊断" to "app/native/tools/function/networkDiagnosis",
        "麦克风检测" to "app/native/tools/function/microphone",
        "快传" to "app/native/tools/fastSend"
    ).map { (title, route) ->
        title to { Router.Builder().setUrl(route).setContext(requireContext()).go() }
    }
}
