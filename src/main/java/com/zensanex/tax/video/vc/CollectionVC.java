package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.video.adapter.CollectionAdapter;
import com.zensanex.tax.video.result.CollectionResult;
import com.zensanex.tax.video.service.VideoCollectionService;
import com.zensanex.tax.video.view.CollectionCell;

/**
 * The user's favourite lessons; a cell opens its lesson.
 */
public class CollectionVC extends AppBaseActivity {

    private GridView gridView;
    private CollectionAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectionVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_video_collection);
        setupViews();
        setupListeners();
        loadCollection();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText("我的收藏");
        gridView = (GridView) findViewById(R.id.collection_grid);
        adapter = new CollectionAdapter(this, null);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VideoVC.start(CollectionVC.this, (String) ((CollectionCell) view).clickView.getTag());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadCollection() {
        showCommitLoading();
        VideoCollectionService service = new VideoCollectionService();
        service.groupTag = hashCode();
        service.param = new VideoCollectionService.CollectionParam();
        service.getCollectionVideo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                CollectionResult collection = (CollectionResult) result;
                adapter.setItems(collection.favourite);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    showEmbedNoResultView();
                }
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                showEmbedErrorView();
            }
        });
    }

    @Override
    protected void onRetry() {
        requestResultView.setVisibility(View.GONE);
        loadCollection();
    }

    @Override
    public int noResultTipImageID() {
        return R.mipmap.no_result_default;
    }

    @Override
    public String noResultTipText() {
        return "暂无收藏课程";
    }
}
