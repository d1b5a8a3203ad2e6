/*
 * Shows the details of one management team member, looked up in the ActiveAndroid ManagementTeam
 * table by the first name stored through sendMemberName. The binding and presenter are created
 * once and reused on later onCreateView calls, and each of those calls also relabels the top bar
 * of ManagementTeamActivity. initialiseViews fills each field or hides its row when the value is
 * null or empty. It also wires the link, phone and email rows to open outside activities.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.management

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Select
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.databinding.FragmentManagementDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management.ManagementDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.management.ManagementDetailsFragmentPresenter

class ManagementDetailsFragment : BaseFragment(), ManagementDetailsFragmentInterface.View {
    private lateinit var binding: FragmentManagementDetailsBinding
    /**
     * Guards onCreateView so the layout is inflated only once; when the view is created again, the
     * same binding root is returned.
     */
    private var inited = false
    private var mPresenter: ManagementDetailsFragmentInterface.Presenter? = null
    var memberNameSelected = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated with a null parent and no attach, so the returned root is attached by the
            // fragment machinery rather than here.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_management_details, null, false)
            inited = true

            mPresenter = ManagementDetailsFragmentPresenter(this)
        }
        // Runs on every onCreateView, not only the first, so the title comes back when this
        // fragment is shown again.
        updateTopBar()
        return binding.root
    }

    override fun initialiseViews() {
        // Matches on firstName alone and executeSingle yields one row, so only one of several
        // members sharing a first name can be shown.
        val team: ManagementTeam = Select().from(ManagementTeam::class.java)
                .where("firstName=?", memberNameSelected)
                .executeSingle()

        // Inter-word justification exists only from API 26; older versions fall back to left
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.messageText.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        } else {
            binding.messageText.gravity = Gravity.LEFT
        }

        val firstName = team.firstName
        val lastName = team.lastName
        val image = team.image
        val appointedDate = team.appointedDate
        val link = team.link
        val phone = team.phone
        val email = team.email
        val message = team.message
        val studies = team.studies

        // Shows "first last", or whichever part is present; with neither, the name view is hidden.
        if (firstName != null && firstName.isNotEmpty() && lastName != null && lastName.isNotEmpty()) {
            binding.memberNameText.text = firstName + " " + lastName
        } else if (firstName != null && firstName.isNotEmpty()) {
            binding.memberNameText.text = firstName
        } else if (lastName != null && lastName.isNotEmpty()) {
            binding.memberNameText.text = lastName
        } else
            binding.memberNameText.visibility = View.GONE


        if (image != null && image.isNotEmpty()) {
            Glide.with(this).load(image).into(binding.memberImage)
        } else if (firstName != null && firstName.isNotEmpty() && lastName != null && lastName.isNotEmpty()) {
            // With no image URL, a rectangle is drawn holding the first letter of firstName
            // followed by the first letter of lastName. This needs both names to be non-empty;
            // otherwise the image view is hidden.
            val drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(73)
                    .bold()
                    .endConfig()
                    .buildRect((firstName.substring(0, 1)) + (lastName.substring(0, 1)), activity!!.resources.getColor(R.color.general_color, null))
            binding.memberImage.setImageDrawable(drawable)
        } else
            binding.memberImage.visibility = View.GONE


        if (appointedDate != null && appointedDate.isNotEmpty()) {
            try {
                // The stored value is read as UTC in the "yyyy-MM-dd HH:mm:ss" form.
                var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

                val d = simpleDateFormat.parse(appointedDate)

                simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                // Formatting in the device zone can move the day: 23:30 UTC shows as the next day
                // on a device at UTC+2.
                simpleDateFormat.timeZone = TimeZone.getDefault()
                val date = simpleDateFormat.format(d!!)
                binding.appointedText.setText(resources.getString(R.string.appointed_date) + " " + date)

            } catch (e: Exception) {
            }
        }else
            binding.appointedText.visibility = View.GONE


        if (link != null && link.isNotEmpty()) {
            binding.linkText.text = link
            // The listener sits on the whole row, so a tap anywhere on it opens the link.
            binding.linkLayout.setOnClickListener {
                linkIntent(link)
            }
        } else
            binding.linkLayout.visibility = View.GONE


        if (phone != null && phone.isNotEmpty()) {
            binding.phoneText.text = phone
            binding.phoneLayout.setOnClickListener {
                // Dialing is attempted only on devices with telephony; elsewhere a tap does
                // nothing.
                val hasTelephony = activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                if (hasTelephony) phoneIntent(phone)
            }
        } else
            binding.phoneLayout.visibility = View.GONE


        if (email != null && email.isNotEmpty()) {
            binding.emailText.text = email
            binding.emailLayout.setOnClickListener {
                emailIntent(email)
            }
        } else
            binding.emailLayout.visibility = View.GONE


        if (message != null && message.isNotEmpty()) {
            binding.messageText.text = message
        } else
            binding.messageLayout.visibility = View.GONE


        if (studies != null && studies.isNotEmpty()) {
            binding.studiesText.text = studies
        } else
            binding.studiesLayout.visibility = View.GONE

    }

    override fun setListeners() {

    }

    override fun setPresenter(presenter: ManagementDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Not attached to any view in this class; a view that uses it asks the presenter to pop the
     * back stack.
     */
    val backClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            mPresenter?.popBackStack()
        }
    }

    /**
     * Must be called before initialiseViews, because the database query reads this value.
     */
    fun sendMemberName(memberName: String) {
        memberNameSelected = memberName
    }

    fun updateTopBar() {
        // The title is changed only when the host is ManagementTeamActivity; other hosts are left
        // as they are.
        if (activity is ManagementTeamActivity) {
            val textView = (activity as ManagementTeamActivity).findViewById<FontTextView>(R.id.managementNameText)
            textView.visibility = View.VISIBLE
            textView.text = resources.getString(R.string.details_text)
        }
    }

    fun linkIntent(link: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
        }
    }


    fun phoneIntent(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    fun emailIntent(email: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The message/rfc822 type narrows the chooser to apps that handle email, and EXTRA_EMAIL
        // takes an array of recipients.
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        try {
            startActivity(Intent.createChooser(emailIntent, "Choose Email Client..."))
        } catch (e: Exception) {
        }
    }


    companion object {
        const val tag: String = "management_details_fragment"

        /**
         * Returns a fresh instance on each call; the member name is not set here and must be
         * passed with sendMemberName.
         */
        fun getInstance(): ManagementDetailsFragment {
            return ManagementDetailsFragment()
        }
    }
}
