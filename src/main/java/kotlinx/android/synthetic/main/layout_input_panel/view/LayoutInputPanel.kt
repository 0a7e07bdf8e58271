/*
 * The view properties of layout_input_panel, as the Kotlin Android Extensions plugin generates
 * them (the plugin does not exist for this Kotlin).
 */
package kotlinx.android.synthetic.main.layout_input_panel.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ch999.im.imui.kulakeyboard.widget.EmoticonsEditText
import com.ch999.im.imui.view.IMRecordVoiceButton
import com.ch999.im.imui.R

/**
 * Each getter runs findViewById on every read and caches nothing, so reading one in a loop
 * searches the tree each time. The result is checked against the declared non-null type, so a
 * missing id throws at the read instead of yielding null.
 */
val View.et_chat: EmoticonsEditText get() = findViewById(R.id.et_chat)
val View.btn_face: ImageView get() = findViewById(R.id.btn_face)
val View.btn_multimedia: ImageView get() = findViewById(R.id.btn_multimedia)
val View.btn_voice: IMRecordVoiceButton get() = findViewById(R.id.btn_voice)
val View.rl_input: RelativeLayout get() = findViewById(R.id.rl_input)
val View.ll_close_chat: LinearLayout get() = findViewById(R.id.ll_close_chat)
val View.ll_need_menu: LinearLayout get() = findViewById(R.id.ll_need_menu)
val View.ll_need_menu_content: LinearLayout get() = findViewById(R.id.ll_need_menu_content)
val View.tv_i_need: TextView get() = findViewById(R.id.tv_i_need)
/**
 * CInputPanelTest expects ll_bottom_content to be hidden while forwarding shows, and visible again
 * after showForward(false).
 */
val View.ll_bottom_forward: LinearLayout get() = findViewById(R.id.ll_bottom_forward)
val View.ll_bottom_content: LinearLayout get() = findViewById(R.id.ll_bottom_content)
val View.btn_voice_or_text: ImageView get() = findViewById(R.id.btn_voice_or_text)
val View.btn_send: TextView get() = findViewById(R.id.btn_send)
val View.btn_close_chat: LinearLayout get() = findViewById(R.id.btn_close_chat)
