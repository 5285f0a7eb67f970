/*
 * Home screen fragment that shows a banner carousel built from local entries, a vertical marquee
 * of news titles and a list of lesson cells, and routes taps to the news, lesson, search, video
 * and login screens. createView inflates the layout, binds views, wires listeners and stamps a
 * refresh time. Data loads as a chain: loadHomeNews fetches titles for the marquee and, on success
 * or failure, calls loadHomeList, whose outcome renders the cells and ends the pull-to-refresh
 * state. The first resume, pull-to-refresh, onRefresh and onRetry all start that chain, and both
 * requests carry this fragment's hash code as their group tag.
 */
package com.zensanex.tax.home.vc;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.convenientbanner.ConvenientBanner;
import com.zensanex.tax.common.convenientbanner.holder.CBViewHolderCreator;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.util.DensityUtil;
import com.zensanex.tax.home.param.HomeParam;
import com.zensanex.tax.home.result.BannerResult;
import com.zensanex.tax.home.result.HomeNewsResult;
import com.zensanex.tax.home.result.HomeResult;
import com.zensanex.tax.home.service.HomeNewsService;
import com.zensanex.tax.home.service.HomeService;
import com.zensanex.tax.home.view.BannerImageHolder;
import com.zensanex.tax.home.view.HomeCell;
import com.zensanex.tax.home.view.VerticalTextView;
import com.zensanex.tax.home.vo.BannerVO;
import com.zensanex.tax.lesson.vc.AllLessonVC;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.news.vc.NewsVC;
import com.zensanex.tax.search.callback.SearchVC;
import com.zensanex.tax.video.vc.VideoVC;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomeVCFragment extends AppBaseFragment implements View.OnClickListener{

	private PullToRefreshScrollView scrollView;
	private ConvenientBanner banner;
	private VerticalTextView marqueeView;
	private LinearLayout classList;
	/**
	 * Latest lesson response; besides feeding renderHomeCells, it decides in showCommitLoading
	 * whether loading is shown embedded (no lessons yet) or through the base class.
	 */
	private HomeResult homeResult;
	private TextView classMoreBtn;
	private TextView searchBtn;
	/**
	 * Image strings handed to the banner pages; setupBanner clears and refills it on every call so
	 * pages never accumulate.
	 */
	private ArrayList<String> bannerUrls = new ArrayList<>();
	private LinearLayout newsGroup;
	/**
	 * Banner data last used by setupBanner: either the shared AppConstants.bannerResult or a
	 * one-entry placeholder.
	 */
	BannerResult bannerResult;

	@Override
	public boolean showExtraBtn() {
		return true;
	}

	@Override
	public View createView() {
		mContentView = View.inflate(getActivity(), R.layout.home_item_home_fragment, null);
		// setupViews must run before setupListeners and updateRefreshTime, because both use the
		// view fields it looks up.
		setupViews();
		setupListeners();
		updateRefreshTime();
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
        super.onResume();
		// The block runs only while the inherited isMovingToWindow flag is set and clears it, so
		// later resumes skip the banner setup and the load until the flag is set again.
		if (isMovingToWindow) {
			isMovingToWindow = false;

			mLogger.print("HomeVCFragment onResume");
			// Banner content is built here from four local entries and stored in the shared
			// AppConstants.bannerResult, which setupBanner reads back.
			BannerResult result = new BannerResult();
			List<BannerVO> pictures = new ArrayList<BannerVO>();
			// local banner images, given as mipmap resource ids
			BannerVO bannerVO1 = new BannerVO();
			bannerVO1.imageUrl = "2130903057";
			BannerVO bannerVO2 = new BannerVO();
			bannerVO2.imageUrl = "2130903107";
			BannerVO bannerVO3 = new BannerVO();
			bannerVO3.imageUrl = "2130903056";
			BannerVO bannerVO4 = new BannerVO();
			bannerVO4.imageUrl = "2130903097";
			pictures.add(bannerVO1);
			pictures.add(bannerVO2);
			pictures.add(bannerVO3);
			pictures.add(bannerVO4);
			result.pictures = pictures;
			AppConstants.bannerResult = result;
			if (AppConstants.bannerResult != null && AppConstants.bannerResult.pictures.size() > 0) {
				setupBanner(banner);
			}
			loadHomeNews();
		}
	}


	public void startMarquee() {
		marqueeView.startScroll();
	}

	@Override
	protected void showCommitLoading() {
		// With lessons already on screen the base loading indicator is used; with none yet (null
		// or empty data) the embedded loading view is shown instead.
		if (homeResult != null && homeResult.data != null && homeResult.data.size() != 0) {
			super.showCommitLoading();
		} else {
			showEmbedLoadingData();
		}
	}

	@Override
	public void onNavRightBtnClicked() {
		super.onNavRightBtnClicked();
	}

	/**
	 * Stops the pull-to-refresh indicator and stamps the current time as the last-updated label,
	 * whether the lesson load succeeded or failed.
	 */
	private void onLoadFinished(boolean hasResult) {
		scrollView.onRefreshComplete();
		updateRefreshTime();
	}

	private void updateRefreshTime() {
		scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		scrollView = (PullToRefreshScrollView) mContentView.findViewById(R.id.pull_refresh_scroll_view);
		banner = (ConvenientBanner) mContentView.findViewById(R.id.tuotian_home_banner);
		newsGroup = (LinearLayout) mContentView.findViewById(R.id.home_news_group);
		marqueeView = (VerticalTextView) mContentView.findViewById(R.id.home_vertiacl_marquee);
		classMoreBtn = (TextView) mContentView.findViewById(R.id.home_class_more_btn);
		searchBtn = (TextView) mContentView.findViewById(R.id.home_search_btn);
        
		// The marquee starts scrolling at setup with whatever text it holds; loadHomeNews later
		// replaces the list and restarts it.
		marqueeView.setTextStyle(16, 5, Color.parseColor("#707070"));
		marqueeView.setTextStillTime(3000);
		marqueeView.setAnimTime(1500);
		marqueeView.startScroll();

		// Banner height is screen width divided by 2.2 and truncated, e.g. 1080 px wide gives
		// 490.9, so 490 px tall.
		double height = (double)DensityUtil.getScreenWidth(getActivity()) / 2.2;
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int)height));
		banner.setLayoutParams(bannerParams);
		classList = (LinearLayout) mContentView.findViewById(R.id.home_class_list);
	}
    
	@Override
	protected void setupListeners() {
		super.setupListeners();
		// A pull runs the whole news-then-lessons chain; the spinner stops only when loadHomeList
		// reaches onLoadFinished.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				loadHomeNews();
			}
		});
        newsGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click handler brackets its navigation with the trace engine's enter and
				// exit calls.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				NewsVC.start(getContext());
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// The tapped position is not used; every marquee item opens the same news screen.
		marqueeView.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				NewsVC.start(getContext());
			}
		});

		classMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				AllLessonVC.start(getContext());
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				SearchVC.start(getContext());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
    
	@Override
	public void onPause() {
	    super.onPause();
	    mLogger.print("HomeVCFragment onPause");
	    // Scrolling is restarted by startMarquee or by a successful news load.
	    marqueeView.stopScroll();
	}

	@Override
	protected void showEmbedNoResultView() {
		super.showEmbedNoResultView();
		// Error and no-result states hide the content and the search button; onRetry makes both
		// visible again.
		scrollView.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
	}

	@Override
	protected void showEmbedErrorView() {
		super.showEmbedErrorView();
		scrollView.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onRetry() {
		// Reverses the error-state hiding before reloading, so the content shows again while the
		// chain runs.
		requestResultView.setVisibility(View.GONE);
		searchBtn.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		loadHomeNews();
	}

	@Override
	public int noResultTipImageID() {
		return R.mipmap.no_result_default;
	}

	@Override
	public String noResultTipText() {
		return super.noResultTipText();
	}

	private void loadHomeList() {
		showCommitLoading();
		HomeService service = new HomeService();
		// Both home requests share this tag, the fragment's hash code.
		service.groupTag = this.hashCode();
		service.param = new HomeParam();
		service.getHomeList(new ApiService.ServiceListener() {
			@Override
			public void onServiceSuccess(ApiService service, BaseResult baseResult) {
				serviceSuccess(service, baseResult);
				homeResult = (HomeResult) baseResult;
				renderHomeCells();
				// Called on both success and failure so the pull-to-refresh indicator always ends.
				onLoadFinished(true);
			}

			@Override
			public void onServiceFailed(ApiService service, NetworkResponse errorMsg) {
				serviceFailed(service, errorMsg);
				onLoadFinished(false);
			}
		});
	}

	private void renderHomeCells() {
		// Null or empty lesson data returns early, leaving any previously rendered cells on
		// screen.
		if (homeResult == null || homeResult.data == null || homeResult.data.size() == 0) {
			return;
		}
		// Old cells are removed first so a refresh replaces the list rather than appending to it.
		classList.removeAllViews();
		for (int i = 0; i < homeResult.data.size(); i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			HomeCell homeCell = new HomeCell(getActivity());
			classList.addView(homeCell, layoutParams);
			// The cell is already added, so if setData or the listener setup throws, the exception
			// is printed, that cell stays without data, and the loop continues with the next
			// lesson.
			try {
				homeCell.setData(homeResult.data.get(i));
				homeCell.clickView.setOnClickListener(this);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Logged-out users go to login instead; logged-in users open the video screen for the
		// lesson id read from the view's tag, which must be a String.
		if (UserAccountVO.sharedInstance().isLogin()) {
			String lessonId = (String)view.getTag();
			VideoVC.start(getActivity(), lessonId);
		} else {
			LoginVC.launch(getActivity());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void loadHomeNews() {
		showCommitLoading();
		HomeNewsService service = new HomeNewsService();
		HomeNewsService.HomeNewsParam param = new HomeNewsService.HomeNewsParam();
		service.groupTag = this.hashCode();
		service.param = param;
		service.getHomeNews(new ApiService.ServiceListener() {
			@Override
			public void onServiceSuccess(ApiService service, BaseResult baseResult) {
				serviceSuccess(service, baseResult);
				HomeNewsResult homeNewsResult = (HomeNewsResult) baseResult;
				// A null result or empty news list leaves the marquee's current text unchanged.
				if (homeNewsResult != null && homeNewsResult.data != null && homeNewsResult.data.size() > 0) {
					ArrayList<String> newsList = new ArrayList<>();
					for (int i = 0; i < homeNewsResult.data.size(); ++i) {
						newsList.add(homeNewsResult.data.get(i).title);
					}
					marqueeView.setTextList(newsList);
					marqueeView.startScroll();
				}
				// Lessons load after the news call whether it succeeded or failed, so a news error
				// never blocks the lesson list.
				loadHomeList();
			}

			@Override
			public void onServiceFailed(ApiService service, NetworkResponse errorMsg) {
				serviceFailed(service, errorMsg);
				loadHomeList();
			}
		});
	}

	private void setupBanner(ConvenientBanner banner) {
		this.banner = banner;
		// Cleared first because setupBanner may run again on a later first-resume pass.
		bannerUrls.clear();
		// Without shared banner pictures a single placeholder entry is used, so the banner always
		// gets at least one page.
		if(AppConstants.bannerResult != null && AppConstants.bannerResult.pictures.size() > 0) {
			bannerResult = AppConstants.bannerResult;
		} else {
			bannerResult = new BannerResult();
			bannerResult.pictures = new ArrayList<BannerVO>();
			BannerVO vo = new BannerVO();
			vo.imageUrl = "http//wwww.123234.png";
			bannerResult.pictures.add(vo);
		}
		for (int i = 0; i < bannerResult.pictures.size(); ++i) {
			bannerUrls.add(bannerResult.pictures.get(i).imageUrl);
		}
		// The creator returns a new BannerImageHolder for each page; the indicator uses the gray
		// and light circle images, aligned to the right.
		banner.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new BannerImageHolder();
			}
		}, bannerUrls)
				.setPageIndicator(new int[]{R.mipmap.tuotian_billboard_circle_gray, R.mipmap.tuotian_billboard_circle_light})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		if (bannerResult != null && bannerResult.pictures.size() > 0) {
			// Turning is stopped in both branches; one picture stays still, while two or more
			// restart turning with 3000 passed to startTurning.
			if (bannerResult.pictures.size() == 1) {
				banner.stopTurning();
			} else {
				banner.stopTurning();
				banner.startTurning(3000);
			}
		}
	}

	@Override
	protected void onRefresh() {
		// Runs the base refresh behavior, then restarts the news-then-lessons chain.
		super.onRefresh();
		loadHomeNews();
	}
}
