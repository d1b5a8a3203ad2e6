// Stand-in for Firebase's FirebaseApp: the default app made by initializeApp(Context); holds only the application context.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp sDefault;

    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    /** Makes the default app, or returns it if it already exists for this application. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDefault == null || sDefault.mContext != application) {
            sDefault = new FirebaseApp(application);
        }
        return sDefault;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process: call FirebaseApp.initializeApp(Context) first");
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
