/*
 * Shows the outcome of a request inside a page with a message, an icon, a retry button and an
 * extra button. showError and showNoResult switch between the error and empty states, and
 * refreshView then restyles the empty state from a weakly held NoResultDelegate. Construction
 * inflates the layout from getLayoutId, fills the FieldMeta fields and then calls bindListeners;
 * subclasses override those hooks. The retry button's visibility is the state flag refreshView
 * reads.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.common.util.DensityUtil;
import com.zensanex.tax.home.vc.MainVC;

import java.lang.ref.WeakReference;

public class EmbedRequestResultView extends BaseFrameLayout {

    /**
     * Kept for the click listener, which passes it to MainVC.start.
     */
    private Context context;

    public WeakReference<NoResultDelegate> getDelegate() {
        return delegate;
    }

    public void setDelegate(WeakReference<NoResultDelegate> delegate) {
        this.delegate = delegate;
    }

    @FieldMeta(value = R.id.request_result_message)
    private TextView messageView;

    @FieldMeta(value = R.id.btn_error_retry)
    public TextView retryButton;

    @FieldMeta(value = R.id.btn_no_result_retry)
    private TextView noResultBtn;

    @FieldMeta(value = R.id.request_no_result_icon)
    private ImageView iconView;

    private WeakReference<NoResultDelegate> delegate;

    public EmbedRequestResultView(Context context) {
        this(context, null);
    }

    public EmbedRequestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayoutId is called from this constructor, so an override runs before the subclass's
        // own fields are initialised and must not depend on them.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // injectFields fills the FieldMeta fields from rootView; it runs before
        // bindListeners, which uses noResultBtn.
        injectFields();
        bindListeners();
    }

    protected int getLayoutId() {
        return R.layout.common_embed_request_result_view;
    }

    protected void bindListeners() {
        // Opens MainVC with 0 as its second argument; click tracing hooks wrap the call.
        noResultBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                MainVC.start(context, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Hides the icon and both buttons, so a later refreshView takes its empty-state branch. The
     * icon must sit in a RelativeLayout, or the cast below throws.
     */
    public void showNoResult() {
        messageView.setText(getResources().getString(R.string.request_no_result_hint));
        noResultBtn.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        iconView.setVisibility(GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DensityUtil.dpToPx(25.0f));
    }


    /**
     * Shows the retry button, so refreshView only adjusts the margin afterwards. The icon's
     * visibility is not touched, so an icon hidden by showNoResult stays hidden.
     */
    public void showError() {
        messageView.setText(getResources().getString(R.string.request_error_hint));
        noResultBtn.setVisibility(GONE);
        retryButton.setVisibility(VISIBLE);
        iconView.setImageResource(R.mipmap.no_result_default);
    }

    /**
     * When the retry button is hidden, delegate must already hold a non-null reference; a cleared
     * reference skips the restyling.
     */
    public void refreshView() {
        if (retryButton.getVisibility() == GONE) {
            if (delegate.get() != null) {
                if (!TextUtils.isEmpty(delegate.get().noResultTipText())) {
                    messageView.setText(delegate.get().noResultTipText());
                } else {
                    messageView.setText(getResources().getString(R.string.request_no_result_hint));
                }
                // An image id of 0 or less hides the icon. margin() is in dp and is converted with
                // DensityUtil.dpToPx.
                if (delegate.get().noResultTipImageID() > 0) {
                    iconView.setImageResource(delegate.get().noResultTipImageID());
                    iconView.setVisibility(VISIBLE);
                } else {
                    iconView.setVisibility(GONE);
                }
                if (delegate.get().showExtraBtn()) {
                    noResultBtn.setVisibility(VISIBLE);
                } else {
                    noResultBtn.setVisibility(GONE);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, DensityUtil.dpToPx(delegate.get().margin()));
            }
        } else {
            // In the error state the bottom margin is 5 raw pixels, not dp.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 5);
        }

    }


    /**
     * Supplies the empty-state text, icon resource, bottom margin in dp and whether the extra
     * button shows; an empty text falls back to the default hint.
     */
    public interface NoResultDelegate {
        int margin();

        int noResultTipImageID();

        String noResultTipText();

        boolean showExtraBtn();
    }
}
