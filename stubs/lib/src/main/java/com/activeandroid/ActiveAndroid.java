// Stand-in for ActiveAndroid's entry point: opens the SQLite database, registers type serializers and creates model tables.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ActiveAndroid {
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, TypeSerializer> SERIALIZERS = new ConcurrentHashMap<>();
    private static final Set<String> CREATED_TABLES = ConcurrentHashMap.newKeySet();
    private static volatile SQLiteDatabase sDatabase;
    private static Context sContext;

    private ActiveAndroid() {
    }

    /** Initializes with no listed model classes: tables are then created on first use. */
    public static void initialize(Context context) {
        initialize(new Configuration.Builder(context).create());
    }

    /**
     * Opens the database of the configuration's application (again only if it was closed or the
     * application changed), registers its serializers and creates its model tables. Idempotent.
     */
    public static void initialize(Configuration configuration) {
        Context context = configuration.getContext().getApplicationContext();
        if (context == null) {
            context = configuration.getContext();
        }
        synchronized (LOCK) {
            SQLiteDatabase database = sDatabase;
            if (database == null || !database.isOpen() || sContext != context) {
                if (database != null && database.isOpen()) {
                    database.close();
                }
                CREATED_TABLES.clear();
                sDatabase = context.openOrCreateDatabase(configuration.getDatabaseName(), Context.MODE_PRIVATE, null);
                sContext = context;
            }
            for (Class<? extends TypeSerializer> serializerClass : configuration.getTypeSerializers()) {
                TypeSerializer serializer = instantiate(serializerClass);
                SERIALIZERS.put(serializer.getDeserializedType(), serializer);
            }
        }
        for (Class<? extends Model> modelClass : configuration.getModelClasses()) {
            TableInfo.of(modelClass).database();
        }
    }

    /** The open database; throws if ActiveAndroid has not been initialized. */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase database = sDatabase;
        if (database == null || !database.isOpen()) {
            throw new IllegalStateException("ActiveAndroid is not initialized: call ActiveAndroid.initialize(...) "
                    + "(the database ContentProvider does it from onCreate) before using models or queries");
        }
        return database;
    }

    /** Closes the database; a later initialize opens it again. */
    public static void dispose() {
        synchronized (LOCK) {
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close();
            }
            sDatabase = null;
            sContext = null;
            CREATED_TABLES.clear();
        }
    }

    /** The database, after creating the table of this model class if it has not been yet. */
    static SQLiteDatabase database(TableInfo table) {
        SQLiteDatabase database = getDatabase();
        if (!CREATED_TABLES.contains(table.getTableName())) {
            database.execSQL(table.createSql());
            // A table created inside a transaction is gone again if the transaction rolls back.
            if (!database.inTransaction()) {
                CREATED_TABLES.add(table.getTableName());
            }
        }
        return database;
    }

    /** The registered serializer for a field type, or null. */
    static TypeSerializer serializerFor(Class<?> type) {
        TypeSerializer serializer = SERIALIZERS.get(type);
        if (serializer != null || type.isPrimitive() || type == String.class) {
            return serializer;
        }
        for (TypeSerializer candidate : SERIALIZERS.values()) {
            Class<?> handled = candidate.getDeserializedType();
            if (handled != Object.class && (handled.isAssignableFrom(type) || type.isAssignableFrom(handled))) {
                return candidate;
            }
        }
        return null;
    }

    /** A new instance made with the class's no-argument constructor. */
    static <T> T instantiate(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + type.getName() + " (needs a no-argument constructor)", e);
        }
    }
}
