/*
 * Rebuilds the whole local Subsections table from bundled resources. sectionsData first deletes
 * every Subsections row through ActiveAndroid, then collects seven localized section titles and
 * passes them to subsectionsData. subsectionsData matches each title against the same string
 * resources and calls the create method for that section. Each create method builds one
 * Subsections record per entry, fills in the title, a localized name, drawable ids and, for some
 * entries, a type key or description, and saves it at once. Because the delete runs first, calling
 * sectionsData again replaces the rows instead of adding a second copy.
 */
package ro.mellelix.cj_ilfov.managers.models

import com.activeandroid.query.Delete
import kotlin.Unit
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.interfaces.managers.models.SubsectionsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager

/**
 * The completion callback is only passed to BaseManager's constructor. None of the methods shown
 * here invoke it, so whether a caller is notified depends on BaseManager.
 */
class SubsectionsManager(completion: ((Boolean, String?, String?, String?) -> Unit)) : BaseManager(completion), SubsectionsInterface {

    /**
     * The order of steps matters: delete everything first, then insert. Each record is saved with
     * its own save() call, and nothing here groups them into a transaction. If a save throws
     * partway through, the table keeps the rows saved so far and all older rows are already gone.
     */
    override fun sectionsData(baseActivity: BaseActivity) {

        val sectionsArrayList = ArrayList<String>()
        sectionsArrayList.clear()

        // This removes all Subsections rows for every section, not only the seven rebuilt below.
        // Without it, each call would append another full set and produce duplicate entries per
        // section.
        Delete().from(Subsections::class.java).execute<Subsections>()

        // The order of these adds sets the order in which sections are created. That makes it the
        // insertion order of the rows: interact, news, tourism, transport, points of interest,
        // what we do, about.
        sectionsArrayList.add(baseActivity.resources.getString(R.string.interact_cj))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.news_and_events))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.tourism_text))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.transport_locations))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.points_of_interest))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.what_we_do))
        sectionsArrayList.add(baseActivity.resources.getString(R.string.about_cj_ilfov))

        subsectionsData(sectionsArrayList, baseActivity)
    }

    /**
     * Each title is compared with all seven resource strings using separate ifs rather than
     * else-if, and the comparison is case-sensitive. A title that matches none of them creates no
     * rows. A title repeated in the list creates its rows twice. If two resources resolve to the
     * same text in some locale, both create methods run for that one title. With the seven titles
     * from sectionsData, this yields 6+1+7+6+3+5+5 = 33 rows.
     */
    fun subsectionsData(sectionsArrayList: ArrayList<String>, baseActivity: BaseActivity) {
        for (sectionTitle in sectionsArrayList) {
            // Each comparison re-reads the resource string instead of caching it. Because the list
            // was built from the same resources in the same call, the two sides come from the same
            // locale.
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.interact_cj))) {
                createInteractSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.news_and_events))) {
                createNewsEventsSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.tourism_text))) {
                createTourismSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.transport_locations))) {
                createTransporLocationsSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.points_of_interest))) {
                createPointsInterestSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.what_we_do))) {
                createWhatWeDoSubsection(baseActivity, sectionTitle)
            }
            if (sectionTitle.equals(baseActivity.resources.getString(R.string.about_cj_ilfov))) {
                createAboutSubsection(baseActivity, sectionTitle)
            }
        }
    }

    /**
     * Creates six rows for the interact section. Each row has a localized name and description, a
     * white icon in subsectionImage and a blue variant in subsectionImageBlueDrawable. None of
     * these rows sets subsectionType.
     */
    fun createInteractSubsection(baseActivity:  BaseActivity, sectionName : String) {
        val downloadDocs = Subsections()
        downloadDocs.sectionName = sectionName
        downloadDocs.subsectionName = baseActivity.resources.getString(R.string.download_documents)
        downloadDocs.subsectionImage = R.drawable.download_docs_icon_white
        downloadDocs.subsectionImageBlueDrawable = R.drawable.download_docs_icon
        downloadDocs.subsectionDescription =
            baseActivity.resources.getString(R.string.download_documents_description)
        // save() writes the row right away, so each record is persisted before the next one is
        // built. Database order follows the order of these blocks.
        downloadDocs.save()

        val infoRequests = Subsections()
        infoRequests.sectionName = sectionName
        infoRequests.subsectionName = baseActivity.resources.getString(R.string.information_requests)
        infoRequests.subsectionImage = R.drawable.request_info_icon_white
        infoRequests.subsectionImageBlueDrawable = R.drawable.request_info_icon
        infoRequests.subsectionDescription =
            baseActivity.resources.getString(R.string.information_description)
        infoRequests.save()

        val feedback = Subsections()
        feedback.sectionName = sectionName
        feedback.subsectionName = baseActivity.resources.getString(R.string.give_feedback)
        feedback.subsectionImage = R.drawable.feedback_icon_white
        feedback.subsectionImageBlueDrawable = R.drawable.feedback_icon
        feedback.subsectionDescription =
            baseActivity.resources.getString(R.string.feedback_description)
        feedback.save()

        val surveys = Subsections()
        surveys.sectionName = sectionName
        surveys.subsectionName = baseActivity.resources.getString(R.string.answer_surveys)
        surveys.subsectionImage = R.drawable.respond_surveys_icon_white
        surveys.subsectionImageBlueDrawable = R.drawable.respond_surveys_icon
        surveys.subsectionDescription =
            baseActivity.resources.getString(R.string.surveys_description)
        surveys.save()

        val proposals = Subsections()
        proposals.sectionName = sectionName
        proposals.subsectionName = baseActivity.resources.getString(R.string.proposals)
        proposals.subsectionImage = R.drawable.initiatives_proposals_icon_white
        proposals.subsectionImageBlueDrawable = R.drawable.initiatives_proposals_icon
        proposals.subsectionDescription =
            baseActivity.resources.getString(R.string.initiatives_description)
        proposals.save()

        val problemReport = Subsections()
        problemReport.sectionName = sectionName
        problemReport.subsectionName = baseActivity.resources.getString(R.string.report_problem)
        problemReport.subsectionImage = R.drawable.report_problem_icon_white
        problemReport.subsectionImageBlueDrawable = R.drawable.report_problem_icon
        problemReport.subsectionDescription =
            baseActivity.resources.getString(R.string.report_description)
        problemReport.save()
    }

    /**
     * Creates a single row that carries only the section name. subsectionName, images, type and
     * description are not assigned here, so they keep whatever defaults Subsections gives them.
     */
    fun createNewsEventsSubsection(baseActivity: BaseActivity, sectionName : String) {
        val newsEvents = Subsections()
        newsEvents.sectionName = sectionName
        newsEvents.save()
    }

    /**
     * Creates seven tourism rows with one drawable each and no blue variant or description. The
     * routes row has no subsectionType. The other six carry fixed type keys.
     */
    fun createTourismSubsection(baseActivity: BaseActivity, sectionName : String) {
        val tourismRoutes = Subsections()
        tourismRoutes.sectionName = sectionName
        tourismRoutes.subsectionName = baseActivity.resources.getString(R.string.tourism_routes)
        tourismRoutes.subsectionImage = R.drawable.tourism_icon
        tourismRoutes.save()

        val museums = Subsections()
        museums.sectionName = sectionName
        museums.subsectionName = baseActivity.resources.getString(R.string.museums)
        // subsectionType is a literal that stays the same in every locale, while subsectionName
        // comes from resources and changes with the language. The type is therefore the
        // locale-independent value on these rows.
        museums.subsectionType = "museums"
        museums.subsectionImage = R.drawable.museum_icon
        museums.save()

        val monuments = Subsections()
        monuments.sectionName = sectionName
        monuments.subsectionName = baseActivity.resources.getString(R.string.historical_monuments)
        monuments.subsectionType = "monuments"
        monuments.subsectionImage = R.drawable.monument_icon
        monuments.save()

        val parks = Subsections()
        parks.sectionName = sectionName
        parks.subsectionName = baseActivity.resources.getString(R.string.parks)
        parks.subsectionType = "parks"
        parks.subsectionImage = R.drawable.parks_icon
        parks.save()

        val leisure = Subsections()
        leisure.sectionName = sectionName
        leisure.subsectionName = baseActivity.resources.getString(R.string.leisure_points)
        // The key is stored exactly as written here, so any code that looks rows up by this type
        // must use the same spelling.
        leisure.subsectionType = "agrement"
        leisure.subsectionImage = R.drawable.leisure_points_icon
        leisure.save()

        val churches = Subsections()
        churches.sectionName = sectionName
        churches.subsectionName = baseActivity.resources.getString(R.string.churches_monasteries)
        churches.subsectionType = "monastery"
        churches.subsectionImage = R.drawable.church_icon
        churches.save()

        val sports = Subsections()
        sports.sectionName = sectionName
        sports.subsectionName = baseActivity.resources.getString(R.string.sport_centers)
        sports.subsectionType = "sport"
        sports.subsectionImage = R.drawable.sport_icon
        sports.save()
    }

    /**
     * Creates six transport rows. Public transport and tickets have no subsectionType. Hotels,
     * hospitals, commerce and auto info carry type keys. No row here sets a blue drawable or
     * description.
     */
    fun createTransporLocationsSubsection(baseActivity: BaseActivity, sectionName : String) {
        val publicTransport = Subsections()
        publicTransport.sectionName = sectionName
        publicTransport.subsectionName = baseActivity.resources.getString(R.string.public_transport_routes)
        publicTransport.subsectionImage = R.drawable.public_transport_icon
        publicTransport.save()

        val tickets = Subsections()
        tickets.sectionName = sectionName
        tickets.subsectionName = baseActivity.resources.getString(R.string.ticket_houses_subscriptions)
        tickets.subsectionImage = R.drawable.tickets_icon
        tickets.save()

        val hotels = Subsections()
        hotels.sectionName = sectionName
        hotels.subsectionName = baseActivity.resources.getString(R.string.hotels_restaurants_coffe_shops)
        hotels.subsectionType = "hotels"
        hotels.subsectionImage = R.drawable.hotels_restaurants_icon
        hotels.save()

        val hospitals = Subsections()
        hospitals.sectionName = sectionName
        hospitals.subsectionName = baseActivity.resources.getString(R.string.hospitals_polyclinics_pharmacies)
        hospitals.subsectionType = "hospitals"
        hospitals.subsectionImage = R.drawable.hospitals_icon
        hospitals.save()

        val commerce = Subsections()
        commerce.sectionName = sectionName
        commerce.subsectionName = baseActivity.resources.getString(R.string.commercial_centers)
        commerce.subsectionType = "commerce"
        commerce.subsectionImage = R.drawable.comercial_icon
        commerce.save()

        val autoInfo = Subsections()
        autoInfo.sectionName = sectionName
        autoInfo.subsectionName = baseActivity.resources.getString(R.string.auto_info)
        autoInfo.subsectionType = "autoinfo"
        autoInfo.subsectionImage = R.drawable.auto_icon
        autoInfo.save()
    }

    /**
     * Creates three rows, each with a fixed type key and a single icon. Police, city halls and
     * schools are the only entries for this section.
     */
    fun createPointsInterestSubsection(baseActivity: BaseActivity, sectionName : String) {
        val police = Subsections()
        police.sectionName = sectionName
        police.subsectionName = baseActivity.resources.getString(R.string.police_stations)
        police.subsectionType = "police"
        police.subsectionImage = R.drawable.police_icon
        police.save()

        val cityHalls = Subsections()
        cityHalls.sectionName = sectionName
        cityHalls.subsectionName = baseActivity.resources.getString(R.string.city_halls)
        cityHalls.subsectionType = "cityhalls"
        cityHalls.subsectionImage = R.drawable.city_hall_icon
        cityHalls.save()

        val schools = Subsections()
        schools.sectionName = sectionName
        schools.subsectionName = baseActivity.resources.getString(R.string.educational_institutions)
        schools.subsectionType = "schools"
        schools.subsectionImage = R.drawable.educational_icon
        schools.save()
    }

    /**
     * Creates five rows that all set both subsectionImage and subsectionImageBlueDrawable. County
     * roads is the only one without a subsectionType. The other four carry keys such as "sewers"
     * and "health".
     */
    fun createWhatWeDoSubsection(baseActivity: BaseActivity, sectionName : String) {
        val countyRoads = Subsections()
        countyRoads.sectionName = sectionName
        countyRoads.subsectionName = baseActivity.resources.getString(R.string.county_roads)
        countyRoads.subsectionImage = R.drawable.county_roads_icon
        countyRoads.subsectionImageBlueDrawable = R.drawable.county_roads_blue
        countyRoads.save()

        val sewers = Subsections()
        sewers.sectionName = sectionName
        sewers.subsectionName = baseActivity.resources.getString(R.string.water_sewerage)
        sewers.subsectionType = "sewers"
        sewers.subsectionImage = R.drawable.water_icon
        sewers.subsectionImageBlueDrawable = R.drawable.water_blue
        sewers.save()

        val health = Subsections()
        health.sectionName = sectionName
        // Here the type is assigned before the name, unlike the neighbouring blocks. The order of
        // setters has no effect because save() runs only after every field is filled.
        health.subsectionType = "health"
        health.subsectionName = baseActivity.resources.getString(R.string.health)
        health.subsectionImage = R.drawable.health_icon_white
        health.subsectionImageBlueDrawable = R.drawable.health_blue
        health.save()

        val waste = Subsections()
        waste.sectionName = sectionName
        waste.subsectionName = baseActivity.resources.getString(R.string.waste)
        waste.subsectionType = "waste"
        waste.subsectionImage = R.drawable.waste_icon
        waste.subsectionImageBlueDrawable = R.drawable.waste_blue
        waste.save()

        val publicServices = Subsections()
        publicServices.sectionName = sectionName
        publicServices.subsectionName = baseActivity.resources.getString(R.string.public_services)
        publicServices.subsectionType = "public_services"
        publicServices.subsectionImage = R.drawable.public_services
        publicServices.subsectionImageBlueDrawable = R.drawable.public_services_blue
        publicServices.save()
    }

    /**
     * Creates five rows, each with a localized name, a localized description, a main icon and a
     * blue variant. None sets subsectionType, so these rows can only be told apart by name or
     * insertion order.
     */
    fun createAboutSubsection(baseActivity: BaseActivity, sectionName : String) {
        val ilfovCounty = Subsections()
        ilfovCounty.sectionName = sectionName
        ilfovCounty.subsectionName = baseActivity.resources.getString(R.string.ilfov_county)
        ilfovCounty.subsectionImage = R.drawable.ilfov_county_icon
        ilfovCounty.subsectionDescription =
            baseActivity.resources.getString(R.string.ilfov_county_description)
        ilfovCounty.subsectionImageBlueDrawable = R.drawable.ilfov_county_blue
        ilfovCounty.save()

        val managementTeam = Subsections()
        managementTeam.sectionName = sectionName
        managementTeam.subsectionName = baseActivity.resources.getString(R.string.management_team)
        managementTeam.subsectionImage = R.drawable.management_team_icon
        managementTeam.subsectionDescription =
            baseActivity.resources.getString(R.string.management_team_description)
        managementTeam.subsectionImageBlueDrawable = R.drawable.management_team_blue
        managementTeam.save()

        val countyCouncilors = Subsections()
        countyCouncilors.sectionName = sectionName
        countyCouncilors.subsectionName = baseActivity.resources.getString(R.string.county_councilors)
        countyCouncilors.subsectionImage = R.drawable.county_councilors_icon
        countyCouncilors.subsectionDescription =
            baseActivity.resources.getString(R.string.county_councilors_description)
        countyCouncilors.subsectionImageBlueDrawable = R.drawable.county_councilors_blue
        countyCouncilors.save()

        val strategicProjects = Subsections()
        strategicProjects.sectionName = sectionName
        strategicProjects.subsectionName = baseActivity.resources.getString(R.string.strategic_projects)
        strategicProjects.subsectionImage = R.drawable.strategic_projects
        strategicProjects.subsectionDescription =
            baseActivity.resources.getString(R.string.strategic_projects_description)
        // The blue drawable is assigned after the description here. As in the other blocks, every
        // field is in place before save(), so the saved row is the same either way.
        strategicProjects.subsectionImageBlueDrawable = R.drawable.strategic_projects_blue
        strategicProjects.save()

        val activities = Subsections()
        activities.sectionName = sectionName
        activities.subsectionName = baseActivity.resources.getString(R.string.activities_and_partnerships)
        activities.subsectionImage = R.drawable.activities_partnerships_icon
        activities.subsectionDescription =
            baseActivity.resources.getString(R.string.activities_partnerships_description)
        activities.subsectionImageBlueDrawable = R.drawable.activities_partnerships_blue
        activities.save()
    }
}
