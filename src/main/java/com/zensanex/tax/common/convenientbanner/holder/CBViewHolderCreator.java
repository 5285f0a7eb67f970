package com.zensanex.tax.common.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator {
    /**
     * Typed Object, so callers must cast what it returns to the holder type they use.
     */
    Object createHolder();
}
