/*
 * Serves one red 100×100 PNG from a local HttpServer and points the app's host at it, then loads
 * images through the app's ImageView extensions. The helper waits until a red bitmap of the
 * expected width is shown. Alpha at chosen pixels tells the shape: transparent inside a cut-away
 * corner, opaque inside it. The server records each request path, which proves that relative paths
 * are joined to the host. The previous version config is put back, and the server is stopped, even
 * when the test fails.
 */
package cn.evbetec.app.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import cn.evbetec.app.AppRun
import cn.evbetec.app.AppTestRunner
import cn.evbetec.app.core.App
import cn.evbetec.app.core.ChannelVersionAppConfig
import cn.evbetec.app.other.loadImage
import cn.evbetec.app.other.loadRounded
import cn.evbetec.app.other.loadThumbnail
import com.bumptech.glide.Glide
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

/** Images load from the current host + path into the ImageView, cut to a circle, rounded or plain. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideImageTest {

    /**
     * The view is fixed at 100×100; settling ends only when the drawable is a bitmap size pixels
     * wide whose centre pixel is red, so a placeholder or a half-loaded image is never returned.
     */
    private fun load(size: Int = 100, block: ImageView.() -> Unit): Bitmap {
        val view = ImageView(AppRun.app).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        view.block()
        var shown: Bitmap? = null
        AppRun.settle { (view.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == size && it.getPixel(size / 2, size / 2) == Color.RED }
            .also { shown = it } != null }
        return shown ?: error("nothing shown")
    }

    /**
     * Alpha 0 means a transparent (cut-away) pixel, 255 an opaque one.
     */
    private fun Bitmap.alphaAt(x: Int, y: Int) = Color.alpha(getPixel(x, y))

    @Test
    fun loadsHostPlusPathInTheAskedShape() {
        // Every path gets the same PNG, so shape alone tells the loads apart.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val asked = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back through site.address.
        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        site.createContext("/") { ex ->
            asked += ex.requestURI.path
            ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) }
        }
        site.start()
        val saved = App.versionConfig
        try {
            val host = "http://127.0.0.1:${site.address.port}"
            App.versionConfig = ChannelVersionAppConfig().apply { domain = host }
            // Tears down the Glide singleton so that these loads use a fresh instance and no
            // earlier test's cache serves them.
            Glide.tearDown()

            val circle = load { loadImage("/circle.png", radius = 10) }
            // Cropped to a circle of radius 50 centred at (50,50), pixel (12,12) lies about 53.7
            // away and is cut, while (50,2) lies 48 away and stays opaque.
            assertEquals(listOf(0, 255), listOf(circle.alphaAt(12, 12), circle.alphaAt(50, 2)))
            val rounded = load { loadImage("/rounded.png", radius = 10, circle = false) }
            // With circle off and radius 10 the corners are rounded: (0,0) is cut, while (12,12)
            // sits inside the arc centred at (10,10) and stays opaque.
            assertEquals(listOf(0, 255, 255), listOf(rounded.alphaAt(0, 0), rounded.alphaAt(12, 12), rounded.alphaAt(50, 0)))
            val plain = load { loadImage("/plain.png", radius = 0, circle = false) }
            // Radius 0 with no circle leaves even the corner pixel opaque.
            assertEquals(255, plain.alphaAt(0, 0))
            // The server saw the bare paths in load order, so each path was fetched from the
            // configured host.
            assertEquals(listOf("/circle.png", "/rounded.png", "/plain.png"), asked)

            val thumb = load(40) { loadThumbnail("$host/thumb.png", 40, 40) }
            // A 40×40 thumbnail is decoded to 40 pixels high, with no corner cut.
            assertEquals(listOf(40, 255), listOf(thumb.height, thumb.alphaAt(0, 0)))
            val corners = load { loadRounded("$host/corners.png", cornerRadius = 20f) }
            // A corner radius of 20 cuts (2,2), which lies about 25.5 from the arc centre (20,20),
            // but keeps (12,12), about 11.3 away.
            assertEquals(listOf(0, 255), listOf(corners.alphaAt(2, 2), corners.alphaAt(12, 12)))
        } finally {
            App.versionConfig = saved
            site.stop(0)
        }
    }
}
