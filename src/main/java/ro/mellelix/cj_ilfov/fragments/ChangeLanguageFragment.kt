/*
 * Lets the user switch the app language between Romanian and English. On creation it shows a
 * checkmark beside the language stored under the "locale" preference and retitles the top bar of a
 * hosting UserDetailsActivity. Tapping a language stores its code, moves the checkmark, refreshes
 * the host's top bar, applies the locale through setLocale and asks the presenter to pop the back
 * stack. setLocale writes the code to the preferences and to DatabaseManager, changes the default
 * Locale and the resources configuration, and restarts a hosting UserDetailsActivity so its
 * screens reload in the new language.
 */
package ro.mellelix.cj_ilfov.fragments

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import java.util.Locale

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentChangeLanguageBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.fragments.ChangeLanguageFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.presenters.fragments.ChangeLanguageFragmentPresenter

class ChangeLanguageFragment : BaseFragment(), ChangeLanguageFragmentInterface.View {

    private var mPresenter: ChangeLanguageFragmentInterface.Presenter? = null
    private lateinit var binding: FragmentChangeLanguageBinding
    /**
     * Guards onCreateView so the binding and presenter are created only once; later calls reuse
     * the same inflated view tree instead of inflating again.
     */
    private var inited = false
    var selectedImage : String = ""
    companion object {
        const val tag = "change_language_fragment"
        fun getInstance() = ChangeLanguageFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_language, null, false)
            inited = true
            setPresenter(ChangeLanguageFragmentPresenter(this))
        }
        updateTopBar()
        // A missing preference or any value other than "ro" marks English as selected.
        if(DatabaseManager.sharedManager()?.sharedPref?.getString("locale","") == "ro"){
            binding.checkboxRomanian.visibility = View.VISIBLE
            binding.checkboxEnglish.visibility = View.GONE

        }else{
            binding.checkboxRomanian.visibility = View.GONE
            binding.checkboxEnglish.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun setListeners() {

        binding.romanianLayoutUser.setOnClickListener {
            DatabaseManager.sharedManager()?.sharedPref?.edit()?.putString("locale","ro")?.apply()
            binding.checkboxRomanian.visibility = View.VISIBLE
            binding.checkboxEnglish.visibility = View.GONE

            // The host top bar is refreshed only when the fragment sits in UserDetailsActivity;
            // other hosts are left unchanged.
            if (activity is UserDetailsActivity){
                (activity as UserDetailsActivity).updateTopBar()
            }
            setLocale("ro")
            mPresenter?.popBackStack()
        }


        binding.englishLayoutUser.setOnClickListener {
            DatabaseManager.sharedManager()?.sharedPref?.edit()?.putString("locale","en")?.apply()
            binding.checkboxRomanian.visibility = View.GONE
            binding.checkboxEnglish.visibility = View.VISIBLE

            if (activity is UserDetailsActivity){
                (activity as UserDetailsActivity).updateTopBar()
            }
            setLocale("en")
            mPresenter?.popBackStack()
        }
    }

    override fun setPresenter(presenter: ChangeLanguageFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun initialiseViews() {
    }

    /**
     * Returns early for any host other than UserDetailsActivity. Otherwise it sets the title,
     * shows the back arrow, hides the other icon, and wires the arrow to pop through the
     * activity's presenter before restoring the activity's own top bar.
     */
    fun updateTopBar(){
        val userActivity =
            (activity as? UserDetailsActivity) ?: return
        userActivity.findViewById<FontTextView>(R.id.settingsText).text =
            resources.getString(R.string.change_language)
        userActivity.findViewById<ImageView>(R.id.backSettings).visibility = View.VISIBLE
        userActivity.findViewById<ImageView>(R.id.backSettings).setOnClickListener {
            userActivity.mPresenter?.popBackStack(userActivity.supportFragmentManager,userActivity)
            userActivity.updateTopBar()
        }
        userActivity.findViewById<ImageView>(R.id.backIconSettings).visibility = View.GONE
    }



    /**
     * Writes the preference again, so calling it directly has the same stored effect as the click
     * listeners.
     */
    fun setLocale(langCode: String) {
        DatabaseManager.sharedManager()?.sharedPref?.edit()?.putString("locale", langCode)?.apply()
        DatabaseManager.sharedManager()?.userLocale = langCode
        val locale= Locale(langCode)
        Locale.setDefault(locale)
        // Built from a new Configuration carrying only the chosen locale, not a copy of the
        // current one.
        val config = Configuration()

        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)

        // Restart the host activity without animation so the new locale is applied
        if (activity is UserDetailsActivity){
            // Relaunches with the activity's own starting intent. Calling
            // overridePendingTransition(0, 0) and adding FLAG_ACTIVITY_NO_ANIMATION hide both the
            // finish and the restart transitions.
            val intent = activity?.intent
            activity?.overridePendingTransition(0, 0)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity?.finish()
            activity?.overridePendingTransition(0, 0)
            startActivity(intent)
        }
    }
}
