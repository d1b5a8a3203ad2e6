/*
 * Wraps the user-account, city and push-token endpoints. Each request method builds its
 * parameters, starts a background thread with kotlin.concurrent.thread and hands them to a new
 * DownloadManager, whose callback routes the raw body and HTTP status into the matching parse
 * method. The parse methods read the JSON through JSONHelper into ActiveAndroid rows: register and
 * login replace every stored User row with one new row, and the profile, status and token parsers
 * edit the row found by executeSingle. Cities rows are refilled by getCities and added to by
 * searchCities, and FCM token ids go into DatabaseManager's shared list. Results reach the caller
 * only through the completion given to the constructor, via BaseManager's callSuccessCompletion
 * and callFailCompletion.
 */
package ro.mellelix.cj_ilfov.managers.models

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import org.json.JSONArray
import org.json.JSONObject
import ro.mellelix.cj_ilfov.database.models.Cities
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.GET_CITIES
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.SEARCH_CITIES
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.managers.models.UserInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager
import kotlin.concurrent.thread

/**
 * Every request method returns as soon as its thread starts, and the outcome arrives later through
 * the completion held by BaseManager. A caller therefore has to wait for that completion before it
 * reads the User or Cities tables and expects the new data.
 */
class UserManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), UserInterface {

    /**
     * Both URLs are built once, when the manager is constructed, and are public vars. getCities
     * and searchCities append their query strings to whatever value these hold at call time.
     */
    var getCitiesUrl: String = HOST + "/" + GET_CITIES
    var searchCitiesUrl: String = HOST + "/" + SEARCH_CITIES

    override fun userRegister(password: String?,
                              firstName: String?,
                              lastName: String?,
                              email: String?,
                              passwordConfirmation: String?,
                              cityID: String?,
                              address: String?,
                              phone: String?) {
        // Each `!!` throws NullPointerException on the calling thread when its argument is null,
        // before any thread or request starts, so all eight values must be supplied.
        val params = HashMap<String, String>()
        params["first_name"] = firstName!!
        params["last_name"] = lastName!!
        params["password"] = password!!
        params["email"] = email!!
        params["city_id"] = cityID!!
        params["address"] = address!!
        params["phone"] = phone!!
        params["password_confirmation"] = passwordConfirmation!!

        // The request runs on a thread that starts at once, and parseRegister is then called from
        // DownloadManager's callback with the raw body and the HTTP status.
        thread {
            DownloadManager {
                response, code ->
                this@UserManager.parseRegister(response, code)
            }.register(params)
        }
    }

    /**
     * The status code decides the path. A 200 or 201 with a parseable body stores the account and
     * succeeds. Any other code reports the server's email error when the body has an errors
     * object. A null body, or a 200/201 body that does not parse, falls through to the plain
     * failure at the end.
     */
    fun parseRegister(response: String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)

