/*
 * Shows surveys under two tabs, for new and answered surveys, in one fragment container. Each tab
 * selection asks the presenter to put the matching surveys fragment into fragment_layout_surveys,
 * and survey details open in that same container. Back handling is passed to the presenter both
 * from the toolbar button and from the system back press.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.interfaces.activities.RespondSurveysActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.RespondSurveysActivityPresenter

class RespondSurveysActivity : BaseActivity(), RespondSurveysActivityInterface.View {
    var mPresenter: RespondSurveysActivityInterface.Presenter? = null
    var user: User? = null
    var layout: View? = null

    override fun initialiseViews() {

    }

    val backClickListener = View.OnClickListener {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_respond_surveys)

        setPresenter(RespondSurveysActivityPresenter(this))

        val tabLayout = findViewById<TabLayout>(R.id.tabLayoutSurveys)
        // The listener is registered before any tab is added. Adding the first tab as selected
        // then fires onTabSelected, which loads the first fragment.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (mPresenter != null) {
                    mPresenter!!.showSurveysFragment(supportFragmentManager, R.id.fragment_layout_surveys, this@RespondSurveysActivity, tab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // The second argument, true, selects the "new" tab when it is added.
        findViewById<TabLayout>(R.id.tabLayoutSurveys).addTab(findViewById<TabLayout>(R.id.tabLayoutSurveys).newTab().setText(resources.getString(R.string.new_text)), true)
        findViewById<TabLayout>(R.id.tabLayoutSurveys).addTab(findViewById<TabLayout>(R.id.tabLayoutSurveys).newTab().setText(resources.getString(R.string.which_answered)))
        // Unselected tabs use text_color and the selected tab uses general_color.
        findViewById<TabLayout>(R.id.tabLayoutSurveys).setTabTextColors(resources.getColor(R.color.text_color, null), resources.getColor(R.color.general_color, null))
    }

    override fun setListeners() {
        val backRequestInformation = findViewById<ImageView>(R.id.backButtonSurveys)
        backRequestInformation.setOnClickListener(backClickListener)
    }

    /**
     * The details fragment goes into the same container as the tab fragments, so it replaces the
     * tab content.
     */
    override fun showSurveysDetailsFragment(selectedSurvey: String) {
        if (mPresenter != null) {
            mPresenter!!.showSurveysDetailsFragment(supportFragmentManager, R.id.fragment_layout_surveys, this, selectedSurvey)
        }
    }

    override fun popBackStack() {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }

    override fun setPresenter(presenter: RespondSurveysActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Back is handled only by the presenter; super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }
}
