/*
 * Shows the details of one stored request record. A caller sets infoNumber through sendInfoNumber
 * before the view is built. onCreateView inflates the binding once, attaches a presenter and sets
 * the host activity's top-bar title. initialiseViews then loads the matching RequestInformation
 * row and fills each labelled field, hiding any whose value is null or empty. The host must be a
 * RequestInformationActivity, because the top bar is reached through that cast both here and in
 * onDestroy, which puts the earlier title back.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.request_information

import android.annotation.SuppressLint
import android.os.Build
import android.text.Layout
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Select

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.databinding.FragmentRequestDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.RequestDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information.RequestDetailsFragmentPresenter

class RequestDetailsFragment : BaseFragment(), RequestDetailsFragmentInterface.View {

    //region fields
    private lateinit var binding: FragmentRequestDetailsBinding
    var mPresenter: RequestDetailsFragmentInterface.Presenter? = null
    /**
     * Guards the inflation so that a later onCreateView call reuses the same binding and view
     * tree, with its already-filled text, instead of building a new one.
     */
    private var inited = false
    /**
     * Matched against the infoID column; while it is null, initialiseViews does nothing and the
     * layout keeps its default content.
     */
    var infoNumber: String? = null
    //endregion

    //region blocks
    override fun initialiseViews() {

        if (infoNumber != null) {
            // executeSingle returns the first matching row; because the result is declared
            // non-null, a missing row throws a NullPointerException here.
            val info: RequestInformation = Select()
                .from(RequestInformation::class.java)
                .where("infoID=?", infoNumber)
                .executeSingle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Older APIs have no justification, so the text is left-aligned.
                binding.descriptionTextRequestDetails.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            } else {
                binding.descriptionTextRequestDetails.gravity = Gravity.LEFT //API <26
            }

            val referenceID: String? = info.referenceId
            val date: String? = info.date
            val statusRequest: String? = info.status
            val email: String? = info.email
            val location: String? = info.address
            val fax: String? = info.fax
            val phone: String? = info.phone
            val description: String? = info.description

            // Every field below follows one rule: a non-empty value is written into its view,
            // otherwise a view is hidden. For email, location, fax and phone that view is the
            // whole row holding the text, not the text alone.
            if (referenceID != null && referenceID.isNotEmpty()) {
                // A referenceId of A12 is shown as #A12.
                binding.infoNumberTextDetails.text = "#$referenceID"
            } else {
                binding.infoNumberTextDetails.visibility = GONE
            }
            if (date != null && date.isNotEmpty()) {
                // If parsing fails, the exception is swallowed and the date view stays visible
                // with whatever text the layout gave it.
                try {
                    @SuppressLint("SimpleDateFormat") var dateParser =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // The stored timestamp is read as UTC and then shown in the device's zone, so
                    // 22:30 stored on a device at UTC+2 is displayed as 00:30 of the next day.
                    dateParser.timeZone = TimeZone.getTimeZone("UTC")
                    val dateObject = dateParser.parse(date)
                    @SuppressLint("SimpleDateFormat") var dateFormatter =
                        SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                    dateFormatter.timeZone = TimeZone.getDefault()
                    val dateFormattedRequest = dateFormatter.format(dateObject!!)
                    binding.requestDateDetailsText.text = dateFormattedRequest
                } catch (e: Exception) {
                }
            } else {
                binding.requestDateDetailsText.visibility = GONE
            }
            if (statusRequest != null && statusRequest.isNotEmpty()) {
                // The stored status is compared with localized resource strings, so it only
                // matches when it equals the text for the current locale. A match picks a display
                // label and a card colour; a status matching none of the four leaves the card
                // visible with its layout defaults.
                if (statusRequest == resources.getString(R.string.unresolved_status)) {
                    binding.statusRequestTextDetails.text =
                        resources.getString(R.string.unresolved_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(
                        resources.getColor(
                            R.color.red_text_color_user,
                            null
                        )
                    )
                }
                if (statusRequest == resources.getString(R.string.resolved_status)) {
                    binding.statusRequestTextDetails.text =
                        resources.getString(R.string.resolved_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(
                        resources.getColor(
                            R.color.green_color,
                            null
                        )
                    )

                }
                if (statusRequest == resources.getString(R.string.draft_status)) {
                    binding.statusRequestTextDetails.text =
                        resources.getString(R.string.draft_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(
                        resources.getColor(
                            R.color.general_color,
                            null
                        )
                    )
                }
                if (statusRequest == resources.getString(R.string.rejected_status)) {
                    binding.statusRequestTextDetails.text =
                        resources.getString(R.string.rejected_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(
                        resources.getColor(
                            R.color.red_color_user_status,
                            null
                        )
                    )
                }
            } else {
                binding.statusCardDetails.visibility = GONE
            }
            if (email != null && email.isNotEmpty()) {
                binding.mailTextRequestDetails.text = email
            } else {
                binding.emailRequestDetails.visibility = GONE
            }
            if (location != null && location.isNotEmpty()) {
                binding.locationTextRequestDetails.text = location
            } else {
                binding.locationRequestDetails.visibility = GONE
            }
            if (fax != null && fax.isNotEmpty()) {
                binding.faxTextRequestDetails.text = fax
            } else {
                binding.faxRequestDetails.visibility = GONE
            }
            if (phone != null && phone.isNotEmpty()) {
                binding.phoneTextRequestDetails.text = phone
            } else {
                binding.phoneRequestDetails.visibility = GONE
            }
            if (description != null && description.isNotEmpty()) {
                binding.descriptionTextRequestDetails.text = description

            } else {
                // Unlike the contact rows, only the description text view itself is hidden.
                binding.descriptionTextRequestDetails.visibility = GONE
            }
        }
    }
    override fun setListeners() {
        // Passing null still marks the root clickable, so taps are consumed here rather than
        // falling through to views underneath.
        binding.mainLayout.setOnClickListener(null)
    }
    //endregion

    companion object {
        const val tag: String = "request_details_fragment"
        /**
         * Each call returns a fresh instance with no infoNumber, so sendInfoNumber must follow
         * before the view is created.
         */
        fun getInstance(): RequestDetailsFragment = RequestDetailsFragment()
    }

    //region onCreate
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!inited) {
            // With no parent passed, the root's XML layout params are not resolved against a
            // container at inflation time.
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_request_details,
                null,
                false
            )
            inited = true
            // The presenter is created only once, together with the binding, and is held in
            // mPresenter.
            setPresenter(RequestDetailsFragmentPresenter(this))
        }
        // This runs on every onCreateView, including reuse, so the title is set again when the
        // fragment's view comes back.
        this.updateTopBar()
        return binding.root
    }
    //endregion

    //region getters & setters
    override fun setPresenter(presenter: RequestDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }
    //endregion

    //region methods
    fun sendInfoNumber(sender: String?) {
        this.infoNumber = sender
    }
    fun updateTopBar() {
        // The unchecked cast throws if the host is any other activity or if the fragment is
        // detached.
        val activityTopBar = activity as RequestInformationActivity
        val infoTextTopBar =
            activityTopBar.findViewById<View>(R.id.infoText) as FontTextView
        infoTextTopBar.text = resources.getString(R.string.details_text)
    }
    //endregion

    //region callbacks
    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared top-bar text to the requests title when this fragment is destroyed. It
        // still needs an attached RequestInformationActivity at this point.
        val activityTopBar = activity as RequestInformationActivity
        val infoTextTopBar =
            activityTopBar.findViewById<View>(R.id.infoText) as FontTextView
        infoTextTopBar.text = resources.getString(R.string.information_requests)
    }
    //endregion
}
