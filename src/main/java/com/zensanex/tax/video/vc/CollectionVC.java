/*
 * Shows the user's favourite lessons in a grid through the list base. requestList asks for the
 * favourites, and showList hands the result's favourite list to the adapter. The list is loaded in
 * onResume rather than onCreate. Tapping a cell opens that lesson's video, using the id stored as
 * the tag on the cell's clickView.
 */
package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppListActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.video.adapter.CollectionAdapter;
import com.zensanex.tax.video.result.CollectionResult;
import com.zensanex.tax.video.service.VideoCollectionService;
import com.zensanex.tax.video.view.CollectionCell;

/**
 * The user's favourite lessons; a cell opens its lesson.
 */
public class CollectionVC extends AppListActivity {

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
        // No load here, because onResume follows onCreate and does it.
        setupListeners();
    }

    /**
     * Loads on every show, so that a lesson unfavoured meanwhile is gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show too, so onCreate does not need its own loadList.
        loadList();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText("我的收藏");
        gridView = (GridView) findViewById(R.id.collection_grid);
        adapter = new CollectionAdapter(this, null);
        listAdapter = adapter;
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Reads the id from the cell's clickView tag, not from the adapter position; the
                // cast requires every grid cell to be a CollectionCell.
                VideoVC.start(CollectionVC.this, (String) ((CollectionCell) view).clickView.getTag());
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void requestList(ApiService.ServiceListener listener) {
        VideoCollectionService service = new VideoCollectionService();
        service.groupTag = hashCode();
        // Default params with nothing set on them.
        service.param = new VideoCollectionService.CollectionParam();
        service.getCollectionVideo(listener);
    }

    @Override
    protected void showList(BaseResult result) {
        // The items are in the result's favourite field, not in data as on the other list screens.
        adapter.setItems(((CollectionResult) result).favourite);
    }

    @Override
    public String noResultTipText() {
        return "暂无收藏课程";
    }
}
