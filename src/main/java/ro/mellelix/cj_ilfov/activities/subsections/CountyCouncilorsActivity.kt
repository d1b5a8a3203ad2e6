package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.activeandroid.query.Delete

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.interfaces.activities.CountyCouncilorsActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.CountyCouncilorsActivityPresenter

class CountyCouncilorsActivity : BaseActivity(), CountyCouncilorsActivityInterface.View {
    /**
     * OnClick listener for back button
     */
    private val backClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // The on-screen back button leaves through backIntent, while system back pops the
            // fragment back stack instead.
            mPresenter?.backIntent(this@CountyCouncilorsActivity)
        }
    }

    /**
     * Nullable until setPresenter runs in onCreate; calls made before then do nothing.
     */
    var mPresenter: CountyCouncilorsActivityInterface.Presenter? = null

    /**
     * First method initialized by android system
     *
     * @param savedInstanceState saved information about activity that should be restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_county_councilors)

        setPresenter(CountyCouncilorsActivityPresenter(this))

        // This runs before the table is emptied below, so anything it reads synchronously still
        // sees the previous rows.
        mPresenter?.showCountyCouncilorsFragment(supportFragmentManager, R.id.fragment_layout_councilors, this)

        // The councilors table is cleared on every creation of this screen.
        Delete().from(CountyCouncilors::class.java).execute<CountyCouncilors>()
    }

    /**
     * Initialise all views
     */
    override fun initialiseViews() {
        // nothing to do here
    }

    /**
     * Set listeners for views components (buttons)
     */
    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonCouncilors).setOnClickListener(backClickListener)
    }

    /**
     * Set the reference to the presenter
     *
     * @param presenter reference to presenter
     */
    override fun setPresenter(presenter: CountyCouncilorsActivityInterface.Presenter) {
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
     * Called when back button is pressed; pops the fragment back stack
     */
    override fun onBackPressed() {
        // super is not called, so system back only goes through the presenter's popBackStack.
        mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
