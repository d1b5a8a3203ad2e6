/*
 * Binds the team View to its Presenter by type, and the Presenter adds one action keyed by a
 * member name String.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ManagementTeamFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showManagementDetailsFragment(memberName: String)
    }
}
