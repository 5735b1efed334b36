/*
 * Abstract base for nested categories. It adds client-only state, the last applied filters and a
 * refresh flag, beside abstract accessors for id, title and child categories. The transient fields
 * are skipped by Gson and Java serialization, so they never come from the server.
 */
package com.welletix.bahnbonus.model.category;

import androidx.annotation.Keep;

import java.util.List;

import filter.FilterSet;

@Keep
abstract public class BaseCategory {
    private transient String serialVersionUID;

    private transient FilterSet lastFilters;
    /**
     * Starts true, so each newly built category reports that it needs loading.
     */
    private transient boolean needsRefresh = true;

    BaseCategory() {}

    public abstract String getId();
    public abstract String getTitle();
    public abstract List<? extends BaseCategory> getSubCategories();

    public boolean needsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public FilterSet getLastFilters() {
        return lastFilters;
    }

    public void setLastFilters(FilterSet lastFilters) {
        this.lastFilters = lastFilters;
    }
}
