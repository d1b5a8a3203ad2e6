// Stand-in for ActiveAndroid's From as returned by Delete.from: lets Kotlin call execute() with or without a type argument.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * Kotlin can't infer the type variable of From.execute() in a statement such as
 * {@code Delete().from(X::class.java).execute()}; this subclass replaces it with a non-generic
 * execute() and keeps {@code execute<X>()} working through a generic overload.
 */
public final class DeleteFrom extends From {
    DeleteFrom(Class<? extends Model> type) {
        super(type, true);
    }

    @Override
    public DeleteFrom where(String clause, Object... args) {
        super.where(clause, args);
        return this;
    }

    @Override
    public DeleteFrom and(String clause, Object... args) {
        super.and(clause, args);
        return this;
    }

    /** Deletes the matching rows; returns an empty list. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List execute() {
        return super.execute();
    }

    /** Same as execute(), for callers that name the model type: {@code execute<X>()}. */
    @SafeVarargs
    public final <T extends Model> List<T> execute(T... none) {
        return super.execute();
    }
}
