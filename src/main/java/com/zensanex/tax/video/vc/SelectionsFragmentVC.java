/*
 * Fragment listing a lesson's episodes and broadcasting the chosen episode's URL to the player.
 * setupViews replaces the static VideoVC.videoResult with an empty VideoResult and binds the
 * adapter to that empty episodes list. onRefresh later hands the adapter whatever episodes
 * VideoVC.videoResult holds at that time. Picking a row marks it in the adapter and sends an
 * AppConstants.playerVideoAction broadcast with the URL under the "VideoUrl" extra.
 */
package com.zensanex.tax.video.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ObervableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.video.adapter.VideoTitleAdapter;
import com.zensanex.tax.video.result.VideoResult;
import com.zensanex.tax.video.vo.VideoTitleVO;

import java.util.ArrayList;

public class SelectionsFragmentVC extends AppBaseFragment{

    private PullToRefreshListView listView;

    private VideoTitleAdapter episodeAdapter;

    @Override
    public View createView() {
        mContentView = View.inflate(getActivity(), R.layout.tax_video_selections_layout, null);
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews creates listView and episodeAdapter, and setupListeners attaches to both, so
        // this order is required.
        setupViews();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMovingToWindow) {
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.pull_refresh_list);

        // The arguments (false, true) select only the end (pull-up) loading layout, so these
        // labels apply to load-more, not to pull-down.
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(
                R.string.pull_to_load_more_hint));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(
                R.string.release_to_load_more_hint));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(
                R.string.pull_loading_hint));
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // MANUAL_REFRESH_ONLY turns off the pull gestures, so the refresh callbacks below depend
        // on refreshes started from code.
        listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);

        // This overwrites any earlier VideoVC.videoResult, which IntroduceFragmentVC also reads.
        // The empty list gives the adapter a non-null source until onRefresh brings real episodes.
        VideoVC.videoResult = new VideoResult();
        VideoVC.videoResult.episodes = new ArrayList<VideoTitleVO>();

        episodeAdapter = new VideoTitleAdapter(getActivity(), VideoVC.videoResult.episodes);
        listView.setAdapter(episodeAdapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObervableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObervableListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObervableListView> refreshView) {
                onLoadMore();
            }

        });

        episodeAdapter.setListener(new VideoTitleAdapter.OnTitleSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The row is marked before the lookup, so it shows as selected even if the
                // broadcast below fails.
                episodeAdapter.setSelectedPosition(position);
                // A position outside episodes, or a null entry, throws here and is swallowed, so
                // no broadcast is sent.
                try{
                    Intent intent = new Intent(AppConstants.playerVideoAction);
                    intent.putExtra("VideoUrl", VideoVC.videoResult.episodes.get(position).url);
                    sendBroadcast(intent);
                }catch (Exception e){

                }
            }
        });
    }


    @Override
    protected void showEmbedNoResultView() {
        super.showEmbedNoResultView();
        // The list is hidden while the empty or error view is shown; onRetry makes it visible
        // again.
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void showEmbedErrorView() {
        super.showEmbedErrorView();
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onRetry() {
        // Unlike IntroduceFragmentVC, this retry does not call onRefresh, so the list is not
        // reloaded here.
        showCommitLoading();
        listView.setVisibility(View.VISIBLE);
        requestResultView.setVisibility(View.GONE);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // This guard lets onRefresh run safely before VideoVC.videoResult or its episodes are set.
        if (VideoVC.videoResult != null && VideoVC.videoResult.episodes != null) {
            episodeAdapter.setTitles(VideoVC.videoResult.episodes);
            episodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int noResultTipImageID() {
        return R.mipmap.no_result_default;
    }

    @Override
    public String noResultTipText() {
        // Fixed text shown when there are no episodes.
        return "\u6682\u65e0\u89c6\u5c4f\u9009\u96c6";
    }
}
