/*
 * Collects and sends an information request: the text of the requested documents, phone, email,
 * fax, a postal address read from shared preferences, and a reply method. The fragment checks the
 * form, then sends it through RequestInformationManager. On success it clears the stored
 * RequestInformation rows, pops itself off the back stack and has the hosting
 * RequestInformationActivity reload page 1. A "401" error shows a session-expired dialog and logs
 * the user out. A footer appears while the documents field has focus, and tapping it hides the
 * keyboard.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.request_information

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import java.util.regex.Pattern

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentRequestInformationBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.RequestInformationFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.RequestInformationManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information.RequestInformationFragmentPresenter

class RequestInformationFragment : BaseFragment(), RequestInformationFragmentInterface.View {

    /**
     * Guards inflation, so the binding and the presenter are created once and reused if
     * onCreateView runs again for the same instance.
     */
    private var inited = false
    private lateinit var binding: FragmentRequestInformationBinding
    var mPresenter: RequestInformationFragmentInterface.Presenter? = null
    var nextPageUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_request_information, null, false)
            inited = true
            setPresenter(RequestInformationFragmentPresenter(this))
        }

        updateTopBar()

        // Shows the saved address, or else the R.string.complete placeholder in the hint colour.
        // sendRequest and sendRequestInfoServer compare the label against that same placeholder
        // text to mean "no address", so the two must stay in sync.
        if (Utils.getInstance().sharedPref(context!!).getString("address", "") != null && Utils.getInstance().sharedPref(context!!).getString("address", "")!!.isNotEmpty()) {
            binding.addressText.text = Utils.getInstance().sharedPref(context!!).getString("address", "")
            binding.addressText.setTextColor(resources.getColor(R.color.black_color, null))
        } else {
            binding.addressText.text = resources.getString(R.string.complete)
            binding.addressText.setTextColor(resources.getColor(R.color.login_hint_color, null))
        }

        // While the documents field is focused, the view scrolls to the bottom and the footer
        // shows; losing focus hides the footer and scrolls back to the top.
        binding.documentsEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollToBottom(binding.scrollViewRequest)
                binding.footer.visibility = View.VISIBLE
            } else {
                binding.footer.visibility = View.GONE
                scrollTop(binding.scrollViewRequest)
            }
        }

        return binding.root
    }

    override fun initialiseViews() {

    }

    /**
     * Wires the address row, the send button and the footer to the listener fields declared
     * further down.
     */
    override fun setListeners() {
        binding.addressLayout.setOnClickListener(addressClickListener)
        binding.requestLayout.setOnClickListener(requestClickListener)
        binding.footer.setOnClickListener(hideKeyboardClickListener)
    }

    override fun setPresenter(presenter: RequestInformationFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    val addressClickListener = View.OnClickListener {
        mPresenter?.showAddressFragment()
    }

    val requestClickListener = View.OnClickListener {
        sendRequest()
    }

    /**
     * Checks run in this order: a reply method is chosen, documents text is present, an email or
     * address is given, and the email format is valid. The loading overlay is shown first, so
     * every early return must hide it again.
     */
    fun sendRequest() {

        Utils.showLoadingFragment()

        // If neither reply checkbox is ticked, both labels turn red and the send stops.
        if (binding.addressCheckBox.isChecked || binding.emailAddressCheckBox.isChecked) {
            binding.addressCheckBoxTextView.setTextColor(resources.getColor(R.color.light_black, null))
            binding.emailAddressCheckBoxTextView.setTextColor(resources.getColor(R.color.light_black, null))
        } else {
            binding.addressCheckBoxTextView.setTextColor(Color.RED)
            binding.emailAddressCheckBoxTextView.setTextColor(Color.RED)
            Utils.hideLoadingFragment()
            return
        }

        if (binding.documentsEditText.text.toString().isEmpty()) {
            binding.documentsLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorDocuments.visibility = View.VISIBLE
            Utils.hideLoadingFragment()
            return
        } else {
            binding.documentsLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorDocuments.visibility = View.GONE
        }

        // Example: the email field is empty and the address label still shows the placeholder, so
        // an alert is shown and nothing is sent.
        if (binding.emailInfoEdit.text.toString().isEmpty() && binding.addressText.text.toString() == resources.getString(R.string.complete)) {
            Utils.showAlert("Ilfov", resources.getString(R.string.email_or_address_error))
            Utils.hideLoadingFragment()
            return
        }

        // The format is checked only when an email was typed. An empty email with a real address
        // passes this step.
        if (binding.emailInfoEdit.text.toString().isNotEmpty()) {
            if (!isEmailValid(binding.emailInfoEdit.text.toString())){
                binding.emailLayoutInfo.background = resources.getDrawable(R.drawable.error_background, null)
                binding.errorEmail.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            }
        }

        // Reached only when the email is empty or valid, so any earlier email error styling is
        // cleared here.
        binding.emailLayoutInfo.background = resources.getDrawable(R.drawable.auth_background, null)
        binding.errorEmail.visibility = View.GONE

        sendRequestInfoServer()

    }

    fun sendRequestInfoServer() {
        // The callback hides the loading overlay first, for every outcome.
        RequestInformationManager { status, code, error, data ->

            Utils.hideLoadingFragment()

            if (status) {
                Utils.showAlert("Ilfov", resources.getString(R.string.success_request))
                // The activity is captured before the back stack is popped, so the delayed block
                // below still has it after this fragment leaves.
                val activity = activity as RequestInformationActivity
                Delete().from(RequestInformation::class.java).execute<RequestInformation>()
                mPresenter?.popBackStack()
                val handler = Handler()

                // After 600 ms the activity resets its page counter and requests page 1 again,
                // refreshing the list whose local rows were just deleted.
                handler.postDelayed({
                    activity.pageNumber = 1
                    activity.requestInfo(1)
                }, 600)
            } else if (error != null && error == "401") {
                showLoginAgainAlert()
            } else {
                Utils.showAlert("Ilfov", resources.getString(R.string.request_error))
            }

        }.requestInformation(binding.documentsEditText.text.toString(), binding.phoneEditInfo.text.toString(),
                binding.emailInfoEdit.text.toString(), binding.faxEditInfo.text.toString(),
                if (binding.addressText.text.toString() == resources.getString(R.string.complete)) "" else binding.addressText.text.toString(),
                replyMethod())
    }

    /**
     * Maps the checkboxes to the reply code sent to the server. Both ticked gives
     * "reply_email_address", only email gives "reply_email", and only address gives
     * "reply_address". The last branch would also catch neither ticked, but sendRequest stops that
     * case earlier.
     */
    fun replyMethod(): String {

        if (binding.emailAddressCheckBox.isChecked && binding.addressCheckBox.isChecked) {
            return "reply_email_address"
        } else if (binding.emailAddressCheckBox.isChecked) {
            return "reply_email"
        } else {
            return "reply_address"
        }

    }

    fun isEmailValid(email: String?): Boolean {
        var isValid = false

        val expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email!!)

        if (matcher.matches()){
            isValid = true
        }

        return isValid

    }

    /**
     * Sets the activity's title view, so this fragment works only inside
     * RequestInformationActivity because of the cast.
     */
    fun updateTopBar() {
        val topicalTitle = (activity as RequestInformationActivity).findViewById<FontTextView>(R.id.infoText)
        topicalTitle.text = resources.getString(R.string.information_requests)

    }

    /**
     * Clears the DatabaseManager address hash and the "address" preference, so a new instance
     * starts again with the placeholder.
     */
    override fun onDestroy() {
        super.onDestroy()

        DatabaseManager.sharedManager()?.addressHash?.clear()

        Utils.getInstance().sharedPref(context!!).edit().remove("address").apply()
        Utils.getInstance().hideKeyboard(activity!!)
    }

    /**
     * The dialog cannot be dismissed without pressing OK, and OK finishes the activity. The logout
     * below runs right away rather than after OK.
     */
    fun showLoginAgainAlert() {
        val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
        builder.setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, { dialog, which ->
                    dialog.dismiss()
                    (activity as RequestInformationActivity?)?.finish()
                })
                .show()

        Utils.hideLoadingFragment()
        logoutUser()
    }

    /**
     * Reads the single stored user and deletes its FCM token on the server if one is set. It then
     * logs out, deleting every local User row in the callback whatever the status.
     */
    fun logoutUser() {

        val userObject = Select().from(User::class.java).executeSingle<User>()

        if (userObject?.fcmTokenID != null) {
            deleteFcmToken(userObject.fcmTokenID!!)
        }

        UserManager { status, code, error, data ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The empty callback ignores the result.
        UserManager { status, code, error, data -> }.deleteFcmToken(tokenID)
    }

    /**
     * Scrolls by the gap between the content bottom and the visible bottom. Example: the child
     * bottom is 2000 and the padding 20, giving 2020; scrollY 500 plus height 1000 gives 1500; so
     * the view scrolls down by 520.
     */
    fun scrollToBottom(scrollView: ScrollView) {
        val child = scrollView.getChildAt(scrollView.childCount - 1)
        val bottom = child.bottom + scrollView.paddingBottom
        val sv = scrollView.scrollY + scrollView.height
        val delta = bottom - sv
        scrollView.smoothScrollBy(0, delta)
    }

    fun scrollTop(scrollView: ScrollView) {
        scrollView.smoothScrollTo(0,0)
    }

    /**
     * Clearing focus also fires the documents focus listener, which hides the footer again and
     * scrolls to the top.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        binding.footer.visibility = View.GONE
        binding.documentsEditText.clearFocus()
    }

    val hideKeyboardClickListener = View.OnClickListener {
        hideKeyboardFrom(context!!, view!!)
    }

    /**
     * getInstance returns a new fragment on every call. tag is the constant key for this fragment.
     */
    companion object {
        fun getInstance():RequestInformationFragment {
            return RequestInformationFragment()
        }

        const val tag = "request_information_fragment"
    }
}
