/*
 * Turns an array into wheel rows. Each row is a centred 16sp dark-grey TextView that shows
 * String.valueOf of its item, and a given TextView is reused. Observers registered here are kept
 * in a DataSetObservable.
 */
package com.zensanex.tax.common.wheelpicker;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each item of an array as one centred line of text.
 */
public class WheelAdapter<T> implements WheelAdapter2 {

    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public WheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        // Returns the given view unchanged, so no drop-down view is built here.
        return convertView;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // A recycled TextView is restyled and refilled; any other view, or null, is replaced by a
        // new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        // String.valueOf prints a null item as the word null; the index must lie from 0 to
        // getCount() minus 1.
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so a wheel built on it shows only blank rows.
        return items == null ? 0 : items.length;
    }
}
