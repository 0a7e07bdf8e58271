/*
 * Fetches IP information from the API host on the IO dispatcher and wraps the outcome in a Result,
 * so callers handle network, parse and backend errors the same way.
 */
package com.ch999.lib.tools.function.ip.viewmodel

import androidx.lifecycle.ViewModel
import com.ch999.lib.tools.function.ip.model.data.IpQueryData
import com.google.gson.Gson
import config.HostConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.net.URLEncoder

class IpQueryViewModel : ViewModel() {

    private class Answer(val code: Int, val msg: String?, val data: List<IpQueryData>?)

    /**
     * Asks the backend what it knows of ip; a failure carries the backend's message.
     */
    suspend fun queryIp(ip: String): Result<List<IpQueryData>> = withContext(Dispatchers.IO) {
        runCatching {
            // The ip is URL-encoded so characters such as ':' in IPv6 addresses or spaces cannot
            // break the query string.
            val url = "${HostConfig.getApiHost()}/tools/ip?ip=${URLEncoder.encode(ip, "UTF-8")}"
            val answer = Gson().fromJson(URL(url).readText(), Answer::class.java)
            // A non-zero code becomes a failure carrying the backend's msg; a zero code with no
            // data yields an empty list.
            if (answer.code != 0) throw IllegalArgumentException(answer.msg)
            answer.data.orEmpty()
        }
    }
}
