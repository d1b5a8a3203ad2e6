/*
 * Lets a user change their password by checking three text fields on screen and then passing them
 * to UserManager.changePassword. Once the layout is set, the change button runs
 * sendPasswordToServer and the back icon closes the screen. Validation stops at the first failing
 * rule: empty fields come first, then the new and confirm values must match. Each stopping point,
 * and the server callback, hides the loading overlay that was shown at the start. The screen
 * closes only when the server reports success.
 */
package ro.mellelix.cj_ilfov.activities.authentication

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.ChangePasswordActivityInterface
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.ChangePasswordActivityPresenter

class ChangePasswordActivity : BaseActivity(), ChangePasswordActivityInterface.View {

    private lateinit var mPresenter: ChangePasswordActivityInterface.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password)

        // The presenter is built around this view and stored through setPresenter, which assigns
        // mPresenter.
        this.setPresenter(ChangePasswordActivityPresenter(this))
    }

    override fun initialiseViews() {
    }

    override fun setListeners() {
        this.findViewById<RelativeLayout>(R.id.changePasswordButton).setOnClickListener {
            sendPasswordToServer()
        }

        this.findViewById<ImageView>(R.id.backIconChangePass).setOnClickListener {
            finish()
        }
    }

    override fun setPresenter(presenter: ChangePasswordActivityInterface.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * The loading overlay goes up before any checks, so every return path below must hide it
     * again, or it stays on screen.
     */
    fun sendPasswordToServer () {
        Utils.showLoadingFragment()
        // A single empty field is enough to show one generic alert and stop, so no request is
        // sent.
        if (this.findViewById<EditText>(R.id.currentPasswordEdit).text.toString().length == 0 ||
            this.findViewById<EditText>(R.id.newPasswordEdit).text.toString().length == 0 ||
            this.findViewById<EditText>(R.id.confirmPasswordEdit).text.toString().length == 0) {
            Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.add_address_error), this)
            Utils.hideLoadingFragment()
            // Mark each empty field as an error and reset the filled ones
            if (this.findViewById<EditText>(R.id.currentPasswordEdit).text.toString().length == 0) {
                this.findViewById<FontTextView>(R.id.currentPasswordError).visibility = View.VISIBLE
                // Each field is updated on every failed attempt. An empty field gets
                // error_background, and a filled one gets auth_background back. For example, if
                // only the new password was empty last time and is now filled while the confirm
                // field is empty, the highlight moves from the new field to the confirm field.
                this.findViewById<RelativeLayout>(R.id.currentPasswordLayout).background = this.resources.getDrawable(R.drawable.error_background, null)
            } else {
                this.findViewById<FontTextView>(R.id.currentPasswordError).visibility = View.GONE
                this.findViewById<RelativeLayout>(R.id.currentPasswordLayout).background = this.resources.getDrawable(R.drawable.auth_background, null)
            }

            if (this.findViewById<EditText>(R.id.newPasswordEdit).text.toString().length == 0) {
                this.findViewById<FontTextView>(R.id.newPasswordError).visibility = View.VISIBLE
                this.findViewById<RelativeLayout>(R.id.newPasswordLayout).background = this.resources.getDrawable(R.drawable.error_background, null)
            } else {
                this.findViewById<FontTextView>(R.id.newPasswordError).visibility = View.GONE
                this.findViewById<RelativeLayout>(R.id.newPasswordLayout).background = this.resources.getDrawable(R.drawable.auth_background, null)
            }

            if (this.findViewById<EditText>(R.id.confirmPasswordEdit).text.toString().length == 0) {
                this.findViewById<FontTextView>(R.id.confirmPasswordError).visibility = View.VISIBLE
                this.findViewById<RelativeLayout>(R.id.confirmPasswordLayout).background = this.resources.getDrawable(R.drawable.error_background, null)
            } else {
                this.findViewById<FontTextView>(R.id.confirmPasswordError).visibility = View.GONE
                this.findViewById<RelativeLayout>(R.id.confirmPasswordLayout).background = this.resources.getDrawable(R.drawable.auth_background, null)
            }
            return
        }
        // The comparison is exact, so "abc " and "abc" do not match. The field highlights from an
        // earlier empty check are left as they were.
        if (this.findViewById<EditText>(R.id.newPasswordEdit).text.toString() != this.findViewById<EditText>(R.id.confirmPasswordEdit).text.toString()) {
            Utils.getInstance().showAlert("ILFOV", this.resources.getString(R.string.password_coincide), this)
            Utils.hideLoadingFragment()
            return
        }
        // The callback hides the overlay, then closes the screen on success. On failure it shows
        // the server's error text if that text is non-empty, and a generic change-password message
        // otherwise. The confirm value is sent along with the current and new passwords.
        UserManager { success, user, baseResponse, error ->
            Utils.hideLoadingFragment()
            if (success) {
                finish()
            } else {
                if (error != null && error.length > 0) Utils.showAlert(this.resources.getString(R.string.error_text), error)
                else Utils.showAlert(this.resources.getString(R.string.error_text), this.resources.getString(R.string.general_error_change_password))
            }
        }.changePassword(this.findViewById<EditText>(R.id.currentPasswordEdit).text.toString(), this.findViewById<EditText>(R.id.newPasswordEdit).text.toString(), this.findViewById<EditText>(R.id.confirmPasswordEdit).text.toString())
    }
}
