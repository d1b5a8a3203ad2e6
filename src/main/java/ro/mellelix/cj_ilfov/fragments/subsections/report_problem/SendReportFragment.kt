/*
 * Collects a problem report (type, description, optional title, map address and up to three
 * images), validates it on the send tap, and submits it through ReportProblemManager after
 * geocoding the chosen address into coordinates. The selected type and address are read from
 * DatabaseManager and shown in text fields; validation and sending read those fields back. Images
 * arrive from the hosting ReportProblemActivity through the sendFirstImage, sendSecondImage and
 * sendThirdImage setters. A successful send clears local ReportProblem rows, selects the second
 * tab, pops this fragment and reloads the user's reports. A 401 error logs the user out and closes
 * the activity.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.report_problem

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import java.io.IOException

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.database.models.ReportProblemTypes
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentSendReportBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.SendReportFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.ReportProblemManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem.SendReportFragmentPresenter

class SendReportFragment : BaseFragment(), SendReportFragmentInterface.View {

    private lateinit var binding: FragmentSendReportBinding
    private var mPresenter: SendReportFragmentInterface.Presenter? = null
    /**
     * Guards inflation so the binding and presenter are created once and reused whenever the view
     * is recreated, which keeps already entered text and images.
     */
    private var inited = false

    /**
     * Null means the slot has no image; the send click collects the non-null ones in first,
     * second, third order.
     */
    var firstImageBitmap: Bitmap? = null
    var secondImageBitmap: Bitmap? = null
    var thirdImageBitmap: Bitmap? = null

    /**
     * Recomputed on every send tap; the report is sent only when all three are false.
     */
    var errorAddress = false
    var errorDescription = false
    var errorType = false

    override fun initialiseViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_send_report, null, false)
            inited = true
            setPresenter(SendReportFragmentPresenter(this))
        }

        updateTopBar()

        // With no selected type the field shows the R.string.choose placeholder in hint colour,
        // and the send validation treats that exact text as "no type chosen".
        if (DatabaseManager.sharedManager()?.selectedProblemType != null) {
            binding.reportTypeText.text = DatabaseManager.sharedManager()?.selectedProblemType
            binding.reportTypeText.setTextColor(resources.getColor(R.color.black_color, null))
        } else {
            binding.reportTypeText.setTextColor(resources.getColor(R.color.login_hint_color, null))
            binding.reportTypeText.text = resources.getString(R.string.choose)
        }

        // While the description has focus the footer (a tap target that hides the keyboard) is
        // shown and the form scrolls down so the field stays visible; losing focus reverses both.
        binding.reportDescriptionEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToBottom(binding.scrollViewReport)
                binding.footer.visibility = View.VISIBLE
            } else {
                binding.footer.visibility = View.GONE
                scrollTop(binding.scrollViewReport)
            }
        }

        return binding.root
    }

    /**
     * Title is not validated; type and address count as missing only while their text equals the
     * placeholder, description only when empty.
     */
    private val sendInitiativeClickListener =  View.OnClickListener {
        /* Validations */
        if (binding.reportTypeText.text == resources.getString(R.string.choose)) {
            binding.reportTypeLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorTypeReport.visibility = View.VISIBLE
            errorType =  true
        } else {
            binding.reportTypeLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorTypeReport.visibility = View.GONE
            errorType = false
        }

        if (binding.reportDescriptionEdit.text.isEmpty()) {
            binding.reportDescriptionLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorDescriptionReport.visibility = View.VISIBLE
            errorDescription = true
        } else {
            errorDescription = false
            binding.reportDescriptionLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorDescriptionReport.visibility = View.GONE
        }

        if (binding.reportChooseMapText.text == resources.getString(R.string.choose)) {
            binding.reportChooseMapLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorMapReport.visibility = View.VISIBLE
            errorAddress = true
        } else {
            binding.reportChooseMapLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorMapReport.visibility = View.GONE
            errorAddress = false
        }

        if (!errorType && !errorDescription && !errorAddress) {

            // Example: images picked in slots one and three give a two-item list; no images pass
            // null rather than an empty list.
            var bitmapList = ArrayList<Bitmap>()
            firstImageBitmap?.let { bitmapList.add(it) }
            secondImageBitmap?.let { bitmapList.add(it) }
            thirdImageBitmap?.let { bitmapList.add(it) }

            if (bitmapList.isNotEmpty()) sendReport(bitmapList) else sendReport(null)
        }
    }

    override fun setListeners() {
        binding.footer.setOnClickListener(hideKeyboardClickListener)
        binding.sendReportLayout.setOnClickListener(sendInitiativeClickListener)
        binding.firstImageLayout.setOnClickListener(firstImageClickListener)
        binding.secondImageLayout.setOnClickListener(secondImageClickListener)
        binding.thirdImageLayout.setOnClickListener(thirdImageClickListener)
        binding.reportChooseMapLayout.setOnClickListener(mapFragmentClickListener)
        binding.reportTypeLayout.setOnClickListener(typeFragmentClickListener)
        // Clears any click handler on the main layout.
        binding.reportMainLayout.setOnClickListener(null)
    }

    private val hideKeyboardClickListener =  View.OnClickListener {
        hideKeyboardFrom(context!!, view!!)
    }

    /**
     * Clearing focus fires the description focus listener, which also hides the footer and scrolls
     * back to the top.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        binding.footer.visibility = View.GONE
        binding.reportDescriptionEdit.clearFocus()
    }

    val mapFragmentClickListener = View.OnClickListener {
        mPresenter?.showReportMapFragment()
    }

    val typeFragmentClickListener = View.OnClickListener {
        mPresenter?.showReportTypeFragment()
    }

    override fun setPresenter(presenter: SendReportFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    companion object {
        const val tag = "send_report_fragment"

        fun getInstance(): SendReportFragment {
            return SendReportFragment()
        }
    }

    /**
     * The tab layout is hidden while the request runs and restored in the callback whatever the
     * outcome.
     */
    fun sendReport(bitmapArray: ArrayList<Bitmap>?) {
        Utils.showLoadingFragment()
        val activity = (activity as ReportProblemActivity)
        activity.findViewById<TabLayout>(R.id.tabLayoutReport).visibility = View.GONE

        var reportProblemManager = ReportProblemManager { success, errorDetail, errorCode, response ->
            Utils.hideLoadingFragment()

            activity.findViewById<TabLayout>(R.id.tabLayoutReport).visibility = View.VISIBLE

            if (success) {
                Utils.showAlert("Ilfov", resources.getString(R.string.success_report))

                // Looked up before popBackStack so the reload below can still reach the reports
                // list after this fragment is gone.
                val reportFragment = activity.supportFragmentManager.findFragmentByTag("report_fragment") as ReportFragment?
                ReportProblem.deleteAll()
                val tab = activity.findViewById<TabLayout>(R.id.tabLayoutReport).getTabAt(1)
                tab?.select()
                mPresenter?.popBackStack()
                // Reload the user's reports after a short delay
                Handler().postDelayed({
                    reportFragment?.downloadUserProblems(1)
                }, 600)
            } else {
                // The error code is compared as the string "401"; any other failure shows the
                // generic error alert.
                if (errorCode != null && errorCode == "401") {
                    showLoginAgainAlert()
                } else {
                    Utils.showAlert("Ilfov", resources.getString(R.string.error_report))
                }
            }
        }

        // Finds the type row whose name equals the selected type text; its problemID is what the
        // server receives.
        val type = Select().from(ReportProblemTypes::class.java).where("name=?",
            DatabaseManager.sharedManager()?.selectedProblemType).executeSingle<ReportProblemTypes>()

        val title = binding.reportTitleEdit.text.toString()
        val desc = binding.reportDescriptionEdit.text.toString()
        val location = binding.reportChooseMapText.text.toString()
        // Each of these calls runs its own geocoder lookup on the same text; a failed lookup gives
        // null, which toString turns into the text "null".
        val longi = getLongitudeFromAddress(binding.reportChooseMapText.text.toString()).toString()
        val lat = getLatitudeFromAddress(binding.reportChooseMapText.text.toString()).toString()
        val problemID = type.problemID!!

        reportProblemManager.sendReport(title, desc, location, longi, lat, problemID, bitmapArray)
    }

    /**
     * Asks the geocoder for up to 5 matches and uses only the first; an IOException or no match
     * returns null.
     */
    fun getLatitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address: MutableList<Address>?

        address = try { coder.getFromLocationName(strAddress, 5) } catch (e: IOException) { null }
        return address?.firstOrNull()?.latitude
    }

    fun getLongitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address: MutableList<Address>?

        address = try { coder.getFromLocationName(strAddress, 5) } catch (e: IOException) { null }
        // Same lookup as getLatitudeFromAddress, returning the first match's longitude or null.
        if (address==null || address.isEmpty()) return null

        return address[0].longitude
    }

    val firstImageClickListener = View.OnClickListener {
        Utils.getInstance().openFirstImagePicker(activity as ReportProblemActivity)
    }

    val secondImageClickListener = View.OnClickListener {
        Utils.getInstance().openSecondImagePicker(activity as ReportProblemActivity)
    }

    val thirdImageClickListener = View.OnClickListener {
        Utils.getInstance().openThirdImagePicker(activity as ReportProblemActivity)
    }

    fun sendFirstImage(sender: Bitmap?) {
        firstImageBitmap = sender
    }

    fun sendSecondImage(sender: Bitmap?) {
        secondImageBitmap = sender
    }

    fun sendThirdImage(sender: Bitmap?) {
        thirdImageBitmap = sender
    }

    /**
     * The dialog cannot be cancelled, so only OK dismisses it, and that also finishes the
     * activity; logout starts at once without waiting for the tap.
     */
    fun showLoginAgainAlert() {
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ilfov")
            .setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                val activity = activity as ReportProblemActivity?
                activity?.finish()
            }
            .show()

        Utils.hideLoadingFragment()
        logoutUser()
    }

    /**
     * Deletes the stored FCM token on the server if the local user has one, then logs out; local
     * User rows are deleted in the callback whether or not the logout succeeded.
     */
    fun logoutUser() {
        val loggedUser: User? = Select().from(User::class.java).executeSingle()
        if (loggedUser?.fcmTokenID != null) {
            deleteFcmToken(loggedUser.fcmTokenID!!)
        }

        val userManager = UserManager { success, errorDetail, errorCode, response ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }
        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The callback is empty, so the outcome of the token deletion is ignored.
        val userManager = UserManager { success, errorDetail, errorCode, response ->
        }
        userManager.deleteFcmToken(tokenID)
    }

    /**
     * Copies the address stored in DatabaseManager into the field that validation checks and
     * geocoding reads.
     */
    fun refreshAddress() {
        binding.reportChooseMapText.text = DatabaseManager.sharedManager()?.locationMap
        binding.reportChooseMapText.setTextColor(resources.getColor(R.color.black_color, null))
    }

    /**
     * Sets the activity's section title; the safe calls do nothing if the fragment is detached or
     * the view is absent.
     */
    fun updateTopBar() {
        (this.activity as ReportProblemActivity?)?.findViewById<FontTextView>(R.id.sectionNameReport)?.
        text = resources.getString(R.string.report_problem)
    }

    /**
     * Restores the "problems" section title, hides the keyboard and clears the selected type, so
     * the next instance starts on the placeholder.
     */
    override fun onDestroy() {
        val activity = activity as ReportProblemActivity
        activity.findViewById<FontTextView>(R.id.sectionNameReport)?.text = resources.getString(R.string.problems)
        Utils.getInstance().hideKeyboard(activity)
        DatabaseManager.sharedManager()?.selectedProblemType = null
        super.onDestroy()
    }

    fun scrollToBottom(scrollView: ScrollView) {
        // Scrolls just enough to bring the last child's bottom plus padding into view. Example:
        // bottom 1200 + padding 20, scrollY 300, height 800 gives delta 1220 − 1100 = 120; a
        // negative delta scrolls up.
        val lastChild: View = scrollView.getChildAt(scrollView.getChildCount() - 1)
        val bottom: Int = lastChild.getBottom() + scrollView.getPaddingBottom()
        val sy: Int = scrollView.getScrollY()
        val sh: Int = scrollView.getHeight()
        val delta = bottom - (sy + sh)
        scrollView.smoothScrollBy(0, delta)
    }

    fun scrollTop(scrollView: ScrollView) {
        scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Lets other code reuse the same keyboard-hiding handler that the footer uses.
     */
    fun getHideKeyboardClickListener(): View.OnClickListener {
        return hideKeyboardClickListener
    }
}
