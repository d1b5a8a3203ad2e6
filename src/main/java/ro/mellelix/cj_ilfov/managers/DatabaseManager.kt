/*
 * Holds app-wide in-memory state through one lazily created instance: locales, selected city,
 * selected feedback, problem and initiative types, survey data, address and location values, and
 * FCM token IDs. The instance is built on the first sharedManager call and then reused by every
 * later call. A SharedPreferences handle can be stored here, but no code in this class reads or
 * writes it.
 */
package ro.mellelix.cj_ilfov.managers

import android.content.SharedPreferences
import java.util.ArrayList
import java.util.HashMap
import ro.mellelix.cj_ilfov.database.models.Cities

class DatabaseManager {

    val surveysHashmap: HashMap<Int, ArrayList<Int>>
    var userLocale: String? = null
    var selectedLocale: String
    var locationMap: String? = null
    var addressHash: HashMap<String, String>? = null
    var userTokensID: ArrayList<Int>? = null

    var sharedPref: SharedPreferences? = null

    var selectedFeedbackType: String? = null
    var selectedProblemType: String? = null
    var selectedInitiativeType: String? = null

    var selectedCity: Cities? = null

    init {
        // selectedLocale starts as en until something assigns it.
        this.selectedLocale = "en"
        this.surveysHashmap = HashMap()
    }

    companion object {

        private var databaseManager: DatabaseManager? = null

        fun sharedManager(): DatabaseManager {
            if (databaseManager == null) {
                databaseManager = DatabaseManager()

            }
            return databaseManager!!
        }
    }
}
