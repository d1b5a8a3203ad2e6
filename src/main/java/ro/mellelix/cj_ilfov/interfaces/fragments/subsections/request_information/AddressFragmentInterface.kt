/*
 * Binds the address View to its Presenter by type.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface AddressFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        /**
         * Unlike the other presenters here, this popBackStack requires the caller to pass the
         * BaseActivity it acts on.
         */
        fun popBackStack(baseActivity: BaseActivity)
    }
}
