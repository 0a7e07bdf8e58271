/*
 * Opens a screen through Screens.open and lets the main looper run for a wait. It then prints the
 * decor view's shown texts and renders the view to a PNG. GraphicsMode NATIVE is what makes that
 * drawing produce real pixels.
 */
package com.ch999

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts a screen as a link does: `mvn -q test -Dtest=Launch -Durl=app/native/tools/overviews`.
 * Prints the texts it shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val url = System.getProperty("url") ?: "app/native/tools/overviews"
        val activity = Screens.open(url).get()
        // The wait is in milliseconds, read from the wait property with 2000 as the default; a
        // value that is not a number fails at toLong.
        val wait = System.currentTimeMillis() + (System.getProperty("wait") ?: "2000").toLong()
        Screens.idleUntil { System.currentTimeMillis() > wait }
        val root = activity.window.decorView
        println("== $url: ${activity.javaClass.name}")
        Screens.texts(root).filter { it.isNotBlank() }.forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== target/screen.png")
    }
}
