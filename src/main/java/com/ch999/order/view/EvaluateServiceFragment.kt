/*
 * Builds the evaluation form from the activity-scoped MyOrderEvaluateViewModel once its data has
 * loaded. Each edit is written straight into the EvaluateDataBean the view model holds, so a later
 * submit or saveDraft serialises those edits. A picture add goes through the system content
 * picker, with the product's index kept in pickingFor, and then uploads through the view model;
 * the upload answer updates that product's row.
 */
package com.ch999.order.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.util.CommonUtil
import com.ch999.order.R
import com.ch999.order.adapter.FlexBoxAdapter
import com.ch999.order.adapter.GoodsEvaluateAdapter
import com.ch999.order.adapter.ServiceEvaluateAdapter
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.AreaCommentBean
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel

/**
 * The evaluation form under the page title: the store's rating, tags and remark, the staff, the
 * goods, the app recommendation, the standby phone and the suggestion.
 */
class EvaluateServiceFragment : Fragment() {
    private val viewModel by activityViewModels<MyOrderEvaluateViewModel>()
    private var goodsAdapter: GoodsEvaluateAdapter? = null
    /**
     * Starts at -1, so a result that arrives before any add tap is dropped; after that it keeps
     * the last index picked.
     */
    private var pickingFor = -1
    /**
     * The launcher is registered as a field because result launchers must be registered before the
     * fragment starts. A cancelled pick gives a null uri, which is ignored.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && pickingFor >= 0) addPicture(pickingFor, uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_evaluate_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bind runs on each true value, including after the view is recreated, because LiveData
        // gives its latest value to a new observer.
        viewModel.getDataLoaded().observe(viewLifecycleOwner) { if (it) bind(view) }
    }

    private fun bind(view: View) {
        val data = viewModel.getEvaluateData()
        val store = data.areaComments
        // AreaCommentBean is a data class, so this compares it field by field: a bean equal to the
        // defaults (empty name, score 0, no tags) hides the store section.
        view.findViewById<View>(R.id.llStore).visibility = if (store != AreaCommentBean()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvStoreName).text = store.areaName
        val storeTags = FlexBoxAdapter(ItemEvaluateTagExpandBinding.bind(view.findViewById(R.id.flStoreExpand)))
        view.findViewById<RecyclerView>(R.id.rvStoreTags).adapter = storeTags
        val guide = view.findViewById<TextView>(R.id.tvStoreGuide)
        fun showStoreLevel() {
            // Picks the tag group whose level equals the current score. With no match, for example
            // at score 0, the tag list and the guide are emptied.
            val level = store.evaluateTags.firstOrNull { it.level == store.score }
            storeTags.setList(level?.tags.orEmpty())
            guide.text = level?.desc.orEmpty()
        }
        showStoreLevel()
        view.findViewById<CustomRatingBar2>(R.id.rbStore).apply {
            setStar(store.score.toFloat())
            setOnRatingChangeListener {
                // Every level's selections are cleared first, so tags picked under an old score
                // are not sent with a new one.
                store.evaluateTags.forEach { level -> level.tags.forEach { tag -> tag.select = false } }
                store.score = it.toInt()
                showStoreLevel()
            }
        }
        view.findViewById<EditText>(R.id.etAreaRemark).apply {
            setText(data.areaRemark)
            doAfterTextChanged { data.areaRemark = it.toString() }
        }

        view.findViewById<RecyclerView>(R.id.rvStaff).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ServiceEvaluateAdapter(data.employees.toMutableList())
            visibility = if (data.employees.isEmpty()) View.GONE else View.VISIBLE
        }
        goodsAdapter = GoodsEvaluateAdapter(data.productComments, { index ->
            pickingFor = index
            pickPicture.launch("image/*")
        }, { hasFocus, _ -> if (hasFocus) (parentFragment as? MyOrderEvaluateFragment)?.scrollToBottom() })
        data.productArgs?.let { goodsAdapter?.setProductArgs(it) }
        view.findViewById<RecyclerView>(R.id.rvGoods).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goodsAdapter
        }

        view.findViewById<View>(R.id.llRecommend).visibility =
            if (CommonUtil.isRecommendScoreEnabled()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvRecommend).text = "您愿意把${getString(R.string.app_name)}推荐给朋友吗？"
        view.findViewById<CustomRatingBar2>(R.id.rbRecommend).apply {
            setStar(data.recommend.score.coerceAtLeast(0).toFloat())
            setOnRatingChangeListener { data.recommend.score = if (it < 1) -1 else it.toInt() }
        }
        view.findViewById<View>(R.id.llStandby).visibility = if (data.standbyFlag == true) View.VISIBLE else View.GONE
        view.findViewById<CustomRatingBar2>(R.id.rbStandby).apply {
            setStar((data.standbyComment?.score ?: 0).toFloat())
            // With no standbyComment, the new score is dropped.
            setOnRatingChangeListener { data.standbyComment?.score = it.toInt() }
        }
        view.findViewById<EditText>(R.id.etExperience).apply {
            setText(data.experienceComment)
            doAfterTextChanged { data.experienceComment = it.toString() }
        }
    }

    /** Adds the picked picture to the product at index and uploads it. */
    private fun addPicture(index: Int, uri: Uri) {
        val adapter = goodsAdapter ?: return
        val picture = PicSelectEvaluateBean(localPath = uri.toString(), isUploading = true)
        // The row shows the picture at once in its uploading state. When the upload answers,
        // notifyItemChanged redraws it with the picture as payload; a failure keeps the local path
        // and sets the failed flag.
        adapter.addPicFile(index, picture)
        viewModel.uploadPicture(requireContext(), uri) { url ->
            picture.isUploading = false
            if (url == null) picture.isUploadFailed = true else picture.url = url
            adapter.notifyItemChanged(index, picture)
        }
    }

    companion object {
        fun newInstance() = EvaluateServiceFragment()
    }
}