            if (code == 200 || code == 201) {
                if (dict != null){
                    val user: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "user")
                    // All User rows are removed before the new one is built, which keeps the table
                    // at one row so that executeSingle in the other parsers finds this account.
                    Delete().from(User::class.java).execute<User>()

                    // The row is created and later saved even when the user object is missing; in
                    // that case only the token and account-request fields are filled.
                    val dbUser: User = User()
                    if (user != null) {
                        dbUser.accountType = JSONHelper.getStringFromJSON(user!!, "account_type")
                        dbUser.verifiedStatus = JSONHelper.getStringFromJSON(user!!, "verified_status")

                        dbUser.photoIDUrl = JSONHelper.getStringFromJSON(user!!, "photo_id_url")
                        dbUser.email = JSONHelper.getStringFromJSON(user!!, "email")
                        dbUser.lastName= JSONHelper.getStringFromJSON(user!!, "last_name")
                        dbUser.firstName = JSONHelper.getStringFromJSON(user!!, "first_name")
                        dbUser.phone = JSONHelper.getStringFromJSON(user!!, "phone")
                        dbUser.address = JSONHelper.getStringFromJSON(user!!, "address")

                        dbUser.roleID = JSONHelper.getStringFromJSON(user!!, "role_id")
                        dbUser.fcmToken = JSONHelper.getStringFromJSON(user!!, "fcm_token")

                        // The `!!` needs the count to be present. If JSONHelper yields null, the
                        // parse throws before save, and the table is left with no user row because
                        // of the delete above.
                        val unreadCount = JSONHelper.getIntegerFromJSON(user!!, "unread_notifications_count")!!

                        dbUser.unread_notifications_count = unreadCount

                        // cityKey stays unset when the user has no city object.
                        val city: JSONObject? = JSONHelper.getObjectFromJSONObject(user!!, "city")
                        if (city != null) {
                            dbUser.cityKey = JSONHelper.getStringFromJSON(city!!, "key")
                        }
                    }

                    // The token fields come from a sibling "token" object at the top level of the
                    // response, not from inside "user".
                    val token: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "token")
                    if (token != null) {
                        dbUser.accessToken = JSONHelper.getStringFromJSON(token!!, "access_token")
                        dbUser.tokenType = JSONHelper.getStringFromJSON(token!!, "token_type")
                        dbUser.tokenExpiration = JSONHelper.getStringFromJSON(token!!, "expires_in")
                    }

