/*
 * Form for sending a new initiative or proposal. The user picks a type, which is read from
 * DatabaseManager's shared selection, writes a description, picks an address on a map screen and
 * may attach up to three images that arrive through sendFirstImage, sendSecondImage and
 * sendThirdImage. Tapping send validates the three required fields, then sendInitiative geocodes
 * the address and posts everything through InitiativesProposalsManager. On success it clears the
 * cached InitiativesProposals rows, selects the second tab, pops itself and reloads the list
 * fragment. A "401" error logs the user out instead.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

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
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.InitiativeTypes
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentSendInitiativesProposalsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.SendInitiativesProposalsFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.InitiativesProposalsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.SendInitiativesProposalsFragmentPresenter

class SendInitiativesProposalsFragment : BaseFragment(), SendInitiativesProposalsFragmentInterface.View {

    private var mPresenter: SendInitiativesProposalsFragmentInterface.Presenter? =
        null

    /**
     * Set on the first onCreateView so the binding and presenter are created once per instance;
     * later view creations, such as returning from the type or map screen, reuse the same views
     * and keep whatever was typed.
     */
    private var inited = false

    override fun initialiseViews() {

    }

    override fun setPresenter(presenter: SendInitiativesProposalsFragmentInterface.Presenter) {
        mPresenter = presenter!!
    }

    /**
     * Refreshed on every send attempt; the request goes out only when all three are false.
     */
    var errorType = false
    var errorDescription = false
    var errorAddress = false

    /**
     * One bitmap per picker slot; null means the slot is empty and it is skipped when the list is
     * built on send.
     */
    var firstImageBitmap: Bitmap? = null
    var secondImageBitmap: Bitmap? = null
    var thirdImageBitmap: Bitmap? = null

    private lateinit var binding: FragmentSendInitiativesProposalsBinding

    companion object {
        fun getInstance(): SendInitiativesProposalsFragment {
            return SendInitiativesProposalsFragment()
        }

        /*  LOCAL TAG  */
        const val tag = "send_initiatives_proposals_fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the returned root is attached by the fragment
        // machinery, so this runs safely on every recreation.
        if (!inited) {
            binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_send_initiatives_proposals, null, false)
            inited = true
            setPresenter(SendInitiativesProposalsFragmentPresenter(this))
        }

        updateTopBar()

        // Re-read on each view creation so a type chosen on the type screen shows up here; with no
        // selection the label shows the "choose" placeholder, which the send check treats as
        // missing.
        if (DatabaseManager.sharedManager()?.selectedInitiativeType != null) {
            binding.initiativeTypeText.text = DatabaseManager.sharedManager()?.selectedInitiativeType
            binding.initiativeTypeText.setTextColor(resources.getColor(R.color.black_color, null))
        } else {
            binding.initiativeTypeText.setTextColor(resources.getColor(R.color.login_hint_color, null))
            binding.initiativeTypeText.text = resources.getString(R.string.choose)
        }

        // Focus on the description scrolls to the bottom and shows the footer, which hides the
        // keyboard when tapped; losing focus hides the footer and scrolls back to the top.
        binding.initiativeDescriptionEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val scrollView = binding.scrollViewInitiative
                scrollToBottom(scrollView)

                binding.footer.visibility = View.VISIBLE
            } else {
                binding.footer.visibility = View.GONE

                val scrollView = binding.scrollViewInitiative
                scrollTop(scrollView)
            }
        }

        return binding.root
    }

    override fun setListeners() {
        binding.footer.setOnClickListener(hideKeyboardClickListener)
        binding.sendInitiativeLayout.setOnClickListener(sendInitiativeClickListener)
        binding.firstImageLayout.setOnClickListener(firstImageClickListener)
        binding.secondImageLayout.setOnClickListener(secondImageClickListener)
        binding.thirdImageLayout.setOnClickListener(thirdImageClickListener)
        binding.initiativeChooseMapLayout.setOnClickListener(mapFragmentClickListener)
        binding.initiativeTypeLayout.setOnClickListener(typeFragmentClickListener)
        // Passing null still marks the view clickable on Android, so taps on the main layout are
        // consumed with no action.
        binding.proposalsMainLayout.setOnClickListener(null)
    }

    /**
     * All three checks always run, so every field's error state refreshes on each tap rather than
     * stopping at the first failure. The loading indicator is hidden here only when validation
     * fails; otherwise the request callback hides it.
     */
    private val sendInitiativeClickListener = View.OnClickListener {
        Utils.showLoadingFragment()

        // A type counts as missing while the label still reads the placeholder string.
        if (binding.initiativeTypeText.text == resources.getString(R.string.choose)) {
            binding.initiativeTypeLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorTypeInitiative.visibility = View.VISIBLE
            errorType = true
        } else {
            binding.initiativeTypeLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorTypeInitiative.visibility = View.GONE
            errorType = false
        }

        if (binding.initiativeDescriptionEdit.text.isEmpty()) {
            binding.initiativeDescriptionLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorDescriptionInitiative.visibility = View.VISIBLE
            errorDescription = true
        } else {
            errorDescription = false
            binding.initiativeDescriptionLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorDescriptionInitiative.visibility = View.GONE
        }

        // The address label keeps the placeholder until refreshAddress writes the map selection
        // into it.
        if (binding.initiativeChooseMapText.text == resources.getString(R.string.choose)) {
            binding.initiativeChooseMapLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorMapInitiative.visibility = View.VISIBLE
            errorAddress = true
        } else {
            binding.initiativeChooseMapLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorMapInitiative.visibility = View.GONE
            errorAddress = false
        }

        // Bitmaps are added in slot order and empty slots are skipped: with only the second and
        // third set, the list is [second, third]. With no images, null is passed instead of an
        // empty list.
        if (!errorType && !errorDescription && !errorAddress) {
            val bitmapArray = ArrayList<Bitmap>()
            if (firstImageBitmap != null) {
                bitmapArray.add(firstImageBitmap!!)
            }
            if (secondImageBitmap != null) {
                bitmapArray.add(secondImageBitmap!!)
            }
            if (thirdImageBitmap != null) {
                bitmapArray.add(thirdImageBitmap!!)
            }

            if (!bitmapArray.isEmpty()) {
                sendInitiative(bitmapArray)
            } else {
                sendInitiative(null)
            }
        } else {
            Utils.hideLoadingFragment()
        }
    }

    val firstImageClickListener = View.OnClickListener {
        Utils.getInstance().openFirstImagePicker(activity as InitiativesProposalsActivity)
    }

    val secondImageClickListener = View.OnClickListener {
        Utils.getInstance().openSecondImagePicker(activity as InitiativesProposalsActivity)
    }

    val thirdImageClickListener = View.OnClickListener {
        Utils.getInstance().openThirdImagePicker(activity as InitiativesProposalsActivity)
    }

    val typeFragmentClickListener = View.OnClickListener {
        mPresenter?.showInitiativesProposalsTypeFragment()
    }

    val mapFragmentClickListener = View.OnClickListener {
        mPresenter?.showInitiativesProposalsMapFragment()
    }

    val hideKeyboardClickListener = View.OnClickListener {
        hideKeyboardFrom(context!!, view!!)
    }

    fun sendInitiative(bitmapArray: ArrayList<Bitmap>?) {
        val activity = activity as InitiativesProposalsActivity
        // The tab bar is hidden for the duration of the request and shown again in the callback
        // whatever the outcome.
        activity.findViewById<TabLayout>(R.id.tabLayoutInitiatives).visibility = View.GONE

        Utils.showLoadingFragment()

        val mUserManager = InitiativesProposalsManager { status, _, error, _ ->
            activity.findViewById<TabLayout>(R.id.tabLayoutInitiatives).visibility = View.VISIBLE

            Utils.hideLoadingFragment()

            if (status) {
                Utils.showAlert("Ilfov", resources.getString(R.string.success_initiative))

                // The list fragment is looked up before the back stack is popped so it can be
                // refreshed afterwards; if it isn't found, the refresh is skipped.
                val fragment = activity.supportFragmentManager
                    .findFragmentByTag("initiatives_proposals_fragment") as InitiativesProposalsFragment?

                Delete().from(InitiativesProposals::class.java)
                    .execute<InitiativesProposals>()

                // Index 1 is the second tab.
                val tab = activity.findViewById<TabLayout>(R.id.tabLayoutInitiatives).getTabAt(1)
                tab?.select()

                mPresenter?.popBackStack()

                // The reload of the list fragment runs 600 ms after the pop is requested.
                val refreshProposals = Handler()
                refreshProposals.postDelayed({
                    fragment?.downloadUserProposals(1)
                }, 600)
            } else {
                // Only the exact error string "401" is treated as an expired session; any other
                // failure shows the generic error alert.
                if (error != null
                    && error == "401") {
                    showLoginAgainAlert()
                } else {
                    Utils.showAlert("Ilfov", resources.getString(R.string.error_initiative))
                }
            }
        }

        // The type row is matched by the name stored as the shared selection; if no row matches or
        // its id is null, the !! below throws.
        val initiativeDetails = Select().from(InitiativeTypes::class.java)
            .where("name=?", DatabaseManager.sharedManager()?.selectedInitiativeType)
            .executeSingle<InitiativeTypes>()

        // Latitude and longitude come from two separate geocoder lookups of the same address text,
        // both run on the calling thread.
        mUserManager.sendInitiativeProposal(
            title = binding.initiativeTitleEdit.text.toString(),
            description = binding.initiativeDescriptionEdit.text.toString(),
            address = binding.initiativeChooseMapText.text.toString(),
            lng = getLongitudeFromAddress(binding.initiativeChooseMapText.text.toString())
                ?.toDouble().toString(),
            lat = getLatitudeFromAddress(binding.initiativeChooseMapText.text.toString())
                ?.toDouble().toString(),
            proposalTypeID = initiativeDetails!!.initiativeID!!,
            images = bitmapArray
        )
    }

    /**
     * Asks for up to 5 matches and uses only the first. Returns null when the geocoder fails or
     * returns null or an empty list.
     */
    fun getLatitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address: List<Address> = try {
            coder.getFromLocationName(strAddress, 5)
        } catch (e: IOException) {
            null
        } ?: return null
        val location: Address = address.firstOrNull() ?: return null

        return location.latitude
    }

    /**
     * Same lookup as getLatitudeFromAddress but returns the first match's longitude, or null under
     * the same conditions.
     */
    fun getLongitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address: List<Address> = try {
            coder.getFromLocationName(strAddress, 5)
        } catch (e: IOException) {
            null
        } ?: return null
        val location: Address = address.firstOrNull() ?: return null

        return location.longitude
    }

    /**
     * Passing null empties the slot, so that image is left out of the next send.
     */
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
     * The dialog can't be cancelled, so the only way out is OK, which finishes the activity.
     * Hiding the loader and logging out happen right away, before the user taps OK.
     */
    fun showLoginAgainAlert() {
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ilfov")
            .setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                (activity as InitiativesProposalsActivity?)?.finish()
            }
            .show()

        Utils.hideLoadingFragment()

        logoutUser()
    }

    /**
     * Uses the first stored User. The FCM token is deleted first if one exists, then the server
     * logout is called. The local User rows are deleted in the callback whatever the logout
     * result.
     */
    fun logoutUser() {
        val user = Select().from(User::class.java).executeSingle<User>()

        if (user?.fcmTokenID != null) {
            deleteFcmToken(user.fcmTokenID!!)
        }

        val mUserManager = UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()

            Delete().from(User::class.java).execute<User>()
        }
        mUserManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The callback is empty, so the deletion result is ignored.
        val mUserManager = UserManager { _, _, _, _ -> }
        mUserManager.deleteFcmToken(tokenID)
    }

    /**
     * Clearing focus on the description also fires its focus listener, which scrolls the form back
     * to the top.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        binding.footer.visibility = View.GONE
        binding.initiativeDescriptionEdit.clearFocus()
    }

    /**
     * Writes the shared map selection into the address label and turns the text black, which
     * replaces the placeholder so the address check passes.
     */
    fun refreshAddress() {
        binding.initiativeChooseMapText.text = DatabaseManager.sharedManager()?.locationMap
        binding.initiativeChooseMapText.setTextColor(resources.getColor(R.color.black_color, null))
    }

    fun updateTopBar() {
        (activity as InitiativesProposalsActivity?)?.findViewById<FontTextView>(R.id.sectionNameInitiatives)
            ?.text = resources.getString(R.string.new_initiative)
    }

    /**
     * Puts the section title back to proposals and clears the shared type selection, so a new
     * instance starts with the placeholder. This runs in onDestroy rather than onDestroyView, so
     * the selection survives while the fragment sits on the back stack.
     */
    override fun onDestroy() {
        val activity = activity as InitiativesProposalsActivity
        activity.findViewById<FontTextView>(R.id.sectionNameInitiatives)
            .text = resources.getString(R.string.proposals)

        Utils.getInstance().hideKeyboard(activity)

        DatabaseManager.sharedManager()?.selectedInitiativeType = null
        super.onDestroy()
    }

    /**
     * Computes the distance from the current visible bottom to the content's bottom. With a last
     * child bottom of 1500, bottom padding 20, scrollY 300 and height 800, the result is 1520 −
     * 1100 = 420 pixels down. Already at the end gives 0.
     */
    fun scrollToBottom(view: ScrollView) {
        val lastChild = view.getChildAt(view.childCount - 1)
        val bottom = lastChild.bottom + view.paddingBottom
        val delta = bottom - (view.scrollY + view.height)
        view.smoothScrollBy(0, delta)
    }

    fun scrollTop(view: ScrollView) {
        view.smoothScrollTo(0, 0)
    }
}
