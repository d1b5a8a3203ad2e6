/*
 * Base fragment declaring an overridable onKeyPreIme hook for subclasses.
 */
package ro.mellelix.cj_ilfov.base

import android.view.KeyEvent
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    open fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        TODO("Not yet implemented")
    }
}
