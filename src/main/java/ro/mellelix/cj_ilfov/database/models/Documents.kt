package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A downloadable document, grouped by typeName. upload is the full file URL and filesize the size
 * in bytes as text.
 */
@Table(name = "Documents")
class Documents : Model() {
    @Column(name = "title")
    var title: String? = null

    @Column(name = "filesize")
    var filesize: String? = null

    @Column(name = "description")
    var description: String? = null

    @Column(name = "typeID")
    var typeID: String? = null

    @Column(name = "typeName")
    var typeName: String? = null

    @Column(name = "upload")
    var upload: String? = null

    @Column(name = "extension")
    var extension: String? = null
}
