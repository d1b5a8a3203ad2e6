/*
 * Shows the locally stored user's profile in editable fields, checks the required ones and sends
 * the edited values to UserManager. onCreateView inflates the binding once and reuses it on later
 * calls, then shows the city held in DatabaseManager's shared selectedCity. initialiseViews fills
 * the fields from the first stored User row and can set selectedCity from that user's city key.
 * The save listener reads selectedCity to choose the city ID to send. On success it refreshes the
 * host UserDetailsActivity and pops the back stack through the presenter.
 */
package ro.mellelix.cj_ilfov.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.activeandroid.query.Select
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Cities
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentEditUserProfileBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.EditUserProfileFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.authentication.EditUserProfileFragmentPresenter

class EditUserProfileFragment : BaseFragment(),
    EditUserProfileFragmentInterface.View{

    /**
     * Guards against re-inflating when the view is created again, so the same binding, and any
     * text typed into it, is reused.
     */
    private var inited = false

    var mPresenter : EditUserProfileFragmentInterface.Presenter? = null
    private lateinit var binding : FragmentEditUserProfileBinding

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?,
                              savedInstanceState : Bundle?) : View {
        // The binding and presenter are created only on the first call
        if (!inited) {
            // Inflated with a null parent and attachToRoot false, because the fragment manager
            // attaches the returned root itself.
            binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_edit_user_profile, null, false)
            inited = true
            setPresenter(EditUserProfileFragmentPresenter(this))
        }

        // Runs on every onCreateView, so the top bar and the city label are refreshed each time
        // this view is shown again.
        updateTopBar()

        if (DatabaseManager.sharedManager()?.selectedCity != null
            && DatabaseManager.sharedManager()?.selectedCity?.name != null) {
            binding.citiesTextEditProfile.text = DatabaseManager.sharedManager()?.selectedCity?.name
            // The non-null assertion throws if the fragment is not attached to an activity at this
            // point.
            binding.citiesTextEditProfile.setTextColor(activity?.resources?.getColor(R.color.black_color, null)!!)
        }

        return binding.root
    }

    override fun initialiseViews() {
        // executeSingle returns the first User row, or null when there is none, in which case
        // every field keeps its layout content.
        var user = Select().from(User::class.java).executeSingle<User>()

        if (user != null) {
            // Only non-empty stored values are written, so an empty value never replaces what the
            // layout already shows.
            if (user.firstName != null && user.firstName!!.isNotEmpty())
                binding.firstNameEditProfile.setText(user.firstName)
            if (user.lastName != null && user.lastName!!.isNotEmpty())
                binding.lastNameEditProfile.setText(user.lastName)
            if (user.address != null && user.address!!.isNotEmpty())
                binding.addressEditProfile.setText(user.address)
            if (user.phone != null && user.phone!!.isNotEmpty())
                binding.phoneEditEditProfile.setText(user.phone)

            if (user.cityKey != null && user.cityKey!!.isNotEmpty()) {
                // Looks up the city whose key column equals the user's cityKey. A match is stored
                // as selectedCity so that saving sends its cityID.
                var city = Select().from(Cities::class.java).where("key=?",
                    user.cityKey).executeSingle<Cities>()

                if (city != null &&city.name != null && city.name!!.isNotEmpty()) {
                    DatabaseManager.sharedManager()?.selectedCity = city

                    binding.citiesTextEditProfile.text = city.name
                    binding.citiesTextEditProfile.setTextColor(activity?.resources?.getColor(R.color.black_color, null)!!)
                }
            }
        }
    }

    override fun setListeners() {
        binding.saveEditProfile.setOnClickListener(saveUserClickListener)
        binding.citiesEditProfileLayout.setOnClickListener{
            mPresenter?.showCitiesFragment()
        }
    }

    override fun setPresenter(presenter : EditUserProfileFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Checks first name, last name and city in that order and stops at the first empty one. For
     * example, with first name "Ana" and an empty last name, the first name box is reset to
     * auth_background, the last name shows its error, loading is hidden and the city is not
     * checked.
     */
    val saveUserClickListener = object : View.OnClickListener {
        override fun onClick(view : View?) {
            Utils.showLoadingFragment()

            if (binding.firstNameEditProfile.text.toString().isEmpty()) {
                binding.firstNameLayout.background =
                    resources.getDrawable(R.drawable.error_background, null)
                binding.firstNameEditProfileErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.firstNameLayout.background =
                    resources.getDrawable(R.drawable.auth_background, null)
                binding.firstNameEditProfileErrorText.visibility = View.GONE
            }

            if (binding.lastNameEditProfile.text.toString().isEmpty()) {
                binding.lastNameLayout.background =
                    resources.getDrawable(R.drawable.error_background, null)
                binding.lastNameEditProfileErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.lastNameLayout.background =
                    resources.getDrawable(R.drawable.auth_background, null)
                binding.lastNameEditProfileErrorText.visibility = View.GONE
            }

            // Checks the label's displayed text, not selectedCity itself.
            if (binding.citiesTextEditProfile.text.toString().isEmpty()) {
                binding.citiesEditProfileLayout.background =
                    resources.getDrawable(R.drawable.error_background, null)
                binding.cityEditProfileErrorText.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
                return
            } else {
                binding.citiesEditProfileLayout.background =
                    resources.getDrawable(R.drawable.auth_background, null)
                binding.cityEditProfileErrorText.visibility = View.GONE
            }

            // Resets all three fields to the normal background with no error text before the
            // request is sent.
            hideErrorMessages()

            // The callback uses only the success flag. On failure it just hides the loading view
            // and the fragment stays open with the entered values.
            var mUserManager : UserManager
                = UserManager{success : Boolean, userEmail : String?,
                            userPassword : String?, errorMessage : String? ->
                Utils.hideLoadingFragment()

                if (success) {
                    // The nullable cast gives null only when the fragment has no activity; a host
                    // of any other type makes it throw.
                    var activity = activity as UserDetailsActivity?
                    activity?.setData()
                    activity?.updateTopBar()
                    mPresenter?.popBackStack()
                }
            }

            // An empty string is sent as the city when none is selected. Otherwise the city's
            // cityID is passed, which can still be null through the safe-call chain.
            if (DatabaseManager.sharedManager()?.selectedCity == null) {
                mUserManager.editUser(binding.firstNameEditProfile.text.toString(),
                    binding.lastNameEditProfile.text.toString(), "",
                    binding.addressEditProfile.text.toString(),
                    binding.phoneEditEditProfile.text.toString())
            } else {
                mUserManager.editUser(binding.firstNameEditProfile.text.toString(),
                    binding.lastNameEditProfile.text.toString(),
                    DatabaseManager.sharedManager()?.selectedCity?.cityID,
                    binding.addressEditProfile.text.toString(),
                    binding.phoneEditEditProfile.text.toString())
            }
        }
    }

    /**
     * Acts only when the host is a UserDetailsActivity. It sets the title and shows the back
     * arrow, whose click pops through the activity's presenter and then refreshes the activity's
     * own bar.
     */
    fun updateTopBar() {
        val activity : UserDetailsActivity? =
            if (activity is UserDetailsActivity)
                activity as UserDetailsActivity
            else
                null
        
        if (activity != null){
            activity.findViewById<FontTextView>(R.id.settingsText).setText(resources.getString(R.string.user_details))
            activity.findViewById<ImageView>(R.id.backSettings).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.backSettings).setOnClickListener{
                activity.mPresenter?.popBackStack(activity.supportFragmentManager, activity)
                activity.updateTopBar()
            }
            activity.findViewById<ImageView>(R.id.backIconSettings).visibility = View.GONE
        }
    }

    /**
     * Restores the normal background and hides the error text for all three checked fields.
     */
    fun hideErrorMessages() {
        binding.firstNameLayout.background =
            resources.getDrawable(R.drawable.auth_background, null)
        binding.firstNameEditProfileErrorText.visibility = View.GONE

        binding.lastNameLayout.background =
            resources.getDrawable(R.drawable.auth_background, null)
        binding.lastNameEditProfileErrorText.visibility = View.GONE

        binding.citiesEditProfileLayout.background =
            resources.getDrawable(R.drawable.auth_background, null)
        binding.cityEditProfileErrorText.visibility = View.GONE
    }

    companion object {

        const val tag : String ="edit_user_profile_fragment"

        /**
         * Returns a new fragment on each call; nothing is cached.
         */
        fun getInstance() = EditUserProfileFragment()
    }
}
