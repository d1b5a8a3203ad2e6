package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * The signed-in account. UserManager keeps at most one row; no row means signed out.
 */
@Table(name = "User")
class User : Model() {

    // Token from login/register, sent as "Authorization: Bearer <accessToken>"
    @Column(name = "accessToken")
    var accessToken: String? = null

    @Column(name = "tokenType")
    var tokenType: String? = null

    @Column(name = "tokenExpiration")
    var tokenExpiration: String? = null

    @Column(name = "accountType")
    var accountType: String? = null

    /**
     * "unverified", "verified" or "rejected", compared with the constants in Constants.kt.
     */
    @Column(name = "verifiedStatus")
    var verifiedStatus: String? = null

    @Column(name = "photoIDUrl")
    var photoIDUrl: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "firstName")
    var firstName: String? = null

    @Column(name = "lastName")
    var lastName: String? = null

    @Column(name = "phone")
    var phone: String? = null

    @Column(name = "address")
    var address: String? = null

    @Column(name = "roleID")
    var roleID: String? = null

    // Key of the user's city, also the push topic the user subscribes to
    @Column(name = "cityKey")
    var cityKey: String? = null

    @Column(name = "unread_notifications_count")
    var unread_notifications_count: Int? = null

    // Push token registered on the server and the id the server gave it
    @Column(name = "fcmToken")
    var fcmToken: String? = null

    @Column(name = "fcmTokenID")
    var fcmTokenID: Int? = null

    // Account request answer, shown for rejected accounts
    @Column(name = "requestComment")
    var requestComment: String? = null

    @Column(name = "requestCanRetry")
    var requestCanRetry: String? = null

    @Column(name = "revokeReason")
    var revokeReason: String? = null
}
