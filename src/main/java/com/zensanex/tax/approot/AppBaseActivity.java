/*
 * Base for the app's plain screens. It locks portrait orientation, wires the nav bar's back and
 * close buttons, and listens for login-success and personal-info-change broadcasts. It also shows
 * a single modal loading dialog, embedded no-result and error views, and toasts. Subclasses call
 * setupViews before setupListeners, because setupListeners dereferences customNavBar.
 * serviceFailed turns network status codes into toasts or a forced re-login. onDestroy undoes the
 * setup: it unregisters the receiver, dismisses the dialog and cancels requests tagged with this
 * activity's hashCode.
 */
package com.zensanex.tax.approot;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public abstract class AppBaseActivity extends Activity implements EmbedRequestResultView.NoResultDelegate{

    public CustomNavBar customNavBar;
    public EmbedRequestResultView requestResultView;

    protected DebugLog mLogger;

    /**
     * Set true in onCreate and false in onPause; onResume does not set it back.
     */
    public boolean isMovingToWindow;
    /**
     * Holds at most one loading dialog; each show method first calls hideCommitLoading, so a
     * dialog already on screen is dismissed before a new one is created.
     */
    public Dialog customHintView;
    public ImageView loadingImgView;

    private EventReceiver receiver;

    /**
     * Formats month, day, hour and minute with no year, in the device's default time zone.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private View  mMainView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        isMovingToWindow = true;
        mLogger = DebugLog.getInstance(this.getClass().getName());
    }

    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
        hideCommitLoading();
        // This pairs with request group tags set to hashCode(), as in logoutAction, so pending
        // requests from this screen are cancelled together.
        ApiService.cancelAll(hashCode());
    }

    protected void onResume() {
        // An exception from super.onResume is swallowed so the analytics resume call still runs.
        try {
            super.onResume();
        } catch (Exception e) {

        }
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isMovingToWindow = false;
    }

    /**
     * Each lookup yields null when the layout lacks that id; setupListeners tolerates a null
     * mMainView but not a null customNavBar.
     */
    protected void setupViews() {
        mMainView = this.findViewById(R.id.main_view);
        //自定义的顶部导航栏
        customNavBar = (CustomNavBar) this.findViewById(R.id.custom_nav_bar);
        //自定义的提示框
        requestResultView = (EmbedRequestResultView) this.findViewById(R.id.request_result_hint_view);
    }

    protected void setupListeners() {
        if (mMainView != null) {
            // Tapping the background hides the keyboard for whichever view currently has focus.
            mMainView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    AppBaseActivity.this.hideKeyBoard(getCurrentFocus());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        //返回按钮按监听
        customNavBar.backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppBaseActivity.this.onBackAction();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //关闭按钮（x）监听
        customNavBar.closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppBaseActivity.this.onCloseAction();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //注册登入成功和个人资料修改广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.loginSuccessAction);
        filter.addAction(AppConstants.changePersonalInfoAction);

        receiver = new EventReceiver();
        // Registered here and unregistered only in onDestroy, so broadcasts are received even
        // while the screen is paused.
        this.registerReceiver(receiver, filter);
    }

    protected  void  onPersonalInfoChanged(){
    }

    protected  void onBackAction(){
        finish();
        // Runs after finish; mMainView may still be null, in which case hideKeyBoard does nothing.
        hideKeyBoard(mMainView);
    }

    protected  void onCloseAction(){
        finish();
        hideKeyBoard(mMainView);
    }

    public void showCommitLoading() {
        try {
            hideCommitLoading();
            // Commit loading and embedded loading both show the refreshing dialog; only
            // showCommitInvestLoading uses the other layout.
            showEmbedRefreshing();
        } catch (Exception e) {
            customHintView = null;
        }
    }

    public void showCommitInvestLoading() {
        try {
            hideCommitLoading();
            // An activity embedded in a parent builds the dialog on the parent, so the dialog
            // attaches to the parent's window.
            Activity context = isChild() ? getParent() : this;

            customHintView = new Dialog(context, R.style.commitLoadingDialog);
            LayoutInflater factory = LayoutInflater.from(context);
            View view = factory.inflate(R.layout.common_commit_invest_loading, null);
            loadingImgView = (ImageView) view.findViewById(R.id.loading_imgView);
            ((AnimationDrawable) loadingImgView.getBackground()).start();
            customHintView.setContentView(view);
            // The dialog cannot be cancelled with Back; it stays until hideCommitLoading dismisses
            // it.
            customHintView.setCancelable(false);
            customHintView.show();
        } catch (Exception e) {
            // Any failure, including the image background not being an AnimationDrawable, leaves
            // no dialog recorded, so a later hide does nothing.
            customHintView = null;
        }
    }

    /**
     * The finally block clears customHintView even when stopping the animation or dismissing the
     * dialog throws. loadingImgView keeps pointing at the last image.
     */
    public void hideCommitLoading() {
        try {
            if (customHintView != null) {
                ((AnimationDrawable) loadingImgView.getBackground()).stop();
                customHintView.dismiss();
                customHintView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            customHintView = null;
        }
    }

    public void showEmbedLoading() {
        showCommitLoading();
    }

    protected void showEmbedRefreshing() {
        try {
          hideCommitLoading();
            Activity context = isChild() ? getParent() : this;
            customHintView = new Dialog(context, R.style.commitLoadingDialog);
            LayoutInflater factory = LayoutInflater.from(context);
            View view = factory.inflate(R.layout.common_commit_refreshing, null);
            loadingImgView = (ImageView) view.findViewById(R.id.loading_imgView);
            ((AnimationDrawable) loadingImgView.getBackground()).start();
            customHintView.setContentView(view);
            customHintView.setCancelable(false);
            customHintView.show();
        } catch (Exception e) {
            customHintView = null;
        }
    }

    /**
     * The activity is passed to the view through a WeakReference as the source of no-result text,
     * image and margin. The whole view is made clickable to trigger onRetry.
     */
    protected void showEmbedNoResultView() {
        try {
            if (requestResultView != null) {
                requestResultView.setDelegate(new WeakReference<EmbedRequestResultView.NoResultDelegate>(this));
                requestResultView.showNoResult();

                requestResultView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        AppBaseActivity.this.onRetry();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                requestResultView.refreshView();
                requestResultView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The error state clears the delegate and the whole-view click, so only retryButton triggers
     * onRetry.
     */
    protected void showEmbedErrorView() {
        try {
            if (requestResultView != null) {
                requestResultView.setDelegate(null);
                requestResultView.showError();
                requestResultView.setOnClickListener(null);
                requestResultView.retryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        AppBaseActivity.this.onRetry();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                requestResultView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    protected void onRetry() {
    }

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    /**
     * The request is tagged with hashCode() so onDestroy cancels it. Success clears and saves the
     * account, finishes this screen and opens the login screen; failure only shows a toast.
     */
    protected void logoutAction() {
        final LogoutService service = new LogoutService();
        service.groupTag = this.hashCode();
        service.logout(new ApiService.ServiceListener() {

            @Override
            public void onServiceSuccess(ApiService s, BaseResult r) {
                UserAccountVO.sharedInstance().logout();
                UserAccountVO.sharedInstance().saveUserAccount();
                AppBaseActivity.this.finish();
                LoginVC.launch(AppBaseActivity.this);
            }

            @Override
            public void onServiceFailed(ApiService s, NetworkResponse r) {
                AppBaseActivity.this.showToast("退出登录失败，请重试");
            }

        });
    }

    public void serviceSuccess(ApiService service, BaseResult response) {
        hideCommitLoading();
    }

    /**
     * 401 on the login screen shows the server's message; on any other screen it forces a logout
     * and reopens login. 1000 shows a network-failure toast. 999 is logged as cancelled and shows
     * nothing. A response with no body gets a message from httpErrMessage, and any other response
     * has its body parsed for a message.
     */
    public void serviceFailed(ApiService service, NetworkResponse response) {
        hideCommitLoading();
        if (response.statusCode == 401) {
            if (this instanceof LoginVC) {
                showResponseMsg(response);
            } else {
                showToast("请重新登录");
                LogoutService.logout();
                UserAccountVO.sharedInstance().logout();
                UserAccountVO.sharedInstance().saveUserAccount();
                LoginVC.launch(this);
            }

        } else if (response.statusCode == 1000) {
            showToast("请求网络失败");
        } else if (response.statusCode == 999) {
            mLogger.print("request canceled");
        } else if (response.data == null) {
            mLogger.print("request failed, no error message return");
            showToast(httpErrMessage(response.statusCode));
        } else {
            showResponseMsg(response);
        }
    }

    private void showResponseMsg(NetworkResponse response) {
        // The body is decoded with the platform's default charset.
        String jsonString = new String(response.data);

        Gson gson = new Gson();
        ErrMsgVO alert = null;
        try {
            alert = NBSGsonInstrumentation.fromJson(gson, jsonString, ErrMsgVO.class);
        } catch (Exception e) {

        }

        // A parse failure or empty result falls back to a generic message. A parsed object whose
        // message is null or empty produces no toast, because showToast ignores such text.
        if (alert == null) {
            alert = new ErrMsgVO();
            alert.message = "请求数据失败";
        }

        showToast(alert.message);
    }

    /**
     * 400, 413, 414 and 502 map to the connection-failure text; 408 and 504 map to the timeout
     * text. Any other code, such as 404, keeps the default.
     */
    static String httpErrMessage(int code) {
        String msg = "请求数据失败";
        switch (code) {
            case 400:
            case 502:
            case 413:
            case 414:
                msg = "连接服务器失败";
                break;
            case 408:
            case 504:
                msg = "请求超时";
                break;
        }
        return msg;
    }


    /**
     * 显示短时Toast
     */
    public void showToast(String text) {
        // Null or empty text is ignored, and any exception from building or showing the toast is
        // swallowed.
        if (text != null && text.length() > 0) {
            try {
                Toast toast = Toast.makeText(this.getApplicationContext()
                        .getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示居中的短时Toast
     */
    public void showToastCenter(String text) {
        if (text != null && text.length() > 0) {
            try {
                Toast toast = Toast.makeText(this.getApplicationContext()
                        .getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示居中的自定义Toast
     */
    public void showSpecialCenterToast(String text) {
        // Unlike the other toast methods, this one has no try block, so inflation or lookup errors
        // reach the caller.
        if(TextUtils.isEmpty(text)) return;
        LayoutInflater inflater = this.getLayoutInflater();
        View toastRoot =inflater.inflate(R.layout.toast_layout, null);
        TextView textView = (TextView)toastRoot.findViewById(R.id.toast_textView);
        textView.setText(text);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    protected  void hideKeyBoard(View view){
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected  void showKeyBoard(View view){
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first and then shown for the given view.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(view, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected  void showKeyBoarDelayed(final View view){
        if (view != null) {
            // TimerTask runs on the Timer's own thread after 200 ms. Cancelling the timer inside
            // the task ends that thread after its single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) view.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, 0);
                    } catch (Exception e) {

                    }
                    timer.cancel();
                }
            }, 200);
        }
    }

    protected void onLoginSuccess(){
        // By default, a login broadcast retries the screen's request through onRetry.
        this.onRetry();
    }

    /**
     * 格式化时间
     */
    protected String formatDateTime(long timeStamp){
        return mDateFormat.format(new Date(timeStamp));
    }

    protected void setStatusBarColor(){
        // Only on API 19 and above are the status and navigation bars made translucent; on older
        // versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Only fields declared in the runtime class itself are scanned; fields inherited from
     * superclasses are not. Each field with FieldMeta and a positive id gets findViewById(id),
     * which can be null. A failed set is logged and the loop continues.
     */
    protected void autoInjectAllFields() {
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldMeta.class)) {
                FieldMeta annotation = field.getAnnotation(FieldMeta.class);
                int id = annotation.value();
                if (id > 0) {
                    field.setAccessible(true);
                    try {
                        field.set(this, this.findViewById(id));
                    } catch (Exception e) {
                        mLogger.print("autoInjectAllFields failed; " + e);
                    }
                }
            }
        }
    }


    /**
     * Dispatches on the broadcast action; any action other than the two registered ones is
     * ignored.
     */
    private class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(AppConstants.loginSuccessAction)){
                onLoginSuccess();
            } else if(intent.getAction().equals(AppConstants.changePersonalInfoAction)){
                onPersonalInfoChanged();
            }
        }

    }

    /**
     * Default no-result delegate values: image id 0, null text, margin 25 and no extra button.
     * Subclasses override these to customise the empty view.
     */
    @Override
    public int noResultTipImageID() {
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
