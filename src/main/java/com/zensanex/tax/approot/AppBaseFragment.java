/*
 * Gives subclasses one content view, made by createView and kept in mContentView, which
 * setupViews, setupListeners and autoInjectAllFields all read, so those must be called only after
 * it is set. The loading dialog is held in a single field: the show methods replace it, while the
 * service callbacks and onDestroy dismiss it. The result view shows an empty page or an error with
 * a retry that leads to onRetry, and serviceFailed turns the failure's status code into a toast or
 * a logout.
 */
package com.zensanex.tax.approot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.zensanex.tax.R;
import com.zensanex.tax.common.control.CustomNavBar;
import com.zensanex.tax.common.control.EmbedRequestResultView;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.util.DebugLog;
import com.zensanex.tax.login.service.LogoutService;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vo.ErrMsgVO;
import com.zensanex.tax.login.vo.UserAccountVO;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment twin of AppBaseActivity for the tab and video fragments: the content view that
 * createView makes, the loading dialog, the result view and the answers to service replies.
 */
public abstract class AppBaseFragment extends Fragment implements EmbedRequestResultView.NoResultDelegate {

    /**
     * Set by the subclass's createView and read by every lookup in this class.
     */
    protected View mContentView;
    protected DebugLog mLogger;
    public boolean isMovingToWindow;
    /**
     * Looked up by setupViews and null when the layout has no such view; every result-view method
     * checks for null first.
     */
    public EmbedRequestResultView requestResultView;

    /**
     * At most one dialog is held; showing a new one dismisses the old one first.
     */
    private Dialog loadingDialog;
    /**
     * Month-day and hour:minute in 24-hour form, with no year or seconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Inflates the fragment's layout into mContentView and returns it.
     */
    public abstract View createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in AppBaseActivity: set here and cleared by the first pause.
        isMovingToWindow = true;
        // The logger is keyed by the concrete subclass's name, not by this base class.
        mLogger = DebugLog.getInstance(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The framework's inflater and container are ignored, so createView must inflate on its
        // own and return the view.
        return createView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isMovingToWindow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the fragment.
        hideCommitLoading();
        // The fragment's hashCode is the value handed to ApiService to cancel its requests.
        ApiService.cancelAll(hashCode());
    }

    protected void setupViews() {
        requestResultView = (EmbedRequestResultView) mContentView.findViewById(R.id.request_result_hint_view);
    }