                    // account_request and its nested user_revoke_reason are both optional, and any
                    // missing object leaves its fields unset.
                    val request: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "account_request")
                    if(request != null) {
                        dbUser.requestComment =  JSONHelper.getStringFromJSON(request!!, "comment")
                        dbUser.requestCanRetry =  JSONHelper.getStringFromJSON(request!!, "can_retry")

                        val revoke_reason = JSONHelper.getObjectFromJSONObject(request!!, "user_revoke_reason")
                        if(revoke_reason != null){
                            dbUser.revokeReason = JSONHelper.getStringFromJSON(revoke_reason!!, "name")
                        }

                    }
                    // save runs only after every optional block, so a single insert carries the
                    // whole account.
                    dbUser.save()
                    callSuccessCompletion()
                    return
                }
            } else {
                if(dict != null) {
                    // Only the email entry of errors is passed on. Stripping brackets turns a
                    // value such as [taken] into taken, and any bracket inside the message text is
                    // removed as well.
                    val errors: JSONObject? = JSONHelper.getObjectFromJSONObject(dict!!, "errors")
                    if(errors != null) {
                        callFailCompletion("", JSONHelper.getStringFromJSON(errors!!, "email").replace("[","").replace("]",""))
                    }
                    else {
                        callFailCompletion()
                    }
                    return
                }
                else{
                    callFailCompletion()
                    return
                }
            }
        }
        callFailCompletion()
    }

    override fun updateUser(firstName: String, lastName: String) {
        val params = JSONObject()
        params.put("first_name",firstName)
        params.put("last_name",lastName)

        thread {
            DownloadManager { response, code -> this@UserManager.parseUpdateUser(
                    response,
                    code
            ) }.updateUser(params, null)
        }
    }

    /**
     * The status code is not checked here: any parseable body without a top-level error key counts
     * as success. The fields are read from the top level of the response. Success is reported even
     * when no user row is stored, and a null body, an unparseable body or an error key shows an
     * alert through Utils.
     */
    fun parseUpdateUser(response: String?, code: Int) {
        if(response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null && !dict!!.has("error")) {
                // executeSingle returns the first User row, which is the only one as long as
                // register and login keep the table at one row.
                val dbUser = Select().from(User::class.java).executeSingle<User>()
                if (dbUser != null) {
                    dbUser.verifiedStatus = JSONHelper.getStringFromJSON(dict!!, "verified_status")
                    dbUser.photoIDUrl = JSONHelper.getStringFromJSON(dict!!, "photo_id_url")
                    dbUser.lastName = JSONHelper.getStringFromJSON(dict!!, "last_name")
                    dbUser.firstName = JSONHelper.getStringFromJSON(dict!!, "first_name")

                    val accountRequest: JSONObject? = JSONHelper.getObjectFromJSONObject(dict!!, "account_request")
                    if (accountRequest != null) {
                        dbUser.requestComment =  JSONHelper.getStringFromJSON(accountRequest!!, "comment")
                        dbUser.requestCanRetry =  JSONHelper.getStringFromJSON(accountRequest!!, "can_retry")

                        val revoke_reason = JSONHelper.getObjectFromJSONObject(accountRequest!!, "user_revoke_reason")
                        if(revoke_reason != null){
                            dbUser.revokeReason = JSONHelper.getStringFromJSON(revoke_reason!!, "name")
                        }
                    }

                    dbUser.save()
                }
                callSuccessCompletion()
            } else {
                Utils.showAlert("Error!", "Something went wrong! Please try again.")
            }
        } else {
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null email or password is left out of
     * the body instead of throwing, which differs from userRegister.
     */
    override fun login(email: String?,
                   password: String?) {
        val params = JSONObject()
        params.put("password", password)
        params.put("email", email)

        thread {
            DownloadManager { response, code -> this@UserManager.parseLogin(
                response,
                code
            ) }.login(params)
        }
    }

    /**
     * The status code is ignored. Any parseable body counts as an answer, and only a null or
     * unparseable body leads to callFailCompletion.
     */
    fun parseLogin(response: String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
                val user: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "user")
                // The stored user is deleted before the error check, so a login response that
                // has an "error" or "errors" key leaves no user row at all.
                Delete().from(User::class.java).execute<User>()

                // This tests the top-level keys of the parsed body, so only an "error" or "errors"
                // key skips saving the user.
                if (!(dict.has("error") || dict.has("errors"))) {
                    // The user-building steps match parseRegister, including the `!!` on the
                    // unread count, which throws when the count is missing.
                    val dbUser: User = User()

                    if (user != null) {
                        dbUser.accountType = JSONHelper.getStringFromJSON(user!!, "account_type")
                        dbUser.verifiedStatus = JSONHelper.getStringFromJSON(user!!, "verified_status")

                        dbUser.photoIDUrl = JSONHelper.getStringFromJSON(user!!, "photo_id_url")
                        dbUser.email = JSONHelper.getStringFromJSON(user!!, "email")
                        dbUser.lastName= JSONHelper.getStringFromJSON(user!!, "last_name")
                        dbUser.firstName = JSONHelper.getStringFromJSON(user!!, "first_name")
                        dbUser.phone = JSONHelper.getStringFromJSON(user!!, "phone")
                        dbUser.address = JSONHelper.getStringFromJSON(user!!, "address")

                        dbUser.roleID = JSONHelper.getStringFromJSON(user!!, "role_id")
                        dbUser.fcmToken = JSONHelper.getStringFromJSON(user!!, "fcm_token")

                        val unreadCount = JSONHelper.getIntegerFromJSON(user!!, "unread_notifications_count")!!

                        dbUser.unread_notifications_count = unreadCount

                        val city: JSONObject? = JSONHelper.getObjectFromJSONObject(user!!, "city")
                        if (city != null) {
                            dbUser.cityKey = JSONHelper.getStringFromJSON(city!!, "key")
                        }
                    }

                    val token: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "token")
                    if (token != null) {
                        dbUser.accessToken = JSONHelper.getStringFromJSON(token!!, "access_token")
                        dbUser.tokenType = JSONHelper.getStringFromJSON(token!!, "token_type")
                        dbUser.tokenExpiration = JSONHelper.getStringFromJSON(token!!, "expires_in")
                    }

                    val request: JSONObject? = JSONHelper.getObjectFromJSONObject(dict, "account_request")
                    if(request != null) {
                        dbUser.requestComment =  JSONHelper.getStringFromJSON(request!!, "comment")
                        dbUser.requestCanRetry =  JSONHelper.getStringFromJSON(request!!, "can_retry")

                        val revoke_reason = JSONHelper.getObjectFromJSONObject(request!!, "user_revoke_reason")
                        if(revoke_reason != null){
                            dbUser.revokeReason = JSONHelper.getStringFromJSON(revoke_reason!!, "name")
                        }

                    }
                    dbUser.save()
                }
                // An error response is handed to the caller as the completion message
                if(dict.has("error") || dict.has("errors")){
                    callSuccessCompletion(response)
                }
                else{
                    callSuccessCompletion()
                }
                return
            }
        }

        callFailCompletion()
    }

    override fun user() {
        thread {
            DownloadManager { response, code -> this@UserManager.parseGetUser(
                    response,
                    code
            ) }.getUser(null)
        }
    }

    /**
     * The status is checked before the body. A 200 or 201 with a parseable body refreshes only the
     * verification status, the account request and the unread count. A 401 passes "401" as the
     * first string, so callers can tell it apart from other failures, and every other code gives
     * the plain failure.
     */
    fun parseGetUser(response:String?, code: Int) {
        if (code == 200 || code == 201) {
            if (response != null) {
                val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
                if (dict != null) {
                    val dbUser = Select().from(User::class.java).executeSingle<User>()
                    if(dbUser != null) {
                        dbUser.verifiedStatus = JSONHelper.getStringFromJSON(dict!!, "verified_status")
                        val accountRequest: JSONObject? = JSONHelper.getObjectFromJSONObject(dict!!, "account_request")
                        if (accountRequest != null) {
                            dbUser.requestComment =  JSONHelper.getStringFromJSON(accountRequest!!, "comment")
                            dbUser.requestCanRetry =  JSONHelper.getStringFromJSON(accountRequest!!, "can_retry")

                            val revoke_reason = JSONHelper.getObjectFromJSONObject(accountRequest!!, "user_revoke_reason")
                            if(revoke_reason != null){
                                dbUser.revokeReason = JSONHelper.getStringFromJSON(revoke_reason!!, "name")
                            }
                        }

                        // Here the count is optional, unlike in login and register: a missing
                        // value keeps the stored count.
                        val unreadCount = JSONHelper.getIntegerFromJSON(dict!!, "unread_notifications_count")
                        if(unreadCount != null) {
                            dbUser.unread_notifications_count = unreadCount!!
                        }
                        dbUser.save()
                    }
                    // Success is reported even when no user row exists, and in that case nothing
                    // is saved.
                    callSuccessCompletion()
                    return
                }
            }
            callFailCompletion()
            return

        }
        else if(code == 401) {
             // This branch has no return, but nothing follows the if chain, so the method ends
             // here.
             callFailCompletion("401","");
        }
        else {
            callFailCompletion()
            return
        }
    }

    /**
     * The same `!!` rule as in userRegister applies: any null argument throws before the request
     * starts. Email and password are not part of this request.
     */
    override fun editUser(firstName: String?, lastName: String?, cityID: String?, address: String?, phone: String?) {
        val params = HashMap<String, String>()
        params["first_name"] = firstName!!
        params["last_name"] = lastName!!
        params["city_id"] = cityID!!
        params["address"] = address!!
        params["phone"] = phone!!

        thread {
            DownloadManager {
                response, code ->
                this@UserManager.parseEditUser(response, code)
            }.editUser(params)
        }
    }

    /**
     * The status is not checked. Any parseable body overwrites the profile fields of the stored
     * row from top-level keys. The token fields are not touched, so the stored access token stays
     * as it was. With no stored user the method still reports success.
     */
    fun parseEditUser(response: String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
                val dbUser: User? = Select().from(User::class.java).executeSingle<User>()
                if (dbUser != null) {
                    dbUser.accountType = JSONHelper.getStringFromJSON(dict!!, "account_type")
                    dbUser.verifiedStatus = JSONHelper.getStringFromJSON(dict!!, "verified_status")

                    dbUser.photoIDUrl = JSONHelper.getStringFromJSON(dict!!, "photo_id_url")
                    dbUser.email = JSONHelper.getStringFromJSON(dict!!, "email")
                    dbUser.lastName = JSONHelper.getStringFromJSON(dict!!, "last_name")
                    dbUser.firstName = JSONHelper.getStringFromJSON(dict!!, "first_name")
                    dbUser.phone = JSONHelper.getStringFromJSON(dict!!, "phone")
                    dbUser.address = JSONHelper.getStringFromJSON(dict!!, "address")

                    dbUser.roleID = JSONHelper.getStringFromJSON(dict!!, "role_id")
                    dbUser.fcmToken = JSONHelper.getStringFromJSON(dict!!, "fcm_token")

                    val city: JSONObject? = JSONHelper.getObjectFromJSONObject(dict!!, "city")
                    if (city != null) {
                        dbUser.cityKey = JSONHelper.getStringFromJSON(city!!, "key")
                    }

                    dbUser.save()
                }
                callSuccessCompletion()
                return
            }
        }
        callFailCompletion()
        return
    }

    /**
     * The query is joined by plain concatenation. For page 2, model m and type t, the URL ends in
     * ?page=2&model=m&type=t.
     */
    override fun getCities(pageNumber:Int, model: String, type: String) {
        thread {
            DownloadManager { response, code -> this@UserManager.parseGetCities(
                    response,
                    code
            ) }.getCities(getCitiesUrl + "?page="+pageNumber + "&model="+model + "&type="+type)
        }
    }

    fun parseGetCities(response: String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
                // The Cities table is cleared as soon as the body parses, before data is checked.
                // A body without a data array therefore leaves the table empty and still reports
                // success.
                Delete().from(Cities::class.java).execute<Cities>()
                val cities: JSONArray? = JSONHelper.getArrayFromJSONObject(dict, "data")
                if (cities != null) {
                    // Entries that do not read as objects are skipped, and each valid one is saved
                    // as its own row keyed by the server's id string.
                    for (i in 0 until cities!!.length()) {
                        val city: JSONObject? = JSONHelper.getObjectFromArray(cities!!, i)
                        if (city != null) {
                            val dbCity: Cities = Cities()
                            dbCity.key = JSONHelper.getStringFromJSON(city!!, "key")
                            dbCity.name = JSONHelper.getStringFromJSON(city!!, "name")
                            dbCity.cityID = JSONHelper.getStringFromJSON(city!!, "id")
                            dbCity.save()
                        }
                    }
                }
                callSuccessCompletion()
                return
            }
        }
        callFailCompletion()
        return
    }

    /**
     * The page size is fixed at 20 and results are sorted by name in ascending order. The search
     * text goes in the filters[key] parameter, and model and type travel in the URL query.
     */
    override fun searchCities(pageNumber:Int, searchString: String, model: String, type: String) {
        val params = HashMap<String, Any>()
        params["page"] = pageNumber
        params["per_page"] = 20
        params["sort_by"] = "name"
        params["sort_direction"] = "ASC"
        params["filters[key]"] = searchString

        thread {
            DownloadManager { response, code -> this@UserManager.parseSearchCities(
                    response,
                    code
            ) }.searchCities(params, searchCitiesUrl + "?model=" + model + "&type=" + type)
        }
    }

    /**
     * Nothing is deleted first, so these rows are added to whatever the Cities table already
     * holds. Running the same search twice saves the same cities twice.
     */
    fun parseSearchCities(response: String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
                val cities: JSONArray? = JSONHelper.getArrayFromJSONObject(dict, "data")
                if (cities != null) {
                    for (i in 0 until cities!!.length()) {
                        val city: JSONObject? = JSONHelper.getObjectFromArray(cities!!, i)
                        if (city != null) {
                            val dbCity: Cities = Cities()
                            dbCity.key = JSONHelper.getStringFromJSON(city!!, "key")
                            dbCity.name = JSONHelper.getStringFromJSON(city!!, "name")
                            dbCity.cityID = JSONHelper.getStringFromJSON(city!!, "id")
                            dbCity.save()
                        }
                    }
                }
                callSuccessCompletion()
                return
            }
        }
        callFailCompletion()
        return
    }


    override fun logoutUser() {
        thread {
            DownloadManager {
                response, code ->
                this@UserManager.parseLogoutUser(response, code)
            }.logoutUser(null)

        }
    }

    /**
     * Any parseable body counts as success, and the stored User row is not changed here. A null or
     * unparseable body shows an alert through Utils.
     */
    fun parseLogoutUser(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
                callSuccessCompletion()
            } else {
                Utils.showAlert("Error!", "Something went wrong! Please try again.")
            }
        } else {
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
        }
    }

    /**
     * The platform is sent as type android. A null token drops the token key from the JSON body,
     * because JSONObject.put removes keys whose value is null.
     */
    override fun setFcmToken(fcmToken: String?) {

        val params = JSONObject()
        params.put("token",fcmToken)
        params.put("type","android")

        thread {
            DownloadManager { response, code -> this@UserManager.parseSetFcmToken(
                    response,
                    code
            ) }.setUserFcmToken(params)
        }
    }

    /**
     * Both the token text and the server's integer id are copied from the response into the stored
     * user. The id is the same kind of value that updateFcmToken and deleteFcmToken take.
     */
    fun parseSetFcmToken(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {

                val dbUser = Select().from(User::class.java).executeSingle<User>()

                dbUser.fcmToken = JSONHelper.getStringFromJSON(dict!!,"token")
                dbUser.fcmTokenID = JSONHelper.getIntegerFromJSON(dict!!, "id")

                dbUser.save()

                callSuccessCompletion()
                return
            }
        }

    }



    /**
     * The id selects which server-side token record is updated, and only the new token text
     * travels in the body.
     */
    override fun updateFcmToken(fcmToken: String, fcmTokenID: Int) {

        val params = HashMap<String, String>()
        params["token"] = fcmToken

        thread {
            DownloadManager { response, code -> this@UserManager.parseUpdateFcmToken(
                    response,
                    code
            ) }.updateFcmToken(params, fcmTokenID)
        }
    }

    fun parseUpdateFcmToken(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {

                val dbUser = Select().from(User::class.java).executeSingle<User>()

                dbUser.fcmToken = JSONHelper.getStringFromJSON(dict!!,"token")
                dbUser.fcmTokenID = JSONHelper.getIntegerFromJSON(dict!!, "id")

                dbUser.save()

                callSuccessCompletion()
                return
            }
        }

    }

    override fun getFcmTokens() {

        thread {
            DownloadManager { response, code -> this@UserManager.parseGetFcmTokens(
                    response,
                    code
            ) }.getUserFcmTokens()
        }
    }

    /**
     * The response is a top-level JSON array rather than an object. The shared list is replaced
     * with a new empty one before filling, so ids from an earlier call do not linger. Each id is
     * added once: ids 4, 7, 4 give the list [4, 7].
     */
    fun parseGetFcmTokens(response:String?, code: Int) {
        if (response != null) {
            val list: JSONArray? = JSONHelper.getArrayWithResponse(response)
            if (list != null) {

                DatabaseManager.sharedManager()?.userTokensID = ArrayList<Int>()

                for (i in 0 until list!!.length()) {

                    val tokenObject: JSONObject? = JSONHelper.getObjectFromArray(list!!, i)
                    if (tokenObject != null) {

                        // The `!!` makes an entry without an integer id throw, which ends the loop
                        // before callSuccessCompletion.
                        val tokenID =JSONHelper.getIntegerFromJSON(tokenObject!!, "id")!!


                        if (DatabaseManager.sharedManager()?.userTokensID!!.contains(tokenID) != true) {
                            DatabaseManager.sharedManager()?.userTokensID?.add(tokenID)
                        }

                    }
                }

                callSuccessCompletion()
                return
            }
        }

    }

    override fun deleteFcmToken(fcmTokenID: Int) {
        thread {
            DownloadManager { response, code -> this@UserManager.parseDeleteFcmToken(
                    response,
                    code
            ) }.deleteFcmToken("",fcmTokenID)
        }
    }

    /**
     * Success needs only a body that parses as a JSON object; the stored user's token fields are
     * not cleared here.
     */
    fun parseDeleteFcmToken(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (dict != null) {
               callSuccessCompletion()
                return
            }
        }

    }


    override fun changePassword(currentPassword:String?, newPassword:String?, confirmPassword:String?) {

        val params = HashMap<String, String>()
        // A null current or new password throws at the `!!` before any thread starts.
        params["password"] = currentPassword!!
        params["password_new"] = newPassword!!
        params["password_confirmation"] = currentPassword

        thread {
            DownloadManager { response, code -> this@UserManager.parseChangePassword(
                    response,
                    code
            ) }.changePassword(params)
        }
    }

    /**
     * The status handling matches parseRegister, but only the password_confirmation entry of
     * errors is passed on, with its brackets stripped in the same way.
     */
    fun parseChangePassword(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (code == 200 || code == 201) {
                if (dict != null){
                    callSuccessCompletion()
                    return
                }
            } else {
                if(dict != null) {
                    val errors: JSONObject? = JSONHelper.getObjectFromJSONObject(dict!!, "errors")
                    if(errors != null) {
                        callFailCompletion("", JSONHelper.getStringFromJSON(errors!!, "password_confirmation").replace("[","").replace("]",""))

                    }
                    else {
                        callFailCompletion()
                    }
                    return
                }
                else{
                    callFailCompletion()
                    return
                }
            }
        }
        callFailCompletion()
    }


    override fun resetPassword(email:String?) {

        val params = HashMap<String, String>()
        params["email"] = email!!

        thread {
            DownloadManager { response, code -> this@UserManager.parseResetPassword(
                    response,
                    code
            ) }.resetPassword(params)
        }
    }

    /**
     * On a non-success status, the server's message string becomes the failure text. When that
     * message has no characters, the plain failure is used instead.
     */
    fun parseResetPassword(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (code == 200 || code == 201) {
                if (dict != null){
                    callSuccessCompletion()
                    return
                }
            } else {
                if(dict != null) {
                    val errors: String = JSONHelper.getStringFromJSON(dict!!, "message")
                    if(errors.length > 0) {
                        callFailCompletion("", errors)
                    }
                    else {
                        callFailCompletion()
                    }
                    return
                }
                else{
                    callFailCompletion()
                    return
                }
            }
        }
        callFailCompletion()
    }

    override fun resendValidation() {

        // An empty JSON object is sent as the request body.
        val params = JSONObject()

        thread {
            DownloadManager { response, code -> this@UserManager.parseResendValidation(
                    response,
                    code
            ) }.resendValidation(params)
        }
    }

    /**
     * This uses the same status and message handling as parseResetPassword: 200 or 201 with a
     * parseable body succeeds, and otherwise a non-empty message is passed to callFailCompletion.
     */
    fun parseResendValidation(response:String?, code: Int) {
        if (response != null) {
            val dict: JSONObject? = JSONHelper.getObjectWithResponse(response)
            if (code == 200 || code == 201) {
                if (dict != null){
                    callSuccessCompletion()
                    return
                }
            } else {
                if(dict != null) {
                    val errors: String = JSONHelper.getStringFromJSON(dict!!, "message")
                    if(errors.length > 0) {
                        callFailCompletion("", errors)
                    }
                    else {
                        callFailCompletion()
                    }
                    return
                }
                else{
                    callFailCompletion()
                    return
                }
            }
        }
        callFailCompletion()
    }


}
