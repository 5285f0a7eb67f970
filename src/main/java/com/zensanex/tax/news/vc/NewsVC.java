/*
 * Lists news items through the shared list base. onCreate calls the inherited loadList;
 * requestList builds the news request with the listener it is given, and showList puts the
 * result's items into the adapter. Tapping an item opens its url with an ACTION_VIEW intent, so
 * the system picks the app that shows it.
 */
package com.zensanex.tax.news.vc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppListActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.news.adapter.NewsListAdapter;
import com.zensanex.tax.news.result.NewsResult;
import com.zensanex.tax.news.service.NewsListService;
import com.zensanex.tax.news.vo.NewsVO;

/**
 * The news list; tapping a news item opens its page in the system's viewer.
 */
public class NewsVC extends AppListActivity {

    private ListView listView;
    private NewsListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_layout);
        setupViews();
        setupListeners();
        loadList();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (ListView) findViewById(R.id.news_list_view);
        // Starts with no data; the items arrive through setNews once the request succeeds.
        adapter = new NewsListAdapter(this, null);
        // Also stored in the inherited listAdapter field, so the list base holds the same adapter.
        listAdapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The cast assumes each item the adapter returns for a position is a NewsVO.
                NewsVO news = (NewsVO) adapter.getItem(position);
                // Opened outside the app: ACTION_VIEW on the parsed url lets the system choose a
                // browser or another viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.url)));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void requestList(ApiService.ServiceListener listener) {
        NewsListService service = new NewsListService();
        service.groupTag = hashCode();
        // The params are left at their defaults; nothing on this screen narrows the list.
        service.param = new NewsListService.NewsListParam();
        service.getNewsList(listener);
    }

    @Override
    protected void showList(BaseResult result) {
        // Cast to NewsResult because this screen only ever requests the news list.
        adapter.setNews(((NewsResult) result).data);
    }
}
