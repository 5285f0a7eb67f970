/*
 * Shows the service categories in a pull-to-refresh list and opens the services of a tapped
 * category. createView builds the views and wires the listeners. The categories are fetched
 * through ServiceTypeService on the first resume flagged by isMovingToWindow, on pull-down and on
 * retry. typeResult holds the last response and decides three things: which loading style to use,
 * and whether to show the empty view or the error view after a request. Tapping a row starts
 * ServiceListVC with that category's id and name.
 */
package com.zensanex.tax.service.vc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.NetworkResponse;
import com.handmark.pulltorefresh.library.ObervableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.common.control.CustomNavBar;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.service.adapter.ServiceAdapter;
import com.zensanex.tax.service.result.ServiceTypeResult;
import com.zensanex.tax.service.service.ServiceTypeService;
import com.zensanex.tax.service.vo.ServiceTypeVO;

public class ServiceVCFragment extends AppBaseFragment{
	
	private PullToRefreshListView mPullRefreshListView;
	private ServiceAdapter serviceAdapter;
	private ServiceTypeResult typeResult;
	
	@Override
	public View createView() {
		mContentView = View.inflate(getActivity(), R.layout.service_fragment_list_layout, null);
		setupViews();
		setupListeners();
		setLastUpdateTime();
		return mContentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A fresh ServiceTypeResult has null data, so the next load counts as empty and takes the
		// embedded loading path in showCommitLoading.
		typeResult = new ServiceTypeResult();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared here so later resumes do not refetch; only refresh and retry reload
		// after the first appearance.
		if (isMovingToWindow) {
			isMovingToWindow = false;
			showCommitLoading();
			getServiecType();
		}
	}
	

	private void getServiecType() {
		ServiceTypeService service = new ServiceTypeService();
		service.groupTag = this.hashCode();
		service.param = new ServiceTypeService.ServiceTypeParam();
		service.getServiceTypeLlit(new ApiService.ServiceListener() {
			@Override
			public void onServiceSuccess(ApiService service, BaseResult result) {
				serviceSuccess(service, result);
				// The cast relies on getServiceTypeLlit having installed a ServiceTypeResult.
				// typeResult is replaced even when the response has no categories. In that case
				// the adapter keeps its old rows, but requestFinished sees the empty result and
				// shows the no-result view, which hides the list.
				typeResult = (ServiceTypeResult) result;
				if (typeResult != null && typeResult.data != null && typeResult.data.size() > 0) {
					serviceAdapter.setList(typeResult.data);
					serviceAdapter.notifyDataSetChanged();
				}
				requestFinished(true);
			}

			@Override
			public void onServiceFailed(ApiService service, NetworkResponse response) {
				serviceFailed(service, response);
				requestFinished(false);

			}
		});
	}

	@Override
	protected void showCommitLoading() {
		// With no categories held yet, the loading indicator is embedded in the page. Once
		// categories exist, the base commit loading is used instead.
		if (typeResult == null || typeResult.data == null || typeResult.data.size() == 0) {
			this.showEmbedLoadingData();
		} else {
			super.showCommitLoading();
		}
	}
	
	@Override
	public void onNavRightBtnClicked() {
		super.onNavRightBtnClicked();
    }

	@Override
	protected void setupViews() {
		super.setupViews();
		mPullRefreshListView = (PullToRefreshListView) mContentView.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_more_hint));
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_to_load_more_hint));
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_loading_hint));
		
		
		CustomNavBar navBar = (CustomNavBar) mContentView.findViewById(R.id.custom_nav_bar);
		navBar.titleView.setText("服务");
		navBar.backBtn.setVisibility(View.GONE);
		
		typeResult = new ServiceTypeResult();
		// The adapter starts with typeResult.data, which is null here. Rows appear only after a
		// successful fetch calls setList and notifyDataSetChanged.
		serviceAdapter = new ServiceAdapter(getActivity(), typeResult.data);
		mPullRefreshListView.setAdapter(serviceAdapter);
	}

	@Override
	protected void setupListeners() {
		super.setupListeners();
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The item is cast to ServiceTypeVO because setList fills the adapter with the
				// category data.
				ServiceTypeVO item = (ServiceTypeVO) (mPullRefreshListView.getRefreshableView().getAdapter()
						.getItem(position));
				ServiceListVC.startActivity(getActivity(), item.id, item.name);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		
		// Pull-down reloads the categories through onRefresh. Pull-up calls onLoadMore, which this
		// class inherits without overriding.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObervableListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ObervableListView> listView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ObervableListView> listView) {
				onLoadMore();
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		mLogger.print("HomeVCFragment onPause");
	}

	@Override
	public int noResultTipImageID(){
		return R.mipmap.no_result_default;
	}

	@Override
	public String noResultTipText(){
		return "    ";
	}

	@Override
	protected void showEmbedNoResultView(){
		super.showEmbedNoResultView();
		// The list is hidden so the result view takes its place; onRetry makes it visible again.
		mPullRefreshListView.setVisibility(View.GONE);
	}

	@Override
	protected void showEmbedErrorView(){
		super.showEmbedErrorView();
		mPullRefreshListView.setVisibility(View.GONE);
	}

	@Override
	protected void onRetry(){
		super.onRetry();
		// Undoes the empty and error views by hiding the inherited result view and showing the
		// list again before reloading.
		this.requestResultView.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);

		onRefresh();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
        getServiecType();
	}

	/**
	 * Ends the pull animation and stamps the update time. Only when no categories are held does it
	 * pick the no-result view on success or the error view on failure. For example, a successful
	 * response with zero categories shows the no-result view.
	 */
	private void requestFinished(boolean bSuccess){
		mPullRefreshListView.onRefreshComplete();
		setLastUpdateTime();
		if (typeResult == null || typeResult.data == null || typeResult.data.size() == 0) {
			if (bSuccess)
				showEmbedNoResultView();
			else
				showEmbedErrorView();
		}
	}

	private void setLastUpdateTime() {
		// The label is the current time formatted by the inherited formatDateTime; it is also set
		// once when the view is created.
		String label =  formatDateTime(System.currentTimeMillis());
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	
}
