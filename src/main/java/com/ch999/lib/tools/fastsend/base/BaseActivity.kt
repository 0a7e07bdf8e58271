/*
 * Base activity for fast-send screens that need events from a ServiceHelper. A lazily built helper
 * gets an anonymous listener that moves each device, transfer and connection event onto the main
 * thread and calls the matching method on the activity. Those methods are empty here, so
 * subclasses override only the events they need. onCreate touches the helper through start(),
 * which builds and starts it inside super.onCreate, before a subclass's own onCreate code runs.
 * The class also sets up the status bar with ImmersionBar, with a font shade that follows the
 * system night mode.
 */
package com.ch999.lib.tools.fastsend.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ch999.lib.tools.fastsend.R
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfo
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import com.ch999.lib.tools.fastsend.helper.ServiceHelper
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), ServiceHelper.ServiceHelperListener {
    // Service callbacks are forwarded to this activity on the UI thread
    protected val serviceHelper: ServiceHelper by lazy {

        // The helper gets this forwarding object rather than the activity itself, so every event
        // goes through runOnUiThread before a subclass sees it.
        return@lazy ServiceHelper(this@BaseActivity, object : ServiceHelper.ServiceHelperListener {
            override fun onDeviceFound(item: Device) {
                runOnUiThread { this@BaseActivity.onDeviceFound(item) }
            }

            override fun onDeviceLost(item: Device) {
                runOnUiThread { this@BaseActivity.onDeviceLost(item) }
            }

            override fun onTransferRequest(device: Device, fileInfoList: FileInfoList) {
                runOnUiThread { this@BaseActivity.onTransferRequest(device, fileInfoList) }
            }

            override fun onTransferAccepted(device: Device, fileInfoList: FileInfoList, accept: Boolean) {
                runOnUiThread { this@BaseActivity.onTransferAccepted(device, fileInfoList, accept) }
            }

            override fun onConnectionChanged(connected: Boolean) {
                runOnUiThread { this@BaseActivity.onConnectionChanged(connected) }
            }

            override fun onFileStarted(device: Device?, file: FileInfo) {
                runOnUiThread { this@BaseActivity.onFileStarted(device, file) }
            }

            override fun onDeviceUpdated(item: Device) {
                runOnUiThread { this@BaseActivity.onDeviceUpdated(item) }
            }

            override fun onTransferProgress(device: Device, file: FileInfoList, progress: Int) {
                runOnUiThread { this@BaseActivity.onTransferProgress(device, file, progress) }
            }

            override fun onFileCompleted(device: Device?, file: FileInfoList) {
                runOnUiThread { this@BaseActivity.onFileCompleted(device, file) }
            }

            override fun onDisconnected() {
                runOnUiThread { this@BaseActivity.onDisconnected() }
            }


        })
    }

    /**
     * These empty defaults are the targets the forwarder calls; a subclass may override any of
     * them and ignore the rest.
     */
    override fun onDeviceFound(item: Device) {

    }
    override fun onDeviceLost(item: Device) {

    }

    override fun onTransferRequest(device: Device, fileInfoList: FileInfoList) {

    }

    override fun onTransferAccepted(device: Device, fileInfoList: FileInfoList, accept: Boolean) {

    }

    override fun onConnectionChanged(connected: Boolean) {

    }

    override fun onFileStarted(device: Device?, file: FileInfo) {

    }

    override fun onDeviceUpdated(item: Device) {

    }

    override fun onTransferProgress(device: Device, file: FileInfoList, progress: Int) {

    }

    override fun onFileCompleted(device: Device?, file: FileInfoList) {

    }

    override fun onDisconnected() {

    }
    /**
     * The defaults use the fakeStatusBar view and white; dark font is chosen only when night mode
     * is off, so light bars keep readable icons.
     */
    fun setStatusBar(statusId:Int = R.id.fakeStatusBar, color:Int = R.color.white){
        ImmersionBar.with(this)
            .statusBarView(statusId)
            .statusBarColor(color)
            .statusBarDarkFont(!isDarkMode())
            .init()
    }
    /**
     * uiMode is masked to its night bits and compared with UI_MODE_NIGHT_YES, so both NIGHT_NO and
     * NIGHT_UNDEFINED give false, as do null resources.
     */
    fun isDarkMode():Boolean{
        return resources?.run {
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } ?: return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to serviceHelper builds the helper here; later uses in this activity
        // reuse the same instance.
        serviceHelper.start()
    }
}
