package ro.mellelix.cj_ilfov.presenters.fragments.subsections.map

import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.map.MapFragmentInterface

/**
 * Project: CJ Ilfov
 * Package: ro.mellelix.cj_ilfov.presenters.fragments.subsections.map
 * Description: Directs action within the UI and executes the according logic.
 */
class MapFragmentPresenter(view: MapFragmentInterface.View) : MapFragmentInterface.Presenter {

    private var view: MapFragmentInterface.View? = null

    /**
     * Creating this presenter is what wires the view's listeners and then initialises its views.
     */
    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }
}
