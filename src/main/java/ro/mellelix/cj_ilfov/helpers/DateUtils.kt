/*
 * Converts between text and Date with SimpleDateFormat, using a caller-given pattern and the
 * default locale.
 */
package ro.mellelix.cj_ilfov.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {

        fun dateFromString(dateString: String, format: String): Date? {
            var dateFormatText: Date? = null

            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            // Parsing reads the text as UTC, while stringFromDate formats in the device zone, so a
            // round trip shifts by the local offset.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            try {
                // Any parse failure is swallowed and null is returned instead.
                dateFormatText = dateFormat.parse(dateString)
            }
            catch (exception: Exception) {}

            return dateFormatText
        }

        fun stringFromDate(date: Date, format: String): String {
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            dateFormat.timeZone = TimeZone.getDefault()
            return dateFormat.format(date)
        }

    }
}
