/*
 * Fans each label setter out to every layout added with addLayout, in the order they were added,
 * and a proxy with no layouts does nothing. PullToRefreshBase builds a fresh proxy on each
 * getLoadingLayoutProxy call, so the proxy keeps no labels of its own and each setter changes the
 * layouts directly.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the label setters on to the loading layouts that a getLoadingLayoutProxy call chose.
 */
public class LoadingLayoutProxy {

    private final List<LoadingLayout> layouts = new ArrayList<>();

    /**
     * Package-private, so only library classes choose the targets. Adding the same layout twice
     * makes every setter reach it twice.
     */
    void addLayout(LoadingLayout layout) {
        layouts.add(layout);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }
}
