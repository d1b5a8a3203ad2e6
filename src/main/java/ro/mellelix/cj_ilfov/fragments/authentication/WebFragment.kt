/*
 * Shows the terms and conditions web page in a WebView, hosted by either the authentication
 * activity or the user-details settings activity. The binding and presenter are created once per
 * instance. Each onCreateView reloads the page, reattaches a client that keeps navigation inside
 * the view and drives the loading overlay, and rewrites the host's top bar. The back arrow set
 * there pops this fragment and then restores the host's own top bar.
 */
package ro.mellelix.cj_ilfov.fragments.authentication

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentWebBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.WebFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.authentication.WebFragmentPresenter

class WebFragment : BaseFragment(), WebFragmentInterface.View {
    companion object {
        /**
         * A getter, so each read builds a new fragment.
         */
        val instance
            get() = WebFragment()

        const val tag = "web_fragment"
    }

    override fun setListeners() {

    }

    override fun initialiseViews() {
    }

    private lateinit var binding: FragmentWebBinding
    /**
     * Keeps the first inflated binding, so a later view creation reuses the same WebView instead
     * of inflating a new one.
     */
    private var inited: Boolean = false
    var mPresenter: WebFragmentInterface.Presenter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!inited) {
            binding = DataBindingUtil.inflate<FragmentWebBinding>(
                inflater,
                R.layout.fragment_web,
                null,
                false
            )
            inited = true
            setPresenter(WebFragmentPresenter(this))
        }
        updateTopBar()
        // Runs on every view creation, including when the binding is reused, so the page starts
        // over each time the screen is shown.
        binding.termsWeb.loadUrl("https://council.example/termeni")
        // Loading the request's URL in the same view and returning true keeps link taps inside
        // this WebView rather than handing them to another app.
        binding.termsWeb.webViewClient = (object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }

            // Each page start shows the loading overlay and each finish hides it, so every in-page
            // navigation shows the overlay again.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Utils.showLoadingFragment()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Utils.hideLoadingFragment()
                super.onPageFinished(view, url)
            }
        })

        // JavaScript is enabled for the page's scripts, and the transparent background lets the
        // fragment's layout show behind the page.
        binding.termsWeb.settings.javaScriptEnabled = true
        binding.termsWeb.setBackgroundColor(Color.TRANSPARENT)

        return binding.root
    }

    override fun setPresenter(presenter: WebFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Picks the top bar by host type: the auth activity uses authText, backRegister and
     * backIconAuth, and the user-details activity uses settingsText, backSettings and
     * backIconSettings. Any other host leaves the bar untouched.
     */
    fun updateTopBar() {
        if (activity is AuthenticationActivity) {
            val authActivity = activity as AuthenticationActivity
            authActivity.findViewById<FontTextView>(R.id.authText).text =
                resources.getString(R.string.terms_conditions_title)

            authActivity.findViewById<ImageView>(R.id.backRegister).visibility = View.VISIBLE
            // Pops first and then restores the activity's top bar, because this fragment has no
            // onDestroy that would do it.
            authActivity.findViewById<ImageView>(R.id.backRegister).setOnClickListener {
                mPresenter?.popBackStack(authActivity)
                authActivity.updateTopBar()
            }
            authActivity.findViewById<ImageView>(R.id.backIconAuth).visibility = View.GONE
        } else if (activity is UserDetailsActivity) {
            val userDetailsActivity = activity as UserDetailsActivity
            userDetailsActivity.findViewById<FontTextView>(R.id.settingsText).text =
                resources.getString(R.string.terms_conditions_title)

            userDetailsActivity.findViewById<ImageView>(R.id.backSettings).visibility = View.VISIBLE
            userDetailsActivity.findViewById<ImageView>(R.id.backSettings)
                .setOnClickListener {
                    // Unlike the auth branch, which uses this fragment's presenter, this pop goes
                    // through the activity's presenter with its supportFragmentManager.
                    userDetailsActivity.mPresenter?.popBackStack(userDetailsActivity.supportFragmentManager, userDetailsActivity)
                    userDetailsActivity.updateTopBar()
                }
            userDetailsActivity.findViewById<ImageView>(R.id.backIconSettings).visibility = View.GONE
        }
    }
}
