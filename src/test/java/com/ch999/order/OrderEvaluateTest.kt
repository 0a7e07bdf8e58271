/*
 * Drives the order-evaluation screen, opened by route with an order code and type=1. It reads the
 * MyOrderEvaluateViewModel to get the evaluation data and changes that data either directly or
 * through the row views. open waits until the data has loaded and the goods list has rows, or
 * until the activity finishes for an unknown code. submit clicks submit, waits for a showing
 * dialog, returns its message and dismisses it, so the next call waits for a new dialog. The tests
 * cover the rating widgets, the fixed order of checks on submit, follow-up evaluations, the draft
 * saved on back, a load error, and picture uploads.
 */
package com.ch999.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ch999.Screens
import com.ch999.jiujibase.util.CommonUtil
import com.ch999.order.page.EvaluateResultActivity
import com.ch999.order.view.CustomRatingBar2
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel
import com.ch999.order.widget.EvaluateMultiEditText
import com.ch999.order.model.bean.PicSelectEvaluateBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrderEvaluateTest {
    /**
     * Set by open, and every other helper reads it, so each test must call open first.
     */
    private lateinit var activity: AppCompatActivity

    private fun open(code: String): MyOrderEvaluateViewModel {
        activity = Screens.open("app/native/orderEvaluate?code=$code&type=1").get() as AppCompatActivity
        val viewModel = ViewModelProvider(activity).get(MyOrderEvaluateViewModel::class.java)
        // The loop body does nothing: each call of the condition takes one pending result-start.
        // The loop drains them all, so a later nextStartedActivityForResult returns only the
        // picker request.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        Screens.idleUntil { viewModel.getDataLoaded().value == true || activity.isFinishing }
        // A missing list counts as zero children. The finishing check stops an unknown order from
        // waiting forever.
        Screens.idleUntil { activity.findViewById<RecyclerView>(R.id.rvGoods)?.childCount ?: 0 > 0 || activity.isFinishing }
        return viewModel
    }

    private fun row(list: Int, index: Int): View = activity.findViewById<RecyclerView>(list).getChildAt(index)
    /**
     * Star n is the child at index n-1, so star(bar, 4) taps the fourth star.
     */
    private fun star(bar: View, count: Int) = (bar as ViewGroup).getChildAt(count - 1).performClick()
    /**
     * Counts how many of the five star images were created from ic_star_on.
     */
    private fun stars(bar: View) = (0 until 5).count {
        shadowOf(((bar as ViewGroup).getChildAt(it) as ImageView).drawable).createdFromResId == R.mipmap.ic_star_on
    }
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogMessage() = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun submit(): String {
        activity.findViewById<View>(R.id.rb_submit).performClick()
        Screens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Dismissing here matters because the wait in submit would otherwise pass at once on the
        // old dialog.
        return dialogMessage().also { latestDialog().dismiss() }
    }

    @Test
    fun thePageShowsTheOrderAndRatesItsProductsStaffAndStore() {
        val viewModel = open("E1001")
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("南京新街口店", "王小明", "李静", "手机 X1 8+256G", "手机壳", "认真评价最多可得100积分")))
        assertTrue(activity.findViewById<View>(R.id.rb_submit).isEnabled)
        val data = viewModel.getEvaluateData()

        val goods = row(R.id.rvGoods, 0)
        star(goods.findViewById(R.id.crb_goods_bar), 4)
        // Tapping four stars sets the score to 4 and shows the matching label.
        assertEquals(4, data.productComments[0].score)
        assertEquals("好", goods.findViewById<TextView>(R.id.evaluate_fraction).text)

        val forecast = goods.findViewById<RecyclerView>(R.id.recycler_view_forecast)
        // Tapping the first suggested tag marks it selected and puts its text before the typed
        // text, joined by a space, as the content assertion shows.
        forecast.getChildAt(0).performClick()
        goods.findViewById<EvaluateMultiEditText>(R.id.multiEditText).text = "拍照清楚"
        assertEquals("外观漂亮 拍照清楚", data.productComments[0].content)
        assertTrue(data.productComments[0].tags!![0].localSelected)

        val staff = row(R.id.rvStaff, 0)
        // Staff rows start at 5 stars before the user touches them.
        assertEquals(5, data.employees[0].score)
        star(staff.findViewById(R.id.rating), 3)
        assertEquals(3, data.employees[0].score)
        assertEquals("有待提高", staff.findViewById<TextView>(R.id.evaluate_fraction).text)
        Screens.idleUntil { Screens.texts(staff).contains("不够耐心") }
        // Marking the employee as not having served the user clears that employee's stars to 0 and
        // hides the tag list.
        staff.findViewById<CheckBox>(R.id.cb_service).performClick()
        assertTrue(data.employees[0].notServiceMe)
        assertEquals(0, stars(staff.findViewById(R.id.rating)))
        assertFalse(staff.findViewById<View>(R.id.flow_recycler_view).isShown)
        // The row is recycled for 李静, who was served: 王小明 keeps his flag.
        val staffList = activity.findViewById<RecyclerView>(R.id.rvStaff)
        @Suppress("UNCHECKED_CAST")
        (staffList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(staffList.getChildViewHolder(staff), 1)
        assertTrue(data.employees[0].notServiceMe)

        star(activity.findViewById(R.id.rbStore), 4)
        Screens.idleUntil { Screens.texts(activity.findViewById(R.id.llStore)).contains("环境整洁") }
        // The store rating writes to areaComments.score, and the store's tag choices load only
        // after a star is picked.
        assertEquals(4, data.areaComments.score)
    }

    @Test
    fun submitPromptsInTheCodesOrderThenShowsTheResult() {
        // Switches on the recommend-score option so the mall rating is one of the checks on
        // submit.
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonUtil.PREFS, 0).edit()
            .putBoolean(CommonUtil.KEY_RECOMMEND_SCORE, true).commit()
        val data = open("E1001").getEvaluateData()
        val products = data.productComments
        // The checks run in a fixed order, and each step below fixes only the item named in the
        // last message so the next message shows. A second product with content but no score is
        // refused, while clearing its content lets it pass.
        products[1].content = "好"
        assertEquals("请为商品进行打分，感谢您的真挚评价", submit())
        products[1].content = ""
        assertEquals("请为门店进行打分，感谢您的真挚评价", submit())
        data.areaComments.score = 4
        // The store check now passes, so the second employee's zero score becomes the first
        // failure.
        data.employees[1].score = 0
        assertEquals("请为员工进行打分，感谢您的真挚评价", submit())
        data.employees[1].score = 5
        assertEquals("请为商城进行打分，感谢您的真挚评价", submit())
        data.recommend.score = 5
        // A 4-star employee rating with no tag asks for a tag, and raising it to 5 removes that
        // need.
        data.employees[0].score = 4
        assertTrue(submit().startsWith("感谢您的评价，请针对小哥哥/小姐姐的服务"))
        data.employees[0].score = 5
        // The store then needs a tag, and a non-empty areaRemark satisfies that check.
        assertTrue(submit().startsWith("感谢您的评价，请针对门店至少选择一个标签"))
        data.areaRemark = "很好"
        assertEquals("请为备用机进行打分，感谢您的真挚评价", submit())
        // The !! requires this order to have a standby-phone comment to rate.
        data.standbyComment!!.score = 5
        products[0].score = 5
        // A picture that is still uploading blocks submit even when every other check passes.
        products[0].files.add(PicSelectEvaluateBean(isUploading = true))
        assertEquals("您的图片上传还未完成，请稍后再重新提交", submit())
        products[0].files.clear()

        // With content on the first product every check passes. Submit opens the result screen
        // showing the points earned and finishes this activity.
        products[0].content = "非常好用，拍照清楚，续航很长"
        activity.findViewById<View>(R.id.rb_submit).performClick()
        Screens.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val result = Screens.startNext(activity).get()
        assertTrue(result is EvaluateResultActivity)
        assertEquals(listOf("评价成功\n获得20积分"), Screens.texts(result.window.decorView))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anExistingEvaluationChecksOnlyProductsAndReturnsToMyEvaluations() {
        // E1002 is an existing evaluation, so only the product scores are checked.
        val data = open("E1002").getEvaluateData()
        data.productComments[0].score = 0
        assertEquals("请为商品进行打分，感谢您的真挚评价", submit())
        data.productComments[0].score = 4
        activity.findViewById<View>(R.id.rb_submit).performClick()
        Screens.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("追评成功，感谢您的反馈", dialogMessage())
        // The positive button finishes the screen and starts the my-evaluations route with index
        // 0.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("app/native/myEvaluate" to 0, next.dataString to next.getIntExtra("index", -1))
    }

    @Test
    fun leavingWithEditsSavesADraftThatTheNextOpenRestores() {
        // A changed score and typed text count as edits, so the back press asks before leaving.
        open("E1001").getEvaluateData().productComments[0].score = 3
        row(R.id.rvGoods, 0).findViewById<EvaluateMultiEditText>(R.id.multiEditText).text = "拍照清楚"
        activity.onBackPressed()
        assertEquals("已编辑的内容将自动保存", dialogMessage())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        // Opening the same order again brings back the score, and the saved text comes back as the
        // edit box's default text.
        assertEquals(3, open("E1001").getEvaluateData().productComments[0].score)
        assertEquals("拍照清楚", row(R.id.rvGoods, 0).findViewById<EvaluateMultiEditText>(R.id.multiEditText).defaultText)
    }

    @Test
    fun anUnknownOrderShowsTheErrorAndCloses() {
        open("X404")
        // An unknown code shows the error toast, and the activity then finishes without user
        // action.
        assertEquals("未找到该订单的评价信息", ShadowToast.getTextOfLatestToast())
        Screens.idleUntil { activity.isFinishing }
    }

    @Test
    fun aPickedPictureIsUploadedAndAFailedOneDropped() {
        val data = open("E1001").getEvaluateData()
        val camera = row(R.id.rvGoods, 0).findViewById<RecyclerView>(R.id.camera_recycler_view)
        fun pick(content: String) {
            // Finds the add-picture control by its content description, not its text, then checks
            // that it sends a GET_CONTENT request.
            arrayListOf<View>().also { camera.findViewsWithText(it, "添加图片", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }[0].performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // The temporary file's content decides the result: non-empty content uploads, while
            // the empty file used later fails and is removed.
            val file = File.createTempFile("pic", ".jpg").apply { writeText(content) }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        pick("jpeg bytes")
        // The file is marked as uploading as soon as it is picked. It turns false with a server
        // URL once the upload ends.
        assertEquals(true, data.productComments[0].files[0].isUploading)
        Screens.idleUntil { data.productComments[0].files[0].isUploading == false }
        assertTrue(data.productComments[0].files[0].url!!.startsWith("/uploads/E1001-"))
        pick("")
        // The failed picture is dropped, which leaves one file, and the picture list settles at
        // two items.
        Screens.idleUntil { data.productComments[0].files.size == 1 }
        Screens.idleUntil { camera.adapter!!.itemCount == 2 }
    }
}
