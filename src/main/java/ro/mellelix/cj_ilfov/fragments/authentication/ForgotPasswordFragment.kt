/*
 * Shows a reset-password screen inside the authentication activity: it checks the typed email,
 * then asks UserManager to send a reset and reports the result in an alert. The binding and
 * presenter are built once per fragment instance, while every onCreateView rewrites the host's top
 * bar for this screen. onDestroy hands the top bar back to the activity and hides the keyboard.
 */
package ro.mellelix.cj_ilfov.fragments.authentication

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentForgotPasswordBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.ForgotPasswordFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.authentication.ForgotPasswordFragmentPresenter
import java.util.regex.Pattern

class ForgotPasswordFragment : BaseFragment(), ForgotPasswordFragmentInterface.View {
    /**
     * instance is a getter, so each read builds a new fragment rather than returning a shared one.
     */
    companion object {
        val instance
            get() = ForgotPasswordFragment()

        const val tag = "forgot_password_fragment"
    }

    override fun initialiseViews() {}

    private lateinit var binding: FragmentForgotPasswordBinding
    /**
     * Records that binding and presenter already exist, so later onCreateView calls on this same
     * instance reuse the inflated views, along with whatever was typed into the email field.
     */
    private var inited: Boolean = false
    var mPresenter: ForgotPasswordFragmentInterface.Presenter? = null
    override fun setListeners() {
        binding.resetPassButton.setOnClickListener {
            resetPassword()
        }
        // Setting even a null listener makes the layout clickable, so taps on its empty area are
        // consumed here instead of reaching views behind the fragment.
        binding.resetLayout.setOnClickListener(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!inited) {
            // Inflated with no parent and attachToRoot false, because the fragment framework
            // attaches the returned root itself.
            binding = DataBindingUtil.inflate<FragmentForgotPasswordBinding>(
                inflater,
                R.layout.fragment_forgot_password,
                null,
                false
            )
            inited = true
            setPresenter(ForgotPasswordFragmentPresenter(this))
        }
        // Runs on every view creation, not only the first, so the top bar is set again when this
        // fragment comes back from the back stack.
        updateTopBar()
        return binding.root
    }

    override fun setPresenter(presenter: ForgotPasswordFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Shows the register-style back arrow, hides the default auth back icon, sets the title and
     * makes the arrow pop this fragment through the presenter; does nothing when the fragment has
     * no activity.
     */
    fun updateTopBar() {
        (activity as AuthenticationActivity?)?.let { authenticationActivity ->
            authenticationActivity.findViewById<ImageView>(R.id.backRegister).visibility = View.VISIBLE
            authenticationActivity.findViewById<ImageView>(R.id.backIconAuth).visibility = View.GONE

            authenticationActivity.findViewById<FontTextView>(R.id.authText).text =
                resources.getString(R.string.reset_password)

            authenticationActivity.findViewById<ImageView>(R.id.backRegister).setOnClickListener {
                mPresenter?.popBackStack(authenticationActivity)
            }
        }
    }

    /**
     * The activity's own top bar is restored here because updateTopBar replaced its title, icons
     * and back action.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as AuthenticationActivity?)?.updateTopBar()
        hideKeyboard(activity)
    }

    fun resetPassword() {
        // The loading overlay appears before validation, so each path must hide it: the invalid
        // branch hides it at once and the valid branch hides it in the UserManager callback.
        Utils.showLoadingFragment()

        // An invalid email gets the error background and visible error label, and no request is
        // sent.
        if (!isEmailValid(binding.emailLoginReset.text.toString())) {
            binding.emailResetLayout.background =
                resources.getDrawable(R.drawable.error_background, null)
            binding.emailErrorReset.visibility = View.VISIBLE
            Utils.hideLoadingFragment()
        } else {
            // A valid email clears any error styling left from an earlier attempt before the
            // request goes out.
            binding.emailResetLayout.background =
                resources.getDrawable(R.drawable.auth_background, null)
            binding.emailErrorReset.visibility = View.GONE
            val manager = UserManager { success, _, _, errorMessage ->
                Utils.hideLoadingFragment()
                // The reply can arrive after the fragment has left its activity, and then the
                // resources and activity used below would not be available.
                if (!isAdded) return@UserManager
                // On success the user is told and sent back to the previous screen; on failure the
                // returned message is shown when non-empty, otherwise the general error text.
                if (success) {
                    Utils.showAlert("Ilfov", resources.getString(R.string.reset_success))
                    val authenticationActivity = activity as AuthenticationActivity
                    mPresenter?.popBackStack(authenticationActivity)
                } else if (!errorMessage.isNullOrEmpty())
                    Utils.showAlert(resources.getString(R.string.error_text), errorMessage)
                else
                    Utils.showAlert(resources.getString(R.string.error_text), resources.getString(R.string.general_error))
            }

            manager.resetPassword(binding.emailLoginReset.text.toString())
        }
    }

    fun isEmailValid(email: String?): Boolean {
        val expression =
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"

        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email!!)

        return matcher.matches()
    }

    /**
     * Closes the soft keyboard for the view that currently has focus. Nothing happens when no view
     * has focus, and any exception is printed and ignored, including a failed cast when the
     * activity is null.
     */
    fun hideKeyboard(activity: Activity?) {
        try {
            val inputMethodManager =
                activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            activity.currentFocus?.let {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
