package com.zensanex.tax.common.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page's view and fills it with that page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    /**
     * Fills the view made by createView with the data of the page at position.
     */
    void updateView(Context context, int position, T data);
}
