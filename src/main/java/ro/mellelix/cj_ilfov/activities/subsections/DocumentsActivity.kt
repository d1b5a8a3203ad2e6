package ro.mellelix.cj_ilfov.activities.subsections

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.adapters.DocumentsSectionsListAdapter
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.DocumentsSections
import ro.mellelix.cj_ilfov.interfaces.activities.DocumentsActivityInterface
import ro.mellelix.cj_ilfov.managers.models.DocumentsManager
import ro.mellelix.cj_ilfov.presenters.activities.DocumentsActivityPresenter

/**
 * This class shows all documents sections from the application
 */
class DocumentsActivity : BaseActivity(), DocumentsActivityInterface.View {
    /**
     * Reference to presenter
     */
    var mPresenter : DocumentsActivityInterface.Presenter? = null

    /**
     * Adapter for show all documents sections in a listview
     */
    var documentsSectionsAdapter: DocumentsSectionsListAdapter? = null

    /**
     * Called once activity is initialized
     *
     * @param savedInstanceState saved information about activity that should be restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_documents)

        setPresenter(DocumentsActivityPresenter(this))

        // The adapter is attached before the first download so the callback always has a list to
        // refresh.
        documentsSectionsAdapter = DocumentsSectionsListAdapter(this)
        val listView = findViewById<ListView>(R.id.documentsSectionsListView)
        listView.adapter = documentsSectionsAdapter

        //download all document sections from the service and display them
        downloadDocumentsSections()

        findViewById<SwipeRefreshLayout>(R.id.documentsMainLayoutRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            // Rows are deleted first so the new download replaces the stored sections instead of
            // adding to them.
            override fun onRefresh() {
                //clear all document sections from the database
                Delete().from(DocumentsSections::class.java).execute<DocumentsSections>()

                //and download them again
                downloadDocumentsSections()
            }
        })
    }

    /**
     * Initialise all views
     */
    override fun initialiseViews() {
        //nothing to do here for this moment
    }

    /**
     * Set listeners for views components (buttons)
     */
    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonDocuments).setOnClickListener(backClickListener)
    }

    /**
     * Set the reference to the presenter
     *
     * @param presenter reference to presenter
     */
    override fun setPresenter(presenter: DocumentsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * OnClick listener for back button
     */
    val backClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // On this screen the back button pops the fragment back stack, the same as system
            // back.
            mPresenter?.popBackStack(supportFragmentManager, this@DocumentsActivity)
        }
    }

    /**
     * Download and display document sections
     */
    fun downloadDocumentsSections() {
        // The four callback arguments are ignored; the spinner is always stopped and the list is
        // always reloaded from the database, not from the response.
        DocumentsManager { _, _, _, _ ->
            //disable refresh view from list view
            findViewById<SwipeRefreshLayout>(R.id.documentsMainLayoutRefresh).isRefreshing = false

            //load all document sections from database
            val documentsSections = Select().from(DocumentsSections::class.java).execute<DocumentsSections>()

            // A null query result leaves the adapter's current contents unchanged.
            documentsSections?.let {
                //show them in list view
                documentsSectionsAdapter?.refresh(it)
            }
        }.getDocumentsSections()
    }

    /**
     * Pop activity back stack when back button is pressed
     */
    override fun onBackPressed() {
        // super is not called, so system back never finishes this activity directly.
        mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
