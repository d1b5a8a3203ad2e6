/*
 * Groups the contracts of the profile-editing fragment: the View only receives this Presenter,
 * which can pop the back stack or open the cities fragment without arguments.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.authentication

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface EditUserProfileFragmentInterface {

    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun popBackStack()

        fun showCitiesFragment()
    }
}
