/*
 * A variant of the embedded request-result view that inflates its own layout and gives every
 * display and listener hook an empty body, so showNoResult, showError and refreshView leave it
 * unchanged. Its delegate accessors use their own field, which setDelegate sets to null, so
 * getDelegate returns null.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.util.AttributeSet;

import com.zensanex.tax.R;

import java.lang.ref.WeakReference;

public class EmbedPreferRequestResultView extends EmbedRequestResultView {
    @Override
    public WeakReference<NoResultDelegate> getDelegate() {
        return delegate2;
    }

    @Override
    public void setDelegate(WeakReference<NoResultDelegate> delegate) {
        this.delegate2 = null;
    }

    private WeakReference<NoResultDelegate> delegate2;

    public EmbedPreferRequestResultView(Context context) {
        this(context, null);
    }

    public EmbedPreferRequestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.prefer_embed_no_result_view;
    }

    /**
     * The base constructor calls this hook; leaving it empty binds no click listener to the
     * no-result button.
     */
    @Override
    protected void bindListeners() {
    }

    @Override
    public void showNoResult() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void refreshView() {

    }


}
