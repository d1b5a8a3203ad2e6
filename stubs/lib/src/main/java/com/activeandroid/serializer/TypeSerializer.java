// Stand-in for ActiveAndroid's TypeSerializer: converts a field type the ORM can't store into one it can.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
    /** The field type this serializer handles. */
    public abstract Class<?> getDeserializedType();

    /** The stored type: String, a boxed number, Boolean or byte[]. */
    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
