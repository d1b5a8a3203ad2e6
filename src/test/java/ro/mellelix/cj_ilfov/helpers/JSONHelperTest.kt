/*
 * Runs JSONHelper's string and integer readers over one JSON object. A string and a number both
 * read as text, while a JSON null, the text null and a missing key all read as empty text.
 */
package ro.mellelix.cj_ilfov.helpers

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The field readers every parser rests on: missing and null values, and numbers sent as text. */
@RunWith(RobolectricTestRunner::class)
class JSONHelperTest {
    @Test
    fun readersTurnMissingAndNullIntoDefaults() {
        val json = JSONObject("""{"title":"A","id":5,"none":null,"text":"null","big":5000000000}""")
        assertEquals("A", JSONHelper.getStringFromJSON(json, "title"))
        assertEquals("5", JSONHelper.getStringFromJSON(json, "id"))
        assertEquals("", JSONHelper.getStringFromJSON(json, "none"))
        assertEquals("", JSONHelper.getStringFromJSON(json, "text"))
        assertEquals("", JSONHelper.getStringFromJSON(json, "missing"))
        assertEquals(5, JSONHelper.getIntegerFromJSON(json, "id"))
        // 5000000000 does not fit an Int, and the integer reader gives 0 for it.
        assertEquals(0, JSONHelper.getIntegerFromJSON(json, "big"))
    }
}
