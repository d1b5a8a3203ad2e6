/*
 * Shows a loading overlay that tracks overlapping show and hide requests in a counter and removes
 * itself only after every show has been matched by a hide. show and hide both run their work
 * through the current activity's runOnUiThread, so neither does anything while there is no current
 * activity. show fades the content in once, and hide removes the fragment through Utils after a
 * short delay.
 */
package ro.mellelix.cj_ilfov.fragments.loading

import android.os.Handler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.databinding.FragmentLoadingBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils

class LoadingFragment : Fragment() {

    private var binding: FragmentLoadingBinding? = null

    /**
     * Set once the fade-in has run, so repeated show calls do not replay the animation.
     */
    internal var presented = false
    /**
     * Count of outstanding show calls, raised by show and lowered by hide.
     */
    internal var presentingNumber = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with no parent and not attached, and the fragment machinery places
        // the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading, null, false)
        show()
        return binding?.root
    }

    fun show() {
        Utils.getInstance().currentActivity?.runOnUiThread {
            presentingNumber += 1

            // A show that runs before onCreateView only raises the count, because the binding is
            // still null. The fade-in then happens on the show call made from onCreateView.
            if (!presented && binding != null) {
                // Empty listener so taps on the overlay are consumed
                binding?.actionLayout?.setOnClickListener {

                }
                Utils.getInstance().animateAlpha(binding?.contentLayout, 500, 1)
                presented = true
            }
        }
    }

    fun hide() {
        Utils.getInstance().currentActivity?.runOnUiThread {
            presentingNumber -= 1

            // The 100 ms wait lets a show that arrives just after a hide raise the count again.
            // For example, show, show, hide leaves the count at 1 and keeps the overlay, and a
            // second hide brings it to 0 and removes it.
            Handler().postDelayed({
                if (presentingNumber <= 0) {
                    presented = false
                    Utils.removeLoadingFragment()
                }
            }, 100)
        }
    }

    companion object {

        const val fragmentTag = "loading_fragment"

        fun getInstance(): LoadingFragment {
            return LoadingFragment()
        }
    }
}
