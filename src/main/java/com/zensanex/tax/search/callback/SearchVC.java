/*
 * Runs keyword searches of one type, lesson or service, taken from a two-button switch. The type
 * the next search asks for and the type of the results on screen are kept apart, so a tapped
 * result is routed by what the list actually shows, not by the switch. The search button, a switch
 * tap while a keyword is present, and retry all go through search. Results go to SearchAdapter,
 * which is given this activity as its SearchCallback.
 */
package com.zensanex.tax.search.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.common.control.SegmentButtonHead;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.search.adapter.SearchAdapter;
import com.zensanex.tax.search.result.SearchResult;
import com.zensanex.tax.search.service.SearchService;
import com.zensanex.tax.service.vc.ServiceDetailVC;
import com.zensanex.tax.video.vc.VideoVC;

/**
 * Searches lessons or services by keyword; the switch at the top picks the type. Tapped results
 * come back through clickService.
 */
public class SearchVC extends AppBaseActivity implements SearchCallback, View.OnClickListener {

    /**
     * Sent as the request's type and compared in clickService; shownType only ever holds one of
     * these two values.
     */
    private static final String LESSON = "LESSON";
    private static final String SERVICE = "SERVICE";

    private SegmentButtonHead lessonBtn;
    private SegmentButtonHead serviceBtn;
    private EditText keywordEdit;
    private ListView listView;
    private SearchAdapter adapter;
    /** The type that the next search asks for. */
    private String type = LESSON;
    /** The type of the results that the list shows. */
    private String shownType = LESSON;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        lessonBtn = (SegmentButtonHead) findViewById(R.id.search_lesson_btn);
        serviceBtn = (SegmentButtonHead) findViewById(R.id.search_service_btn);
        keywordEdit = (EditText) findViewById(R.id.search_keyword_edit);
        listView = (ListView) findViewById(R.id.search_list_view);
        lessonBtn.setTitle("课程");
        serviceBtn.setTitle("服务");
        // Matches the initial type of LESSON, so the switch and the next search agree before any
        // tap.
        lessonBtn.setSelected(true);
        serviceBtn.setSelected(false);
        // Starts empty; the third argument hands this activity to the adapter as its
        // SearchCallback.
        adapter = new SearchAdapter(this, null, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        lessonBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
    }

    /**
     * The switch picks the type and, once a keyword is given, searches it again with that type.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.search_btn) {
            search();
        } else {
            // Any view here other than the search button is one of the two switch buttons, so
            // anything that is not lessonBtn counts as service.
            type = view == lessonBtn ? LESSON : SERVICE;
            lessonBtn.setSelected(view == lessonBtn);
            serviceBtn.setSelected(view == serviceBtn);
            // With a blank keyword the tap only moves the switch; the list keeps its old results
            // and their shownType.
            if (keyword().length() > 0) {
                search();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private String keyword() {
        // Trimmed, so a keyword made only of spaces counts as empty everywhere.
        return keywordEdit.getText().toString().trim();
    }

    /**
     * An empty keyword is refused with a toast and nothing is sent.
     */
    private void search() {
        if (keyword().length() == 0) {
            showToast("请输入搜索关键词");
            return;
        }
        hideKeyBoard(keywordEdit);
        // Hides any earlier no-result or error view before the new request goes out.
        requestResultView.setVisibility(View.GONE);
        showCommitLoading();
        // Final so the callback can read the type this request was sent with.
        final SearchService.SearchParam param = new SearchService.SearchParam();
        param.type = type;
        param.keyword = keyword();
        SearchService service = new SearchService();
        service.groupTag = hashCode();
        service.param = param;
        service.getSearch(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                // Results go in with the type that was asked for, even if the switch moved since.
                shownType = param.type;
                adapter.setData2(((SearchResult) result).data, shownType);
                adapter.notifyDataSetChanged();
                // The count is checked after the new data is in, so an empty result shows the
                // no-result view.
                if (adapter.getCount() == 0) {
                    showEmbedNoResultView();
                }
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                // On failure the old results stay, and the error view shows only when there is
                // nothing to show.
                if (adapter.getCount() == 0) {
                    showEmbedErrorView();
                }
            }
        });
    }

    /**
     * A lesson opens its video (or the log-in screen), a service its detail screen; the view's tag
     * is the id.
     */
    @Override
    public void clickService(View button) {
        // The tag must be a String id; a tag of any other type would fail the cast.
        String id = (String) button.getTag();
        if (SERVICE.equals(shownType)) {
            ServiceDetailVC.start(this, id);
        } else if (UserAccountVO.sharedInstance().isLogin()) {
            VideoVC.start(this, id);
        } else {
            LoginVC.launch(this);
        }
    }

    @Override
    protected void onRetry() {
        // Clears the error view; with a blank keyword nothing is resent, and the screen stays
        // empty.
        requestResultView.setVisibility(View.GONE);
        if (keyword().length() > 0) {
            search();
        }
    }

    @Override
    public int noResultTipImageID() {
        return R.mipmap.no_result_default;
    }

    @Override
    public String noResultTipText() {
        return "没有找到相关内容";
    }
}
