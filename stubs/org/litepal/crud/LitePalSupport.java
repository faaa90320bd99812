/*
 * Stand-in for LitePal 3.x (org.litepal.crud.LitePalSupport), which no registry here serves.
 * The base of the stored models: each subclass is a table (see ModelTable), each object a row
 * whose key is the model's own "id" field, filled in by save(). It holds no fields of its own,
 * so the models serialise (Gson, Serializable) with their own fields only.
 */
package org.litepal.crud;

import android.util.Log;

public abstract class LitePalSupport {

    private static final String TAG = "LitePal";

    /**
     * Stores the object: a new row the first time (its id is then set), afterwards its own row
     * is rewritten. Returns false when the write failed.
     */
    public boolean save() {
        try {
            ModelTable table = ModelTable.of(getClass());
            synchronized (table) {
                table.save(this);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save " + getClass().getSimpleName() + " failed", e);
            return false;
        }
    }

    /**
     * Writes this object's fields into the row with the given id, leaving out the fields that
     * hold their type's default value (null; 0, false for primitives). Returns the number of rows changed.
     */
    public int update(long id) {
        return ModelTable.of(getClass()).update(this, id);
    }

    /**
     * Rewrites every row that matches the where-clause (conditions[0], its values after it) with
     * this object, which then carries the id of the (last) matched row; with no match it is
     * saved as by save().
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        ModelTable table = ModelTable.of(getClass());
        try {
            synchronized (table) {
                java.util.List<Long> ids = table.ids(conditions);
                if (ids.isEmpty()) {
                    table.save(this);
                    return true;
                }
                for (long id : ids) {
                    table.setId(this, id);
                    table.rewrite(this, id);
                }
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveOrUpdate " + getClass().getSimpleName() + " failed", e);
            return false;
        }
    }
}
