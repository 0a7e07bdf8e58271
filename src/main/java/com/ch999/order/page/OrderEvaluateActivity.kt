/*
 * Hosts MyOrderEvaluateFragment as the whole content and hands it the launching intent's extras as
 * its arguments.
 */
package com.ch999.order.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ch999.order.view.MyOrderEvaluateFragment
import router.RouterGroup
import router.RouterPath

/**
 * The order evaluation page: its fragment gets the link's code (or commentCode) and type.
 */
@RouterGroup("order")
@RouterPath("app/native/orderEvaluate")
class OrderEvaluateActivity : AppCompatActivity() {
    private lateinit var fragment: MyOrderEvaluateFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = MyOrderEvaluateFragment().apply { arguments = intent.extras }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun onBackPressed() {
        // The fragment decides first: when showExitConfirm returns true the back press is
        // consumed, and otherwise the activity closes as usual.
        if (!fragment.showExitConfirm()) super.onBackPressed()
    }
}
