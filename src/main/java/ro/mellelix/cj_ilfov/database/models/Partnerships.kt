/*
 * Has the same eleven columns as Activities but in its own Partnerships table, so rows of one
 * never show up in queries on the other. Each property maps to the column named in its @Column,
 * starts as null, and is read and written through ActiveAndroid's Model.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A council partnership. Details are looked up by title; dates are kept as raw text.
 */
@Table(name = "Partnerships")
class Partnerships : Model() {
    @Column(name = "title")
    var title: String? = null

    @Column(name = "startDate")
    var startDate: String? = null

    @Column(name = "endDate")
    var endDate: String? = null

    @Column(name = "description")
    var description: String? = null

    @Column(name = "location")
    var location: String? = null

    @Column(name = "link")
    var link: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "predictedOutcomes")
    var predictedOutcomes: String? = null

    /**
     * A text column; no amount is parsed from it here.
     */
    @Column(name = "investmentCosts")
    var investmentCosts: String? = null

    @Column(name = "objective")
    var objective: String? = null

    @Column(name = "partner")
    var partner: String? = null
}
