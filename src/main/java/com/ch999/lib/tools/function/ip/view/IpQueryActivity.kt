/*
 * Opens the IP lookup screen from its router path, titles it, and supplies a new
 * IpQueryResultFragment as its content.
 */
package com.ch999.lib.tools.function.ip.view

import androidx.fragment.app.Fragment
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity
import router.RouterGroup
import router.RouterPath
import tracking.ScreenTrackable

@RouterGroup("function")
@RouterPath("app/native/tools/function/ipQuery")
class IpQueryActivity : CommonFragmentActivity(), ScreenTrackable {

    /**
     * Uses the same string as the router path, so screen tracking reports the address the screen
     * was opened with.
     */
    override val screenUrl = "app/native/tools/function/ipQuery"

    override fun initTitle() {
        super.initTitle()
        setTitleText("IP查询")
    }

    override fun createFragment(): Fragment = IpQueryResultFragment()
}
