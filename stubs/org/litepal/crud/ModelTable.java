/*
 * Part of the stand-in for LitePal 3.x, which no registry here serves: the mapping of one model
 * class (a LitePalSupport subclass) to its SQLite table, used by LitePal and LitePalSupport.
 * The table is named after the class; it has the key column "id" and one column per field of
 * the class and its superclasses, leaving out static and transient fields, fields marked
 * @Column(ignore = true) and fields of types other than int, long, boolean and String (maps,
 * lists, beans). Missing tables and columns are created on first use. Values always go to
 * SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ModelTable {

    private static final String ID = "id";
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();
    /** Row ids of the objects of model classes that declare no id field of their own. */
    private static final Map<LitePalSupport, Long> ROW_IDS = new WeakHashMap<>();

    private final Class<?> type;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    /** The model's own "id" field, or null when the class declares none. */
    private final Field idField;

    private ModelTable(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        Set<String> seen = new HashSet<>();
        Field id = null;
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                String key = f.getName().toLowerCase();
                if (!seen.add(key)) {
                    continue; // shadowed by a subclass field of the same name
                }
                f.setAccessible(true);
                if (ID.equals(key)) {
                    if (isIdType(f.getType())) {
                        id = f;
                    }
                    continue;
                }
                if (sqlType(f.getType()) != null) {
                    columns.add(f);
                }
            }
        }
        this.idField = id;
    }

    /** The table of a model class, created (or completed with new columns) on first use. */
    public static synchronized ModelTable of(Class<?> type) {
        ModelTable table = TABLES.get(type);
        if (table == null) {
            table = new ModelTable(type);
            table.create(LitePal.getDatabase());
            TABLES.put(type, table);
        }
        return table;
    }

    private static boolean isIdType(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /** The column types of the field types the app's models have. */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // A table made by an earlier version of the model gets the columns it lacks.
        Set<String> present = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                present.add(c.getString(nameIndex).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : columns) {
            if (!present.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    public String getName() {
        return quote(name);
    }

    // ---- the model's key -------------------------------------------------------------------

    long getId(LitePalSupport model) {
        if (idField == null) {
            synchronized (ROW_IDS) {
                Long id = ROW_IDS.get(model);
                return id == null ? 0 : id;
            }
        }
        try {
            Object v = idField.get(model);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setId(LitePalSupport model, long id) {
        if (idField == null) {
            synchronized (ROW_IDS) {
                ROW_IDS.put(model, id);
            }
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- writing -----------------------------------------------------------------------------

    /**
     * The model's column values. With skipDefaults, fields holding their type's default (null;
     * for primitive fields 0, false) are left out.
     */
    ContentValues values(Object model, boolean skipDefaults) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(model);
                String col = quote(f.getName()); // quoted: a field may be named like an SQL keyword
                if (skipDefaults && (f.getType().isPrimitive() ? isDefault(v) : v == null)) {
                    continue;
                }
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof Boolean) {
                    cv.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer) {
                    cv.put(col, (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(col, (Long) v);
                } else {
                    cv.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    boolean exists(long id) {
        if (id <= 0) {
            return false;
        }
        Cursor c = LitePal.getDatabase().rawQuery("SELECT 1 FROM " + getName() + " WHERE " + ID + " = ?",
                new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Inserts the model as a new row, or rewrites its row when it was saved before. */
    void save(LitePalSupport model) {
        SQLiteDatabase db = LitePal.getDatabase();
        long id = getId(model);
        if (exists(id)) {
            db.update(getName(), values(model, false), ID + " = ?", new String[]{String.valueOf(id)});
            return;
        }
        ContentValues cv = values(model, false);
        long newId = cv.size() == 0 ? db.insertOrThrow(getName(), ID, cv) : db.insertOrThrow(getName(), null, cv);
        setId(model, newId);
    }

    /** Writes the model's non-default fields into row id; returns the number of rows changed. */
    int update(LitePalSupport model, long id) {
        ContentValues cv = values(model, true);
        if (cv.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(getName(), cv, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Rewrites row id with every column of the model. */
    void rewrite(LitePalSupport model, long id) {
        LitePal.getDatabase().update(getName(), values(model, false), ID + " = ?", new String[]{String.valueOf(id)});
    }

    // ---- reading -----------------------------------------------------------------------------

    /** The ids of the rows that match the where-clause (conditions[0], its values after it). */
    List<Long> ids(String[] conditions) {
        List<Long> ids = new ArrayList<>();
        Cursor c = LitePal.getDatabase().query(getName(), new String[]{ID}, where(conditions), args(conditions),
                null, null, ID);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** Loads the rows matching conditions (null or empty: all rows). */
    public <T> List<T> find(String[] conditions, String orderBy, String limit) {
        return query(where(conditions), args(conditions), orderBy, limit);
    }

    private <T> List<T> query(String where, String[] args, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor c = LitePal.getDatabase().query(getName(), null, where, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                result.add(this.<T>read(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public int delete(String[] conditions) {
        return LitePal.getDatabase().delete(getName(), where(conditions), args(conditions));
    }

    public int delete(String where, String[] args) {
        return LitePal.getDatabase().delete(getName(), where, args);
    }

    public static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Cursor c) {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object model = ctor.newInstance();
            if (model instanceof LitePalSupport) {
                setId((LitePalSupport) model, c.getLong(c.getColumnIndexOrThrow(ID)));
            }
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i >= 0) {
                    fill(c, i, f, model);
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
    }

    private static void fill(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == String.class) {
            f.set(model, c.getString(i));
        }
    }
}
