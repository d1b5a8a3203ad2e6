/*
 * Shows a feedback form with a type chooser, a star rating held at one or more and a description,
 * and sends it through FeedbackManager once both the type and the description pass validation. The
 * chosen type name lives in DatabaseManager's shared selectedFeedbackType. onCreateView reads it
 * to label the chooser, sendFeedback uses it to look up the FeedbackTypes row's feedbackID, and
 * onDestroy clears it. A successful send refreshes the host FeedbackActivity and pops the fragment
 * through the presenter. A "401" error instead shows a session-expired dialog, logs the user out,
 * deletes the stored User rows and closes the activity.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.feedback

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RatingBar
import android.widget.ScrollView

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.FeedbackTypes
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentFeedbackBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback.FeedbackFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.FeedbackManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.feedback.FeedbackFragmentPresenter

class FeedbackFragment : BaseFragment(), FeedbackFragmentInterface.View {

    companion object {

        const val tag = "feedback_fragment"

        /**
         * Each read builds a new fragment, so callers get a distinct instance every time.
         */
        val instance: FeedbackFragment
            get() = FeedbackFragment()
    }

    /**
     * Guards the one-time inflate and presenter setup, so a recreated view reuses the same binding
     * and presenter.
     */
    private var inited: Boolean = false
    /**
     * Star count as a whole-number string; a rating of 3.0 becomes "3". This is the value
     * sendFeedback sends.
     */
    var ratingUser: String = ""
    var mPresenter: FeedbackFragmentInterface.Presenter? = null

    private lateinit var binding: FragmentFeedbackBinding

    /**
     * Attached to the footer, which is visible only while the description field has focus.
     */
    val hideKeyboardClickListener: View.OnClickListener = View.OnClickListener {
        hideKeyboardFrom(context!!, view!!)
    }

    private val chooseFeedbackTypesClickListener: View.OnClickListener = View.OnClickListener {
        mPresenter?.showFeedbackTypesFragment()
    }

    private val sendFeedbackClickListener: View.OnClickListener = View.OnClickListener {
        // The chooser still showing the placeholder string means no type was picked. The type
        // check runs first, so the description error appears only once a type is set.
        if (binding.feedbackTypesText.text == resources.getString(R.string.choose)) {
            binding.feedbackTypeLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorType.visibility = View.VISIBLE
        } else {
            binding.feedbackTypeLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorType.visibility = View.GONE
            if (binding.feedbackDescriptionEdit.text.length == 0) {
                binding.feedbackDescriptionLayout.background = resources.getDrawable(R.drawable.error_background, null)
                binding.errorDescription.visibility = View.VISIBLE
            } else {
                binding.feedbackDescriptionLayout.background = resources.getDrawable(R.drawable.auth_background, null)
                binding.errorDescription.visibility = View.GONE
                sendFeedback()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, null, false)
            inited = true


            setPresenter(FeedbackFragmentPresenter(this))
        }

        // The rating resets to one on every view creation. The counter and ratingUser are set here
        // directly because setMinRating installs its listener only after this assignment.
        binding.ratingbarFeedback.rating = 1f
        binding.ratingNumber.text = binding.ratingbarFeedback.rating.toInt().toString() + "/" + binding.ratingbarFeedback.numStars
        ratingUser = binding.ratingbarFeedback.rating.toInt().toString()
        setMinRating()

        // Focus on the description shows the footer, which hides the keyboard when tapped, and
        // scrolls the form down. Losing focus hides the footer and scrolls back to the top.
        binding.feedbackDescriptionEdit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b) {
                    scrollToBottom(binding.scrollViewFeed)
                    binding.footer.visibility = View.VISIBLE
                } else {
                    binding.footer.visibility = View.GONE
                    scrollTop(binding.scrollViewFeed)
                }
            }
        }

        // A type picked in the types fragment is stored in the shared manager and shown here in
        // black. Otherwise the placeholder appears in hint colour, and the send check treats it as
        // no choice.
        if (DatabaseManager.sharedManager()?.selectedFeedbackType != null) {
            binding.feedbackTypesText.text = DatabaseManager.sharedManager()?.selectedFeedbackType
            binding.feedbackTypesText.setTextColor(resources.getColor(R.color.black_color, null))
        } else {
            binding.feedbackTypesText.setTextColor(resources.getColor(R.color.login_hint_color, null))
            binding.feedbackTypesText.text = resources.getString(R.string.choose)
        }

        return binding.root
    }

    override fun setListeners() {
        binding.footer.setOnClickListener(hideKeyboardClickListener)
        binding.sendLayout.setOnClickListener(sendFeedbackClickListener)
        binding.feedbackTypeLayout.setOnClickListener(chooseFeedbackTypesClickListener)
    }

    override fun initialiseViews() {

    }

    override fun setPresenter(presenter: FeedbackFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        binding.footer.visibility = View.GONE
        binding.feedbackDescriptionEdit.clearFocus()
    }

    fun scrollToBottom(scrollView: ScrollView) {
        val child: View = scrollView.getChildAt(scrollView.childCount - 1)
        // Distance from the current visible bottom to the last child's bottom plus padding. For
        // example, child bottom 1500, padding 20, scrollY 300 and height 900 give 1500 + 20 - 1200
        // = 320 pixels down.
        val scrollDiff: Int = (child.bottom + scrollView.paddingBottom - (scrollView.scrollY + scrollView.height))
        scrollView.smoothScrollBy(0, scrollDiff)
    }

    fun scrollTop(scrollView: ScrollView) {
        scrollView.smoothScrollTo(0, 0)
    }

    // Keeps the rating at one star or more and mirrors it in the counter text
    fun setMinRating() {
        binding.ratingbarFeedback.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, v: Float, b: Boolean) {
                if (v < 1.0f) {
                    ratingBar.rating = 1.0f
                }
                // Read from the bar after the clamp, so ratingUser is never below "1".
                ratingUser = binding.ratingbarFeedback.rating.toInt().toString()
                binding.ratingNumber.text = "${ratingBar.rating.toInt()}/${ratingBar.numStars}"
            }
        }
    }

    /**
     * Shows the loading overlay before the request. The callback hides it first, then returns
     * early if the fragment is no longer added, because resources and the activity are then
     * unavailable.
     */
    fun sendFeedback() {
        Utils.showLoadingFragment()
        // The type ID comes from the FeedbackTypes row whose name equals the stored type name. The
        // description, that ID and ratingUser are the values sent.
        FeedbackManager { success, element, error, message ->
            Utils.hideLoadingFragment()
            if (!isAdded) return@FeedbackManager
            if (success) {
                Utils.showAlert("Ilfov", resources.getString(R.string.success_feedback))
                val context: FeedbackActivity? = activity as FeedbackActivity?
                context?.refreshDownload()
                mPresenter?.popBackStack()
            } else {
                // Only the exact error string "401" counts as an expired session. Any other
                // failure gets the generic error alert.
                if (error != null && error == "401") {
                    showLoginAgainAlert()
                } else {
                    Utils.showAlert("Ilfov", resources.getString(R.string.feedback_error))
                }
            }
        }.sendFeedback(binding.feedbackDescriptionEdit.text.toString(), (Select()
                .from(FeedbackTypes::class.java)
                .where("name=?", DatabaseManager.sharedManager()?.selectedFeedbackType)
                .executeSingle<FeedbackTypes>()).feedbackID!!, ratingUser)
    }

    fun showLoginAgainAlert() {
        // The dialog cannot be cancelled, so the user must press OK, which finishes the host
        // activity. Logout starts right away, without waiting for the press.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    val context: FeedbackActivity? = activity as FeedbackActivity?
                    context?.finish()
                }
                .show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser() {
        // A token ID stored on the local User is deleted through a separate UserManager call
        // alongside the logout request.
        val user: User? = Select().from(User::class.java).executeSingle()
        if (user?.fcmTokenID != null) {
            deleteFcmToken(user.fcmTokenID!!)
        }
        UserManager { success, element, error, message ->
            Utils.hideLoadingFragment()
            // The local User rows are deleted in the callback whatever the result, so a failed
            // logout request still clears the local session.
            Delete().from(User::class.java).execute<User>()
        }.logoutUser()
    }

    fun deleteFcmToken(fcm: Int) {
        // The result is ignored, since the callback does nothing.
        UserManager { success, element, error, message ->

        }.deleteFcmToken(fcm)
    }

    override fun onDestroy() {
        // Clearing the shared type makes the next feedback form start with the placeholder again.
        DatabaseManager.sharedManager()?.selectedFeedbackType = null
        super.onDestroy()
    }
}
