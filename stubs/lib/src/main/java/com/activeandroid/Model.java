// Stand-in for ActiveAndroid's Model: base of persisted classes; save() inserts or updates its row, delete() removes it.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row (first save) or updates it by Id; returns the Id. Throws if ActiveAndroid is not initialized. */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase database = table.database();
        if (mId == null) {
            mId = database.insertOrThrow(table.getQuotedName(), TableInfo.ID, table.toValues(this));
        } else {
            database.update(table.getQuotedName(), table.toValues(this), TableInfo.quote(TableInfo.ID) + "=?",
                    new String[] {mId.toString()});
        }
        return mId;
    }

    /** Deletes the row; the model can be saved again as a new row. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo table = TableInfo.of(getClass());
        table.database().delete(table.getQuotedName(), TableInfo.quote(TableInfo.ID) + "=?", new String[] {mId.toString()});
        mId = null;
    }

    /** Two models are equal when they are of the same class and stored under the same Id. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (mId == null || other == null || other.getClass() != getClass()) {
            return false;
        }
        return mId.equals(((Model) other).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this) : 31 * getClass().hashCode() + mId.hashCode();
    }

    @Override
    public String toString() {
        return TableInfo.of(getClass()).getTableName() + "@" + mId;
    }
}
