/*
 * Takes an IP address typed by the user or passed through route data, queries it through
 * IpQueryViewModel, and shows the first result as five title/value rows in a RecyclerView. The
 * keyboard's go action and the query button both lead to onSearch, which rejects blank input,
 * hides the keyboard and runs the query under a loading wrapper. Route text pre-fills the field,
 * the empty rows are drawn, and a query runs at once if the text is non-empty.
 */
package com.ch999.lib.tools.function.ip.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ch999.lib.common.extension.getRouteData
import com.ch999.lib.statistics.StatisticsTracker
import com.ch999.lib.tools.base.fragment.BaseViewBindingFragment
import com.ch999.lib.tools.function.databinding.FragmentIpQueryResultBinding
import com.ch999.lib.tools.function.ip.model.data.IpQueryData
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import com.ch999.lib.tools.function.ip.viewmodel.IpQueryViewModel
import keyboard.KeyboardUtil

class IpQueryResultFragment :
    BaseViewBindingFragment<FragmentIpQueryResultBinding>() {
    private val viewModel by viewModels<IpQueryViewModel>()
    private val adapter by lazy {
        IpQueryAdapter()
    }

    override fun initView() {
        super.initView()
        // Both the action and its label are set so the keyboard shows a query key that the
        // listener below recognizes.
        binding.etIp.imeOptions = EditorInfo.IME_ACTION_GO
        binding.etIp.setImeActionLabel("查询",EditorInfo.IME_ACTION_GO)
        // The keyboard's "go" action starts the query
        binding.etIp.setOnEditorActionListener { v, actionId, event ->

            when(actionId){
                // Returning true consumes the go action, and any other action returns false so it
                // gets default handling.
                EditorInfo.IME_ACTION_GO ->{
                    onSearch(v.text.toString())
                    true
                }
                else -> false
            }

        }
        binding.etIp.requestFocus()
        binding.btnQuery.setOnClickListener {
            // The event is tracked before onSearch validates, so blank input is also recorded.
            StatisticsTracker.trackEvent("IPQuery", binding.etIp.text.toString(), "IP查询")
            onSearch(binding.etIp.text.toString())
        }
        binding.rvResult.layoutManager = LinearLayoutManager(context)
        binding.rvResult.adapter = adapter
    }

    private fun onSearch(text:String){
        // Whitespace-only input is rejected, but the untrimmed text is what gets queried.
        if (text.trim().isEmpty()){
            showToast("请先输入ip地址")
            return
        }
        KeyboardUtil.hideSoftInput(requireContext(), binding.etIp)
        // showResult runs only in onSuccess, so if the query does not succeed the rows keep their
        // earlier values; an empty list shows the rows with null values.
        loadWithLoading {
            viewModel.queryIp(text)
                .reportResultError()
                .onSuccess { list ->
                    showResult(list.firstOrNull())
                }
        }
    }

    /**
     * Always builds the same five rows in this order, and null data leaves every value null.
     */
    private fun showResult(ipQueryData: IpQueryData?) {
        adapter.setList(arrayListOf<IpQueryItemData>().apply {
            add(IpQueryItemData(title = "IP", value = ipQueryData?.ip))
            add(IpQueryItemData(title = "地址", value = ipQueryData?.area?.let {
                // For example, an area of "保留" is shown as "-", any other area is shown unchanged,
                // and a null area stays null.
                if (it == "保留") {
                    "-"
                } else it
            }))
            add(IpQueryItemData(title = "运营商", value = ipQueryData?.operator))
            add(IpQueryItemData(title = "纬度", value = ipQueryData?.latitude))
            add(IpQueryItemData(title = "经度", value = ipQueryData?.longitude))
        })
    }

    override fun initData() {
        super.initData()
        val text = getRouteData()
        binding.etIp.setText(text)
        // Draws the titled rows before any query returns.
        showResult(null)
        // Route text of only spaces passes this check, but onSearch then shows the toast instead
        // of querying.
        if (!text.isNullOrEmpty()){
            onSearch(text)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentIpQueryResultBinding.inflate(inflater, parent, false)

}
