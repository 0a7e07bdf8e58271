package com.ch999

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ApiServer
import com.scorpio.mylib.Routers.Router
import config.HostConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Opens the app's screens the way a link does, against the stand-in backend. */
object Screens {
    val server: ApiServer by lazy { ApiServer().start() }

    /** Points the app's API host at url (the stand-in server unless given). */
    fun useApiHost(url: String = server.url()) {
        RuntimeEnvironment.getApplication().getSharedPreferences(HostConfig.PREFS, Context.MODE_PRIVATE)
            .edit().putString(HostConfig.KEY_API_HOST, url).commit()
    }

    /** Opens url through Router and starts the screen it opened. */
    fun open(url: String): ActivityController<out Activity> {
        useApiHost()
        val app = RuntimeEnvironment.getApplication()
        Router.Builder().setUrl(url).setContext(app).go()
        return startNext(app)
    }

    /** Starts the screen that from last started. */
    @Suppress("UNCHECKED_CAST")
    fun startNext(from: Context): ActivityController<out Activity> {
        val intent = shadowOf(from as? Activity ?: RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** The screen drawn between frames, so that animations driven by drawing (drawers) run. */
    var drawn: View? = null

    /** Runs the main looper, its clock following real time, until done holds (background work posts back to it). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            drawn?.let { if (it.width > 0) it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /** The first view of type in view's tree. */
    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The texts shown in view, in order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
