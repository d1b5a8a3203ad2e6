/*
 * Shows the documents of one named section as a list grouped by type, with loading, empty and
 * error states. onCreateView inflates the binding once, attaches a new adapter and, after a 300 ms
 * delay, calls downloadDocuments. Pull-to-refresh and the retry button first delete all stored
 * Documents rows and then download again. downloadDocuments finds the section's ID by sectionName
 * and asks DocumentsManager to fetch. Its callback reads the stored Documents back, groups them by
 * typeName and hands the map to the adapter. sectionName drives both the lookup and the top bar
 * title, so sendSectionName should be called before the view is created.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.documents

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import java.util.HashMap
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.DocumentsActivity
import ro.mellelix.cj_ilfov.adapters.DocumentsListAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.DocumentsSections
import ro.mellelix.cj_ilfov.databinding.FragmentDocumentsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.documents.DocumentsFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.DocumentsManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.documents.DocumentsFragmentPresenter

class DocumentsFragment : BaseFragment(), DocumentsFragmentInterface.View {

    private lateinit var binding: FragmentDocumentsBinding
    var sectionName: String = ""
    var documentsAdapter: DocumentsListAdapter? = null

    /**
     * Set on the first onCreateView so that later calls on the same instance reuse the existing
     * binding and presenter instead of inflating again.
     */
    private var inited: Boolean = false
    private var mPresenter: DocumentsFragmentInterface.Presenter? = null

    override fun initialiseViews() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_documents, null, false)
            inited = true
            setPresenter(DocumentsFragmentPresenter(this))
        }

        documentsAdapter = DocumentsListAdapter(context!!, activity!!)
        binding!!.documentsList.adapter = documentsAdapter
        Utils.showLoadingFragment()

        // The loading overlay is shown first, and only the manager callback hides it, so it stays
        // up until the download reports back.
        Handler().postDelayed({
            downloadDocuments()
        }, 300)

        binding!!.documentsLayoutRefresh.setOnRefreshListener {
            // Clears every stored Documents row, of all sections, before downloading again.
            Delete().from(Documents::class.java).execute<Model>()
            downloadDocuments()
        }

        updateTopBar()
        return binding!!.root
    }

    override fun setListeners() {
        binding!!.retryCardView.setOnClickListener {
            Delete().from(Documents::class.java).execute<Model>()
            binding!!.errorView.visibility = View.GONE
            downloadDocuments()
        }
    }

    override fun setPresenter(presenter: DocumentsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    fun sendSectionName(sender: String) {
        sectionName = sender
    }

    fun downloadDocuments() {
        val mManager = DocumentsManager { success: Boolean, statusMessage: String?, responseMessage: String?, responseFullMessage: String? ->
            Utils.hideLoadingFragment()
            binding!!.documentsLayoutRefresh.isRefreshing = false
            if (success) {
                if (statusMessage != null) {
                    // An "empty" status goes straight to the empty view without reading the table;
                    // any other status, including null, falls through to the read.
                    if (statusMessage == "empty") {
                        setEmptyView(resources.getString(R.string.general_empty_error))
                        return@DocumentsManager
                    }
                }
                val documentsList: List<Documents>? = Select().from(Documents::class.java)
                        .execute()
                if (documentsList != null) {
                    // Group the stored documents by their type name
                    val temp: HashMap<String, List<Documents>> = HashMap()
                    temp.clear()
                    // Runs one query per stored row, and rows sharing a type rewrite the same key.
                    // For example, 3 rows of type A and 2 of type B make 5 queries and a map with
                    // two keys holding lists of 3 and 2. HashMap keys keep no order.
                    for (j in documentsList.indices) {
                        val list: List<Documents> = Select().from(Documents::class.java).where("typeName=?", documentsList[j].typeName).execute()
                        if (list.size != 0)
                            temp[documentsList[j].typeName!!] = list
                    }
                    if (documentsAdapter != null)
                        documentsAdapter!!.refresh(temp)
                }
            } else setErrorView(resources.getString(R.string.general_error))
        }
        // Looks up the section row whose name equals sectionName and passes its sectionID to the
        // fetch; the lambda above is the callback the manager invokes.
        mManager.getDocuments(Select().from(DocumentsSections::class.java).where("name=?", sectionName).executeSingle<DocumentsSections>().sectionID!!)
    }

    fun setErrorView(sender: String) {
        // Returns early when the fragment is no longer attached, because the callback can arrive
        // later and resources and Glide here need the host.
        if (!isAdded) return
        binding!!.errorView.visibility = View.VISIBLE
        binding!!.retryCardView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.error_image).into(binding!!.errorImage)
        binding!!.errorMessage.text = sender
    }

    /**
     * Reuses the error view with a different image and hides the retry button, which leaves
     * pull-to-refresh as the way to reload.
     */
    fun setEmptyView(sender: String) {
        if (!isAdded) return
        binding!!.errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.empty_list).into(binding!!.errorImage)
        binding!!.retryCardView.visibility = View.GONE
        binding!!.errorMessage.text = sender
    }

    fun updateTopBar() {
        val mActivity: DocumentsActivity? = activity as DocumentsActivity?
        if (mActivity != null) {
            val title: FontTextView? = mActivity.findViewById(R.id.documentsName)
            title!!.text = sectionName
        }
    }

    /**
     * Puts the categories title back in the activity's top bar, replacing the section name set by
     * updateTopBar.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mActivity: DocumentsActivity? = activity as DocumentsActivity?
        if (mActivity != null) {
            val topBarName: FontTextView? = mActivity.findViewById(R.id.documentsName)
            topBarName!!.text = resources.getString(R.string.title_categories)
        }
    }

    companion object {

        const val tag: String = "documents_fragment"
        /**
         * Each call returns a fresh fragment whose sectionName is still empty until
         * sendSectionName is called.
         */
        fun getInstance(): DocumentsFragment {
            return DocumentsFragment()
        }
    }
}
