// Stand-in for ActiveAndroid's table metadata (internal): maps a Model class to its table, columns and rows.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Used by Model and the query builders; not part of the app-facing API. */
public final class TableInfo {
    static final String ID = "Id";
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final Map<String, Field> mColumns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = column.name().isEmpty() ? field.getName() : column.name();
                if (ID.equalsIgnoreCase(name)) {
                    throw new IllegalStateException(type.getName() + "." + field.getName() + ": column name Id is reserved");
                }
                field.setAccessible(true);
                mColumns.put(name, field);
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return mTableName;
    }

    /** The quoted table name for SQL text. */
    public String getQuotedName() {
        return quote(mTableName);
    }

    /** The database, with this table created if needed; throws if ActiveAndroid is not initialized. */
    public SQLiteDatabase database() {
        return ActiveAndroid.database(this);
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getQuotedName())
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : mColumns.entrySet()) {
            sql.append(", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue()));
        }
        return sql.append(')').toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : mColumns.entrySet()) {
            Field field = column.getValue();
            Object value;
            try {
                value = toStored(field.getType(), field.get(model));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String name = quote(column.getKey());
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /** Runs a SELECT with bound arguments (null binds SQL NULL) and reads every row into a new model. */
    public <T extends Model> List<T> query(String sql, final String[] args) {
        Cursor cursor = database().rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    query.bindNull(i + 1);
                } else {
                    query.bindString(i + 1, args[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                models.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The row with this Id, or null. */
    public <T extends Model> T findById(long id) {
        List<T> rows = query("SELECT * FROM " + getQuotedName() + " WHERE " + quote(ID) + "=?", new String[] {Long.toString(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T read(Cursor cursor) {
        Model model = ActiveAndroid.instantiate(mType);
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
        for (Map.Entry<String, Field> column : mColumns.entrySet()) {
            int index = cursor.getColumnIndex(column.getKey());
            Field field = column.getValue();
            if (index < 0) {
                continue;
            }
            Object value = fromStored(field.getType(), cursor, index);
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) model;
    }

    /** A bound argument as text: booleans as 1/0, models as their Id, dates as epoch milliseconds. */
    public static String argument(Object value) {
        if (value == null) {
            return null;
        }
        Object stored = toStored(value.getClass(), value);
        return stored == null ? null : stored.toString();
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * No serializers are registered by default in this stub, so a Calendar, java.sql.Date or File
     * field fails here unless one is added, unlike ActiveAndroid, which registers serializers for
     * these types itself.
     */
    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        TypeSerializer serializer = ActiveAndroid.serializerFor(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Enum fields also reach this throw when no serializer covers them, unlike ActiveAndroid,
        // which stores an enum as TEXT holding its name.
        throw new IllegalStateException("Cannot store " + field.getDeclaringClass().getName() + "." + field.getName()
                + " of type " + field.getType().getName() + ": register a TypeSerializer for it with "
                + "Configuration.Builder.addTypeSerializer before ActiveAndroid.initialize");
    }

    private static Object toStored(Class<?> type, Object value) {
        if (value == null) {
            return null;
        }
        TypeSerializer serializer = ActiveAndroid.serializerFor(type);
        if (serializer != null) {
            value = serializer.serialize(value);
            if (value == null) {
                return null;
            }
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static Object fromStored(Class<?> type, Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        TypeSerializer serializer = ActiveAndroid.serializerFor(type);
        Class<?> stored = serializer != null ? serializer.getSerializedType() : type;
        Object value;
        if (stored == String.class) {
            value = cursor.getString(index);
        } else if (stored == char.class || stored == Character.class) {
            String text = cursor.getString(index);
            value = text.isEmpty() ? null : text.charAt(0);
        } else if (stored == int.class || stored == Integer.class) {
            value = cursor.getInt(index);
        } else if (stored == long.class || stored == Long.class) {
            value = cursor.getLong(index);
        } else if (stored == short.class || stored == Short.class) {
            value = cursor.getShort(index);
        } else if (stored == byte.class || stored == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (stored == boolean.class || stored == Boolean.class) {
            value = cursor.getLong(index) != 0;
        } else if (stored == float.class || stored == Float.class) {
            value = cursor.getFloat(index);
        } else if (stored == double.class || stored == Double.class) {
            value = cursor.getDouble(index);
        } else if (stored == Date.class) {
            value = new Date(cursor.getLong(index));
        } else if (stored == byte[].class) {
            value = cursor.getBlob(index);
        } else if (Model.class.isAssignableFrom(stored)) {
            @SuppressWarnings("unchecked")
            Class<? extends Model> related = (Class<? extends Model>) stored;
            value = of(related).findById(cursor.getLong(index));
        } else {
            value = cursor.getString(index);
        }
        return serializer != null ? serializer.deserialize(value) : value;
    }
}
