/*
 * Holds one order's evaluation, keyed by the order code and evaluation type that must be set
 * before loading. loadEvaluateData fetches the order and, on success, replaces it with any draft
 * stored under the same key. submitEvaluate posts the whole bean as JSON and removes the draft on
 * success, and uploadPicture posts a picture's bytes and answers its url. Results reach the UI
 * through LiveData, while evaluateData is a plain object the form edits in place.
 */
package com.ch999.order.viewmodel

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.order.model.bean.EvaluateDataBean
import com.ch999.order.model.bean.EvaluateResultBean
import com.google.gson.Gson
import com.google.gson.JsonElement
import config.HostConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The evaluation of one order: loads it from the backend (or the draft saved for it), submits it,
 * uploads its pictures, and saves a draft.
 */
class MyOrderEvaluateViewModel : ViewModel() {
    /**
     * Every backend answer has this shape: code 0 is success, msg is shown to the user, and data
     * is parsed later into the needed bean.
     */
    private class Answer(val code: Int, val msg: String?, val data: JsonElement?)

    private val gson = Gson()
    private var orderCode = ""
    private var evaluateType = ""
    private var evaluateData = EvaluateDataBean()
    private val finishPage = MutableLiveData<Boolean>()
    private val dataLoaded = MutableLiveData<Boolean>()
    private val submitEnabled = MutableLiveData<Boolean>()
    private val submitResult = MutableLiveData<BaseObserverData<EvaluateResultBean>>()
    private val commentedState = MutableLiveData<Boolean>()
    private val points = MutableLiveData<Int>()
    private val commentText = MediatorLiveData<String>().apply {
        // For example, points of 30 give a hint of up to 30 points, while 0 or less gives an empty
        // text.
        addSource(points) { value = if (it > 0) "认真评价最多可得${it}积分" else "" }
    }

    fun getFinishPage(): LiveData<Boolean> = finishPage
    fun getDataLoaded(): LiveData<Boolean> = dataLoaded
    fun getSubmitEnabled(): LiveData<Boolean> = submitEnabled
    fun getCommentText(): LiveData<String> = commentText
    fun getSubmitResult(): LiveData<BaseObserverData<EvaluateResultBean>> = submitResult
    fun getCommentedState(): MutableLiveData<Boolean> = commentedState
    fun getPoints(): MutableLiveData<Int> = points
    fun getEvaluateData(): EvaluateDataBean = evaluateData

    fun setOrderCode(code: String) {
        orderCode = code
    }

    fun setEvaluateType(type: String) {
        evaluateType = type
    }

    private fun drafts(context: Context) = context.getSharedPreferences(DRAFTS, Context.MODE_PRIVATE)
    /**
     * Drafts are stored per code and type, for example code A1 with type 2 under the key A1/2, so
     * each order and type keeps its own draft.
     */
    private val draftKey get() = "$orderCode/$evaluateType"
    private val query get() = "code=${URLEncoder.encode(orderCode, "UTF-8")}&type=${URLEncoder.encode(evaluateType, "UTF-8")}"

    /** Sends a request to the backend and returns its answer (a failed call answers its error). */
    private suspend fun call(path: String, body: ByteArray? = null, contentType: String = "application/json"): Answer =
        withContext(Dispatchers.IO) {
            // This also catches HTTP error statuses, because HttpURLConnection's inputStream
            // throws on them, so callers only need to branch on code.
            runCatching {
                val connection = URL("${HostConfig.getApiHost()}$path").openConnection() as HttpURLConnection
                // A body makes the request a POST; without one, the connection stays a GET.
                if (body != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", contentType)
                    connection.outputStream.use { it.write(body) }
                }
                gson.fromJson(connection.inputStream.bufferedReader().readText(), Answer::class.java)
            }.getOrElse { Answer(-1, "网络请求失败：${it.localizedMessage}", null) }
        }

    /** Loads the order's evaluation; a draft saved for the same order takes its place. */
    fun loadEvaluateData(context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch {
            val answer = call("/order/evaluate?$query")
            // A failed load shows the message and asks the page to close, leaving evaluateData as
            // the empty default.
            if (answer.code != 0) {
                Toast.makeText(appContext, answer.msg, Toast.LENGTH_SHORT).show()
                finishPage.value = true
                return@launch
            }
            val draft = drafts(appContext).getString(draftKey, null)
            // The draft takes the place of the fresh answer even when the answer differs; the
            // answer is still fetched first so that a failed load closes the page.
            evaluateData = gson.fromJson(draft ?: answer.data.toString(), EvaluateDataBean::class.java)
            dataLoaded.value = true
            submitEnabled.value = true
        }
    }

    /** Sends the evaluation as it stands; a good answer clears the draft. */
    fun submitEvaluate(context: Context) {
        val appContext = context.applicationContext
        // Submit stays disabled while the call runs, so a second tap cannot send it twice; it is
        // enabled again whatever the answer.
        submitEnabled.value = false
        viewModelScope.launch {
            val answer = call("/order/evaluate/submit?$query", gson.toJson(evaluateData).toByteArray())
            submitEnabled.value = true
            if (answer.code == 0) drafts(appContext).edit().remove(draftKey).apply()
            submitResult.value = BaseObserverData(answer.code == 0, answer.msg.orEmpty(),
                answer.data?.let { gson.fromJson(it, EvaluateResultBean::class.java) })
        }
    }

    /** Uploads the picture at uri; answers its url, or null when the upload failed. */
    fun uploadPicture(context: Context, uri: Uri, done: (String?) -> Unit) {
        val resolver = context.applicationContext.contentResolver
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // A uri that cannot be read, including one with a null stream, gives null bytes
                // and skips the upload, so done receives null.
                runCatching { resolver.openInputStream(uri)!!.use { it.readBytes() } }.getOrNull()
            }
            val answer = if (bytes == null) null else call("/order/evaluate/upload?$query", bytes, "application/octet-stream")
            // done gets a url only for code 0 with a data object holding url. It runs on the main
            // thread, the dispatcher of viewModelScope.
            done(answer?.takeIf { it.code == 0 }?.data?.asJsonObject?.get("url")?.asString)
        }
    }

    /** Keeps the evaluation as edited, for the next load of the same order. */
    fun saveDraft(context: Context) {
        // commit writes synchronously, so the draft is on disk when this returns.
        drafts(context).edit().putString(draftKey, gson.toJson(evaluateData)).commit()
    }

    companion object {
        const val DRAFTS = "evaluate_drafts"
    }
}
