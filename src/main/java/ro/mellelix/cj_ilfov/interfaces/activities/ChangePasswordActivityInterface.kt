/*
 * Pairs a view, typed to its presenter, with that presenter, and adds no members beyond the two
 * base interfaces.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ChangePasswordActivityInterface {

    interface View : BaseViewInterface<Presenter>

    interface Presenter : BasePresenterInterface

}
