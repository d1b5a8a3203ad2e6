/*
 * Declares a top-three news fetch with no page and a paged news fetch.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface NewsInterface {
    fun getTopThreeNews()
    fun getNews(pageNumber: Int)
}
