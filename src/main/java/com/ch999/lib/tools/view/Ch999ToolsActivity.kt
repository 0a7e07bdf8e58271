/*
 * Tools home screen with two tabs, 概览 and 功能, shown in a ViewPager2 whose pages come from
 * FragmentListFactory. onCreate inflates the binding and sets it as the content before it wires
 * the pager, the tab mediator and the back button.
 */
package com.ch999.lib.tools.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tracking.ScreenTrackable
import com.ch999.lib.tools.base.BaseActivity
import com.ch999.lib.tools.databinding.ToolsActivityCh999ToolsBinding
import com.google.android.material.tabs.TabLayoutMediator
import router.RouterGroup
import router.RouterPath

@RouterGroup("tools")
@RouterPath("app/native/tools/overviews")
class Ch999ToolsActivity(
    /**
     * 定义屏幕的唯一标识
     */
    override val screenUrl: String = "app/native/tools/overviews"
) : BaseActivity(), ScreenTrackable {

    /**
     * Built from FragmentListFactory on first access, which is when the adapter asks for the count
     * or a page.
     */
    private val fragments: List<Fragment> by lazy {
        FragmentListFactory()
    }

    private var _binding: ToolsActivityCh999ToolsBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    private fun setupViewPager() {
        // 设置适配器
        binding.viewPager.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                // Returns the stored instance for that position, so each page keeps the same
                // fragment object.
                return fragments[position]
            }
            override fun getItemCount(): Int =  fragments.size
        }
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2

        // 绑定TabLayout和ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = listOf("概览","功能")[position]
        }.attach()

        // 点击关闭页面
        binding.btnBack.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定视图
        _binding = ToolsActivityCh999ToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the inflate step, because setupViewPager reads binding.
        setupViewPager()
    }
}
