/*
 * Drives the tool screens through Robolectric: each test opens a screen by its route string with
 * Screens, then checks the visible texts, the adapter rows, the dialogs and the toasts. Three
 * private helpers read or set state. rows turns the IpQueryAdapter data into "title=value"
 * strings, dialogMessage reads the message of the newest AlertDialog, and connectWifi makes the
 * shadow ConnectivityManager report a connected Wi-Fi network. Screens.idleUntil waits for each
 * asynchronous result before the assertions read it. The two microphone tests share the loud field
 * with a fake audio source, and the first test flips that field partway through to change the
 * samples the recorder reads.
 */
package com.ch999.lib.tools

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ch999.Screens
import com.ch999.lib.statistics.StatisticsTracker
import com.ch999.lib.tools.function.R
import com.ch999.lib.tools.function.ip.view.IpQueryActivity
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import com.ch999.lib.tools.function.network.view.NetworkDiagnosisResultFragment
import com.ch999.lib.tools.function.recorder.view.RecorderDetectActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ToolsScreensTest {
    /**
     * Uses the first RecyclerView under the content view. It must exist, or the !! throws, and it
     * must hold an IpQueryAdapter, or the cast throws. A null value prints as empty, so a row that
     * has not been queried yet reads like "IP=".
     */
    private fun rows(activity: Activity): List<String> {
        val list = Screens.find(activity.findViewById(android.R.id.content), RecyclerView::class.java)!!
        return (list.adapter as IpQueryAdapter).data.map { "${it.title}=${it.value.orEmpty()}" }
    }

    /**
     * Throws if the newest dialog is not an AlertDialog or has no message view, so callers wait
     * for the dialog to exist before they call this.
     */
    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Must run before the screen opens, so the diagnosis sees the network as already connected.
     */
    private fun connectWifi() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The arguments give the network type Wi-Fi, subtype 0, available true and state
        // CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun overviewShowsTwoTabsAndOpensATool() {
        val controller = Screens.open("app/native/tools/overviews")
        val activity = controller.get() as AppCompatActivity
        val tabs = activity.findViewById<TabLayout>(com.ch999.lib.tools.R.id.tabLayout)
        // Compares the tab texts in order, so a reordered tab fails the test even when both titles
        // are present.
        assertEquals(listOf("概览", "功能"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue(Screens.texts(activity.window.decorView).any { it.startsWith("系统版本：Android") })
        // Moves the pager to page index 1, the functions page. The wait below lets that page's
        // views attach before anything reads them.
        activity.findViewById<ViewPager2>(com.ch999.lib.tools.R.id.viewPager).currentItem = 1
        Screens.idleUntil { Screens.texts(activity.window.decorView).contains("网络诊断") }
        // pages[1] assumes the fragment manager lists the pager fragments in page order.
        val pages = activity.supportFragmentManager.fragments
        Screens.texts(pages[1].requireView()).let { assertEquals(listOf("IP查询", "网络诊断", "麦克风检测", "快传"), it) }
        // Clicks the first child of the first LinearLayout on the functions page, the entry that
        // is listed first. Screens.startNext then launches the activity that this click started.
        Screens.find(pages[1].requireView(), LinearLayout::class.java)!!.getChildAt(0).performClick()
        assertTrue(Screens.startNext(activity).get() is IpQueryActivity)
        activity.findViewById<View>(com.ch999.lib.tools.R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ipQueryWithRouteDataQueriesAtOnce() {
        // A data parameter in the route makes the screen query that value at once, without any
        // input.
        val controller = Screens.open("app/native/tools/function/ipQuery?data=8.8.8.8")
        val activity = controller.get()
        assertEquals("IP查询", activity.title)
        Screens.idleUntil { rows(activity)[0] == "IP=8.8.8.8" }
        assertEquals(listOf("IP=8.8.8.8", "地址=美国", "运营商=谷歌", "纬度=37.7510", "经度=-97.8220"), rows(activity))
        // After a recreation the activity must still hold exactly one fragment, so the restored
        // fragment is not added a second time.
        controller.recreate()
        assertEquals(1, (controller.get() as IpQueryActivity).supportFragmentManager.fragments.size)
    }

    @Test
    fun ipQueryByButtonAndKeyboardAndItsErrors() {
        val activity = Screens.open("app/native/tools/function/ipQuery").get() as IpQueryActivity
        assertEquals(listOf("IP=", "地址=", "运营商=", "纬度=", "经度="), rows(activity))
        val input = activity.findViewById<EditText>(R.id.etIp)
        input.setText("10.1.2.3")
        activity.findViewById<View>(R.id.btnQuery).performClick()
        Screens.idleUntil { rows(activity)[0] == "IP=10.1.2.3" }
        // For this address the location value shows as "-" instead of being left empty.
        assertEquals("地址=-", rows(activity)[1])
        // Each query adds a statistics event made of the event name, the queried text and the page
        // title.
        assertEquals(StatisticsTracker.Event("IPQuery", "10.1.2.3", "IP查询"), StatisticsTracker.events.last())

        input.setText("114.114.114.114")
        // The keyboard's GO action must start the same query as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        Screens.idleUntil { rows(activity)[1] == "地址=江苏省南京市" }

        // Input made only of spaces is refused with a toast and no query starts, so the assertion
        // runs at once without a wait.
        input.setText("  ")
        activity.findViewById<View>(R.id.btnQuery).performClick()
        assertEquals("请先输入ip地址", ShadowToast.getTextOfLatestToast())

        input.setText("abc")
        activity.findViewById<View>(R.id.btnQuery).performClick()
        // Text that is not an address gets past the blank check, and its format error shows up
        // later in a dialog, so the test waits for that dialog.
        Screens.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("IP地址格式不正确", dialogMessage())

        // After the replacement, singleOrNull requires the new fragment to be the only one left.
        activity.replaceFragment(NetworkDiagnosisResultFragment())
        Screens.idleUntil { activity.supportFragmentManager.fragments.singleOrNull() is NetworkDiagnosisResultFragment }
    }

    @Test
    fun networkDiagnosisRunsEveryCheck() {
        connectWifi()
        val activity = Screens.open("app/native/tools/function/networkDiagnosis").get()
        assertEquals("网络诊断", activity.title)
        Screens.idleUntil { rows(activity).size == 3 }
        // The third row's label includes this server URL, so the expected labels are built from
        // it.
        val host = Screens.server.url()
        assertEquals(listOf("网络连接", "DNS解析 127.0.0.1", "接口连通 $host"), rows(activity).map { it.substringBefore("=") })
        // Each row must contain "=成功", a detail, then a duration such as "(12ms)". The rows are
        // passed as the failure message so a failure shows them.
        assertTrue(rows(activity).toString(), rows(activity).all { Regex("=成功 .+ \\(\\d+ms\\)").containsMatchIn(it) })

        activity.finish()
        // Binds port 0 to get a free port, then closes it through use. The URL therefore points at
        // a port where nothing is listening.
        val closed = java.net.ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        Screens.useApiHost(closed)
        // Rebuilds the activity from the same intent so the checks run again. This time
        // connectivity and DNS still pass and only the API check against the closed port fails.
        val controller = org.robolectric.Robolectric.buildActivity(activity.javaClass, activity.intent).setup()
        Screens.idleUntil { rows(controller.get()).size == 3 }
        // Keeps only the word between "=" and the first space, which is the success or failure
        // word.
        val results = rows(controller.get()).map { it.substringAfter("=").substringBefore(" ") }
        assertEquals(listOf("成功", "成功", "失败"), results)
    }

    /**
     * The fake audio source reads this field on every call, so setting it changes the samples of
     * the next read.
     */
    private var loud = false

    @Test
    fun microphoneTestShowsTheLevelOfWhatItHears() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Fills the whole requested span with 0 when silent or 20000 when loud. The 5 ms
                // sleep paces the reads.
                data.fill(if (loud) 20000 else 0, offset, offset + size)
                Thread.sleep(5)
                return size
            }
        })
        // Granted before the screen opens, so the record button starts capturing without asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Screens.open("app/native/tools/function/microphone").get() as RecorderDetectActivity
        val level = activity.findViewById<android.widget.ProgressBar>(R.id.pbLevel)
        val text = activity.findViewById<TextView>(R.id.tvLevel)
        activity.findViewById<View>(R.id.btnRecord).performClick()
        Screens.idleUntil { text.text == "当前音量：0dB" }
        loud = true
        // Waits until the constant 20000 samples push the level bar above 80, then expects the
        // 86dB text.
        Screens.idleUntil { level.progress > 80 }
        assertEquals("当前音量：86dB", text.text)

        // The first back press only stops detection and keeps the activity open. The second back
        // press finishes it.
        activity.onBackPressed()
        assertEquals("检测已停止", text.text)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun microphoneTestDeniedAsksForTheSetting() {
        // This test grants no permission, so the record button's click asks for it.
        val activity = Screens.open("app/native/tools/function/microphone").get()
        activity.findViewById<View>(R.id.btnRecord).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the recorded request with the same request code and permissions, marked as
        // denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("请前往设置-系统权限管理中打开录音权限", dialogMessage())
    }
}
