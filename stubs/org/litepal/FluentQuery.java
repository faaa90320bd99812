/*
 * Stand-in for LitePal 3.x (org.litepal.FluentQuery), which no registry here serves.
 * A query on a where-clause with "?" placeholders (conditions[0]) and their values (the rest),
 * made by LitePal.where(...). The values go to SQLite as parameters.
 */
package org.litepal;

import org.litepal.crud.ModelTable;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Every matching row of the model's table, in the order they were stored. */
    public <T> List<T> find(Class<T> modelClass) {
        return ModelTable.of(modelClass).find(conditions, "id", null);
    }

    /**
     * As find(Class). The stored models hold no associations to other models, so eager loading
     * has nothing more to load.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    /** The first matching row (lowest id), or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = ModelTable.of(modelClass).find(conditions, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
