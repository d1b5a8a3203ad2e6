/*
 * Supplies the ActiveAndroid database configuration through its ContentProvider subclass.
 * getConfiguration builds a Configuration from the provider's context, registers the model
 * classes, adds the ArrayListGsonSerializer type serializer, and then creates the result.
 */
package ro.mellelix.cj_ilfov.database.active_android

import com.activeandroid.Configuration
import com.activeandroid.content.ContentProvider
import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.database.models.Answers
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.Cities
import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.DocumentsSections
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.database.models.Feedback
import ro.mellelix.cj_ilfov.database.models.FeedbackTypes
import ro.mellelix.cj_ilfov.database.models.InitiativeTypes
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.database.models.Institutions
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.database.models.Notifications
import ro.mellelix.cj_ilfov.database.models.Partnerships
import ro.mellelix.cj_ilfov.database.models.Questions
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.database.models.ReportProblemMessage
import ro.mellelix.cj_ilfov.database.models.ReportProblemTypes
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.ArrayListGsonSerializer

class DatabaseContentProvider : ContentProvider() {

    override fun getConfiguration(): Configuration {
        // The !! throws a NullPointerException if the provider has no context yet.
        val builder = Configuration.Builder(context!!)
        // The classes listed here make up the model set for this configuration, so a new model
        // class needs its own addModelClass line.
        builder.addModelClass(Subsections::class.java)
        builder.addModelClass(SubsectionsDetails::class.java)
        builder.addModelClass(SubsectionsSchedule::class.java)
        builder.addModelClass(ManagementTeam::class.java)
        builder.addModelClass(CountyCouncilors::class.java)
        builder.addModelClass(News::class.java)
        builder.addModelClass(Events::class.java)
        builder.addModelClass(Activities::class.java)
        builder.addModelClass(Partnerships::class.java)
        builder.addModelClass(TransportStations::class.java)
        builder.addModelClass(Documents::class.java)
        builder.addModelClass(User::class.java)
        builder.addModelClass(RequestInformation::class.java)
        builder.addModelClass(Feedback::class.java)
        builder.addModelClass(FeedbackTypes::class.java)
        builder.addModelClass(Surveys::class.java)
        builder.addModelClass(Questions::class.java)
        builder.addModelClass(Answers::class.java)
        builder.addModelClass(InitiativesProposals::class.java)
        builder.addModelClass(InitiativeTypes::class.java)
        builder.addModelClass(DocumentsSections::class.java)
        builder.addModelClass(ReportProblem::class.java)
        builder.addModelClass(ReportProblemTypes::class.java)
        builder.addModelClass(Notifications::class.java)
        builder.addModelClass(Cities::class.java)
        builder.addModelClass(Institutions::class.java)
        builder.addModelClass(Attachment::class.java)
        builder.addModelClass(ReportProblemMessage::class.java)

        //Register type serializers
        builder.addTypeSerializer(ArrayListGsonSerializer::class.java)
        // create() returns the Configuration holding the model classes and serializer added above.
        return builder.create()
    }
}
