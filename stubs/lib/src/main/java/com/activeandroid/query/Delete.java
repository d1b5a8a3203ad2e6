// Stand-in for ActiveAndroid's Delete: starts a DELETE on a model table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public Delete() {
    }

    public DeleteFrom from(Class<? extends Model> table) {
        return new DeleteFrom(table);
    }
}
