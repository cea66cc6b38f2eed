// Stand-in for LitePal 1.x org.litepal.crud.DataSupport: the base of the app's stored beans and
// the static queries the app makes. Rows live in SQLite (see LiteDb); a where clause is the
// first condition string and the remaining strings are its arguments.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id once saved or loaded; 0 for a new object. */
    transient long baseObjId;

    /** Field names that the next update() writes back to their default value. */
    private transient List<String> fieldsToSetToDefault;

    /**
     * Inserts a new row and sets the model's id field, or, for an object that was saved or loaded
     * before, writes every field to its row. Returns false when the database refuses.
     */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LiteDb.db();
            ContentValues values = new ContentValues();
            for (Field field : LiteDb.fields(getClass())) {
                if (!LiteDb.isId(field)) {
                    LiteDb.put(values, field.getName(), LiteDb.get(this, field));
                }
            }
            String table = LiteDb.table(getClass());
            if (baseObjId > 0 && db.update(table, values, LiteDb.ID + " = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
            LiteDb.setId(this, id);
            return true;
        } catch (RuntimeException e) {
            Log.e("DataSupport", "save failed", e);
            return false;
        }
    }

    /**
     * Updates the row with this id from the fields that hold a non-default value, plus those named
     * through setToDefault. Returns the number of rows changed.
     */
    public synchronized int update(long id) {
        ContentValues values = new ContentValues();
        for (Field field : LiteDb.fields(getClass())) {
            if (LiteDb.isId(field)) {
                continue;
            }
            Object value = LiteDb.get(this, field);
            if (fieldsToSetToDefault != null && fieldsToSetToDefault.contains(field.getName())) {
                // the type's default, whatever the object holds
                Class<?> type = field.getType();
                LiteDb.put(values, field.getName(), type == boolean.class ? Boolean.FALSE
                        : type.isPrimitive() ? (Object) 0 : null);
            } else if (!LiteDb.isDefault(value)) {
                LiteDb.put(values, field.getName(), value);
            }
        }
        if (fieldsToSetToDefault != null) {
            fieldsToSetToDefault.clear();
        }
        if (values.size() == 0) {
            return 0;
        }
        return LiteDb.db().update(LiteDb.table(getClass()), values, LiteDb.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        if (conditions != null && conditions.length > 0) {
            query.where = conditions[0];
            query.whereArgs = args(conditions);
        }
        return query;
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return LiteDb.count(modelClass, null, null);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LiteDb.query(modelClass, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LiteDb.db().delete(LiteDb.table(modelClass), clause(conditions), args(conditions));
    }

    /** The ContentValues keys are field names, which are the column names. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LiteDb.db().update(LiteDb.table(modelClass), values, clause(conditions), args(conditions));
    }

    /** Saves every model in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = LiteDb.db();
        db.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) {
                    throw new IllegalStateException("saveAll: a model could not be saved");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String clause(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
