/*
 * Builds the app's home screen from rows stored locally with ActiveAndroid (Subsections, News,
 * User) and refreshes them through backend managers whose callbacks rebuild the views.
 * onCreateView inflates the binding once, loads all subsections and calls verifyUserStatus, which
 * chooses the promotional pager's pages from the stored user's status. It then calls
 * populateSectionsList, which feeds inflateSections, which feeds inflateSubsections; each
 * subsection row becomes either the news pager or a clickable item. A pull-to-refresh runs a chain
 * of callbacks: refreshCount → refreshTopThreeNews → refreshUser, or a direct rebuild when no user
 * is stored, and only the end of that chain stops the spinner. A 401 from the user check shows a
 * session-expired dialog and logs out, which deletes the FCM token and the stored User row.
 */
package ro.mellelix.cj_ilfov.fragments.main

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rd.PageIndicatorView
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.adapters.HomePagerAdapter
import ro.mellelix.cj_ilfov.adapters.NewsPagerAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentMainBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.helpers.noUser
import ro.mellelix.cj_ilfov.helpers.rejectedUser
import ro.mellelix.cj_ilfov.helpers.unverifiedUser
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.interfaces.fragments.main.MainFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.NewsManager
import ro.mellelix.cj_ilfov.managers.models.SubsectionsDetailsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.main.MainFragmentPresenter

/**
 * Navigation is left to the presenter set in setPresenter. This class only reads the database,
 * builds views and starts manager requests.
 */
class MainFragment : BaseFragment(), MainFragmentInterface.View {

