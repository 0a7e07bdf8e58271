/*
 * Builds a chat input bar as a horizontal LinearLayout that inflates its child views and switches
 * between typing, emoticon, more, common-word, voice, blank and none panel states. Each switch
 * produces animation values for the owner to apply. Every button handler first hides or shows the
 * soft keyboard through KeyboardUtil, then calls changePanelType. That method picks heights from
 * d_2.t for the old and new state and passes start and end translations plus list offsets to the
 * listener given to setOnLayoutAnimatorHandleListener. The fields panelType and lastPanelType
 * carry the state from one call to the next. Until that listener is set, every switch updates
 * state but emits nothing, because each call site invokes it null-safely.
 */
package com.ch999.im.imui.kulakeyboard.panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ch999.im.imui.R
import com.ch999.im.imui.kulakeyboard.widget.EmoticonsEditText
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.ch999.im.imui.view.IMRecordVoiceButton
import com.freddy.kulakeyboard.library.b_2
import com.freddy.kulakeyboard.library.d_2
import com.freddy.kulakeyboard.library.g_2
import com.freddy.kulakeyboard.library.h_2
import com.jakewharton.rxbinding.widget.RxTextView
import java.util.concurrent.TimeUnit
import keyboard.KeyboardUtil
import kotlinx.android.synthetic.main.layout_input_panel.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import util.DisplayUtil

/**
 * The overrides P(), b(), getPanelHeight, reset and the two listener setters come from b_2. The
 * record end and cancel overrides come from RecordListener and are registered in setListeners.
 */
class CInputPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), b_2 , IMRecordVoiceButton.RecordListener {

    /**
     * Called with the new type, the previous type, the start and end translation, and the start
     * and end list offset. While it is null, changePanelType and updatePanelOffset still change
     * state but report nothing.
     */
    private var onLayoutAnimatorHandleListener: ((panelType: h_2, lastPanelType: h_2, fromValue: Float, toValue: Float, fromValueByList: Float, toValuebyList: Float) -> Unit)? = null

    /**
     * Receives a different call for each target state, for example d() after showCommonWords and
     * e() when the face button opens EXPRESSION. If it is null, no notification is sent.
     */
    private var onInputPanelStateChangedListener: g_2? = null

    /**
     * Set by P() and b(). The touch handler on et_chat forces the keyboard open only when this is
     * false.
     */
    private var isKeyboardOpened = false

    /**
     * Becomes true after any changePanelType or updatePanelOffset call and false in reset. reset
     * returns early while it is false.
     */
    private var isActive = false

    /**
     * Holds the state requested by the latest changePanelType call. updatePanelOffset reads it to
     * choose which height to hold.
     */
    private var panelType = h_2.NONE

    /**
     * Holds the state the previous switch ended in. changePanelType compares against it and
     * reassigns it only after invoking the listener.
     */
    private var lastPanelType = h_2.NONE

