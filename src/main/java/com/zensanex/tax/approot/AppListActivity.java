package com.zensanex.tax.approot;

import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.NetworkResponse;
import com.zensanex.tax.R;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;

/**
 * A screen that shows one list from one request: an empty reply shows the no-result view, a
 * failure while nothing is shown the error view, and retry asks again.
 */
public abstract class AppListActivity extends AppBaseActivity {

    /**
     * The adapter of the list, set by the subclass's setupViews.
     */
    protected BaseAdapter listAdapter;

    /**
     * Sends the list's request, answered to the listener.
     */
    protected abstract void requestList(ApiService.ServiceListener listener);

    /**
     * Puts the reply's items in listAdapter.
     */
    protected abstract void showList(BaseResult result);

    protected void loadList() {
        // listAdapter has to be set before a reply arrives, since both answers read it.
        showCommitLoading();
        requestList(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                showList(result);
                // The adapter is refreshed after showList has filled it, so the count below sees
                // the new items.
                listAdapter.notifyDataSetChanged();
                if (listAdapter.getCount() == 0) {
                    showEmbedNoResultView();
                }
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                // On failure, any list already shown stays, and the toast from serviceFailed is
                // the only sign.
                if (listAdapter.getCount() == 0) {
                    showEmbedErrorView();
                }
            }
        });
    }

    @Override
    protected void onRetry() {
        // requestResultView must have been found by setupViews. It is hidden before asking again.
        requestResultView.setVisibility(View.GONE);
        loadList();
    }

    @Override
    public int noResultTipImageID() {
        return R.mipmap.no_result_default;
    }
}
