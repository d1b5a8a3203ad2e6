// Stand-in for ActiveAndroid's From: the query builder shared by Select and Delete (where/and with bound arguments, orderBy, limit).
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final TableInfo mTable;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private Integer mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mTable = TableInfo.of(type);
        mDelete = delete;
    }

    /** Adds a condition with "?" placeholders; several conditions are joined with AND. */
    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                mArguments.add(TableInfo.argument(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    /** Select: the matching rows as new model instances. Delete: deletes the matching rows and returns an empty list. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            mTable.database().execSQL(toSql(null), mArguments.toArray());
            return new ArrayList<>();
        }
        return mTable.query(toSql(mLimit), mArguments.toArray(new String[0]));
    }

    /** Select: the first matching row or null. Delete: deletes the matching rows and returns null. */
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        List<T> rows = mTable.query(toSql(1), mArguments.toArray(new String[0]));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String toSql(Integer limit) {
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " : "SELECT * FROM ").append(mTable.getQuotedName());
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (!mDelete && mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (!mDelete && limit != null) {
            sql.append(" LIMIT ").append(limit.intValue());
        }
        return sql.toString();
    }
}
