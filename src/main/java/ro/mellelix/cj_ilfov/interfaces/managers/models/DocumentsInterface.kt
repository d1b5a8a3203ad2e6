/*
 * Declares listing document sections and fetching one section's documents by its ID.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface DocumentsInterface {
    fun getDocuments(sectionID: String)

    fun getDocumentsSections()
}
