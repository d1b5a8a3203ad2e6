/*
 * Declares paged fetches of all problems, the user's problems and problem types, plus sending a
 * report.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

import android.graphics.Bitmap
import java.util.ArrayList

interface ReportProblemInterface {

    fun getAllProblems(pageNumber: Int)

    fun getProblemTypes(pageNumber: Int)

    /**
     * Coordinates travel as strings, and images may be null.
     */
    fun sendReport(title: String, description: String, location: String, lng: String, lat: String, problemTypeID: String, images: ArrayList<Bitmap>?)

    fun getUserProblems(pageNumber: Int)
}
