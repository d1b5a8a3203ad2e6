/*
 * Hosts the management-team screens: on creation it installs a presenter, clears every stored
 * ManagementTeam row and asks the presenter to place the first fragment in R.id.fragment_layout.
 * Later navigation is forwarded to the presenter. Details requests for a member go into the same
 * container. The on-screen back button and the system back key both go to the presenter's
 * popBackStack.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.activeandroid.query.Delete

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.interfaces.activities.ManagementTeamActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.ManagementTeamActivityPresenter

class ManagementTeamActivity : BaseActivity(), ManagementTeamActivityInterface.View {

    /**
     * Nullable until setPresenter runs. Every call uses ?., so requests made before then are
     * skipped silently.
     */
    var mPresenter: ManagementTeamActivityInterface.Presenter? = null

    private val backClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            mPresenter?.popBackStack(supportFragmentManager, this@ManagementTeamActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_team)

        // Must come before the showManagementFragment call below, otherwise mPresenter is still
        // null and no fragment is requested.
        setPresenter(ManagementTeamActivityPresenter(this))
        Delete().from(ManagementTeam::class.java).execute<ManagementTeam>()
        mPresenter?.showManagementFragment(
            supportFragmentManager,
            R.id.fragment_layout,
            this@ManagementTeamActivity
        )
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonManagement).setOnClickListener(backClickListener)
    }

    override fun initialiseViews() {
    }

    override fun setPresenter(presenter: ManagementTeamActivityInterface.Presenter) {
        mPresenter = presenter
    }

    override fun showManagementDetailsFragment(memberName: String) {
        mPresenter?.showManagementDetailsFragment(
            supportFragmentManager,
            R.id.fragment_layout,
            this@ManagementTeamActivity,
            memberName
        )
    }

    /**
     * The argument is not used; this activity is always the one passed.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        mPresenter?.popBackStack(supportFragmentManager, this@ManagementTeamActivity)
    }

    override fun backIntent() {
        mPresenter?.backIntent(this@ManagementTeamActivity)
    }

    override fun onBackPressed() {
        mPresenter?.popBackStack(supportFragmentManager, this)
    }

}
