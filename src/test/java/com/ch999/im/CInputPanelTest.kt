/*
 * Drives the chat input panel through clicks, touches and direct calls, and checks two records
 * that the panel emits. The first record is each layout switch: the new and previous panel type,
 * the panel translation from and to, and the list offset from and to. The second is the order of
 * input-state callbacks, logged one letter per callback. The fixed heights set before the panel is
 * built make every expected number derivable. The translation is minus the panel height, and the
 * list offset is the list height minus the panel height, never above zero.
 */
package com.ch999.im

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ch999.Screens
import com.ch999.im.imui.R
import com.ch999.im.imui.kulakeyboard.panel.CInputPanel
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.freddy.kulakeyboard.library.d_2
import com.freddy.kulakeyboard.library.g_2
import com.freddy.kulakeyboard.library.h_2
import com.freddy.kulakeyboard.library.h_2.BLANK
import com.freddy.kulakeyboard.library.h_2.COMMON_WORD
import com.freddy.kulakeyboard.library.h_2.EXPRESSION
import com.freddy.kulakeyboard.library.h_2.INPUT_MOTHOD
import com.freddy.kulakeyboard.library.h_2.MORE
import com.freddy.kulakeyboard.library.h_2.NONE
import com.freddy.kulakeyboard.library.h_2.VOICE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CInputPanelTest {
    /**
     * A data class, so one assertEquals compares all six recorded values of a switch.
     */
    private data class Switch(val type: h_2, val last: h_2, val from: Float, val to: Float, val fromOffset: Float, val toOffset: Float)

    private val switches = mutableListOf<Switch>()
    private val states = StringBuilder()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val panel: CInputPanel

    init {
        // keyboard 400, emoji 300, more 250, common words 200, blank 100; the list shows 280
        d_2.t.apply { keyboardHeight = 400; expressionHeight = 300; moreHeight = 250; commonWordHeight = 200; blankHeight = 100; listHeight = 280 }
        panel = CInputPanel(activity)
        activity.setContentView(panel)
        // Records every switch; the tests read switches.last() or count the list.
        panel.setOnLayoutAnimatorHandleListener { type, last, from, to, fromOffset, toOffset ->
            switches += Switch(type, last, from, to, fromOffset, toOffset)
        }
        // Each callback appends its own letter, so states reads as the order in which the
        // callbacks fired.
        panel.setOnInputStateChangedListener(object : g_2 {
            override fun a() { states.append("a") }
            override fun b() { states.append("b") }
            override fun c() { states.append("c") }
            override fun d() { states.append("d") }
            override fun e() { states.append("e") }
            override fun f() { states.append("f") }
        })
    }

    private fun view(id: Int) = panel.findViewById<View>(id)
    /**
     * Gives the resource id that the ImageView's current drawable was loaded from, read through
     * its Robolectric shadow, which tells which icon a button shows.
     */
    private fun icon(id: Int) = shadowOf((view(id) as ImageView).drawable).createdFromResId
    /**
     * A synthetic event with zero times, placed at (x, 1) in view coordinates; x defaults to 1,
     * just inside the left edge.
     */
    private fun touch(view: View, action: Int, x: Float = 1f) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1f, 0))

    @Test
    fun typingShowsTheSendButton() {
        panel.getEtChat().setText("你好")
        // Polled with a 10-second limit, so a visibility change made by posted main-looper work is
        // still seen.
        Screens.idleUntil { panel.getBtnSend().visibility == View.VISIBLE }
        panel.getEtChat().setText("")
        Screens.idleUntil { panel.getBtnSend().visibility == View.GONE }
    }

    @Test
    fun faceAndMoreButtonsToggleTheirPanelWithTheKeyboard() {
        view(R.id.btn_face).performClick()
        // Emoji opened from closed: the translation goes from 0 to -300 and the offset from 0 to
        // 280 - 300 = -20. The face button then shows the keyboard icon.
        assertEquals(Switch(EXPRESSION, NONE, 0f, -300f, 0f, -20f), switches.last())
        assertEquals(R.mipmap.icon_softkeyboard_nomal, icon(R.id.btn_face))
        view(R.id.btn_face).performClick()
        assertEquals(Switch(INPUT_MOTHOD, EXPRESSION, -300f, -400f, -20f, -120f), switches.last())
        assertEquals(R.mipmap.chat_face_pass, icon(R.id.btn_face))
        view(R.id.btn_multimedia).performClick()
        // More is 250 high, below the list's 280, so the offset ends at 0 rather than +30.
        assertEquals(Switch(MORE, INPUT_MOTHOD, -400f, -250f, -120f, 0f), switches.last())
        view(R.id.btn_multimedia).performClick()
        assertEquals(Switch(INPUT_MOTHOD, MORE, -250f, -400f, 0f, -120f), switches.last())
        // Four switches were recorded but only two callbacks fired, e then c.
        assertEquals("ec", states.toString())
    }

    @Test
    fun voiceCommonWordsAndBlank() {
        panel.getEtChat().setText("在吗")
        panel.toggleVoiceOrText()
        // Voice mode moves nothing, so translation and offset stay 0. The typed text's row and the
        // send button are hidden.
        assertEquals(Switch(VOICE, NONE, 0f, 0f, 0f, 0f), switches.last())
        assertTrue(view(R.id.btn_voice).isShown && !view(R.id.rl_input).isShown && !panel.getBtnSend().isShown)
        panel.toggleVoiceOrText()
        assertEquals(Switch(INPUT_MOTHOD, VOICE, 0f, -400f, 0f, -120f), switches.last())
        assertTrue(panel.isInputShown() && panel.getBtnSend().isShown)
        panel.showCommonWords()
        // The two calls together record one switch; the total of five below is voice, keyboard,
        // common words, blank and voice.
        panel.showCommonWords()
        assertEquals(Switch(COMMON_WORD, INPUT_MOTHOD, -400f, -200f, -120f, 0f), switches.last())
        panel.showBlankOrVoice(true)
        // Blank is 100 high, so it translates to -100 and the 280 list needs no offset.
        assertEquals(Switch(BLANK, COMMON_WORD, -200f, -100f, 0f, 0f), switches.last())
        panel.showBlankOrVoice(false)
        assertEquals(Switch(VOICE, BLANK, -100f, 0f, 0f, 0f), switches.last())
        assertEquals(5, switches.size)
        assertEquals("bddab", states.toString())
    }

    @Test
    fun keyboardResetAndHeights() {
        val mainLooper = shadowOf(Looper.getMainLooper())
        panel.reset()
        // A reset with no panel open records no switch, even after the looper has run for 100 ms.
        mainLooper.idleFor(Duration.ofMillis(100))
        assertTrue(switches.isEmpty())

        touch(panel.getEtChat(), MotionEvent.ACTION_UP)
        assertEquals(Switch(INPUT_MOTHOD, NONE, 0f, -400f, 0f, -120f), switches.last())
        // A keyboard reported as 500 high gives a switch from -500, with offset 280 - 500 = -220,
        // to the 400 values set in init.
        panel.onInputHeightChanged(500)
        assertEquals(Switch(INPUT_MOTHOD, INPUT_MOTHOD, -500f, -400f, -220f, -120f), switches.last())
        panel.updatePanelOffset(100)
        assertEquals(Switch(INPUT_MOTHOD, INPUT_MOTHOD, -400f, -400f, -300f, -120f), switches.last())
        panel.P()
        assertEquals(Switch(NONE, INPUT_MOTHOD, -400f, 0f, -120f, 0f), switches.last())
        assertEquals("f", states.toString())

        panel.showCommonWords()
        panel.reset()
        mainLooper.idleFor(Duration.ofMillis(100))
        // A reset from common words does record a switch to none once the 100 ms have run.
        assertEquals(Switch(NONE, COMMON_WORD, -200f, 0f, 0f, 0f), switches.last())
        assertEquals(400, d_2.t.c())
        // The expected panel height is 260 dp in pixels, rounded, not the 400 set for the keyboard
        // in init.
        assertEquals(Math.round(260 * activity.resources.displayMetrics.density), panel.getPanelHeight())
    }

    @Test
    fun aFinishedRecordingGoesBlankACancelledOneStaysOnVoice() {
        panel.toggleVoiceOrText()
        val record = panel.getBtnVoice()!!
        // Waits for layout so that a touch at x = 1 lands inside the button and one at x = -50
        // lies to the left of it.
        Screens.idleUntil { record.width > 0 }
        touch(record, MotionEvent.ACTION_DOWN)
        assertEquals("松开 结束", record.text)
        touch(record, MotionEvent.ACTION_UP)
        assertEquals(BLANK, switches.last().type)
        touch(record, MotionEvent.ACTION_DOWN)
        // Released to the left of the button, the panel stays on voice instead of going blank.
        touch(record, MotionEvent.ACTION_UP, x = -50f)
        assertEquals(VOICE, switches.last().type)
        // This matches voiceCommonWordsAndBlank, where entering voice logs b and going blank logs
        // a.
        assertEquals("bab", states.toString())
    }

    @Test
    fun menusForwardHintsAndRows() {
        val picked = mutableListOf<String?>()
        val listener = object : CInputPanel.OnMenuClickListener {
            override fun onMenuClick(menuBean: IMWelcomeInfoBean.MainMenusBean) { picked += menuBean.text }
        }
        val content = view(R.id.ll_need_menu_content) as LinearLayout
        panel.showCloseChat()
        assertTrue(view(R.id.ll_close_chat).isShown)
        panel.showNeedMenu(listOf(IMWelcomeInfoBean.MainMenusBean("查订单"), IMWelcomeInfoBean.MainMenusBean("退换货")), listener)
        // The second call replaces the first call's rows rather than adding to them. Showing the
        // menu also hides the close-chat bar shown just before.
        panel.showNeedMenu(listOf(IMWelcomeInfoBean.MainMenusBean("查物流")), listener)
        assertEquals(listOf("查物流"), Screens.texts(content))
        assertFalse(view(R.id.ll_close_chat).isShown)
        // Tapping a row hands that row's bean to the listener; only the bean's text is compared.
        content.getChildAt(0).performClick()
        assertEquals(listOf<String?>("查物流"), picked)
        panel.hideINeedTip()
        assertFalse(view(R.id.tv_i_need).isShown)
        panel.hideNeedMenu()
        assertFalse(view(R.id.ll_need_menu).isShown)

        panel.showForward(true)
        assertTrue(panel.getForwardBtn().isShown && !view(R.id.ll_bottom_content).isShown)
        panel.showForward(false)
        assertTrue(!panel.getForwardBtn().isShown && view(R.id.ll_bottom_content).isShown)
        // The sales hint replaces the input's hint and hides the voice/text toggle and the face
        // button; hideSalesTipHint brings both back.
        panel.showSalesTipHint()
        assertEquals("查询销售技巧", panel.getEtChat().hint)
        assertFalse(panel.getVoiceOrText()!!.isShown || view(R.id.btn_face).isShown)
        panel.hideSalesTipHint()
        assertTrue(panel.getVoiceOrText()!!.isShown && view(R.id.btn_face).isShown)
        panel.showCloseChat()
        assertTrue(panel.getExitChatBtn()!!.isShown)
        panel.hideCloseChat()
        assertFalse(panel.getExitChatBtn()!!.isShown)
    }
}
