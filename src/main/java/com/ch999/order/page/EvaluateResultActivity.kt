/*
 * Shows the message of a submit answer and the points it earned, in one centred TextView, from the
 * result that start puts under KEY_RESULT.
 */
package com.ch999.order.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.order.model.bean.EvaluateResultBean

/**
 * What a first evaluation earned.
 */
class EvaluateResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val result = intent.getSerializableExtra(KEY_RESULT) as BaseObserverData<EvaluateResultBean>
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            // An empty message falls back to the built-in success text, and a missing result body
            // shows 0 points. For example, points 20 with an empty msg shows that text above a
            // line holding 20.
            text = "${result.msg.ifEmpty { "评价成功" }}\n获得${result.data?.points ?: 0}积分"
        })
    }

    companion object {
        const val KEY_RESULT = "result"

        fun start(context: Context, data: BaseObserverData<EvaluateResultBean>) {
            context.startActivity(Intent(context, EvaluateResultActivity::class.java).putExtra(KEY_RESULT, data))
        }
    }
}
