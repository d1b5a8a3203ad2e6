/*
 * Resolves the app's localized section labels from string resources through one shared instance
 * tied to an activity. A caller first passes an activity to setCurrentActivity, and every getter
 * then reads its text through that activity's resources, so the labels follow that activity's
 * configuration, such as its locale. Calling any getter before an activity is set throws a
 * NullPointerException from the !! operator. The last activity passed stays in use until another
 * one replaces it.
 */
package ro.mellelix.cj_ilfov.helpers

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity

/**
 * The constructor is public, so more instances can exist, but each keeps its own activity field;
 * only an instance that was given an activity can return strings.
 */
class StringUtils(){

    //Singleton
    companion object {
        @JvmField val instance = StringUtils()
        /**
         * Returns the same object as instance, giving callers a getter-style way to reach it.
         */
        fun getInstance() = instance
    }

    /**
     * Read by every getter below; it stays null until setCurrentActivity runs, so a lookup made
     * too early fails at once instead of returning a blank label.
     */
    private var activity: BaseActivity? = null

    /**
     * Replaces any earlier activity, so later lookups use whichever activity called last.
     */
    fun setCurrentActivity(sender: BaseActivity){
        this.activity = sender
    }

    // region General
    fun downloadDocumentsString(): String =
        activity!!.resources.getString(R.string.download_documents)

    /**
     * Every getter follows this pattern: one resource id, looked up at call time and never cached,
     * so a configuration change shows up on the next call.
     */
    fun requestInfoString(): String =
        activity!!.resources.getString(R.string.information_requests)

    fun giveFeedbackString(): String =
        activity!!.resources.getString(R.string.give_feedback)

    fun respondSurveysString(): String =
        activity!!.resources.getString(R.string.answer_surveys)

    fun initiativesProposalsString(): String =
        activity!!.resources.getString(R.string.proposals)

    fun reportProblem(): String =
        activity!!.resources.getString(R.string.report_problem)
    //endregion

    //region Turism
    fun tourismString(): String =
        activity!!.resources.getString(R.string.tourism_text)

    fun tourismRoutesString(): String =
        activity!!.resources.getString(R.string.tourism_routes)

    fun museumsString(): String =
        activity!!.resources.getString(R.string.museums)

    fun historicalMonumentsString(): String =
        activity!!.resources.getString(R.string.historical_monuments)

    fun parksString(): String =
        activity!!.resources.getString(R.string.parks)

    fun leisurePointsString(): String =
        activity!!.resources.getString(R.string.leisure_points)

    fun churchesString(): String =
        activity!!.resources.getString(R.string.churches_monasteries)

    fun transportLocationsString(): String =
        activity!!.resources.getString(R.string.transport_locations)

    fun publicRoutesString(): String =
        activity!!.resources.getString(R.string.public_transport_routes)

    fun ticketsHousesString(): String =
        activity!!.resources.getString(R.string.ticket_houses_subscriptions)

    fun hotelsRestaurantsString(): String =
        activity!!.resources.getString(R.string.hotels_restaurants_coffe_shops)

    fun hospitalsString(): String =
        activity!!.resources.getString(R.string.hospitals_polyclinics_pharmacies)

    fun commercialCentersString(): String =
        activity!!.resources.getString(R.string.commercial_centers)

    fun autoInfoString(): String =
        activity!!.resources.getString(R.string.auto_info)

    fun interestPointsString(): String =
        activity!!.resources.getString(R.string.points_of_interest)

    fun policeStationsString(): String =
        activity!!.resources.getString(R.string.police_stations)

    fun cityHallsString(): String =
        activity!!.resources.getString(R.string.city_halls)

    fun educationalInstitutionsString(): String =
        activity!!.resources.getString(R.string.educational_institutions)

    fun sportCentersString(): String =
        activity!!.resources.getString(R.string.sport_centers)
    //endregion

    //region Public Investments and Services
    fun countyRoadsString(): String =
        activity!!.resources.getString(R.string.county_roads)

    fun waterSewerageString(): String =
        activity!!.resources.getString(R.string.water_sewerage)

    fun healthString(): String =
        activity!!.resources.getString(R.string.health)

    fun wasteString(): String =
        activity!!.resources.getString(R.string.waste)

    fun publicServicesString(): String =
        activity!!.resources.getString(R.string.public_services)
    //endregion

    //region County
    fun ilfovCountyString(): String =
        activity!!.resources.getString(R.string.ilfov_county)

    fun managementTeamString(): String =
        activity!!.resources.getString(R.string.management_team)

    fun countyCouncilorsString(): String =
        activity!!.resources.getString(R.string.county_councilors)

    fun strategicProjectsString(): String =
        activity!!.resources.getString(R.string.strategic_projects)

    fun activitiesPartnershipsString(): String =
        activity!!.resources.getString(R.string.activities_and_partnerships)
    //endregion

    //region News
    fun interactString(): String =
        activity!!.resources.getString(R.string.interact_cj)

    fun newsEventsString(): String =
        activity!!.resources.getString(R.string.news_and_events)

    fun whatWeDoString(): String =
        activity!!.resources.getString(R.string.what_we_do)

    fun aboutString(): String =
        activity!!.resources.getString(R.string.about_cj_ilfov)
    //endregion
}
