/*
 * Maps a row of the Subsections table through ActiveAndroid; the two image fields hold nullable
 * integers, while type, section and subsection names default to empty strings rather than null.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Subsections")
class Subsections : Model() {
    @Column(name = "subsectionImage")
    var subsectionImage : Int? = null

    @Column(name = "subsectionImageBlueDrawable")
    var subsectionImageBlueDrawable : Int? = null

    @Column(name = "subsectionType")
    var subsectionType : String = ""

    @Column(name = "sectionName")
    var sectionName : String = ""

    @Column(name = "subsectionName")
    var subsectionName : String = ""

    /**
     * The property name differs from its column, which is called description.
     */
    @Column(name = "description")
    var subsectionDescription : String? = null

    @Column(name = "count")
    var count : String? = null
}
