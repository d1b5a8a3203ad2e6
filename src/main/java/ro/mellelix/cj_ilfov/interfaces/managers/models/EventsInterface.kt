/*
 * Declares one paged events request; like the others, it returns nothing.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface EventsInterface {
    fun getEvents(pageNumber: Int)
}
