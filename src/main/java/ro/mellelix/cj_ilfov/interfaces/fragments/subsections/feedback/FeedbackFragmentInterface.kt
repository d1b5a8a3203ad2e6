/*
 * Groups the feedback fragment's contracts; the Presenter can pop the back stack or open the
 * feedback types fragment, both without arguments.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface FeedbackFragmentInterface {
    interface View: BaseViewInterface<Presenter> {
    }

    interface Presenter: BasePresenterInterface {
        fun popBackStack()
        fun showFeedbackTypesFragment()
    }
}
