/*
 * Loads one service's detail by the id passed in the intent, fills in the name, image, web page
 * and apply button, and lets the user apply. The detail request and the apply request read the
 * same intent extra. Both results carry an applied flag, which showApplied turns into the button's
 * label and enabled state. The loaded flag separates a failed first load, which shows the embedded
 * error view, from a failed reload, which keeps the content already shown.
 */
package com.zensanex.tax.service.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.service.result.ServiceDetailResult;
import com.zensanex.tax.service.service.ApplyService;
import com.zensanex.tax.service.service.ServiceDetailService;

/**
 * One service: its name, image and web detail page, and the button to apply for it, which needs
 * a log-in (a 401 opens the log-in screen through serviceFailed).
 */
public class ServiceDetailVC extends AppBaseActivity {

    private TextView nameView;
    private AsyncImageView imageView;
    private WebView webView;
    private Button applyBtn;
    /**
     * False until the first successful detail load and never set back; only the failure path reads
     * it.
     */
    private boolean loaded;

    public static void start(Context context, String serviceItemId) {
        Intent intent = new Intent(context, ServiceDetailVC.class);
        // Key read back by both getServiceDetail and apply, so the three must match exactly.
        intent.putExtra("serviceItemId", serviceItemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_detail_layout);
        setupViews();
        setupListeners();
        // The loading state shows before the first request; onRetry does the same before
        // reloading.
        showCommitLoading();
        getServiceDetail();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText("服务详情");
        nameView = (TextView) findViewById(R.id.service_detail_name);
        imageView = (AsyncImageView) findViewById(R.id.service_detail_img);
        webView = (WebView) findViewById(R.id.service_detail_web);
        applyBtn = (Button) findViewById(R.id.service_detail_apply);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                apply();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void getServiceDetail() {
        ServiceDetailService service = new ServiceDetailService();
        service.groupTag = this.hashCode();
        ServiceDetailService.ServiceDetailParam param = new ServiceDetailService.ServiceDetailParam();
        param.serviceItemId = getIntent().getStringExtra("serviceItemId");
        service.param = param;
        service.getServiceDetail(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                ServiceDetailResult detail = (ServiceDetailResult) result;
                // Set before the views are filled, so a later failed reload does not cover them
                // with the error view.
                loaded = true;
                nameView.setText(detail.name);
                imageView.setImgUrl(detail.image);
                // The detail body is a url loaded into the embedded WebView, not text carried in
                // the result.
                webView.loadUrl(detail.url);
                // The button reflects the applied flag the server returned with the detail.
                showApplied(detail.applied);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                if (!loaded) {
                    showEmbedErrorView();
                }
            }
        });
    }

    private void apply() {
        showCommitLoading();
        ApplyService service = new ApplyService();
        service.groupTag = this.hashCode();
        ApplyService.ApplyServiceParam param = new ApplyService.ApplyServiceParam();
        // Uses the same extra as the detail request, so the application is for the service on
        // screen.
        param.serviceItemId = getIntent().getStringExtra("serviceItemId");
        service.param = param;
        service.putApplyService(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                // The apply response is read as a ServiceDetailResult, and only its applied flag
                // is used; for example, applied true switches the button to its applied label and
                // disables it.
                showApplied(((ServiceDetailResult) result).applied);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
            }
        });
    }

    private void showApplied(boolean applied) {
        // Once applied the button is disabled, so a second application cannot be sent from this
        // screen.
        applyBtn.setText(applied ? "已申请" : "立即申请");
        applyBtn.setEnabled(!applied);
    }

    /**
     * Also runs after a log-in, so the button shows whether this user has applied.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestResultView.setVisibility(View.GONE);
        showCommitLoading();
        getServiceDetail();
    }
}
