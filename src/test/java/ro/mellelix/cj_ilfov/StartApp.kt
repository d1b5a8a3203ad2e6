package ro.mellelix.cj_ilfov

import android.app.Activity
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.activities.splash.SplashActivity
import java.io.File

/**
 * The program's start (the README's start command runs this alone): the backend stand-in, then
 * SplashActivity as a new user meets it — the language choice, Continue, the dashboard. Prints the
 * texts of each screen and saves a PNG of it in app/target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    private val screens = File(System.getProperty("screens.dir", "target/screens"))

    @Test
    fun start() {
        TestHost.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestHost.waitFor("the language choice") { splash.findViewById<View>(R.id.languageLayout).visibility == View.VISIBLE }
        show("1-language", splash)

        splash.findViewById<View>(R.id.englishLayout).performClick()
        splash.findViewById<View>(R.id.continueLayout).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        TestHost.waitFor("the dashboard") { main.supportFragmentManager.findFragmentById(R.id.fragment_layout)?.view?.isShown == true }
        show("2-dashboard", main)
    }

    private fun show(name: String, activity: Activity) {
        println("== Screen $name (${activity.javaClass.simpleName})")
        TestHost.texts(activity).forEach { println("   $it") }
        TestHost.screenshot(activity, File(screens, "$name.png"))
    }
}
