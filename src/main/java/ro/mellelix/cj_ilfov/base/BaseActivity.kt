/*
 * Base activity that registers itself as the current activity with the Utils and StringUtils
 * singletons, tracks lifecycle flags, and picks a back-press action by back stack depth. It also
 * owns a loading overlay in the R.id.fragment_loading container: showLoadingFragment attaches it
 * once and later only reveals it, hideLoadingFragment hides it, and removeLoadingFragment detaches
 * it and drops the cached reference so the next show attaches a new one, all through
 * runOnUiThread.
 */
package ro.mellelix.cj_ilfov.base

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.fragments.loading.LoadingFragment
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils

open class BaseActivity : AppCompatActivity() {

    /**
     * Set true in onCreate, onStart, onResume and onResumeFragments, and false in onPause and
     * onStop.
     */
    private var isActive: Boolean? = false

    /**
     * Loading fragment, placed in its own container (R.id.fragment_loading).
     */
    private var fragmentLoading: LoadingFragment? = null

    /**
     * False from onSaveInstanceState until the next onResume, and read through canCommit(),
     * because the fragment framework rejects a plain commit after state has been saved.
     */
    private var canCommit: Boolean? = true

    /**
     * When false, a back press with exactly one back stack entry does nothing instead of
     * finishing.
     */
    private var enableFinishOnBack: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActive = true
        Utils.getInstance().currentActivity = this
        StringUtils.getInstance().setCurrentActivity(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        isActive = true
        Utils.getInstance().currentActivity = this
        StringUtils.getInstance().setCurrentActivity(this)
    }

    fun setEnableFinishOnBack(enableFinishOnBack: Boolean) {
        this.enableFinishOnBack = enableFinishOnBack
    }

    override fun onBackPressed() {
        // Depth decides the action: with no entries the default handling runs, with one the
        // activity finishes (or ignores the press when disabled), and with three entries one pop
        // leaves two.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> {
                super.onBackPressed()
            }
            1 -> {
                if (enableFinishOnBack) {
                    finish()
                }
            }
            else -> {
                supportFragmentManager.popBackStack()
            }
        }
    }

    fun canCommit(): Boolean? {
        return canCommit
    }

    override fun onResume() {
        isActive = true
        canCommit = true
        super.onResume()
    }

    override fun onStart() {
        isActive = true
        super.onStart()
    }

    override fun onStop() {
        isActive = false
        super.onStop()
    }

    override fun onPause() {
        isActive = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        canCommit = false
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        canCommit = false
        super.onSaveInstanceState(outState, outPersistentState)
    }

    fun showLoadingFragment() {
        // No cached fragment: a new one is attached only if the layout has the container and it is
        // still empty; otherwise only the container's visibility changes.
        if (fragmentLoading == null) {
            if (findViewById<View>(R.id.fragment_loading) != null) {
                runOnUiThread {
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_loading)
                    findViewById<View>(R.id.fragment_loading).visibility = View.VISIBLE
                    if (fragment == null) {
                        fragmentLoading = LoadingFragment.getInstance()
                        fragmentTransaction.replace(R.id.fragment_loading, fragmentLoading!!, "loading_fragment")
                        Utils.getInstance().commitTransaction(fragmentTransaction, this)
                    }
                }
            }
        } else {
            // Already attached, so only the container is made visible and show() is called on the
            // cached fragment.
            runOnUiThread {
                findViewById<View>(R.id.fragment_loading).visibility = View.VISIBLE
                fragmentLoading?.show()
            }
        }
    }

    fun hideLoadingFragment() {
        runOnUiThread {
            if (fragmentLoading != null) {
                supportFragmentManager.findFragmentById(R.id.fragment_loading)
                findViewById<View>(R.id.fragment_loading).visibility = View.GONE
                fragmentLoading?.hide()
            }
        }
    }

    fun removeLoadingFragment() {
        if (fragmentLoading != null) {
            runOnUiThread {
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(fragmentLoading!!)
                Utils.getInstance().commitTransaction(fragmentTransaction, this)
                // Clearing the reference lets the next showLoadingFragment attach a fresh
                // instance.
                fragmentLoading = null
            }
        }
    }
}
