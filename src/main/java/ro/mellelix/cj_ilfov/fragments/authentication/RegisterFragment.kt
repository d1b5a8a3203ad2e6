/*
 * Shows a registration form and, when switched into settings mode, reuses the same form to edit
 * only the stored user's first and last name. Every field is checked locally before a UserManager
 * request is sent. The chosen city comes from the selected city held by DatabaseManager, which
 * this fragment reads and clears on destroy. After a successful response, setFcmToken fetches the
 * Firebase instance token, subscribes the stored user to topics and sends the token on through
 * setFcmTokenServer. Settings mode must be turned on with settingsActivity() before the view is
 * created, because onCreateView reads the flag there.
 */
package ro.mellelix.cj_ilfov.fragments.authentication

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.activeandroid.query.Select
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import java.util.regex.Pattern
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentRegisterBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.RegisterFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.authentication.RegisterFragmentPresenter

class RegisterFragment : BaseFragment(), RegisterFragmentInterface.View {

    /**
     * Inflated once and kept for the life of the fragment, so field contents survive when the view
     * is created again.
     */
    private lateinit var binding: FragmentRegisterBinding
    /**
     * Guards the inflation and presenter creation in onCreateView so they happen only the first
     * time, even if the fragment returns from the back stack.
     */
    private var inited = false
    var mPresenter: RegisterFragmentInterface.Presenter? = null
    /**
     * Holds the last bitmap passed to sendSelectedImage; it stays null until that call.
     */
    var selectedImage: Bitmap? = null
    /**
     * When true, onCreateView hides the email and password inputs and wires the save button to the
     * update flow instead of registration.
     */
    var settings = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // The layout is inflated with no parent because the same root view is returned on
            // every later onCreateView call.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, null, false)
            this.inited = true
            this.setPresenter(RegisterFragmentPresenter(this))
        }

        updateTopBar()
        // Settings mode edits an existing account, so only name fields stay editable; they are
        // prefilled from the first User row found in the local database.
        if (settings) {
            binding.emailLayout.visibility = View.GONE
            binding.passwordLayout.visibility = View.GONE

            binding.emailText.visibility = View.GONE
            binding.passwordText.visibility = View.GONE

            val user: User? = Select().from(User::class.java).executeSingle<User>()
            user?.let {
                // Each name is copied only when it is non-null, so a missing value leaves the
                // input as it was.
                it.firstName?.let { binding.firstNameEdit.setText(user.firstName) }
                it.lastName?.let { binding.lastNameEdit.setText(user.lastName) }
            }

            binding.registerText.text = resources.getString(R.string.save_text)
            // Replaces the click handler on the main button so that, in this mode, it runs
            // resendUserInfoClickListener and calls updateUser.
            binding.registerLayout.setOnClickListener(resendUserInfoClickListener)
        }

        //showing the selected city, if any
        DatabaseManager.sharedManager()?.selectedCity?.let { selectedCity ->
            selectedCity.name?.let {
                // Reached only when a city is selected and its name is non-null; the black colour
                // replaces the placeholder styling of the city label.
                binding.citiesText.text = DatabaseManager.sharedManager()?.selectedCity?.name
                binding.citiesText.setTextColor(activity?.resources?.getColor(R.color.black_color, null)!!)
            }
        }

        return binding.root
    }

    /**
     * Terms text opens the web page and the city row opens the city picker; both go through the
     * presenter.
     */
    override fun setListeners() {
        binding.registerLayout.setOnClickListener(registerClickListener)
        binding.termsText.setOnClickListener(termsClickListener)
        binding.citiesLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.showCitiesFragment()
            }
        })
    }

    override fun setPresenter(presenter: RegisterFragmentInterface.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * Adjusts the host activity's top bar, and only the branch matching the activity's type runs.
     * The back arrow for this screen is shown and the host's generic back icon is hidden.
     */
    fun updateTopBar() {
        val authActivity = activity
        if (authActivity is AuthenticationActivity) {
            authActivity.findViewById<FontTextView>(R.id.authText).text = resources.getString(R.string.register_text)

            authActivity.findViewById<ImageView>(R.id.backRegister).visibility = View.VISIBLE
            authActivity.findViewById<ImageView>(R.id.backRegister).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // After popping, the activity rebuilds its own top bar for the screen now on
                    // top.
                    mPresenter?.popBackStack(authActivity)
                    authActivity.updateTopBar()
                }
            })

            authActivity.findViewById<ImageView>(R.id.backIconAuth).visibility = View.GONE
        }

        val settingsActivity = activity
        if (settingsActivity is UserDetailsActivity) {
            settingsActivity.findViewById<FontTextView>(R.id.settingsText).text = resources.getString(R.string.update_text)

            settingsActivity.findViewById<ImageView>(R.id.backSettings).visibility = View.VISIBLE
            settingsActivity.findViewById<ImageView>(R.id.backSettings).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    settingsActivity.mPresenter?.popBackStack(settingsActivity.supportFragmentManager, settingsActivity)
                    settingsActivity.updateTopBar()
                }
            })

            settingsActivity.findViewById<ImageView>(R.id.backIconSettings).visibility = View.GONE
        }
    }

    fun sendSelectedImage(decoded: Bitmap?) {
        this.selectedImage = decoded
    }

    fun isEmailValid(email: String?): Boolean {
        val expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        // A null argument throws here, so callers pass the text of an EditText, which is never
        // null.
        val matcher = pattern.matcher(email!!)
        return matcher.matches()
    }

    override fun initialiseViews() {}

    /**
     * Checks fields in a fixed order: email, first name, last name, password, city, then terms.
     * The first failure marks that field, hides the loader and stops, so fields later in the order
     * keep their previous state until the earlier ones pass.
     */
    val registerClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            Utils.showLoadingFragment()
            if (!isEmailValid(binding.emailEdit.text.toString())) {
                binding.emailLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.emailErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.emailLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.emailErrorText.visibility = View.GONE
            }

            //validacion
            if (binding.firstNameEdit.text.toString().length == 0) {
                binding.firstNameLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.firstNameErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.firstNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.firstNameErrorText.visibility = View.GONE
            }

            //validacion
            if (binding.lastNameEdit.text.toString().length == 0) {
                binding.lastNameLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.lastNameErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.lastNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.lastNameErrorText.visibility = View.GONE
            }

            //validacion de parola
            if (binding.passwordEdit.text.toString().length < 8) {
                // A password shorter than eight characters is rejected, so "abc1234" (7) fails and
                // "abc12345" passes.
                binding.passwordLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.passwordErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.passwordLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.passwordErrorText.visibility = View.GONE
            }

            //validacion de oras
            if (DatabaseManager.sharedManager()?.selectedCity == null) {
                // The city is not part of the form; it must already have been chosen through the
                // city picker and stored in DatabaseManager.
                binding.citiesLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.cityErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.citiesLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.cityErrorText.visibility = View.GONE
            }

            //termeni si conditii
            if (!binding.termsCheck.isChecked) {
                // The terms checkbox has no error field of its own, so a long toast is shown
                // instead.
                Toast.makeText(context, resources.getString(R.string.error_terms_conditions), Toast.LENGTH_LONG).show()
                Utils.hideLoadingFragment()
                return
            }

            // All checks passed, so every error marker is cleared before the network request
            // starts.
            hideErrorMessages()
            // Runs when the server answers. The loader is hidden first so it never stays up,
            // whatever the outcome.
            val userManager = UserManager { response: Boolean, statusCode: String?, timeToEnd: String?, errorMessage: String? ->
                Utils.hideLoadingFragment()
                // If the fragment is no longer attached, reading resources would throw, so the
                // result is dropped.
                if (!isAdded) return@UserManager

                if (response) {
                    setFcmToken()

                    //send the user to MainActivity
                    mPresenter?.showMainActivity()

                } else if (errorMessage != null && errorMessage.length > 0) {
                    Utils.showAlert(resources.getString(R.string.error_text), errorMessage)

                } else {
                    Utils.showAlert(resources.getString(R.string.error_text), resources.getString(R.string.register_error))
                }
            }

            // Arguments are passed by position, so their order must match the parameter order of
            // userRegister. The city id may be null only if the selection was cleared after the
            // check above.
            userManager.userRegister(
                    binding.passwordEdit.text.toString(),
                    binding.firstNameEdit.text.toString(),
                    binding.lastNameEdit.text.toString(),
                    binding.emailEdit.text.toString(),
                    binding.passwordEdit.text.toString(),
                    DatabaseManager.sharedManager()?.selectedCity?.cityID,
                    binding.addressEditRegister.text.toString(),
                    binding.phoneEditRegister.text.toString())
        }
    }

    /**
     * Restores the normal background and hides the error text on all five validated fields.
     */
    fun hideErrorMessages() {
        //email
        binding.emailLayout.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.emailErrorText.visibility = View.GONE

        //firstName
        binding.firstNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.firstNameErrorText.visibility = View.GONE

        //lastName
        binding.lastNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.lastNameErrorText.visibility = View.GONE

        //parola
        binding.passwordLayout.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.passwordErrorText.visibility = View.GONE

        //cities
        binding.citiesLayout.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.cityErrorText.visibility = View.GONE
    }

    /**
     * Settings-mode save: only the names and the terms checkbox are checked before updateUser is
     * called.
     */
    val resendUserInfoClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            Utils.showLoadingFragment()
            if (binding.firstNameEdit.text.toString().length == 0) {
                binding.firstNameLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.firstNameErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.firstNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.firstNameErrorText.visibility = View.GONE
            }

            //validacion
            if (binding.lastNameEdit.text.toString().length == 0) {
                binding.lastNameLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.lastNameErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.lastNameLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.lastNameErrorText.visibility = View.GONE
            }

            //termeni si conditii
            if (!binding.termsCheck.isChecked) {
                Toast.makeText(context, activity?.resources?.getString(R.string.you_must_agree_terms), Toast.LENGTH_LONG).show()
                Utils.hideLoadingFragment()
                return
            }

            hideErrorMessages()
            val userManager = UserManager { response: Boolean, statusCode: String?, timeToEnd: String?, errorMessage: String? ->
                Utils.hideLoadingFragment()
                // The result is not inspected; when hosted by UserDetailsActivity, any reply leads
                // to the main screen and the token refresh. In any other host only the loader is
                // hidden.
                val updateActivity = activity
                if (updateActivity is UserDetailsActivity) {
                    updateActivity.mPresenter?.showMainActivity(updateActivity)

                    //set the user's FCM token on the server and subscribe to topics
                    setFcmToken()
                }
            }

            userManager.updateUser(binding.firstNameEdit.text.toString(), binding.lastNameEdit.text.toString())
        }
    }

    /**
     * Must be called before the view is created, since onCreateView reads the flag once there.
     */
    fun settingsActivity() {
        settings = true
    }

    val termsClickListener: View.OnClickListener = View.OnClickListener { mPresenter?.showWebFragment() }

    companion object {

        /**
         * Fixed tag string for callers that need to refer to this fragment.
         */
        const val tag = "register_fragment"

        fun getInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    fun setFcmToken() {
        //going to select the user that has been registered
        val user = Select().from(User::class.java).executeSingle<User>()

        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // A failed token lookup ends silently, with no topic subscription and no server
                // update.
                if (!task.isSuccessful) {
                    return
                }

                val token = task.result?.token
                // Without a stored user nothing is subscribed and no token is sent. The city topic
                // is added only when cityKey is set.
                if (user != null) {

                    //subscribing the user to 'news' topic
                    FirebaseMessaging.getInstance().subscribeToTopic("news")
                            .addOnCompleteListener(OnCompleteListener { task -> if (!task.isSuccessful) {} })

                    //subscribing the user to topic by 'cityKey'
                    if (user.cityKey != null) {
                        FirebaseMessaging.getInstance().subscribeToTopic(user.cityKey!!)
                                .addOnCompleteListener(OnCompleteListener { task -> if (!task.isSuccessful) {} })
                    }

                    //subscribing the user to 'news' topic
                    FirebaseMessaging.getInstance().subscribeToTopic("news")
                            .addOnCompleteListener(OnCompleteListener { task -> if (!task.isSuccessful) {} })

                    // A null token skips the server update while the topic subscriptions still
                    // stand.
                    token?.let { setFcmTokenServer(it) }
                }
            }
        })
    }

    fun setFcmTokenServer(token: String) {
        // The server reply is ignored, so sending the token is fire-and-forget.
        val userManager = UserManager { _: Boolean, _: String?, _: String?, _: String? ->

        }

        userManager.setFcmToken(token)
    }

    override fun onDestroy() {
        // Clears the shared selection so that a new instance of this form starts with no city
        // chosen.
        DatabaseManager.sharedManager()?.selectedCity = null
        super.onDestroy()
    }
}
