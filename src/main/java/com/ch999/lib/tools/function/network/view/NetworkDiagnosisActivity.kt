/*
 * Routed screen that titles itself as network diagnosis, supplies a new
 * NetworkDiagnosisResultFragment as its content, and reports its route path as the tracking screen
 * id.
 */
package com.ch999.lib.tools.function.network.view

import androidx.fragment.app.Fragment
import tracking.ScreenTrackable
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity
import router.RouterPath

@RouterPath("app/native/tools/function/networkDiagnosis")
class NetworkDiagnosisActivity : CommonFragmentActivity(), ScreenTrackable {

    /**
     * 定义屏幕的唯一标识
     */
    override val screenUrl: String = "app/native/tools/function/networkDiagnosis"

    /**
     * A fresh fragment is built on each call; the base activity decides when to ask.
     */
    override fun createFragment(): Fragment {
        return NetworkDiagnosisResultFragment()
    }

    override fun initView() {
        super.initView()
        setTitleText("网络诊断")
    }

}
