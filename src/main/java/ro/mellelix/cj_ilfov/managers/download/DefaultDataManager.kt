/*
 * Starts two downloads together, the top three news and the subsection count, and reports success
 * once both callbacks have run. Both lambdas decrement one captured counter. Neither callback
 * checks its status, so this manager's own completion only ever reports success.
 */
package ro.mellelix.cj_ilfov.managers.download

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.managers.models.NewsManager
import ro.mellelix.cj_ilfov.managers.models.SubsectionsDetailsManager

class DefaultDataManager(managerCompletion: (Boolean, String?, String?, String?) -> Unit, val currentActivity: BaseActivity) : BaseManager(managerCompletion) {

    fun downloadDefaultData() {
        var count = 2

        NewsManager { status, _, _, _ ->
            count -= 1
            downgradeCount(count)
        }.getTopThreeNews()

        SubsectionsDetailsManager { _, _, _, _ ->
            count -= 1
            downgradeCount(count)
        }.getCount()
    }

    private fun downgradeCount(count: Int) {
        // Example: the counter starts at 2, the first callback leaves 1 with no call, and the
        // second reaches 0 and fires success once.
        if (count == 0) {
            callSuccessCompletion()
        }
    }
}
