/*
 * Common base for category trees read from JSON, with a title, an id and child categories of the
 * same kind. It also keeps per-screen state on the model: a refresh flag, which starts true, and
 * the last applied filters.
 */
package de.db.kubi.model.category;

import androidx.annotation.Keep;

import de.db.kubi.model.filter.FilterSelection;

import java.util.List;

@Keep
public abstract class BaseCategory {
    /**
     * Transient, so Gson neither reads nor writes this field.
     */
    private transient String serialVersionUID;

    /**
     * Starts true so every new category loads once; callers clear it with setNeedsRefresh(false)
     * and set it again to force a reload.
     */
    private transient boolean needsRefresh = true;
    private transient FilterSelection lastFilters;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseCategory() {}

    public abstract String getId();

    public abstract String getTitle();

    public abstract List<? extends BaseCategory> getSubCategories();

    public FilterSelection getLastFilters() { return lastFilters; }

    public boolean needsRefresh() { return needsRefresh; }

    public void setLastFilters(FilterSelection lastFilters) { this.lastFilters = lastFilters; }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}
