/*
 * Runs the order evaluation page. Arguments supply the order code and type to the view model, and
 * a child service fragment plus scroll effects are set up before observers are attached and data
 * loading starts. LiveData from the view model then drives the finish, points, submit-button
 * state, hint text and submit-result handling. Tapping submit runs a fixed chain of checks on the
 * view model's evaluate data, and the first failing check shows a dialog and stops. Only when
 * every check passes does it call submitEvaluate.
 */
package com.ch999.order.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnScrollChangedListener

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.ch999.commonUI.DialogHelper
import com.ch999.commonUI.UITools
import com.ch999.jiujibase.aacBase.BaseAACFragment
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.CommonUtil
import com.ch999.jiujibase.util.adjustButtonStyle
import com.ch999.jiujibase.util.adjustImageStyle
import com.ch999.jiujibase.util.isDarkMode
import com.ch999.order.R
import com.ch999.order.databinding.MyOrderEvaluateFragmentBinding
import com.ch999.order.model.bean.AreaCommentBean
import com.ch999.order.model.bean.EvaluateResultBean
import com.ch999.order.page.EvaluateResultActivity
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel
import com.ch999.util.CenterAlignImageSpan
import com.ch999.util.FullScreenUtils
import com.ch999.util.StatusBarUtil
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.StringTools
import config.RoutePaths

