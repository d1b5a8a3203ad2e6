/*
 * Runs the app's start screen. It empties three cached tables, starts the section and default-data
 * downloads, sets up Firebase and a notification channel, and offers a Romanian or English choice.
 * The chosen language is stored under "locale" in the shared preferences that DatabaseManager's
 * shared instance holds, and attachBaseContext reads it back before onCreate to rebuild the
 * context. When the default-data download calls back, the "firstrun" flag decides whether the
 * language picker appears or the presenter opens the main activity directly.
 */
package ro.mellelix.cj_ilfov.activities.splash

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import com.activeandroid.query.Delete
import com.google.firebase.FirebaseApp
import java.util.Locale
import kotlinx.android.synthetic.main.activity_splash.*
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.helpers.notificationApplicationName
import ro.mellelix.cj_ilfov.interfaces.activities.SplashActivityInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.download.DefaultDataManager
import ro.mellelix.cj_ilfov.managers.models.SubsectionsManager
import ro.mellelix.cj_ilfov.presenters.activities.SplashActivityPresenter

class SplashActivity : BaseActivity(), SplashActivityInterface.View {



    private var mPresenter: SplashActivityInterface.Presenter? = null
    /**
     * Assigned in onCreate and read with !! in the download callback to check the "firstrun" flag.
     */
    var prefs: SharedPreferences? = null

    override fun initialiseViews() {

    }

    override fun setListeners() {
        // Fills the Romanian button, outlines English, saves "ro" through setLocale, then writes
        // both labels as literal Romanian strings rather than reloading them from resources.
        romanianLayout.setOnClickListener {
            romanianLayout.background = resources.getDrawable(R.drawable.blue_fill_background, null)
            romanianText.setTextColor(resources.getColor(R.color.white_color, null))
            englishLayout.background = resources.getDrawable(R.drawable.blue_stroke_background, null)
            englishText.setTextColor(resources.getColor(R.color.black_color, null))
            setLocale("ro")
            chooseLanguageText.text = "Alege limba dorită"
            continueText.text = "Continuă"
        }

        englishLayout.setOnClickListener {
            romanianLayout.background = resources.getDrawable(R.drawable.blue_stroke_background, null)
            romanianText.setTextColor(resources.getColor(R.color.black_color, null))
            englishLayout.background = resources.getDrawable(R.drawable.blue_fill_background, null)
            englishText.setTextColor(resources.getColor(R.color.white_color, null))
            setLocale("en")
            chooseLanguageText.text = "Choose language"
            continueText.text = "Continue"


        }

        // Continue leaves through the same presenter call that the download callback uses on later
        // runs.
        continueLayout.setOnClickListener {
            mPresenter?.showMainActivity(this)
        }
    }

