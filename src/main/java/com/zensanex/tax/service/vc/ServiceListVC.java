/*
 * Lists the services of one category through the list base. requestList asks for the category
 * given in the intent, showList puts the result into the adapter, and taps on a service come back
 * through clickService. The embedded no-result and error views replace the list by hiding it, and
 * retry makes the list visible again before reloading.
 */
package com.zensanex.tax.service.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppListActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.search.callback.SearchCallback;
import com.zensanex.tax.service.adapter.ServiceListAdapter;
import com.zensanex.tax.service.result.ServiceListResult;
import com.zensanex.tax.service.service.ServiceListService;

/**
 * The services of one category, four to a row; a tapped service opens its details.
 */
public class ServiceListVC extends AppListActivity implements SearchCallback {

    private ListView listView;
    private ServiceListAdapter adapter;

    /**
     * The name becomes the title; categoryId is read in requestList on each load.
     */
    public static void startActivity(Context context, String categoryId, String name) {
        Intent intent = new Intent(context, ServiceListVC.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list_layout);
        setupViews();
        setupListeners();
        loadList();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText(getIntent().getStringExtra("name"));
        listView = (ListView) findViewById(R.id.service_list);
        // The third argument makes this activity the adapter's SearchCallback, which is how
        // clickService is reached.
        adapter = new ServiceListAdapter(this, null, this);
        // Shared with the list base through the inherited listAdapter field.
        listAdapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    protected void requestList(ApiService.ServiceListener listener) {
        ServiceListService service = new ServiceListService();
        service.groupTag = this.hashCode();
        ServiceListService.ServiceListParam param = new ServiceListService.ServiceListParam();
        param.serviceCategoryId = getIntent().getStringExtra("categoryId");
        service.param = param;
        service.getServiceList(listener);
    }

    @Override
    protected void showList(BaseResult result) {
        adapter.setList(((ServiceListResult) result).data);
    }

    @Override
    protected void showEmbedNoResultView() {
        super.showEmbedNoResultView();
        // The list is hidden after the base shows its view, so only the message is visible.
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void showEmbedErrorView() {
        super.showEmbedErrorView();
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onRetry() {
        // Made visible before super.onRetry so a successful reload has a list to show in; without
        // this the list would stay hidden after an error.
        listView.setVisibility(View.VISIBLE);
        super.onRetry();
    }

    /**
     * The tapped slot carries the service's id as its tag.
     */
    @Override
    public void clickService(View button) {
        // The cast assumes the adapter set a String id as the tag.
        ServiceDetailVC.start(this, (String) button.getTag());
    }
}
