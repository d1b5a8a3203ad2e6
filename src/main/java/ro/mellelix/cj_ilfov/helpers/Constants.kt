/*
 * Holds the relative REST paths of the client API together with two base addresses, HOST and
 * IMAGES_HOST. Each base address is read from a JVM system property and falls back to a fixed
 * default when that property is unset. Some paths already carry a query string, and the ones
 * ending in '=' expect the caller to append a value. The final group holds plain user status
 * strings.
 */
package ro.mellelix.cj_ilfov.helpers

val CHANGE_PASSWORD = "client/change-password"
val GET_EVENTS = "client/events"
val GET_INITIATIVE_TYPES = "client/proposal-types"
/**
 * Ends in '?type=', so a type value must be appended before the path is usable.
 */
val GET_INTEREST_POINTS = "client/interest-points?type="
val GET_NOTIFICATIONS = "client/user/notifications"
val GET_SURVEYS_UNANSWERED = "client/surveys?show=unanswered"
val GET_TRANSPORT_TICKET_SHOPS = "client/transport-ticket-shops"
val GET_USER = "client/user"
/**
 * Read once when the file's top-level properties initialize; later changes to the system property
 * are not seen here.
 */
val IMAGES_HOST = System.getProperty("cj_ilfov.images_host", "https://portal-host.example/")
/**
 * The text is identical to GET_NOTIFICATIONS, so the two constants differ only by name.
 */
val MARK_NOTIFICATIONS = "client/user/notifications"
val REGISTER = "client/register"
val SEARCH_CITIES = "client/cities/search"
val SEND_PROPOSAL = "client/proposals"

val HOST = System.getProperty("cj_ilfov.host", "https://portal-host.example/api")
val GET_PROBLEM_TYPES = "client/problem-types"
val GET_NEWS = "client/news"
val GET_PARTNERSHIPS = "client/partnerships"
val GET_STRATEGIC_PROJECTS = "client/projects"
val GET_TOURS = "client/tours"
val GET_CITIES = "client/cities"
val GET_ROADS = "client/roads"
val GET_SERVICES = "client/services?type="
val GET_TRANSPORT_LINES = "client/transport-lines"
val GET_SURVEYS_ANSWERED = "client/surveys?show=answered"
val GET_ABOUT = "client/abouts"
val GET_MANAGERS = "client/managers"
val GET_COUNTY_COUNCILORS = "client/councillors"
val GET_DOCUMENTS = "client/document-sections"
/**
 * The query already starts with '?', so any extra parameter must be joined with '&'.
 */
val GET_USER_PROPOSALS = "client/user/proposals?public=false"
val GET_ALL_PROPOSALS = "client/proposals"
val GET_ALL_PROBLEMS = "client/problems"
val GET_USER_PROBLEMS = "client/user/problems?public=false"
val GET_ACTIVITIES = "client/activities"
val GET_FEEDBACK = "client/user/feedback"
val GET_FEEDBACK_TYPES = "client/feedback-types"
val GET_REQUEST_INFORMATION = "client/user/information-requests"
val GET_TOP_THREE_NEWS = "client/dashboard?has_news=true"
val GET_COUNT = "client/dashboard"
val LOGIN = "client/login"
var RESEND_VALIDATION = "client/resend-validation"
val RESET_PASSWORD = "client/reset-password"
val FCM_TOKEN = "client/user/fcm-tokens"
/**
 * Same text as GET_ALL_PROBLEMS, as SEND_PROPOSAL is for GET_ALL_PROPOSALS.
 */
val SEND_REPORT = "client/problems"
val SEARCH_INTEREST_POINTS = "client/interest-points/search"
val SEARCH_TRANSPORT_LINES = "client/transport-lines/search"
val LOGOUT_USER = "client/logout"
val SEND_FEEDBACK = "client/feedback"
val SEARCH_ROADS = "client/roads/search"
val REQUEST_INFORMATION = "client/information-requests"
val SEND_SURVEYS = "client/surveys"
var notificationApplicationName = "mellelix"

val unverifiedUser = "unverified"
val verifiedUser = "verified"
val rejectedUser = "rejected"
val noUser = "no_user"
