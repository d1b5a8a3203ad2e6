/*
 * Lets the user pick a star rating for an initiative and submit it. onCreateView inflates the
 * layout only once per instance and then reuses it, resets the bar to one star and installs the
 * listener that keeps ratingUser in sync. selectedInitiative must be called before sendRate,
 * because sendRate finds the stored proposal by that title and sends its ID with ratingUser. On
 * success the details fragment is refreshed and the back stack popped; a "401" error code shows a
 * session-expired dialog and logs the user out.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentRateBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.RateFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.InitiativesProposalsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.RateFragmentPresenter

class RateFragment : BaseFragment(), RateFragmentInterface.View{

    /**
     * Guards against inflating again when the view is recreated, so the same binding and presenter
     * are reused.
     */
    private var inited: Boolean = false
    private lateinit var binding: FragmentRateBinding

    private var mPresenter: RateFragmentInterface.Presenter? = null
    override fun setPresenter(presenter: RateFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    companion object {
        const val tag = "rate_fragment"

        fun getInstance(): RateFragment{
            return RateFragment()
        }
    }
    override fun initialiseViews() {
    }
    var ratingUser = ""
    var selectedInitiativeTitle = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        if (!inited){
            binding = DataBindingUtil.inflate(inflater,R.layout.fragment_rate,null,false)
            inited = true
            setPresenter(RateFragmentPresenter(this))
        }
        // Every view creation starts at one star; with five stars the text reads "1/5" and
        // ratingUser becomes "1".
        binding.ratingbarRate.rating = 1f
        binding.rateText.text = "${binding.ratingbarRate.rating.toInt()}/${binding.ratingbarRate.numStars}"
        setMinRating()
        // Set directly because the change listener is installed after the rating was assigned, so
        // it did not fire for this value.
        ratingUser = binding.ratingbarRate.rating.toInt().toString()
        return binding.root
    }

    override fun setListeners() {
        binding.rateInitiativeLayout.setOnClickListener(sendRateClickListener)
    }
    val sendRateClickListener = View.OnClickListener{
        sendRate()
    }

    // Keeps the rating at one star or more and mirrors it in the text and in ratingUser
    fun setMinRating() {
        binding.ratingbarRate.setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
            if (rating < 1.0f) {
                ratingBar.rating = 1.0f
            }
            // Read after the clamp, so dragging to zero still gives "1"; toInt drops any fraction,
            // so 3.5 becomes "3".
            ratingUser = binding.ratingbarRate.rating.toInt().toString()
            binding.rateText.text = "${ratingBar.rating.toInt()}/${ratingBar.numStars}"
        })

    }

    /**
     * The proposal ID is read from the stored row whose title equals selectedInitiativeTitle
     * before the request is made.
     */
    fun sendRate(){
        // The callback clears selectedFeedbackType whatever the outcome, then stops if the
        // fragment is detached, since resources and activity need it attached.
        InitiativesProposalsManager rateCallback@{ success, _, errorCode, _ ->
            DatabaseManager.sharedManager()?.selectedFeedbackType = null
            if (!isAdded) return@rateCallback
            if (success) {
                Utils.showAlert("Ilfov", resources.getString(R.string.rate_success))
                // The details fragment is found by its tag so it can reload before the back stack
                // returns to it.
                val fragmentManager: FragmentManager = (activity as InitiativesProposalsActivity?)?.supportFragmentManager!!
                val fragment: InitiativesProposalsDetailsFragment? = fragmentManager.findFragmentByTag("initiatives_proposals_details_fragment") as InitiativesProposalsDetailsFragment?
                fragment?.refreshData()
                mPresenter?.popBackStack()
            } else if (errorCode != null && errorCode == "401")
                showLoginAgainAlert()
            else
                Utils.showAlert("Ilfov", resources.getString(R.string.rate_error))
        }.sendRate(ratingUser, Select().from(InitiativesProposals::class.java).where("title=?", selectedInitiativeTitle).executeSingle<InitiativesProposals>().proposalsID!!)
    }
    /**
     * Logout and hiding the loader run at once, without waiting for the dialog; pressing OK only
     * finishes the activity.
     */
    fun showLoginAgainAlert() {
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ilfov")
            .setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                (activity as InitiativesProposalsActivity?)?.finish()
            }.show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    /**
     * Removes the stored user's FCM token on the server if one exists, then logs out and deletes
     * all local User rows once the logout callback runs, whatever its result.
     */
    fun logoutUser() {
        Select().from(User::class.java).executeSingle<User>()?.fcmTokenID?.let { deleteFcmToken(it) }
        UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute()
        }.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        UserManager { _, _, _, _ -> }.deleteFcmToken(tokenID)
    }
    /**
     * Stores the title that sendRate uses to look up the proposal.
     */
    fun selectedInitiative(sender: String){
        selectedInitiativeTitle = sender
    }
}
