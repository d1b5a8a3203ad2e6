/*
 * Drives the login screen: it checks the typed email and password, calls the user manager to log
 * in, and on success opens the main activity through the presenter. Navigation calls go through
 * the presenter with the fragment manager and the login fragment container: reset password,
 * register, web, cities and back. Every click handler reaches the presenter with a null-safe call,
 * so each one does nothing until onCreate has set the presenter.
 */
package ro.mellelix.cj_ilfov.activities.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.regex.Pattern
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.AuthenticationActivityInterface
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.AuthenticationActivityPresenter

class AuthenticationActivity : BaseActivity(), AuthenticationActivityInterface.View {

    /**
     * Null until onCreate runs; each use below is a safe call, so an early call is skipped rather
     * than crashing.
     */
    private var mPresenter: AuthenticationActivityInterface.Presenter? = null

    override fun setPresenter(presenter: AuthenticationActivityInterface.Presenter) {
        this.mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        setPresenter(AuthenticationActivityPresenter(this))
    }

    override fun setListeners() {
        findViewById<RelativeLayout>(R.id.registerLayout).setOnClickListener(registerClickListener)
        findViewById<ImageView>(R.id.backIconAuth).setOnClickListener(backClickListener)
        findViewById<RelativeLayout>(R.id.loginButton).setOnClickListener(loginClickListener)
        findViewById<FontTextView>(R.id.resetPasswordText).setOnClickListener(resetPasswordClickListener)
    }

    /**
     * The given activity is ignored; the presenter always gets this activity and its fragment
     * manager.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        mPresenter?.popBackStack(supportFragmentManager, this)
    }

    override fun showMainActivity() {
        mPresenter?.showMainActivity(this)
    }

    override fun showWebFragment() {
        mPresenter?.showWebFragment(supportFragmentManager, R.id.fragment_layout_login, this)
    }

    override fun showCitiesFragment() {
        mPresenter?.showCitiesFragment(supportFragmentManager, R.id.fragment_layout_login, this)
    }

    val resetPasswordClickListener = View.OnClickListener {
        mPresenter?.showResetPasswordFragment(supportFragmentManager, R.id.fragment_layout_login, this)
    }

    val backClickListener = View.OnClickListener { mPresenter?.popBackStack(supportFragmentManager, this) }

    val registerClickListener = View.OnClickListener {
        mPresenter?.showRegisterFragment(supportFragmentManager, R.id.fragment_layout_login, this) }

    /**
     * Switches the header to the auth caption and shows the auth back icon in place of the
     * register one.
     */
    fun updateTopBar() {
        findViewById<FontTextView>(R.id.authText).text = resources.getString(R.string.auth_no_caps)
        findViewById<ImageView>(R.id.backRegister).visibility = View.GONE
        findViewById<ImageView>(R.id.backIconAuth).visibility = View.VISIBLE
    }

    /**
     * The loading overlay is shown first and hidden on each exit: after either failed check, or in
     * the login callback.
     */
    val loginClickListener = View.OnClickListener {
        Utils.showLoadingFragment()
        // The email is checked first, so a bad email shows only its own error and the password is
        // not checked.
        if (!isEmailValid(findViewById<EditText>(R.id.emailLoginEdit).text.toString())) {
            findViewById<RelativeLayout>(R.id.emailLoginLayout).background = resources.getDrawable(R.drawable.error_background, null)
            findViewById<FontTextView>(R.id.emailErrorLogin).visibility = View.VISIBLE
            Utils.hideLoadingFragment()
        } else {
            findViewById<RelativeLayout>(R.id.emailLoginLayout).background = resources.getDrawable(R.drawable.auth_background, null)
            findViewById<FontTextView>(R.id.emailErrorLogin).visibility = View.GONE
            val password = findViewById<EditText>(R.id.passwordLoginEdit)
            // Only the length is checked, so a 7-character password shows the error and an
            // 8-character one passes.
            if (password.text.toString().length < 8) {
                findViewById<RelativeLayout>(R.id.passwordLayoutLogin).background = resources.getDrawable(R.drawable.error_background, null)
                findViewById<FontTextView>(R.id.passwordLoginError).visibility = View.VISIBLE
                Utils.hideLoadingFragment()
            } else {
                findViewById<RelativeLayout>(R.id.passwordLayoutLogin).background = resources.getDrawable(R.drawable.auth_background, null)
                findViewById<FontTextView>(R.id.passwordLoginError).visibility = View.GONE
                // Only success and response are read from the callback; the other two arguments
                // are ignored.
                val userManager = UserManager({ success, response, _, _ ->
                    Utils.hideLoadingFragment()
                    if (success) {
                        // A response body on success carries an error message
                        if (response != null) {
                            // The "!!" throws if the body cannot be parsed into a JSON object, so
                            // an unparseable body crashes instead of showing an alert.
                            val errorString = JSONHelper.getStringFromJSON(JSONHelper.getObjectWithResponse(response)!!, "error")
                            Utils.showAlert(resources.getString(R.string.error_text), errorString)
                        } else {
                            mPresenter?.showMainActivity(this@AuthenticationActivity)
                        }
                    } else {
                        // Any failed call shows the same generic login error, whatever the server
                        // returned.
                        Utils.showAlert(resources.getString(R.string.error_text), resources.getString(R.string.login_error))
                    }})
                // The fields are read again here, so the values sent are the ones on screen at the
                // moment of the click.
                userManager.login(findViewById<EditText>(R.id.emailLoginEdit).text.toString(),
                        findViewById<EditText>(R.id.passwordLoginEdit).text.toString())
            }
        }
    }

    override fun initialiseViews() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun isEmailValid(email: String?) : Boolean {
        var pattern : Pattern =
                Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", Pattern.CASE_INSENSITIVE)
        // A null email throws here instead of returning false.
        val matcher = pattern.matcher(email!!)
        return matcher.matches()
    }

    /**
     * super is not called, so the system back action is left entirely to the presenter's
     * back-stack handling.
     */
    override fun onBackPressed() {
        mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
