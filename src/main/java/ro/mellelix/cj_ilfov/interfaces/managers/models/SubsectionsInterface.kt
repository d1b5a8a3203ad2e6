/*
 * Declares one call that loads section data for a given BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

import ro.mellelix.cj_ilfov.base.BaseActivity

interface SubsectionsInterface {
    fun sectionsData(baseActivity: BaseActivity)
}
