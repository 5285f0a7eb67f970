/*
 * Declares the contract a wheel picker uses to get item and drop-down views, the item count, and
 * change notifications through data-set observers.
 */
package com.zensanex.tax.common.wheelpicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter2 {

    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);

    View getDropDownView(View convertView, ViewGroup parent);
    View getItemView(int index, View convertView, ViewGroup parent);
    int getCount();
}
