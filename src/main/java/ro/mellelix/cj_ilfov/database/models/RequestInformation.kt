/*
 * Maps one row of the ActiveAndroid table RequestInformation; every column is a nullable String
 * named as in its @Column, so status and reply method are stored as their raw text values.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * An information request the user sent, looked up by infoID. date is the raw updated_at.
 */
@Table(name = "RequestInformation")
class RequestInformation : Model() {
    @Column(name = "infoID")
    var infoID: String? = null

    @Column(name = "date")
    var date: String? = null

    @Column(name = "address")
    var address: String? = null

    @Column(name = "description")
    var description: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "fax")
    var fax: String? = null

    @Column(name = "phone")
    var phone: String? = null

    @Column(name = "replyMethod")
    var replyMethod: String? = null

    @Column(name = "status")
    var status: String? = null

    /**
     * Kept apart from infoID, which is the key rows are looked up by.
     */
    @Column(name = "referenceId")
    var referenceId: String? = null
}
