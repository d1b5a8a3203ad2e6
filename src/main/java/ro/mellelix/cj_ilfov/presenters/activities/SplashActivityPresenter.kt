/*
 * The splash presenter sets up its view on construction. showMainActivity launches MainActivity,
 * then finishes the splash so a back press from the main screen does not return to it.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import android.content.Intent
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.activities.SplashActivityInterface

/**
 * Handles all business logic for the SplashActivity.
 *
 * @param view a [SplashActivityInterface.View] view that implements [SplashActivityInterface.View]
 */
class SplashActivityPresenter(view: SplashActivityInterface.View): SplashActivityInterface.Presenter {
    private var view: SplashActivityInterface.View? = view

    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showMainActivity(baseActivity: BaseActivity) {
        baseActivity.startActivity(Intent(baseActivity.baseContext, MainActivity::class.java))
        baseActivity.finish()
    }
}
