/*
 * Drives navigation for the user details screen. Each show...Fragment method puts one fragment
 * into the given container with the same four animations and records the change on the back stack
 * under that fragment's tag. The other methods start activities instead. popBackStack and
 * backIntent form the exit path: back-stack entries are popped one at a time, and only an empty
 * stack leads to MainActivity with the task's activities finished.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import android.content.Intent

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.authentication.ChangePasswordActivity
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.ChangeLanguageFragment
import ro.mellelix.cj_ilfov.fragments.authentication.CitiesFragment
import ro.mellelix.cj_ilfov.fragments.authentication.EditUserProfileFragment
import ro.mellelix.cj_ilfov.fragments.authentication.RegisterFragment
import ro.mellelix.cj_ilfov.fragments.authentication.WebFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.UserDetailsActivityInterface

class UserDetailsActivityPresenter(view: UserDetailsActivityInterface.View) :
    UserDetailsActivityInterface.Presenter {
    /**
     * Only the init block below reads this field.
     */
    private var view: UserDetailsActivityInterface.View? = null

    /**
     * Runs during construction, and setListeners comes before initialiseViews, so the view must be
     * able to take both calls at the moment it creates this presenter.
     */
    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showWebFragment(
        fragmentManager: FragmentManager,
        layout: Int,
        activity: BaseActivity,
    ) {
        val webFragment = WebFragment.instance
        fragmentManager.beginTransaction()?.also {
            // enter and exit animate the forward replace, while pop_enter and pop_exit play when
            // this entry is popped later.
            it.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            // replace removes whatever fragment is in layout. The same string is used as both the
            // tag and the back-stack name, so findFragmentByTag or a named pop can reach this
            // entry.
            it.replace(layout, webFragment, "web_fragment")
            it.addToBackStack("web_fragment")
            // The commit is not made here but handed to Utils together with the activity.
            Utils.getInstance().commitTransaction(it, activity)
        }
    }

    override fun changeLanguageFragment(
        fragmentManager: FragmentManager,
        layout: Int,
        activity: BaseActivity,
    ) {
        val webFragment = ChangeLanguageFragment.getInstance()
        fragmentManager.beginTransaction()?.also {
            it.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            it.replace(layout, webFragment, "change_language_fragment")
            it.addToBackStack("change_language_fragment")
            Utils.getInstance().commitTransaction(it, activity)
        }
    }

    override fun showEditUserProfileFragment(
        fragmentManager: FragmentManager,
        layout: Int,
        activity: BaseActivity,
    ) {
        val webFragment = EditUserProfileFragment.getInstance()
        fragmentManager.beginTransaction()?.also {
            it.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            it.replace(layout, webFragment, "edit_user_profile_fragment")
            it.addToBackStack("edit_user_profile_fragment")
            Utils.getInstance().commitTransaction(it, activity)
        }
    }

    override fun showRegisterFragment(
        fragmentManager: FragmentManager,
        layout: Int,
        activity: BaseActivity,
    ) {
        val registerFragment = RegisterFragment.getInstance()
        // settingsActivity is called on the instance before the transaction below attaches it.
        registerFragment.settingsActivity()
        fragmentManager.beginTransaction()?.also {
            it.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            it.replace(layout, registerFragment, "register_fragment")
            it.addToBackStack("register_fragment")
            Utils.getInstance().commitTransaction(it, activity)
        }
    }

    /**
     * This activity is not finished, so pressing back from ChangePasswordActivity returns here.
     */
    override fun showChangePasswordActivity(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity, ChangePasswordActivity::class.java))
    }

    override fun showCitiesFragment(
        fragmentManager: FragmentManager,
        layout: Int,
        activity: BaseActivity,
    ) {
        val webFragment = CitiesFragment.getInstance()
        fragmentManager.beginTransaction()?.also {
            it.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            it.replace(layout, webFragment, "cities_fragment")
            it.addToBackStack("cities_fragment")
            Utils.getInstance().commitTransaction(it, activity)
        }
    }

    override fun popBackStack(
        supportFragmentManager: FragmentManager,
        baseActivity: BaseActivity,
    ) {
        // Example: with two entries, one is popped and the earlier fragment comes back. With zero
        // entries there is nothing to pop, so the screen is left through backIntent. popBackStack
        // is asynchronous, so the count drops only after the pending operation runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else backIntent(baseActivity)
    }

    /**
     * finishAffinity closes this activity and those below it in the task that share its affinity,
     * so back from MainActivity does not return here. showMainActivity performs the same two
     * steps.
     */
    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
        baseActivity.finishAffinity()
    }

    /**
     * Unlike backIntent, the current activity stays open underneath.
     */
    override fun showAuthenticationActivity(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity, AuthenticationActivity::class.java))
    }

    override fun showMainActivity(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
        baseActivity.finishAffinity()
    }
}
