package ro.mellelix.cj_ilfov.helpers

import com.activeandroid.serializer.TypeSerializer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores ArrayList columns (attachment ids, city names) as JSON text, e.g. ["7","9"]. Every list
 * kept this way holds strings, so it is read back as ArrayList<String>.
 */
class ArrayListGsonSerializer : TypeSerializer() {

    private val gson = Gson()

    override fun getDeserializedType(): Class<*> {
        return ArrayList::class.java
    }

    override fun getSerializedType(): Class<*> {
        return String::class.java
    }

    override fun serialize(data: Any?): Any? {
        // A null list stays NULL in the column.
        return if (data == null) null else gson.toJson(data)
    }

    override fun deserialize(data: Any?): Any? {
        if (data == null) return null
        return gson.fromJson<ArrayList<String>>(data.toString(), object : TypeToken<ArrayList<String>>() {}.type)
    }
}
