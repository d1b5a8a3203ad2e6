/*
 * Turns a map of section names to document lists into one flat list of rows, with a section header
 * on the first row of each group. getCount and getView walk the map entries in the same order, so
 * a position points to the same document only while the map stays unchanged between calls. refresh
 * swaps in a new map and redraws the list. Tapping a row whose size is at least 1 KB downloads the
 * file on a background thread into the app's external files directory. openFile then hands the
 * file to a viewer app through a FileProvider content URI.
 */
package ro.mellelix.cj_ilfov.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLEncoder
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.fonts.FontTextView

class DocumentsListAdapter(var context: Context, var activity: Activity)
    : BaseAdapter() {

    /**
     * Keys become header labels. The HashMap's iteration order decides the order of the groups in
     * the list.
     */
    var documentsHash: HashMap<String, List<Documents>> = HashMap()

    fun refresh(library: HashMap<String, List<Documents>>) {
        documentsHash = library
        notifyDataSetChanged()
    }

    /**
     * The row count is the sum of all group sizes. For example, groups of 3 and 2 documents give 5
     * rows.
     */
    override fun getCount(): Int {
        var size = 0

        for (t in documentsHash.entries) {
            val documents = t.value
            size += documents.size
        }
        return size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // i holds the end offset of the groups walked so far. The first group whose end passes the
        // position holds the row.
        var i = 0
        for (t in documentsHash.entries) {
            val key = t.key
            val documents = t.value
            i += documents.size
            if (position < i) {
                val view = LayoutInflater.from(context).inflate(R.layout.documents_item, null)
                // This is the position within the group. With groups of 3 and 2, position 4 fails
                // against 3, stops at i=5, and gets index 4-(5-2)=1, the second document of the
                // second group.
                val index = position - (i - (documents.size))
                val document = documents[index]
                if (document.title != null && document.title!!.isNotEmpty()) {
                    val documentTitle: FontTextView = view.findViewById(R.id.documentTitle)
                    documentTitle.text = document.title
                }

                if (document.filesize != null && document.filesize!!.isNotEmpty()) {
                    val documentsSize: FontTextView = view.findViewById(R.id.documentsSize)
                    // A value that is not numeric throws NumberFormatException out of getView.
                    // Integer division truncates, so "2047" becomes 1.
                    val fileSizeInKB = java.lang.Long.parseLong(document.filesize!!) / 1024
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // Files under 1024 bytes round to 0 KB, so tapping them does nothing,
                            // as does a document with no upload link.
                            if (fileSizeInKB.toInt() == 0) return
                            download(document.upload ?: return, document.title ?: "", document.extension ?: "")
                        }
                    })
                    if (fileSizeInKB.toInt() == 0)
                        documentsSize.text = "Zero KB"
                    else {
                        if(document.extension!=null&&document.extension!!.isNotEmpty()) {
                            documentsSize.text = "$fileSizeInKB KB, ${document.extension}"
                        } else {
                            documentsSize.text = "$fileSizeInKB KB"
                        }
                    }
                } else
                    view.findViewById<FontTextView>(R.id.documentsSize).visibility = View.GONE
                if (document.description != null && document.description!!.isNotEmpty()) {
                    val documentsDescription = view.findViewById<FontTextView>(R.id.documentDescription)
                    documentsDescription.text = document.description
                } else {
                    view.findViewById<FontTextView>(R.id.documentDescription).visibility = View.GONE
                }
                // Only the first document of each group shows the header, labelled with its map
                // key.
                if (index == 0) {
                    view.findViewById<RelativeLayout>(R.id.headerLayout).visibility = View.VISIBLE
                    val typeName: FontTextView = view.findViewById(R.id.typeName)
                    typeName.text = key
                }
                return view
            }
        }
        // This is reached only when position is at or past the total count. It returns convertView
        // unchanged, which may be null.
        return convertView
    }

    /**
     * Network and file work runs on a new thread. Any exception is printed and dropped, so a
     * failed download does nothing visible. openFile also runs on this thread.
     */
    @Suppress("DEPRECATION")
    fun download(link: String, name: String, extension: String) {
        object : Thread() {
            override fun run() {
                try {
                    // URL-encoding keeps the title to one path segment. For example, "a b/c"
                    // becomes "a+b%2Fc".
                    val newName = URLEncoder.encode(name)
                    val url = URL(link)
                    val connection = url.openConnection()
                    connection.connect()
                    val inputStream = url.openStream()
                    val output = ByteArray(1024)
                    var length: Int
                    val path = activity.getExternalFilesDir(null)!!
                    val directory = File(path.path)
                    if (!directory.exists())
                        directory.mkdirs()
                    // The extension is not encoded, so a separator in it could move the target out
                    // of the files directory.
                    val filePath = "$path/$newName.$extension"
                    // The canonical parent must be the files directory itself. Otherwise the
                    // stream is closed and nothing is written.
                    if (File(filePath).canonicalFile.parentFile != path.canonicalFile) {
                        inputStream.close()
                        return
                    }
                    val fileOutputStream = FileOutputStream(filePath)
                    // Copies 1024 bytes at a time until read returns -1.
                    while (inputStream.read(output).also { length = it } != -1) {
                        fileOutputStream.write(output, 0, length)
                    }
                    inputStream.close()
                    fileOutputStream.close()
                    // Passes the encoded name so openFile builds the same path that was written.
                    openFile(path, newName, extension)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }.start()
    }

    fun openFile(path: File, name: String, extension: String) {
        val fileUri = FileProvider.getUriForFile(context, "ro.mellelix.cj_ilfov.fileProvider", File("$path/$name.$extension"))
        val intent = Intent(Intent.ACTION_VIEW)
        if (extension.contains("pdf")) {
            intent.setDataAndType(fileUri, "application/pdf")
        }
        if (extension.contains("jpg") || extension.contains("png")) {
            intent.setDataAndType(fileUri, "image/*")
        }
        // Without this flag the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ContextCompat.startActivity(context, intent, null)
    }
}