    protected void setupListeners() {
        // Screens without a nav bar skip the listener; with one, only the right button is wired to
        // onNavRightBtnClicked.
        CustomNavBar navBar = (CustomNavBar) mContentView.findViewById(R.id.custom_nav_bar);
        if (navBar != null) {
            navBar.rightBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onNavRightBtnClicked();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Empty by default; subclasses override it to react to the nav bar's right button.
     */
    public void onNavRightBtnClicked() {
    }

    /**
     * The overlay loader, shown over what the page holds.
     */
    protected void showCommitLoading() {
        showLoadingDialog();
    }

    /**
     * The loader of an empty page: any result view goes away while it loads.
     */
    protected void showEmbedLoadingData() {
        if (requestResultView != null) {
            requestResultView.setVisibility(View.GONE);
        }
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        // Dismisses any current dialog first, so repeated calls never stack two dialogs.
        hideCommitLoading();
        try {
            loadingDialog = new Dialog(getActivity(), R.style.commitLoadingDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_commit_refreshing, null);
            ((AnimationDrawable) view.findViewById(R.id.loading_imgView).getBackground()).start();
            loadingDialog.setContentView(view);
            // Back closes it: the tabs' retries that send nothing leave it up.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception e) {
            // If building or showing fails, the field stays null, so hideCommitLoading has nothing
            // to dismiss.
            loadingDialog = null;
        }
    }

    public void hideCommitLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showEmbedNoResultView() {
        if (requestResultView != null) {
            // The fragment is held only weakly as the delegate, so the view does not keep it
            // alive; the delegate methods at the end supply the tip image, text, margin and button
            // flag.
            requestResultView.setDelegate(new WeakReference<EmbedRequestResultView.NoResultDelegate>(this));
            requestResultView.showNoResult();
            // In the no-result case, a tap anywhere on the view retries.
            requestResultView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRetry();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            requestResultView.refreshView();
            requestResultView.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmbedErrorView() {
        if (requestResultView != null) {
            // The error view drops the delegate and the whole-view click, so only its retry button
            // calls onRetry.
            requestResultView.setDelegate(null);
            requestResultView.showError();
            requestResultView.setOnClickListener(null);
            requestResultView.retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRetry();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            requestResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty hooks onRetry, onRefresh and onLoadMore do nothing unless a subclass overrides
     * them.
     */
    protected void onRetry() {
    }

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    public void serviceSuccess(ApiService service, BaseResult response) {
        // Success only closes the loader; subclasses add their handling on top.
        hideCommitLoading();
    }

    /**
     * As AppBaseActivity.serviceFailed outside LoginVC: 401 logs out and opens LoginVC, 1000 is a
     * network failure, 999 a cancel, and otherwise the server's message or the status's text shows.
     */
    public void serviceFailed(ApiService service, NetworkResponse response) {
        hideCommitLoading();
        // The status checks come before the body check, so these codes never reach the JSON
        // parsing below.
        if (response.statusCode == 401) {
            showToast("请重新登录");
            LogoutService.logout();
            UserAccountVO.sharedInstance().logout();
            UserAccountVO.sharedInstance().saveUserAccount();
            LoginVC.launch(getActivity());
        } else if (response.statusCode == 1000) {
            showToast("请求网络失败");
        } else if (response.statusCode == 999) {
            mLogger.print("request canceled");
        } else if (response.data == null) {
            showToast(AppBaseActivity.httpErrMessage(response.statusCode));
        } else {
            ErrMsgVO alert = null;
            try {
                // A body that is not valid ErrMsgVO JSON leaves alert null, and the generic
                // failure toast is shown instead.
                alert = NBSGsonInstrumentation.fromJson(new Gson(), new String(response.data), ErrMsgVO.class);
            } catch (Exception e) {
            }
            showToast(alert == null ? "请求数据失败" : alert.message);
        }
    }

    public void showToast(String text) {
        // Null or empty text is skipped, as is a detached fragment with no activity. The
        // application context is used so the toast does not depend on the activity.
        if (text != null && text.length() > 0 && getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected String formatDateTime(long timeStamp) {
        return mDateFormat.format(new Date(timeStamp));
    }

    protected void autoInjectAllFields() {
        // Only fields declared by the concrete subclass itself are scanned; fields of its
        // superclasses are not.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldMeta.class)) {
                int id = field.getAnnotation(FieldMeta.class).value();
                // An id of 0 or below marks no view and leaves the field untouched.
                if (id > 0) {
                    field.setAccessible(true);
                    try {
                        // Needs mContentView set; a failed assignment is logged and the field
                        // keeps its old value.
                        field.set(this, mContentView.findViewById(id));
                    } catch (Exception e) {
                        mLogger.print("autoInjectAllFields failed; " + e);
                    }
                }
            }
        }
    }

    public void sendBroadcast(Intent intent) {
        getActivity().sendBroadcast(intent);
    }

    /**
     * The support library's Fragment of this version has no getContext.
     */
    public Context getContext() {
        // Returns the host activity, so this is null whenever the fragment is detached.
        return getActivity();
    }

    @Override
    public int noResultTipImageID() {
        // These four defaults reach the result view through the delegate: no image (0), no text, a
        // margin of 25 and no extra button. Subclasses override what they need.
        return 0;
    }

    @Override
    public String noResultTipText() {
        return null;
    }

    @Override
    public int margin() {
        return 25;
    }

    @Override
    public boolean showExtraBtn() {
        return false;
    }
}
