package com.zensanex.tax.common.wheelpicker;

/**
 * Hears a wheel's current item change.
 */
public interface WheelChangeListener {
    /**
     * Called only on a real change, so oldValue never equals newValue.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