    /**
     * Kept across onCreateView calls so the binding and presenter are created only once per
     * fragment instance. Later calls reuse the same view tree and rebuild its contents.
     */
    private var inited = false
    var mPresenter: MainFragmentInterface.Presenter? = null
    private lateinit var binding: FragmentMainBinding
    private lateinit var sectionsArrayList: ArrayList<String>
    private lateinit var subsectionsList: List<Subsections>
    /**
     * Kept so that setHomeViewPager can remove the listener it added last time. verifyUserStatus
     * runs on every refresh, and without the removal the listeners would pile up on the same
     * pager.
     */
    private var homePageChangeListener: ViewPager.OnPageChangeListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated with no parent. The fragment manager attaches the returned root itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false)
            inited = true
            // Inside the guard, so a recreated view keeps the same presenter.
            setPresenter(MainFragmentPresenter(this))

        }

        //get list of subcategories from database
        subsectionsList = Select().from(Subsections::class.java).execute()

        //check user status
        verifyUserStatus()

        //populate sections list
        populateSectionsList()

        //set swipe refresh listener
        binding.swipeLayout.setOnRefreshListener { refreshCount() }

        //set viewpager height
        val viewPagerLayout = binding.pagerLayout
        // Converts half the screen width back to pixels. For example, 1080 px at density 3 gives
        // dpWidth 360, and the height becomes (360 / 2) * 3 = 540 px, which is half the screen
        // width.
        val pagerLayoutDimension = viewPagerLayout.context.resources.displayMetrics.density
        // The !! throws if the fragment is not attached to a context.
        val displayMetrics = context!!.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        val params: ViewGroup.LayoutParams = binding.pagerLayout.layoutParams
        params.height = ((dpWidth / 2) * pagerLayoutDimension).toInt()
        binding.pagerLayout.layoutParams = params

        // On repeated calls this is the same root built the first time.
        return binding.root
    }

    override fun initialiseViews() {}

    /**
     * The icon is set first from the stored row, so it shows at once. The backend request then
     * calls toggleNotificationsIcon again; the callback ignores its arguments and reads the stored
     * row afresh.
     */
    override fun onResume() {
        super.onResume()
        //toggle notification bell icon if user has new notifications
        toggleNotificationsIcon()

        val userManager = UserManager { _, _, _, _ ->
            toggleNotificationsIcon()
        }
        userManager.user()
    }

    /**
     * Touching the main pager stops the scroll view from scrolling, so horizontal swipes reach the
     * pager. Touching the section list turns scrolling back on. Neither listener consumes the
     * event.
     */
    override fun setListeners() {
        binding.mainPagerTouch.setOnTouchListener(disableScrollViewTouchListener)
        binding.homeContainerTouch.setOnTouchListener(enableScrollViewTouchListener)
        //open user details activity on settings button click
        binding.settingsIcon.setOnClickListener(settingsClickListener)

        //open notifications activity
        binding.notificationButton.setOnClickListener(notificationClickListener)
    }

    override fun setPresenter(presenter: MainFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * A count of 0 shows the plain bell and any other count shows the "new" bell. With no stored
     * user the icon is left as it is.
     */
    fun toggleNotificationsIcon() {
        val user = Select().from(User::class.java).executeSingle<User>()


        if (user != null) {
            if (user.unread_notifications_count == 0)
                binding.notificationButton.setImageResource(R.drawable.notification_icon)

            else
                binding.notificationButton.setImageResource(R.drawable.notification_icon_new)

        }
    }

    //verify user status to toggle feature pager and set welcome message
    fun verifyUserStatus() {
        // Reads the stored row only. getUser below asks the backend separately, and its result
        // does not change what this call shows.
        val user = Select().from(User::class.java).executeSingle<User>()

        if (user != null) {
            // Shows the loading overlay until the backend answers. On a 401 answer it leads to
            // showLoginAgainAlert.
            getUser()

            // With a null status nothing in the header is changed.
            if (user.verifiedStatus!= null) {
                // Verified users do not see the promotional pager at all.
                if (user.verifiedStatus == verifiedUser)
                    binding.pagerLayout.visibility = View.GONE
                else {
                    // This stays "" when the status is neither unverified nor rejected.
                    // setHomeViewPager then gets an empty image list and leaves createAccountText
                    // unchanged.
                    var status = ""

                    if (user.verifiedStatus == unverifiedUser) {
                        status = unverifiedUser
                        binding.autentificareTextView.text = this.resources.getString(R.string.details_text)
                    }
                    if (user.verifiedStatus== rejectedUser) {
                        status = rejectedUser
                        binding.autentificareTextView.text = this.resources.getString(R.string.details_text)
                    }
                    binding.pagerLayout.visibility = View.VISIBLE

                    //set view pager adapter
                    setHomeViewPager(status)
                }
            }
        } else {
            //user is not signed into the app
            val status = noUser
            // With no stored user, the pager shows the sign-up pages and the authentication
            // prompt.
            binding.pagerLayout.visibility = View.VISIBLE

            //set view pager adapter
            setHomeViewPager(status)

            binding.autentificareTextView.text = this.resources.getString(R.string.auth_text)
        }

    }

    //set items for home viewpager
    fun setHomeViewPager(status: String) {
        // The number of pages depends on the status: three images for noUser, one call-center
        // image for rejected or unverified, none for any other value.
        val imagesList = ArrayList<Drawable>()
        imagesList.clear()


        if (status == noUser) {
            imagesList.add(resources.getDrawable(R.drawable.propuneri, null))
            imagesList.add(resources.getDrawable(R.drawable.sondaje, null))
            imagesList.add(resources.getDrawable(R.drawable.feedback, null))
            binding.createAccountText.text = this.resources.getString(R.string.create_account)
        }

        if (status == rejectedUser) {
            imagesList.add(resources.getDrawable(R.drawable.callcenter, null))
            binding.createAccountText.text = this.resources.getString(R.string.header_rejected_main)
        }

        if (status == unverifiedUser) {
            imagesList.add(resources.getDrawable(R.drawable.callcenter, null))
            binding.createAccountText.text = this.resources.getString(R.string.header_waiting_main)
        }

        // The adapter also receives the status, so it can react to page taps for that status.
        val adapter = HomePagerAdapter(this, imagesList, status)

        binding.viewPager.adapter = adapter
        binding.pageIndicatorView.setViewPager(binding.viewPager)
        binding.pageIndicatorView.setRadius(3)

        //set view pager page change listener
        homePageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        // Swipe refresh is allowed only while the pager is idle. Otherwise a diagonal drag across
        // the pager could start a pull-to-refresh.
        homePageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE)
            }
        }
        // The !! cannot fail, because the field was assigned just above.
        binding.viewPager.addOnPageChangeListener(homePageChangeListener!!)
    }

    //on disable scroll view touch listener
    private val disableScrollViewTouchListener = View.OnTouchListener {
        _, _ ->
        binding.mainScrollView.setEnableScrolling(false)
        // Returning false lets the touch continue to the pager.
        false
    }

    //on enable touch listener
    private val enableScrollViewTouchListener = View.OnTouchListener {
        _, _ ->
        binding.mainScrollView.setEnableScrolling(true)
        // Returning false lets the touch continue to the section items.
        false
    }

    //open authentication activity
    private val authClickListener = View.OnClickListener {
        mPresenter?.showAuthenticationActivity()
    }

    //open user details activity on button click
    private val settingsClickListener = View.OnClickListener {
        mPresenter?.showUserDetailsActivity()
    }

    //open notifications activity listener
    val notificationClickListener = View.OnClickListener {
        mPresenter?.showNotificationsActivity()
    }



    //populate sections view list with items from subcategories table

    fun populateSectionsList() {

        // Collects distinct section names in the order they first appear. For example, section
        // names [A, A, B, A] give [A, B]. subsectionsList is reloaded only in onCreateView, so
        // refresh callbacks reuse the names loaded then.
        sectionsArrayList = ArrayList()
        sectionsArrayList.clear()
        for (i in subsectionsList.indices) {
            val sectionName = subsectionsList[i].sectionName
            if (!sectionsArrayList.contains(sectionName))
                sectionsArrayList.add(sectionName)
        }
        // Rebuilds all section views from the list just collected.
        inflateSections()
    }

    //inflate sections view
    fun inflateSections() {
        // Cleared first so that repeated rebuilds during refresh do not duplicate sections.
        binding.homeContainer.removeAllViews()
        for (i in sectionsArrayList.indices) {

            val sectionName = sectionsArrayList[i]

            //init view
            val sectionsLayout = LayoutInflater.from(context).inflate(R.layout.sections_list_item, null)


            //set title
            val headerText = sectionsLayout.findViewById<FontTextView>(R.id.headerText)
            headerText.text = sectionName

            //set seemore button listener
            sectionsLayout.findViewById<LinearLayout>(R.id.seeAllLayout).setOnClickListener {
                //open subsections activity
                if (sectionName != StringUtils.getInstance().newsEventsString())
                    // The second argument is "0" for ordinary sections and "all_news_events" for
                    // the news section, which the presenter receives unchanged.
                    mPresenter?.showSubsectionsActivity(sectionName, "0")

                else mPresenter?.showSubsectionsActivity(sectionName, "all_news_events")
            }

            //get subsection container reference from view
            val subsectionContainer = sectionsLayout.findViewById<LinearLayout>(R.id.subsectionContainer)

            //get news container reference from view
            val newsContainer = sectionsLayout.findViewById<RelativeLayout>(R.id.newsPagerLayout)

            //get news pager reference from view
            val newsPager = sectionsLayout.findViewById<ViewPager>(R.id.newsPager)

            //inflate subsections
            inflateSubsections(sectionName, subsectionContainer, newsContainer, newsPager)


            //add section list to view
            binding.homeContainer.addView(sectionsLayout)
        }
    }

    //inflate subsections items to view based on their section name
    fun inflateSubsections(sectionName: String, subsectionContainer: LinearLayout, newsContainer: RelativeLayout, newsPager: ViewPager) {

        //get subcategories by current section from database
        val subsectionsList = Select()
                .from(Subsections::class.java)
                .where("sectionName=?", sectionName)
                .execute<Subsections>()

        //subsections layout
        subsectionContainer.removeAllViews()

        //add subsections to view
        for (i in subsectionsList.indices) {

            //inflate view with content corresponding to each section
            val subsectionName = subsectionsList[i].subsectionName
            // Image, description and count may be null; inflateOthersSubsection skips each one
            // that is missing.
            val subsectionImage = subsectionsList[i].subsectionImage
            val subsectionDescription = subsectionsList[i].subsectionDescription
            val subsectionCount = subsectionsList[i].count
            val inflater = LayoutInflater.from(context)

            // This news check compares with a string resource, whereas inflateSections compares
            // with StringUtils. A section goes to the news pager only if it matches the resource
            // text.
            if (sectionName != resources.getString(R.string.news_and_events))
                inflateOthersSubsection(sectionName, newsContainer, subsectionName, subsectionImage, subsectionDescription, subsectionCount, subsectionContainer, inflater)

            else
                inflateNewsSubsection(sectionName, newsContainer, i, newsPager)
        }
    }

    //set news viewpager if section is news and events
    fun inflateNewsSubsection(sectionName: String, newsContainer: RelativeLayout, position: Int, newsPager: ViewPager) {
        //get latest 3 news and events news
        val newsExtracts = Select()
                .from(News::class.java)
                .where("name=?", sectionName)
                .and("isTopThreeNews=?", true)
                .limit(3)
                .orderBy("dateString DESC")
                .execute<News>()
        // The container is shown even when no news is stored. In that case the pager keeps
        // whatever adapter it had and the indicator is not attached.
        newsContainer.visibility = View.VISIBLE

        //populate news container
        if (newsExtracts.isNotEmpty()) {

            // The cast throws if the hosting activity is not a MainActivity.
            val adapter = NewsPagerAdapter(activity as MainActivity, newsExtracts)
            newsPager.adapter = adapter
            newsContainer.findViewById<PageIndicatorView>(R.id.pageIndicatorNewsView).setViewPager(newsPager)
            newsContainer.findViewById<PageIndicatorView>(R.id.pageIndicatorNewsView).setRadius(3)

            //set view pager page change listener
            newsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {}
                // Same rule as the home pager: swipe refresh is enabled only while the news pager
                // is idle.
                override fun onPageScrollStateChanged(state: Int) {
                    enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE)
                }
            })
        }
    }

    //inflate section content for all sections except news and events
    fun inflateOthersSubsection(
            sectionName: String,
            newsContainer: RelativeLayout,
            subsectionName: String,
            subsectionImage: Int?,
            subsectionDescription: String?,
            subsectionCount: String?,
            subsectionContainer: LinearLayout,
            layoutInflater: LayoutInflater
    ) {

        // Hidden for every non-news subsection, so a section with no news rows never shows the
        // news pager.
        newsContainer.visibility = View.GONE
        var tmpView: View? = null

        //inflate view for what we do, about and interact sections
        if (sectionName == StringUtils.getInstance().whatWeDoString() || sectionName == StringUtils.getInstance().aboutString() || sectionName == StringUtils.getInstance().interactString()) {

            //if section name is what we do inflate  what we do item
            if (sectionName == StringUtils.getInstance().whatWeDoString())
                // What-we-do items use their own layout. Such items get no count.
                tmpView = layoutInflater.inflate(R.layout.subsection_what_we_do_item, null)

            //if section is about or interact inflate about layout
            if (sectionName == StringUtils.getInstance().aboutString() || sectionName == StringUtils.getInstance().interactString())
                // About and interact share one layout. Such items get no count.
                tmpView = layoutInflater.inflate(R.layout.subsection_about_item, null)
        } else {
            // inflate horizontal list item for the other sections
            tmpView = layoutInflater.inflate(R.layout.subsection_horizontal_list_item, null)

            //set subsection count
            if (subsectionCount != null) {
                // Only the horizontal list layout shows the count. The !! holds because tmpView
                // was assigned just above.
                val countValue = tmpView!!.findViewById<FontTextView>(R.id.subsectionCount)
                countValue.text = subsectionCount
            }
        }

        // The title, click handler, image and description below are applied to whichever layout
        // was chosen.
        if (tmpView != null) {
            //set title
            val subsectionTextTextView = tmpView.findViewById<FontTextView>(R.id.subsectionText)
            subsectionTextTextView.text = subsectionName

            //set onclick listener
            tmpView.setOnClickListener {
                // These nine names open a dedicated screen through the presenter. Any other name
                // opens the generic subsection details screen instead.
                if (subsectionName == StringUtils.getInstance().downloadDocumentsString()
                        || subsectionName == StringUtils.getInstance().requestInfoString()
                        || subsectionName == StringUtils.getInstance().giveFeedbackString()
                        || subsectionName == StringUtils.getInstance().respondSurveysString()
                        || subsectionName == StringUtils.getInstance().initiativesProposalsString()
                        || subsectionName == StringUtils.getInstance().reportProblem()
                        || subsectionName == StringUtils.getInstance().managementTeamString()
                        || subsectionName == StringUtils.getInstance().countyCouncilorsString()
                        || subsectionName == StringUtils.getInstance().activitiesPartnershipsString()) {

                    if (subsectionName == StringUtils.getInstance().managementTeamString())
                        mPresenter?.showManagementTeamActivity()

                    else if (subsectionName == StringUtils.getInstance().countyCouncilorsString())
                        mPresenter?.showCountyCouncilorsActivity()

                    else if (subsectionName == StringUtils.getInstance().activitiesPartnershipsString())
                        mPresenter?.showActivitiesPartnershipsActivity()

                    else if (subsectionName == StringUtils.getInstance().downloadDocumentsString())
                        mPresenter?.showDocumentsActivity()

                    else if (subsectionName == StringUtils.getInstance().requestInfoString())
                        mPresenter?.showRequestInformationActivity()

                    else if (subsectionName == StringUtils.getInstance().giveFeedbackString())
                        mPresenter?.showFeedbackActivity()

                    else if (subsectionName == StringUtils.getInstance().respondSurveysString())
                        mPresenter?.showRespondSurveysActivity()

                    else if (subsectionName == StringUtils.getInstance().initiativesProposalsString())
                        mPresenter?.showInitiativesProposalsActivity()
                    else if (subsectionName == StringUtils.getInstance().reportProblem())
                        mPresenter?.showReportProblemActivity()


                } else {

                    //open subsection details
                    val subcategories = Select()
                            .from(Subsections::class.java)
                            .where("subsectionName =?", subsectionName)
                            .execute<Subsections>()

                    // The details screen opens with "1" only when at least one stored subsection
                    // has this exact name. Otherwise the tap does nothing.
                    if (subcategories.size != 0)
                        mPresenter?.showSubsectionsActivity(subsectionName, "1")
                }

            }

            /*load subsection image*/
            if (subsectionImage != null) {

                // The image is a drawable resource id. Glide loads it and caches it on disk under
                // the ALL strategy.
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

                Glide.with(this)
                        .load(subsectionImage)
                        .apply(options)
                        .into(tmpView.findViewById<ImageView>(R.id.subsectionImage))
            }

            //set description if not null
            if (subsectionDescription != null) {
                val description = tmpView.findViewById<FontTextView>(R.id.descriptionSubsections)
                // The safe call skips layouts that have no description view, where findViewById
                // returns null.
                description?.text = subsectionDescription

            }
            subsectionContainer.addView(tmpView)
        }
    }


    //refresh subsections count
    fun refreshCount() {

        //if there is no connection stop loader
        if (!Utils.getInstance().isInternetAvailable) {
            // Without a connection the spinner stops here, but the count request below is still
            // started.
            binding.swipeLayout.isRefreshing = false

        }

        // The arguments are ignored, so refreshTopThreeNews runs whether or not the count request
        // succeeded.
        val countManager = SubsectionsDetailsManager { _, _, _, _ ->
            refreshTopThreeNews()
        }
        countManager.getCount()
    }

    //refresh top three news and events
    fun refreshTopThreeNews() {

        // Second step of the refresh chain. It runs when the top-three news request answers,
        // whatever the result.
        val newsTopThreeManager = NewsManager { _, _, _, _ ->
            //refresh user's status if user is loged in the app
            if (Select().from(User::class.java).executeSingle<User>() != null)
                // With a stored user, the chain continues to refreshUser, and that step stops the
                // spinner.
                refreshUser()

            else {
                // With no stored user, the sections are rebuilt here and the refresh ends.
                populateSectionsList()
                binding.swipeLayout.isRefreshing = false
            }
        }
        newsTopThreeManager.getTopThreeNews()

    }

    //refresh user status
    fun refreshUser() {

        // Last step of the refresh chain. verifyUserStatus calls getUser, so this refresh starts
        // one more backend user request, shown with the loading overlay.
        val userManager = UserManager { _, _, _, _ ->

            //set viewpager and sections list
            populateSectionsList()
            verifyUserStatus()

            //end animation
            binding.swipeLayout.isRefreshing = false
        }
        userManager.user()


    }

    //enable or disable main layout swipe refresh
    private fun enableDisableSwipeRefresh(enable: Boolean) {
        // Disabling the layout blocks pull-to-refresh while a pager is being dragged.
        binding.swipeLayout.isEnabled = enable
    }

    //convert pixels to density pixels
    fun convertPixelsToDp(px: Int, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // densityDpi / 160 is integer division. For example, 480 dpi gives a divisor of 3, so 300
        // px returns 100.
        return px / (metrics.densityDpi / 160)
    }

    /*
    * check user status with backend
    * */
    fun getUser() {
        // The overlay is hidden in the callback, whatever the outcome.
        Utils.showLoadingFragment()
        val userManager = UserManager { success, _, statusCode, _ ->

            Utils.hideLoadingFragment()
            // Only a failure with status code "401" shows the alert. Other failures, or a null
            // code, are ignored.
            if (!success && statusCode != null)
                if (statusCode == "401")
                    showLoginAgainAlert()
        }
        userManager.user()
    }

    /*
    * show login again alert dialog
    * */
    fun showLoginAgainAlert() {
        // show() does not block. The overlay is hidden and logoutUser starts right away, before
        // the user presses OK. The dialog cannot be cancelled, so OK is the only way out.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->

                    dialog.dismiss()

                    // Re-reads the stored user. If the logout callback has already deleted the
                    // row, the screen switches to the signed-out pager.
                    verifyUserStatus()
                }


                .show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    /*
       * logout user from backend
       * */
    fun logoutUser() {
        //remove fcm token id
        val user = Select()
                .from(User::class.java)
                .executeSingle<User>()

        // The token is removed only when a stored User row exists.
        if (user != null && user.fcmTokenID != null) {

            // The token id is read here, before the logout callback deletes the User row that
            // holds it.
            deleteFcmToken(user.fcmTokenID!!)

        }

        // The callback ignores whether logout succeeded, and deletes every stored User row in
        // either case.
        val userManager = UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            //remove user from database
            Delete().from(User::class.java).execute<User>()
        }
        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The token deletion result is not used.
        val userManager = UserManager { _, _, _, _ ->
            //do nothing
        }
        userManager.deleteFcmToken(tokenID)
    }

    companion object {
        /**
         * Each call returns a new fragment, not a shared one.
         */
        fun getInstance(): MainFragment {
            return MainFragment()
        }

        /**
         * Identifier for this fragment, available to code that adds or looks it up.
         */
        const val tag = "main_fragment"
    }


}
