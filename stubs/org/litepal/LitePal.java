/*
 * Stand-in for LitePal 3.x (org.litepal.LitePal), which no registry here serves.
 * The entry to a store on android.database.sqlite: one table per model class (see
 * crud.ModelTable), created when the model is first used. Conditions are a where-clause with "?"
 * placeholders followed by their values, which go to SQLite as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelTable;

import java.util.Collection;
import java.util.List;

public class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context context = LitePalApplication.getContext();
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are made per model class on first use
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Saves every model of the collection in one transaction; false if any save failed. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = getDatabase();
        boolean ok = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                ok &= model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ok;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** All rows of the model's table. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelTable.of(modelClass).find(null, "id", null);
    }

    /** Deletes the rows matching the conditions (all rows when none are given). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.of(modelClass).delete(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return ModelTable.of(modelClass).delete("id = ?", new String[]{String.valueOf(id)});
    }

    /** The largest value of an int column (the app asks for int.class only); 0 when the table is empty. */
    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        ModelTable table = ModelTable.of(modelClass);
        Cursor c = getDatabase().rawQuery("SELECT MAX(\"" + columnName + "\") FROM " + table.getName(), null);
        try {
            Object v = !c.moveToFirst() || c.isNull(0) ? 0 : c.getInt(0);
            return (T) v;
        } finally {
            c.close();
        }
    }
}
