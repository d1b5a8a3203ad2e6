// Stand-in for ActiveAndroid's Configuration: the database name, model classes and type serializers to set up.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Configuration {
    static final String DEFAULT_DATABASE_NAME = "Application.db";

    private final Context mContext;
    private final List<Class<? extends Model>> mModelClasses;
    private final List<Class<? extends TypeSerializer>> mTypeSerializers;

    private Configuration(Builder builder) {
        mContext = builder.mContext;
        mModelClasses = Collections.unmodifiableList(new ArrayList<>(builder.mModelClasses));
        mTypeSerializers = Collections.unmodifiableList(new ArrayList<>(builder.mTypeSerializers));
    }

    Context getContext() {
        return mContext;
    }

    /**
     * This stub always returns Application.db and its Builder has no way to change it, unlike
     * ActiveAndroid, whose name comes from setDatabaseName or the AA_DB_NAME manifest meta-data.
     */
    String getDatabaseName() {
        return DEFAULT_DATABASE_NAME;
    }

    List<Class<? extends Model>> getModelClasses() {
        return mModelClasses;
    }

    List<Class<? extends TypeSerializer>> getTypeSerializers() {
        return mTypeSerializers;
    }

    public static final class Builder {
        private final Context mContext;
        private final List<Class<? extends Model>> mModelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> mTypeSerializers = new ArrayList<>();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Configuration.Builder needs a Context");
            }
            mContext = context;
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            mModelClasses.add(modelClass);
            return this;
        }

        public Builder addTypeSerializer(Class<? extends TypeSerializer> serializerClass) {
            mTypeSerializers.add(serializerClass);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
