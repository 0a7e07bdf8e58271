package com.ch999.im.imui.model

/**
 * The chat's welcome info.
 */
class IMWelcomeInfoBean {
    /** A menu entry the customer can tap ("I need …"). */
    class MainMenusBean(var text: String? = null)
}