    override fun setPresenter(presenter: SplashActivityInterface.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The presenter is attached before downloadDefaultData so the download callback's
        // mPresenter call has a target.
        setPresenter(SplashActivityPresenter(this))

        downloadDefaultData()

        FirebaseApp.initializeApp(this)

        // attachBaseContext has already passed any saved language to Locale.setDefault, so this
        // stores that saved language, or the device language when none is saved. setLocale
        // overwrites it when a language is tapped.
        DatabaseManager.sharedManager()?.userLocale = (
            Locale.getDefault().language
        )
        val CHANNEL_ID = "general_" + notificationApplicationName
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. The channel is created once, found by its
        // ID, and any exception from the notification manager is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                    val name = "Notifications"
                    val description = ""
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
                    mChannel.description = description
                    mChannel.enableLights(false)
                    // Read as alternating off/on durations in milliseconds: 0 ms delay, 500 ms
                    // vibrate, 100 ms pause, 500 ms vibrate.
                    val pattern = longArrayOf(0, 500, 100, 500)
                    mChannel.vibrationPattern = pattern
                    mChannel.enableVibration(true)
                    notificationManager.createNotificationChannel(mChannel)
                }
                // Clears every notification this app is still showing each time this screen is
                // created.
                notificationManager.cancelAll()
            } catch (e: Exception) {
            }
        }

        prefs = getSharedPreferences("ro.mellelix.cj_ilfov", Context.MODE_PRIVATE)

        DatabaseManager.sharedManager()?.sharedPref = getSharedPreferences("ro.mellelix.cj_ilfov", Context.MODE_PRIVATE)
        // The empty default means no language has been saved yet. Anything other than "ro",
        // including that empty value, highlights English.
        val lang = DatabaseManager.sharedManager()?.sharedPref?.getString("locale", "")
        if (lang == "ro") {
            romanianLayout.background = resources.getDrawable(R.drawable.blue_fill_background, null)
            romanianText.setTextColor(resources.getColor(R.color.white_color, null))
            englishLayout.background = resources.getDrawable(R.drawable.blue_stroke_background, null)
            englishText.setTextColor(resources.getColor(R.color.black_color, null))

        } else {
            romanianLayout.background = resources.getDrawable(R.drawable.blue_stroke_background, null)
            romanianText.setTextColor(resources.getColor(R.color.black_color, null))
            englishLayout.background = resources.getDrawable(R.drawable.blue_fill_background, null)
            englishText.setTextColor(resources.getColor(R.color.white_color, null))

        }
    }

    /**
     * The callback is empty, so nothing here waits on or reacts to the sections result.
     */
    fun getSectionsData() {
        val manager = SubsectionsManager { success, messager, code, error ->

        }
        manager.sectionsData(this)
    }

    fun downloadDefaultData() {

        // Deletes every row of the three tables before the downloads below start.
        val deleteSubsections = Delete().from(SubsectionsSchedule::class.java)
        deleteSubsections.execute<SubsectionsSchedule>()
        val deleteTeam = Delete().from(ManagementTeam::class.java)
        deleteTeam.execute<ManagementTeam>()
        val deleteDocuments = Delete().from(Documents::class.java)
        deleteDocuments.execute<Documents>()
        getSectionsData()
        val manager = DefaultDataManager({ success, messager, code, error ->

            // The language picker is only shown on the first run
            if (prefs!!.getBoolean("firstrun", true)) {
                languageLayout.visibility = View.VISIBLE
            } else {
                // When the flag is false, the picker is hidden and the main activity opens without
                // user input.
                mPresenter?.showMainActivity(this)
                languageLayout.visibility = View.GONE
            }

        }, this)
        manager.downloadDefaultData()

    }

    /**
     * Saves the code, updates userLocale, then applies it to this activity's resources.
     * attachBaseContext reads the same key when an activity is next created.
     */
    fun setLocale(langCode : String) {
        DatabaseManager.sharedManager()?.sharedPref?.edit()?.putString("locale", langCode)?.apply()
        DatabaseManager.sharedManager()?.userLocale = (
            langCode
        )
        val myLocale = Locale(langCode)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    /**
     * Sets the process default locale, updates the given context's resources and wraps that
     * context. In this file it is called only from attachBaseContext.
     */
    fun changeLang(context: Context, lang_code: String): ContextWrapper {
        val locale = Locale(lang_code)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return ContextWrapper(context)
    }

    /**
     * Runs before onCreate, so it loads sharedPref itself. The !! needs sharedManager() to be
     * non-null at this point. An empty "locale" keeps newBase unchanged; a saved "en" passes
     * through changeLang(newBase, "en").
     */
    override fun attachBaseContext(newBase: Context) {
        DatabaseManager.sharedManager()?.sharedPref = newBase.getSharedPreferences("ro.mellelix.cj_ilfov", Context.MODE_PRIVATE)
        val newLocale = DatabaseManager.sharedManager()?.sharedPref!!.getString("locale", "")!!
        if (newLocale.isEmpty()) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(changeLang(newBase, newLocale))
        }
    }

}
