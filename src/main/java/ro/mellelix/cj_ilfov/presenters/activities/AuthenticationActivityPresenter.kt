/*
 * Routes the authentication flow between screens once the view has set its listeners and
 * initialised its views. It pushes the register, web, forgot-password and cities fragments into a
 * container the caller names, and adds each to the back stack under the same name as its tag. Back
 * pops those screens one at a time and finishes the activity once the stack is empty, while
 * showMainActivity leaves for the main activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import android.content.Intent

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.authentication.CitiesFragment
import ro.mellelix.cj_ilfov.fragments.authentication.ForgotPasswordFragment
import ro.mellelix.cj_ilfov.fragments.authentication.RegisterFragment
import ro.mellelix.cj_ilfov.fragments.authentication.WebFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.AuthenticationActivityInterface

class AuthenticationActivityPresenter(view: AuthenticationActivityInterface.View) :
    AuthenticationActivityInterface.Presenter {

    private var view: AuthenticationActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }

    override fun showRegisterFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        RegisterFragment.getInstance().also {
            // The first two animations play when this fragment enters and the current one exits;
            // the last two play when the entry is popped.
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "register_fragment")
                addToBackStack("register_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // Example: register and then cities leave two entries; back pops cities, back again pops
        // register, and a third back finishes the activity.
        if (fragmentManager.backStackEntryCount > 0)
            fragmentManager.popBackStack()
        else
            backIntent(baseActivity)
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }

    override fun showMainActivity(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
        // finishAffinity closes this activity and those beneath it in the task that share its
        // affinity, so back from the main activity does not return to authentication.
        baseActivity.finishAffinity()
    }

    override fun showWebFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        WebFragment.instance.also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "web_fragment")
                addToBackStack("web_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun showResetPasswordFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        ForgotPasswordFragment.instance.also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "forgot_password_fragment")
                addToBackStack("forgot_password_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun showCitiesFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        CitiesFragment.getInstance().also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                // Tag and back stack name are the same string, so it can find the fragment with
                // findFragmentByTag or pop to its entry by name.
                replace(layout, it, "cities_fragment")
                addToBackStack("cities_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }
}
