/*
 * Pairs the View and Presenter of the feedback types fragment; the Presenter's single call pops
 * the back stack and needs the caller to pass a BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface FeedbackTypesFragmentInterface {
    interface View: BaseViewInterface<Presenter> {
    }

    interface Presenter: BasePresenterInterface {
        fun popBackStack(baseActivity: BaseActivity)
    }
}
