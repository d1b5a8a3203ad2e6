/*
 * Shared view contract: set up the widgets, attach the listeners, and receive the presenter of
 * type T.
 */
package ro.mellelix.cj_ilfov.interfaces.base

/**
 * T has no bound, so each View ties itself to BasePresenterInterface only through the Presenter
 * type it passes here.
 */
interface BaseViewInterface<T> {
    fun initialiseViews()
    fun setListeners()
    fun setPresenter(presenter: T)
}
