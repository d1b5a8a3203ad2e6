package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.activeandroid.query.Delete
import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.news.TabFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.SubsectionsNewsActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.SubsectionsNewsActivityPresenter

class SubsectionsNewsActivity : BaseActivity(), SubsectionsNewsActivityInterface.View {

    var mPresenter: SubsectionsNewsActivityInterface.Presenter? = null
    /**
     * Starts as "" but becomes null if extras are present without "section_name"; the title is
     * then left unchanged.
     */
    var selectedSection: String? = ""
    /** One tab fragment per tab, so a tab selected again keeps its page number and next-page URL. */
    private val tabFragments = HashMap<Int, TabFragment>()

    /**
     * Sets up the presenter and the section title, clears the cached news and events
     * and builds the news/events tabs, each showing the tab fragment for its position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_subsections)
        setPresenter(SubsectionsNewsActivityPresenter(this))

        val intent = intent
        val extras = intent.extras

        if (extras != null) {
            selectedSection = extras.getString("section_name")
            if (selectedSection != null) {
                findViewById<FontTextView>(R.id.sectionNameTextNews).text = selectedSection
            }
        }
        // Keeps the rows flagged as top three news and deletes all other news and all events
        // before the tabs load.
        Delete().from(News::class.java).where("isTopThreeNews=?", false).execute()
        Delete().from(Events::class.java).execute()
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The listener is attached before the tabs are added, so the first addTab (selected =
        // true) fires onTabSelected and loads the tab 0 fragment.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabFragment = tabFragments.getOrPut(tab.position) { TabFragment.getInstance() }
                // The position is passed before the replace, so the fragment knows whether it
                // shows news (0) or events (1).
                tabFragment.tabPosition(tab.position)
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                ft.setCustomAnimations(
                    R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit
                )
                // Each selection replaces the content of R.id.pager rather than stacking fragments
                // there.
                ft.replace(R.id.pager, tabFragment, "tab_fragment")
                Utils.getInstance().commitTransaction(ft, this@SubsectionsNewsActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Tapping the current tab again does nothing, so its fragment is not reloaded.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab()
                .setText(resources.getString(R.string.news_text)), true
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab()
                .setText(resources.getString(R.string.events_text))
        )
        // The first color is for unselected tabs, the second for the selected tab.
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
            resources.getColor(R.color.text_color, null),
            resources.getColor(R.color.general_color, null)
        )
    }

    override fun initialiseViews() {}

    /**
     * Attaches the click listener to the top back button.
     */
    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonSubsectionsNews).setOnClickListener(backClickListener)
    }

    /**
     * This onClick() function is called when a user clicks on the backButton.
     */
    private val backClickListener = View.OnClickListener {
        mPresenter?.backIntent(this)
    }


    override fun setPresenter(presenter: SubsectionsNewsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Shows the subsection details fragment for the given subsection name
     * in this activity's fragment container.
     */
    override fun showSubsectionsDetailsFragment(subsectionName: String) {
        mPresenter?.showSubsectionsDetailsFragment(
            supportFragmentManager, R.id.fragment_layout_subsections_news, this, subsectionName
        )
    }

    /**
     * Pops the fragment back stack through the presenter.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        mPresenter?.popBackStack(supportFragmentManager, baseActivity)
    }

    /**
     * Navigates back from this activity through the presenter.
     */
    override fun backIntent() {
        mPresenter?.backIntent(this)
    }

    /**
     * Handles the device back button by popping the fragment back stack through the presenter.
     */
    override fun onBackPressed() {
        mPresenter?.popBackStack(supportFragmentManager, this)
    }

    /**
     * Shows the image fragment for the selected attachment
     * in this activity's fragment container.
     */
    override fun showImageFragment(selectedImage: Attachment) {
        mPresenter?.showImageFragment(
            supportFragmentManager, R.id.fragment_layout_subsections_news, this, selectedImage
        )
    }

}
