package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.activeandroid.query.Delete
import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.database.models.Partnerships
import ro.mellelix.cj_ilfov.interfaces.activities.ActivitiesPartnershipsActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.ActivitiesPartnershipsActivityPresenter

/**
 * This class shows activities and partnerships information.
 * The activity has a tab layout with 2 tabs, one for activities, and one for partnerships
 */
class ActivitiesPartnershipsActivity : BaseActivity(), ActivitiesPartnershipsActivityInterface.View {
    /**
     * Nullable until setPresenter runs in onCreate; every call goes through ?. so a call made
     * before then does nothing.
     */
    var mPresenter : ActivitiesPartnershipsActivityInterface.Presenter? = null

    /**
     * OnClick listener for back button
     */
    private val backClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            mPresenter?.backIntent(this@ActivitiesPartnershipsActivity)
        }
    }

    /**
     * Called once activity is initialized
     *
     * @param savedInstanceState saved information about activity that should be restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_partnerships_activities)

        setPresenter(ActivitiesPartnershipsActivityPresenter(this))

        // Both tables are emptied each time this screen is created, before any tab fragment is
        // requested.
        Delete().from(Activities::class.java).execute<Activities>()
        Delete().from(Partnerships::class.java).execute<Partnerships>()

        // The listener is added before the tabs so that adding the first tab as selected fires
        // onTabSelected and shows the fragment for position 0.
        findViewById<TabLayout>(R.id.tabLayoutActivities).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                mPresenter?.showTabFragment(this@ActivitiesPartnershipsActivity.supportFragmentManager, R.id.pagerActivities, this@ActivitiesPartnershipsActivity, tab.position)
            }
        })

        // Passing true selects the activities tab, which triggers the listener above with position
        // 0.
        findViewById<TabLayout>(R.id.tabLayoutActivities).addTab(findViewById<TabLayout>(R.id.tabLayoutActivities).newTab().setText(resources.getString(R.string.activities_text)), true)
        findViewById<TabLayout>(R.id.tabLayoutActivities).addTab(findViewById<TabLayout>(R.id.tabLayoutActivities).newTab().setText(resources.getString(R.string.partnerships_text)))

        // The first color is for unselected tabs and the second for the selected one.
        findViewById<TabLayout>(R.id.tabLayoutActivities).setTabTextColors(resources.getColor(R.color.text_color, null), resources.getColor(R.color.general_color, null))
    }

    /**
     * Initialise all views
     */
    override fun initialiseViews() {
        //nothing to do here
    }

    /**
     * Set listeners for views components (buttons)
     */
    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonActivities).setOnClickListener(backClickListener)
    }

    /**
     * Set the reference to the presenter
     *
     * @param presenter reference to presenter
     */
    override fun setPresenter(presenter: ActivitiesPartnershipsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Pop activity back stack
     *
     * @param baseActivity reference to the activity that will be poped
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        mPresenter?.popBackStack(this.supportFragmentManager, this)
    }

    /**
     * Get back to the main activity after back button was pressed
     */
    override fun backIntent() {
        mPresenter?.backIntent(this)
    }

    /**
     * Show activities or partnerships details fragment
     *
     * @param title title passed to the details fragment
     */
    override fun showActivitiesPartnershipsDetailsFragment(title: String) {
        // Details go into their own container, not into the pager used by the tabs.
        mPresenter?.showActivitiesPartnershipsDetailsFragment(supportFragmentManager, R.id.councilDetailsInnerFragmentActivities, this, title)
    }

    /**
     * Called when back button is pressed; pops the fragment back stack
     */
    override fun onBackPressed() {
        // super is not called, so system back never finishes this activity directly; the
        // presenter's popBackStack decides what happens.
        mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