    /**
     * 软键盘关闭
     */
    override fun P() {
        // Only an open typing state is collapsed to NONE. If a handler has already moved
        // lastPanelType to EXPRESSION, MORE, VOICE or another state before the keyboard hides,
        // that panel is left in place.
        isKeyboardOpened = false
        if (lastPanelType == h_2.INPUT_MOTHOD) {
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.NONE)
        }
    }

    override fun onRecordCancelled() {
        showBlankOrVoice(false)
    }

    /**
     * 软键盘打开
     */
    override fun b() {
        // Only the flag is recorded here. The handlers in this class that open the keyboard call
        // changePanelType(INPUT_MOTHOD) themselves.
        isKeyboardOpened = true
    }

    override fun onRecordEnded() {
        showBlankOrVoice(true)
    }

    /**
     * Returns the keyboard height DisplayUtil stores for this context, not any of the panel
     * heights read from d_2.t.
     */
    override fun getPanelHeight(): Int {
        return DisplayUtil.getKeyboardHeight(context)
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, and the
     * synthetic accessors used by init() and setListeners() need them in place. lastInputHeight is
     * declared after this block, so it is only assigned once this block has run and must not be
     * read from here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_input_panel, this, true)
        init()
        setListeners()
    }

    private fun init() {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        // Touching the field while the keyboard is closed switches to typing. The face icon and
        // the state change happen at once, while focus and the keyboard follow 100 ms later on the
        // main thread.
        et_chat.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && !isKeyboardOpened) {
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    KeyboardUtil.requestFocus(et_chat)
                    KeyboardUtil.showSoftInput(context, et_chat)
                }
                btn_face.setImageResource(R.mipmap.chat_face_pass)
                changePanelType(h_2.INPUT_MOTHOD)
                onInputPanelStateChangedListener?.f()
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            return@setOnTouchListener false
        }
    }

    private fun setListeners() {
        btn_face.setOnClickListener(this@CInputPanel::onFaceButtonClick)
        btn_multimedia.setOnClickListener(this@CInputPanel::onMoreButtonClick)
        et_chat.run {
            // textChanges emits the current text on subscription, and skip(1) drops that first
            // emission so only edits count. debounce(200 ms) merges bursts of typing into one
            // update. Because debounce delivers on a background scheduler, observeOn moves
            // delivery back to the main thread before views are touched. The empty error handler
            // stops an error from being raised as unhandled.
            RxTextView.textChanges(this)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this@CInputPanel::updateSendButton, { })
        }
        //录音接口处理
        btn_voice.setRecordListener(this)
    }

    /**
     * 提供给业务层显示输入法的方法
     */
    fun showInputMethod() {
        // In each handler that touches them, the voice button and the text row are swapped
        // together, so the field is visible before it takes focus.
        btn_voice.visibility = View.GONE
        rl_input.visibility = View.VISIBLE
        KeyboardUtil.requestFocus(et_chat)
        KeyboardUtil.showSoftInput(context, et_chat)
        changePanelType(h_2.INPUT_MOTHOD)
    }

    /**
     * There is no toggle back from here. A second call while COMMON_WORD is current hits the guard
     * in changePanelType and changes nothing, yet the listener's d() is still called afterwards.
     */
    fun showCommonWords() {
        btn_voice.visibility = View.GONE
        rl_input.visibility = View.VISIBLE
        KeyboardUtil.loseFocus(et_chat)
        KeyboardUtil.hideSoftInput(context, et_chat)
        changePanelType(h_2.COMMON_WORD)
        onInputPanelStateChangedListener?.d()
    }

    fun showCloseChat() {
        // showNeedMenu hides this container again.
        ll_close_chat.visibility = View.VISIBLE
    }

    fun hideCloseChat() {
        ll_close_chat.visibility = View.GONE
    }

    /**
     * Rebuilds the chip row on every call, clearing it with removeAllViews first so repeated calls
     * do not stack duplicates. An empty list leaves the menu container visible with no chips. Each
     * chip takes its padding and right margin from the es_pitch10 and es_pitch5 dimens.
     */
    fun showNeedMenu(menusBeans: List<IMWelcomeInfoBean.MainMenusBean>, onNeedMenuClickListener: OnMenuClickListener) {
        ll_close_chat.visibility = View.GONE
        ll_need_menu.visibility = View.VISIBLE
        ll_need_menu_content.removeAllViews()
        menusBeans.forEach {
            val tv = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    rightMargin = context.resources.getDimension(R.dimen.es_pitch10).toInt()
                }
                setPadding(context.resources.getDimension(R.dimen.es_pitch10).toInt(),
                    context.resources.getDimension(R.dimen.es_pitch5).toInt(),
                    context.resources.getDimension(R.dimen.es_pitch10).toInt(),
                    context.resources.getDimension(R.dimen.es_pitch5).toInt())
                setBackgroundResource(R.drawable.cornerbg_white_1_14)
                setTextColor(context.resources.getColor(R.color.es_b))
                textSize = DisplayUtil.getDimenTextSize(context, R.dimen.es_font13)
                text = it.text
                // The click lambda names its parameter v, so it here still refers to the forEach
                // element, and each chip reports its own MainMenusBean.
                setOnClickListener { v->
                    onNeedMenuClickListener.onMenuClick(it)
                }
            }
            ll_need_menu_content.addView(tv)
        }
    }

    fun hideNeedMenu() {
        ll_need_menu.visibility = View.GONE
    }

    fun hideINeedTip() {
        tv_i_need.visibility = View.GONE
    }

    /**显示转发*/
    fun showForward(isSelect: Boolean) {
        // After this call exactly one of the forward bar and the normal bottom content is visible.
        if (isSelect) {
            ll_bottom_forward.visibility = View.VISIBLE
            ll_bottom_content.visibility = View.GONE
        } else {
            ll_bottom_forward.visibility = View.GONE
            ll_bottom_content.visibility = View.VISIBLE
        }

    }

    /**
     * Hides the voice toggle and face button while the hint is shown. hideSalesTipHint makes both
     * visible again and clears the hint rather than restoring any earlier one.
     */
    fun showSalesTipHint() {
        btn_voice_or_text.visibility = View.GONE
        btn_face.visibility = View.GONE
        et_chat.hint = "查询销售技巧"
    }

    fun hideSalesTipHint() {
        btn_voice_or_text.visibility = View.VISIBLE
        btn_face.visibility = View.VISIBLE
        et_chat.hint = ""
    }

    /**
     * Toggles between EXPRESSION and typing, so a second press while EXPRESSION is current reopens
     * the keyboard. The text row is shown and the voice toggle icon reset first, so pressing it
     * from voice mode also leaves voice mode. The face icon shows the keyboard image while
     * emoticons are up.
     */
    private fun onFaceButtonClick(v: View) {
        btn_voice.visibility = View.GONE
        rl_input.visibility = View.VISIBLE
        btn_voice_or_text.setImageResource(R.drawable.message_button_bottom_audio_selector)
        if (lastPanelType == h_2.EXPRESSION) {
            btn_face.setImageResource(R.mipmap.chat_face_pass)
            KeyboardUtil.requestFocus(et_chat)
            KeyboardUtil.showSoftInput(context, et_chat)
            changePanelType(h_2.INPUT_MOTHOD)
        } else {
            btn_face.setImageResource(R.mipmap.icon_softkeyboard_nomal)
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.EXPRESSION)
            onInputPanelStateChangedListener?.e()
        }
    }

    /**
     * Works like onFaceButtonClick but for MORE. The face icon is reset here unconditionally, and
     * the else branch notifies through c().
     */
    private fun onMoreButtonClick(v: View) {
        btn_face.setImageResource(R.mipmap.chat_face_pass)
        btn_voice.visibility = View.GONE
        rl_input.visibility = View.VISIBLE
        btn_voice_or_text.setImageResource(R.drawable.message_button_bottom_audio_selector)
        if (lastPanelType == h_2.MORE) {
            KeyboardUtil.requestFocus(et_chat)
            KeyboardUtil.showSoftInput(context, et_chat)
            changePanelType(h_2.INPUT_MOTHOD)
        } else {
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.MORE)
            onInputPanelStateChangedListener?.c()
        }
    }

    /**
     * Runs on the main thread after the debounce. Null and empty text both hide the send button.
     */
    private fun updateSendButton(charSequence: CharSequence?) {
        if (charSequence.isNullOrEmpty()) {
            btn_send.visibility = View.GONE
        } else {
            btn_send.visibility = View.VISIBLE
            btn_send.setBackgroundResource(R.drawable.btn_send_bg_disable)
        }
    }

    override fun setOnInputStateChangedListener(listener: g_2?) {
        onInputPanelStateChangedListener = listener
    }

    /**
     * 核心代码，根据当前PanelType和上次PanelType的每种情况显示对以的动画效果
     */
    private fun changePanelType(panelType: h_2) {
        //同类型点击无效果
        // Asking for the panel that is already showing does nothing. INPUT_MOTHOD is the one
        // exception, so onInputHeightChanged can re-run the animation from lastInputHeight to c()
        // while the keyboard stays up. Because of this guard, the same-to-same branches below
        // (EXPRESSION to EXPRESSION, MORE to MORE, and so on) are never reached.
        if (lastPanelType == panelType && panelType != h_2.INPUT_MOTHOD) return
        // Marks the panel active so that a later reset() takes effect.
        isActive = true
        // panelType is updated here, while lastPanelType is only updated after the listener has
        // been called.
        this.panelType = panelType


        // Each state maps to one height getter on d_2.t: a() for BLANK, b() for EXPRESSION, c()
        // for INPUT_MOTHOD, e() for MORE and g() for COMMON_WORD. Translations are those heights
        // negated, so a taller panel gives a more negative value. VOICE and NONE have no height.
        // For example, MORE to NONE goes from -e() to 0.
        val heightInfo = d_2.t
        // The 0 defaults mean no panel. Branches that leave them untouched, such as those for
        // VOICE and NONE, pass 0 through to the listener.
        var fromY = 0f
        var toY = 0f
        var fromOffset = 0f
        var toOffset = 0f
        when (panelType) {
            h_2.INPUT_MOTHOD -> {
                when (lastPanelType) {
                    h_2.BLANK -> {
                        fromY = -heightInfo.a().toFloat()
                        toY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    // Reached when typing is requested while already typing, for example by
                    // onInputHeightChanged. It starts from the last reported input-area height, so
                    // lastInputHeight 700 and c() 650 give fromY -700 and toY -650.
                    h_2.INPUT_MOTHOD -> {
                        fromY = -lastInputHeight.toFloat()
                        toY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(lastInputHeight)
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        toY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        toY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        toY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    // Coming from VOICE or NONE there is no panel height to start from, so only
                    // the end side is filled in and the start stays 0.
                    h_2.VOICE -> {
                        toY = -heightInfo.c().toFloat()
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.NONE -> {
                        toY = -heightInfo.c().toFloat()
                        toOffset = calcPanelOffset(heightInfo.c())
                    }
                }
            }

            h_2.EXPRESSION -> {
                when (lastPanelType) {
                    h_2.BLANK -> {
                        fromY = -heightInfo.a().toFloat()
                        toY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                        toOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        toY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                        toOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.EXPRESSION -> {

                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        toY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                        toOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        toY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                        toOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.VOICE -> {
                        toY = -heightInfo.b().toFloat()
                        toOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.NONE -> {
                        toY = -heightInfo.b().toFloat()
                        toOffset = calcPanelOffset(heightInfo.b())
                    }

                }
            }

            h_2.MORE -> {
                when (lastPanelType) {
                    h_2.BLANK -> {
                        fromY = -heightInfo.a().toFloat()
                        toY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                        toOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        toY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                        toOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        toY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                        toOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.MORE -> {

                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        toY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                        toOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.VOICE -> {
                        toY = -heightInfo.e().toFloat()
                        toOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.NONE -> {
                        toY = -heightInfo.e().toFloat()
                        toOffset = calcPanelOffset(heightInfo.e())
                    }

                }
            }
            h_2.COMMON_WORD->{
                when(lastPanelType){
                    h_2.BLANK->{
                        fromY = -heightInfo.a().toFloat()
                        toY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                        toOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        toY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                        toOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        toY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                        toOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        toY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                        toOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.COMMON_WORD->{

                    }
                    h_2.VOICE -> {
                        toY = -heightInfo.g().toFloat()
                        toOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.NONE -> {
                        toY = -heightInfo.g().toFloat()
                        toOffset = calcPanelOffset(heightInfo.g())
                    }

                }
            }
            // Switching to VOICE leaves both end values at 0, so the bar goes back down from
            // whatever panel was open. From VOICE or NONE, all four values stay 0.
            h_2.VOICE -> {
                when (lastPanelType) {
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.VOICE -> {

                    }
                    h_2.BLANK -> {
                        fromY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.NONE -> {

                    }
                }
            }
            // BLANK has its own height a(), so unlike VOICE and NONE it can be both a start and an
            // end point.
            h_2.BLANK -> {
                when (lastPanelType) {
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        toY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        toY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        toY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        toY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.VOICE -> {
                        toY = -heightInfo.a().toFloat()
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.BLANK -> {

                    }
                    h_2.NONE -> {
                        toY = -heightInfo.a().toFloat()
                        toOffset = calcPanelOffset(heightInfo.a())
                    }
                }
            }
            // NONE mirrors VOICE: only the start side is filled in, and the listener receives 0 as
            // the end.
            h_2.NONE -> {
                when (lastPanelType) {
                    h_2.INPUT_MOTHOD -> {
                        fromY = -heightInfo.c().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.c())
                    }
                    h_2.EXPRESSION -> {
                        fromY = -heightInfo.b().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.b())
                    }
                    h_2.MORE -> {
                        fromY = -heightInfo.e().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.e())
                    }
                    h_2.COMMON_WORD->{
                        fromY = -heightInfo.g().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.g())
                    }
                    h_2.VOICE -> {

                    }
                    h_2.BLANK -> {
                        fromY = -heightInfo.a().toFloat()
                        fromOffset = calcPanelOffset(heightInfo.a())
                    }
                    h_2.NONE -> {

                    }
                }
            }
        }
        // Invoked before lastPanelType is reassigned, so the second argument is the state being
        // left.
        onLayoutAnimatorHandleListener?.invoke(panelType, lastPanelType, fromY, toY, fromOffset, toOffset)
        lastPanelType = panelType
    }

    /**
     * 计算面板偏移量
     */
    private fun calcPanelOffset(panelHeight: Int): Float {
        // When d_2.t.f() exceeds the panel height, the list needs no shift. Otherwise the list
        // moves up by the difference. With f() 300 and a panel of 800 the result is -500. With f()
        // 900 it is 0, and equal values also give 0 through the else branch.
        return if (d_2.t.f() > panelHeight) {
            0f
        } else {
            (-(panelHeight - d_2.t.f())).toFloat()
        }
    }

    /**
     * Applies the same rule as calcPanelOffset but against a caller-supplied scroll height, and
     * gives the start offset in updatePanelOffset. A panel of 600 with oldScrollHeight 200 gives
     * -400, and oldScrollHeight 700 gives 0.
     */
    private fun calcScrollOffset(panelHeight: Int, oldScrollHeight: Int): Float {
        return if (oldScrollHeight > panelHeight) {
            0f
        } else {
            (-(panelHeight - oldScrollHeight)).toFloat();
        }
    }

    override fun reset() {
        if (!isActive) return //未激活情况下不应调用此方法
        KeyboardUtil.loseFocus(et_chat)
        KeyboardUtil.hideSoftInput(context, et_chat)
        btn_face.setImageResource(R.mipmap.chat_face_pass)
        // The switch to NONE is delayed 100 ms on the main thread, after the keyboard hide
        // request, while isActive is cleared right away below.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            changePanelType(h_2.NONE)
        }

        isActive = false
    }

    /**
     * 改变语音和文字输入
     */
    fun toggleVoiceOrText() {
        btn_face.setImageResource(R.mipmap.chat_face_pass)
        // isShown is false if the row or any ancestor is not visible, so while the whole bar is
        // hidden this takes the else branch and switches to text.
        if (rl_input.isShown) {
            btn_voice_or_text.setImageResource(R.drawable.btn_voice_or_text_keyboard)
            btn_voice.visibility = View.VISIBLE
            rl_input.visibility = View.GONE
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.VOICE)
            onInputPanelStateChangedListener?.b()
            // In voice mode the send button is hidden whatever the text. The other branch shows it
            // again only when the field has text, because the debounced updater fires only on an
            // edit.
            btn_send.visibility = View.GONE
        } else {
            btn_voice_or_text.setImageResource(R.drawable.message_button_bottom_audio_selector)
            btn_voice.visibility = View.GONE
            rl_input.visibility = View.VISIBLE
            KeyboardUtil.requestFocus(et_chat)
            KeyboardUtil.showSoftInput(context, et_chat)
            changePanelType(h_2.INPUT_MOTHOD)
            btn_send.visibility = if (et_chat.text.toString().length > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * 隐藏键盘，显示空白面板或切换到语音
     */
    fun showBlankOrVoice(show: Boolean) {
        // Called with true when a recording ends, leading to BLANK, and with false when one is
        // cancelled, leading to VOICE. Both paths clear focus and hide the keyboard first.
        if (show) {
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.BLANK)
            onInputPanelStateChangedListener?.a()
        } else {
            KeyboardUtil.loseFocus(et_chat)
            KeyboardUtil.hideSoftInput(context, et_chat)
            changePanelType(h_2.VOICE)
            onInputPanelStateChangedListener?.b()
        }
    }

    /**
     * 根据滚动高度更新当前面板的偏移
     */
    fun updatePanelOffset(oldScrollHeight: Int) {
        // Uses the current panel's height as both start and end translation, so only the list
        // offset moves: from calcScrollOffset against the old scroll height to calcPanelOffset.
        // VOICE and NONE fall to else and emit all zeros. lastPanelType is passed as is and not
        // changed.
        isActive = true
        val heightInfo = d_2.t
        var fromY = 0f
        var toY = 0f
        var fromOffset = 0f
        var toOffset = 0f
        when (panelType) {
            h_2.INPUT_MOTHOD -> {
                fromY = -heightInfo.c().toFloat()
                toY = -heightInfo.c().toFloat()
                fromOffset = calcScrollOffset(heightInfo.c(), oldScrollHeight)
                // For example, with c() 800, oldScrollHeight 200 and f() 300, the offset goes from
                // -600 to -500.
                toOffset = calcPanelOffset(heightInfo.c())
            }
            h_2.EXPRESSION -> {
                fromY = -heightInfo.b().toFloat()
                toY = -heightInfo.b().toFloat()
                fromOffset = calcScrollOffset(heightInfo.b(), oldScrollHeight)
                toOffset = calcPanelOffset(heightInfo.b())
            }
            h_2.MORE -> {
                fromY = -heightInfo.e().toFloat()
                toY = -heightInfo.e().toFloat()
                fromOffset = calcScrollOffset(heightInfo.e(), oldScrollHeight)
                toOffset = calcPanelOffset(heightInfo.e())
            }
            h_2.COMMON_WORD -> {
                fromY = -heightInfo.g().toFloat()
                toY = -heightInfo.g().toFloat()
                fromOffset = calcScrollOffset(heightInfo.g(), oldScrollHeight)
                toOffset = calcPanelOffset(heightInfo.g())
            }
            h_2.BLANK -> {
                fromY = -heightInfo.a().toFloat()
                toY = -heightInfo.a().toFloat()
                fromOffset = calcScrollOffset(heightInfo.a(), oldScrollHeight)
                toOffset = calcPanelOffset(heightInfo.a())
            }
            else -> {
            }
        }
        onLayoutAnimatorHandleListener?.invoke(panelType, lastPanelType, fromY, toY, fromOffset, toOffset)
    }

    fun isInputShown(): Boolean {
        // Relies on isShown, so it is also false when any ancestor is hidden, not only when voice
        // mode has hidden the row.
        return rl_input.isShown
    }

    fun getBtnVoice(): IMRecordVoiceButton? {
        return btn_voice
    }

    fun getBtnSend(): TextView {
        return btn_send
    }

    fun getEtChat(): EmoticonsEditText {
        return et_chat
    }

    fun getExitChatBtn(): LinearLayout? {
        return btn_close_chat
    }

    fun getForwardBtn(): LinearLayout {
        return ll_bottom_forward
    }


    fun getVoiceOrText(): ImageView? {
        return btn_voice_or_text
    }

    /***
     * 输入栏的输入框区域的最新高度
     */
    var lastInputHeight = d_2.t.c()

    /**
     * The height is stored first because the INPUT_MOTHOD-to-INPUT_MOTHOD branch of
     * changePanelType reads it as the start translation. If another panel is current, the value is
     * just kept and the call switches to typing.
     */
    fun onInputHeightChanged(lastInputHeight: Int) {
        this.lastInputHeight = lastInputHeight
        changePanelType(h_2.INPUT_MOTHOD)
    }

    /**
     * Passing null stops animation values from being emitted.
     */
    override fun setOnLayoutAnimatorHandleListener(listener: ((panelType: h_2, lastPanelType: h_2, fromValue: Float, toValue: Float, fromValueByList: Float, toValueByList: Float) -> Unit)?) {
        this.onLayoutAnimatorHandleListener = listener
    }

    companion object {
        const val TAG = "CInputPanel"
    }

    /**
     * Callback for the chips built in showNeedMenu. It receives the bean of the tapped chip.
     */
    interface OnMenuClickListener{
        fun onMenuClick(menuBean: IMWelcomeInfoBean.MainMenusBean)
    }
}