class MyOrderEvaluateFragment : BaseAACFragment<MyOrderEvaluateViewModel>(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroy. dataBinding's !! throws whenever binding is
     * null, so the view can only be reached between those two calls.
     */
    private var binding: MyOrderEvaluateFragmentBinding? = null

    private val dataBinding get() = binding!!

    override fun getViewModelClass(): Class<MyOrderEvaluateViewModel> {
        return MyOrderEvaluateViewModel::class.java
    }

    override fun isStatusBarImmersive(): Boolean {
        return true
    }

    /**
     * initView runs first so the order code and type are in the view model, and the submit button
     * is disabled, before observeViewModel calls loadEvaluateData.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun initView() {
        FullScreenUtils.setFullScreenDefault(activity, null, !activity.isDarkMode())
        dataBinding.ivTop.adjustImageStyle()
        dataBinding.rbSubmit.adjustButtonStyle()
        CommonUtil.bindButton(dataBinding.rbSubmit, this)

        // Runs after layout so the measured title height is known. On this immersive page the
        // title background must cover the status bar height plus the title bar.
        dataBinding.layoutTitle.post(Runnable {
            dataBinding.viewTitleBg.getLayoutParams().height =
                StatusBarUtil.getStatusBarHeight(context) + dataBinding.layoutTitle.getMeasuredHeight()
            dataBinding.viewTitleBg.requestLayout()
        })

        initHintSpan()

        // If showExitConfirm shows its dialog, that dialog's exit button does the finishing.
        // Otherwise the top activity closes at once.
        dataBinding.ivBack.setOnClickListener { v: View? ->
            if (showExitConfirm().not()) {
                ActivityUtils.getTopActivity().finish()
            }
        }
        // fall back to "commentCode" when no "code" argument was passed
        var code = arguments?.getString("code")
        val type = arguments?.getString("type")
        if (StringTools.isEmpty(code)) {
            code = arguments?.getString("commentCode")
        }
        // Neither argument present leaves an empty code rather than null.
        viewModel.setOrderCode(code ?: "")
        viewModel.setEvaluateType(type ?: "")

        dataBinding.rbSubmit.setGradientColors(
            0,
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#FF6404"),
                Color.parseColor("#F21C1C")
            )
        )
        // The page starts disabled at 0.4 alpha, and observeSubmitEnabled later toggles this same
        // enabled/alpha pair.
        dataBinding.rbSubmit.setAlpha(0.4f)
        dataBinding.rbSubmit.setEnabled(false)
        dataBinding.rbSubmit.setOnClickListener(this)

        // A recreated page already has the service fragment its child manager restored.
        if (childFragmentManager.findFragmentById(R.id.viewpager2) == null) addServiceFragment()

        // Asks the parent not to intercept touches, while returning false so the scroll view still
        // handles the event itself.
        dataBinding.scrollView.setOnTouchListener { v: View, event: MotionEvent ->
            v.getParent().requestDisallowInterceptTouchEvent(true)
            false
        }

        // fade in the title background and move the top image with the scroll offset
        dataBinding.scrollView.getViewTreeObserver()
            .addOnScrollChangedListener(OnScrollChangedListener {
                val scrollY = dataBinding.scrollView.getScrollY()
                val height: Int = dataBinding.ivTop.getHeight()
                // The offset is clamped to 0..ivTop height. With height 400, scrollY 100 gives
                // alpha 0.25, which is below 0.3, so the background stays hidden. scrollY 200
                // gives 0.5, and scrollY 600 clamps to 400 for alpha 1. A height of 0 makes 0/0f
                // NaN, which fails the comparison, so the alpha stays 0.
                val offset = 0.coerceAtLeast(scrollY.coerceAtMost(height))
                val alpha = offset / height.toFloat()
                dataBinding.viewTitleBg.setAlpha(
                    if (alpha > 0.3f) alpha else 0f
                )
                dataBinding.ivTop.setTranslationY(
                    -offset.toFloat()
                )
            })
    }

    private fun addServiceFragment() {
        // commitAllowingStateLoss keeps the add from throwing if the state has already been saved.
        childFragmentManager.beginTransaction()
            .add(R.id.viewpager2, EvaluateServiceFragment.newInstance())
            .commitAllowingStateLoss()
    }

    /**
     * Looks at employees who served the user and scored below 5. For each one, it takes the first
     * score type's tag groups. When the group whose level equals the score has no selected tag, it
     * records whether the score was 4. A group with an empty tag list also counts. The first
     * record picks the wording: scores 3 then 4 give [false, true], which gives the apology text.
     * No records gives "".
     */
    private fun getEmployeeScoreTip(): String {
        val isScore4s = ArrayList<Boolean>()
        viewModel.getEvaluateData().employees.forEach {
            if (!it.notServiceMe && it.score < 5) {
                it.scoreTypes.getOrNull(0)?.evaluateTags?.forEach { tag ->
                    if (tag.level == it.score && tag.tags.filter { item -> item.select }.isEmpty()) {
                        isScore4s.add(it.score == 4)
                    }
                }
            }
        }
        return when {
            isScore4s.isEmpty() -> ""
            isScore4s[0] -> "感谢您的评价，请针对小哥哥/小姐姐的服务至少选择一个标签或填写建议，帮助我们后续提供五星服务给您。"
            else -> "非常抱歉影响您的体验，请针对小哥哥/小姐姐的服务至少选择一个标签或填写建议，我们将尽快改善。"
        }
    }

    private fun initHintSpan() {
        val hint = SpannableString("image 客观真实的评价能帮助用户做决策")
        val drawable = ContextCompat.getDrawable(
            context,
            com.ch999.order.R.mipmap.ic_evaluate_detail_tips
        )
        val space = UITools.dip2px(context, 16f)
        drawable?.setBounds(0, 0, space, space)
        // Indices 0..5 cover the "image" placeholder, which the icon replaces; the drawable is
        // sized to 16dp square.
        hint.setSpan(CenterAlignImageSpan(drawable), 0, 5, 1)
        // 【【【这里设置了文字大小】】】
        hint.setSpan(AbsoluteSizeSpan(14, true), 0, hint.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        dataBinding.tvEvaluateHint.setHint(hint)
    }

    /**
     * Builds the shared missing-score message. onClick passes the store, the employees or the app
     * name.
     */
    private fun showScorePrompt(content: String) {
        UITools.showMessageDialog(
            context,
            "温馨提示",
            "请为${content}进行打分，感谢您的真挚评价",
            "确定",
            false,
            null
        )
    }

    /**
     * Counts product comments that fall short of the product rule. A comment is missing the file
     * part when it has no files or its content is shorter than numberOfWords. It is missing the
     * content part when its content is empty or too short. Example: numberOfWords 10, file points
     * 5, content points 3. One comment has 2 files and 15 chars, and another has no files and 4
     * chars. The second one alone falls short on both parts, giving 5+3=8. The result goes to
     * getPoints.
     */
    private fun calculatePoints() {
        val list = viewModel.getEvaluateData()
            .productComments
        val rule = viewModel.getEvaluateData()
            .evaluationPointsRule.product
        val evaluateFile = list.filter {
            !(it.files.isNotEmpty() && it.content.length >= rule.content.numberOfWords)
        }
        val evaluateContent = list.filter {
            !(it.content.isNotEmpty() && it.content.length >= rule.content.numberOfWords)
        }
        val points = (if (evaluateFile.isNotEmpty()) evaluateFile.size * rule.file.points else 0) +
                (if (evaluateContent.isNotEmpty()) evaluateContent.size * rule.content.points else 0)
        viewModel.getPoints().value = points
    }

    fun scrollToBottom() {
        // The 100ms delay lets the scroll run after pending layout, not straight away.
        dataBinding.scrollView.postDelayed({
            dataBinding.scrollView.fullScroll(
                View.FOCUS_DOWN
            )
        }, 100)
    }

    /**
     * Every observer is tied to the view lifecycle, and loading starts only after all of them are
     * registered.
     */
    private fun observeViewModel() {
        viewModel.getFinishPage().observe(
            getViewLifecycleOwner(),
            { this.observeFinish(it) })
        viewModel.getDataLoaded().observe(
            getViewLifecycleOwner(),
            { this.observeCommented(it) })
        viewModel.getSubmitEnabled().observe(
            getViewLifecycleOwner(),
            { this.observeSubmitEnabled(it) })
        viewModel.getCommentText().observe(
            getViewLifecycleOwner(),
            { this.observeHintText(it) })
        viewModel.getSubmitResult().observe(
            getViewLifecycleOwner(),
            { this.observeEvaluateResult(it) })
        viewModel.loadEvaluateData(requireContext())
    }

    private fun observeFinish(finish: Boolean) {
        if (finish) {
            // Finishing is delayed by one second.
            dataBinding.layoutTitle.postDelayed({ activity.finish() }, 1000)
        }
    }

    private fun observeCommented(commented: Boolean) {
        // commentedState is true only for an already commented evaluation whose addNewVersionType
        // is 0. Points are recomputed on each load signal.
        if (commented) {
            viewModel.getCommentedState().setValue(
                viewModel.getEvaluateData().isCommented && viewModel.getEvaluateData().addNewVersionType == 0
            )
            calculatePoints()
        }
    }

    private fun observeSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            dataBinding.rbSubmit.setEnabled(true)
            dataBinding.rbSubmit.setAlpha(1f)
        } else {
            dataBinding.rbSubmit.setEnabled(false)
            dataBinding.rbSubmit.setAlpha(0.4f)
        }
    }

    private fun observeHintText(text: CharSequence?) {
        dataBinding.tvEvaluateHint.setText(
            text
        )
    }

    /**
     * A failure only toasts. An already commented evaluation shows the server message, and
     * confirming finishes the page and routes to MY_EVALUATE with index 0. A first evaluation
     * opens the result page with the response and finishes.
     */
    private fun observeEvaluateResult(data: BaseObserverData<EvaluateResultBean>) {
        if (data.isSucc.not()) {
            data.toastErrorMsg(context)
            return
        }
        if (viewModel.getEvaluateData().isCommented) {
            UITools.showMessageDialog(
                context,
                "温馨提示",
                data.msg,
                "确定",
                false
            ) { dialog, which ->
                dialog.dismiss()
                activity.finish()
                val bundle = Bundle()
                bundle.putInt("index", 0)
                Router.Builder()
                    .setUrl(RoutePaths.MY_EVALUATE)
                    .setBundle(bundle)
                    .setContext(requireContext())
                    .go()
            }
        } else {
            EvaluateResultActivity.start(context, data)
            activity.finish()
        }
    }

    /**
     * Checks run in this order: product scores, which apply even when already commented; then, for
     * first evaluations only, store score, employee scores, recommend score, employee tags, store
     * tags, standby machine and uploads. The first failure returns before submitEvaluate.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.rb_submit) {
            viewModel.getEvaluateData().productComments.let {
                for (bean in it) {
                    // A product with neither content nor files may stay unscored. Any content or
                    // file requires a score above 0.
                    if ((bean.content.isNullOrEmpty() && bean.files.isNullOrEmpty()).not()) {
                        if (bean.score <= 0) {
                            UITools.showMessageDialog(
                                context,
                                "温馨提示",
                                "请为商品进行打分，感谢您的真挚评价",
                                "确定",
                                false,
                                null
                            )
                            return
                        }
                    }
                }
            }

            if (viewModel.getEvaluateData().isCommented.not()) {
                // The store is only checked when areaComments differs from a default-constructed
                // AreaCommentBean.
                if (viewModel.getEvaluateData().areaComments != AreaCommentBean()
                    && viewModel.getEvaluateData().areaComments.score == 0
                ) {
                    showScorePrompt("门店")
                    return
                }

                if (viewModel.getEvaluateData().employees.any {
                        it.notServiceMe.not() && it.score == 0
                    }) {
                    showScorePrompt("员工")
                    return
                }

                // A recommend score of -1 marks it as unset, and this check only runs when
                // CommonUtil reports recommend scoring enabled.
                if (CommonUtil.isRecommendScoreEnabled() && viewModel.getEvaluateData().recommend.score == -1) {
                    showScorePrompt(context.getString(R.string.app_name))
                    return
                }

                if (viewModel.getEvaluateData().employees.isNullOrEmpty().not()) {
                    val tip = getEmployeeScoreTip()
                    // Any experienceComment text suppresses the employee tag prompt.
                    if (tip.isNotEmpty() && viewModel.getEvaluateData().experienceComment.isEmpty()
                    ) {
                        UITools.showMessageDialog(
                            context,
                            "温馨提示",
                            tip,
                            "确定",
                            false,
                            null
                        )
                        return
                    }
                }

                // Triggers when the store scored below 5, the tag group for that level has tags
                // but none selected, and areaRemark is empty. Unlike the employee check, a group
                // with no tags does not trigger it.
                if (viewModel.getEvaluateData().areaComments != AreaCommentBean()
                    && viewModel.getEvaluateData().areaComments.evaluateTags.find {
                        viewModel.getEvaluateData().areaComments.score < 5
                                && viewModel.getEvaluateData().areaComments.score == it.level
                                && it.tags.isNullOrEmpty().not()
                                && it.tags.filter { tag ->
                            tag.select
                        }.isEmpty()
                                && viewModel.getEvaluateData().areaRemark.isEmpty()
                    } != null
                ) {
                    UITools.showMessageDialog(
                        context,
                        "温馨提示",
                        if (viewModel.getEvaluateData().areaComments.score == 4)
                            "感谢您的评价，请针对门店至少选择一个标签或填写建议，帮助我们后续提供五星服务给您。" else "非常抱歉影响您的体验，请针对门店至少选择一个标签或填写建议，我们将尽快改善。",
                        "确定",
                        false,
                        null
                    )
                    return
                }

                // Comparing with == true treats a null flag as false. A null standbyComment makes
                // both comparisons false, so there is no prompt.
                if (viewModel.getEvaluateData().standbyFlag == true) {
                    if (viewModel.getEvaluateData().standbyComment?.used == false
                        && viewModel.getEvaluateData().standbyComment?.score == 0
                    ) {
                        UITools.showMessageDialog(
                            context,
                            "温馨提示",
                            "请为备用机进行打分，感谢您的真挚评价",
                            "确定",
                            false,
                            null
                        )
                        return
                    }
                }

                // Finds the first product that still has an uploading file. The dialog then says
                // video or image according to that file.
                val uploadimg = viewModel.getEvaluateData().productComments.find {
                    it.files.find { file ->
                        (file.isUploading == true)
                    } != null
                }
                if (uploadimg != null) {
                    uploadimg.files.find { it.isUploading == true }
                        ?.let {
                            UITools.showMessageDialog(
                                context,
                                "温馨提示",
                                "您的${if (it.isVideo) "视频" else "图片"}上传还未完成，请稍后再重新提交",
                                "确定",
                                false,
                                null
                            )
                            return
                        }
                }
            }

            // First evaluations are marked with 1 before submitting, while observeCommented treats
            // only 0 as commented.
            if (viewModel.getEvaluateData().isCommented.not()) {
                viewModel.getEvaluateData().addNewVersionType = 1
            }
            viewModel.submitEvaluate(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the returned root is added by the fragment
        // framework.
        binding = MyOrderEvaluateFragmentBinding.inflate(layoutInflater)
        return dataBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView.
        binding = null
    }

    /**
     * Returns true only when it showed the dialog, which needs a loaded order (orderId non-zero)
     * not yet commented. The exit button saves a draft and then finishes the top activity. The
     * continue button has no listener.
     */
    fun showExitConfirm(): Boolean {
        if (viewModel.getEvaluateData().orderId != 0 && !viewModel.getEvaluateData().isCommented) {
            DialogHelper.showConfirmDialog(context,
                "确定退出评价吗？",
                "已编辑的内容将自动保存", "退出评价", "继续评价", false,
                { _, _ ->
                    viewModel.saveDraft(context)
                    ActivityUtils.getTopActivity().finish()
                }, null)
            return true
        }
        return false
    }
}
