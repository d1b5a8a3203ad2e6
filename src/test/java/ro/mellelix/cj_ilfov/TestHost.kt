package ro.mellelix.cj_ilfov

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.mellelix.cj_ilfov.database.active_android.DatabaseContentProvider
import ro.mellelix.cj_ilfov.host.AndroidHttp
import stubserver.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part, for the tests and the start: the backend stand-in on a free port (the app is
 * pointed at it through the cj_ilfov.host settings), Android-like http connections, and the ORM's
 * and Picasso's content providers, which Robolectric creates only on demand.
 */
object TestHost {
    fun start() {
        AndroidHttp.install()
        if (System.getProperty("cj_ilfov.host") == null) {
            val server = BackendServer.start(0)
            System.setProperty("cj_ilfov.host", server.apiBase())
            System.setProperty("cj_ilfov.images_host", server.imagesBase())
        }
        Robolectric.setupContentProvider(DatabaseContentProvider::class.java, "ro.mellelix.cj_ilfov")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "ro.mellelix.cj_ilfov.com.squareup.picasso")
        // Each test's app has new folders; FileProvider would keep resolving the previous test's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Runs the main looper (and its clock) until the condition holds, as the device would. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the app's requests have answered and their completions have run: none lands in the next test. */
    fun settle() = waitFor("the app's requests") {
        shadowOf(Looper.getMainLooper()).isIdle && Thread.getAllStackTraces().none { (thread, stack) ->
            thread !== Thread.currentThread() && stack.any { it.className.startsWith("ro.mellelix.cj_ilfov.managers") }
        }
    }

    /** The texts of the views on screen, in layout order. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Saves a picture of the activity's screen (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
