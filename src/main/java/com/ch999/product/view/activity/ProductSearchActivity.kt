/*
 * Builds the search page in code: a single-line box, filled with any keyword it was opened with,
 * next to a button. Both the keyboard's action and the button call search. search opens the
 * product list route with the trimmed, URL-encoded keyword and this page's searchType, then
 * finishes.
 */
package com.ch999.product.view.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.ch999.product.view.baseview.BaseSearchListActivity
import com.scorpio.mylib.Routers.Router
import java.net.URLEncoder

/**
 * The search page: a search box that opens the product list with the keyword and the search
 * type it was opened with.
 */
class ProductSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this).apply {
            hint = "搜索商品"
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setText(intent.getStringExtra(BaseSearchListActivity.KEY_KEYWORD))
            // Returning true consumes the editor action, so any action key starts the search.
            setOnEditorActionListener { _, _, _ -> search(text.toString()); true }
        }
        setContentView(LinearLayout(this).apply {
            // Zero width with weight 1 lets the box take all the width the button leaves.
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "搜索"
                setOnClickListener { search(input.text.toString()) }
            })
        })
    }

    private fun search(keyword: String) {
        // Falls back to "1" when this page was opened without a searchType extra.
        val searchType = intent.getStringExtra(BaseSearchListActivity.KEY_SEARCH_TYPE) ?: "1"
        Router.Builder().setContext(this).setUrl(
            "app/native/productList?keyword=${URLEncoder.encode(keyword.trim(), "UTF-8")}&searchType=$searchType").go()
        // Finishing means Back from the list skips this page.
        finish()
    }
}
