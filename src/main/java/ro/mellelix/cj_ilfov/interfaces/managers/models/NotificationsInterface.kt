/*
 * Declares paged notification fetching with a nullable read flag, and marking notifications.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface NotificationsInterface {

    fun getNotifications(pageNumber: Int, read: Boolean?)

    fun markNotifications()
}
