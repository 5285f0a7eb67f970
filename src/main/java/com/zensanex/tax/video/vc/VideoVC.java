/*
 * Shows one lesson: a player above a pager whose two tabs are the introduction and the episode
 * list. onCreate reads the lesson id, then setupViews builds the player, pager and tab buttons,
 * and setupListeners wires the clicks and the broadcast receiver. After the pager's first layout,
 * the lesson and its favour state are requested. The lesson reply is kept in the static
 * videoResult, which both tabs read on refresh, and its first episode is played. Broadcasts
 * carrying a url switch playback. Favouring flips isFavor through the server, and sharing reads
 * the stored title and share url.
 */
package com.zensanex.tax.video.vc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.AppBaseFragmentActivity;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.adapter.CommonFragmentPagerAdapter;
import com.zensanex.tax.common.control.CustomNavBar;
import com.zensanex.tax.common.control.SegmentButton;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.baseresult.MessageResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.onekeyshare.OnekeyShareTheme;
import com.zensanex.tax.onekeyshare.ShareTheme;
import com.zensanex.tax.video.result.VideoIsFavoriteResult;
import com.zensanex.tax.video.result.VideoResult;
import com.zensanex.tax.video.service.LessonFavorService;
import com.zensanex.tax.video.service.VideoService;
import com.zensanex.tax.video.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * One lesson: its player, the introduction and episode tabs that read videoResult, favouring and
 * sharing. Failed replies are answered by the introduction tab's serviceFailed, as this base has
 * none.
 */
public class VideoVC extends AppBaseFragmentActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Key written by start and read in onCreate.
     */
    private static final String EXTRA_LESSON_ID = "lessonId";

    /**
     * Static, so the one value is shared by every instance and by the two tab fragments. It holds
     * the last lesson reply that any VideoVC received.
     */
    public static VideoResult videoResult;

    private String lessonId;
    /**
     * Stays null until the first play, and while it is null the full-screen button does nothing.
     */
    private String playingUrl;
    /**
     * Mirrors the server's favour state as set by setFavor; changeFavor picks the request to send
     * from it.
     */
    private boolean isFavor;

    private VideoPlayerView player;
    private TextView favorButton;
    private ViewPager viewPager;
    private SegmentButton[] tabButtons;
    private IntroduceFragmentVC introduceFragment;
    private SelectionsFragmentVC selectionsFragment;

    /**
     * Plays the "VideoUrl" extra of any broadcast matching AppConstants.playerVideoAction. It is
     * registered in setupListeners and unregistered in onDestroy.
     */
    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            play(intent.getStringExtra("VideoUrl"));
        }
    };

    public static void start(Context context, String lessonId) {
        Intent intent = new Intent(context, VideoVC.class);
        intent.putExtra(EXTRA_LESSON_ID, lessonId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_video_layout);
        // Read before setupListeners, because the requests that its layout callback sends put this
        // id in their params.
        lessonId = getIntent().getStringExtra(EXTRA_LESSON_ID);
        // setupViews must run first: setupListeners attaches listeners to favorButton, tabButtons
        // and viewPager, which are still null until setupViews fills them.
        setupViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in setupListeners, which onCreate always reaches.
        unregisterReceiver(playerReceiver);
        player.destroy();
    }

    private void setupViews() {
        ((CustomNavBar) findViewById(R.id.custom_nav_bar)).titleView.setText("课程详情");
        player = (VideoPlayerView) findViewById(R.id.video_player);
        favorButton = (TextView) findViewById(R.id.video_favor_btn);

        // Page order here (introduction at 0, episodes at 1) matches tabButtons and the indices
        // passed to selectTab.
        introduceFragment = new IntroduceFragmentVC();
        selectionsFragment = new SelectionsFragmentVC();
        ArrayList<AppBaseFragment> fragments = new ArrayList<>();
        fragments.add(introduceFragment);
        fragments.add(selectionsFragment);
        viewPager = (ViewPager) findViewById(R.id.video_view_pager);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        tabButtons = new SegmentButton[]{(SegmentButton) findViewById(R.id.video_tab_introduce),
                (SegmentButton) findViewById(R.id.video_tab_selections)};
        tabButtons[0].setTitle("简介");
        tabButtons[1].setTitle("选集");
        // Marks the first button and also moves the pager to page 0.
        selectTab(0);
    }

    private void setupListeners() {
        ((CustomNavBar) findViewById(R.id.custom_nav_bar)).backBtn.setOnClickListener(this);
        findViewById(R.id.video_full_screen_btn).setOnClickListener(this);
        favorButton.setOnClickListener(this);
        findViewById(R.id.video_share_btn).setOnClickListener(this);
        for (SegmentButton button : tabButtons) {
            button.setOnClickListener(this);
        }
        // Keeps the buttons in step when the user swipes. selectTab then sets the pager to the
        // page it already shows.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        registerReceiver(playerReceiver, new IntentFilter(AppConstants.playerVideoAction));
        // The pager sets the tabs up at its first layout, and their setupViews resets videoResult:
        // the lesson is asked for after that, so its reply is not wiped.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the requests are sent only once, not on every later layout.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadVideo();
                checkIsFavor();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every case falls through to the exit call at the end, since the switch has no return.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.nav_back_btn:
                finish();
                break;
            case R.id.video_full_screen_btn:
                // Pausing first stops this player from running under the full-screen one. Before
                // any episode has played there is no url, and the tap is ignored.
                if (playingUrl != null) {
                    player.pause();
                    FullScreenVC.start(this, playingUrl);
                }
                break;
            case R.id.video_favor_btn:
                changeFavor();
                break;
            case R.id.video_share_btn:
                share();
                break;
            case R.id.video_tab_introduce:
                selectTab(0);
                break;
            case R.id.video_tab_selections:
                selectTab(1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void selectTab(int index) {
        selectedIndex = index;
        viewPager.setCurrentItem(index);
        // Exactly one button ends up selected. For example, index 1 gives button 0 false and
        // button 1 true.
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == index);
        }
    }

    private void play(String url) {
        // Recorded so the full-screen button can hand the current url on.
        playingUrl = url;
        player.setVideoURI(Uri.parse(url));
        player.start();
    }

    private void loadVideo() {
        VideoService service = new VideoService();
        VideoService.VideoServiceParam param = new VideoService.VideoServiceParam();
        param.lessonId = lessonId;
        service.groupTag = hashCode();
        service.param = param;
        service.getVideo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                // The base handling runs before the result is stored and before the tabs refresh
                // from videoResult.
                introduceFragment.serviceSuccess(service, result);
                videoResult = (VideoResult) result;
                introduceFragment.onRefresh();
                selectionsFragment.onRefresh();
                // With a null or empty episode list nothing plays, so playingUrl stays null and
                // full screen stays disabled.
                if (videoResult.episodes != null && videoResult.episodes.size() > 0) {
                    play(videoResult.episodes.get(0).url);
                }
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                // On failure both tabs show their embedded error view, and nothing is played.
                introduceFragment.serviceFailed(service, response);
                introduceFragment.showEmbedErrorView();
                selectionsFragment.showEmbedErrorView();
            }
        });
    }

    /**
     * A new service is built for each request, tagged with this activity's hashCode just as
     * loadVideo's request is.
     */
    private LessonFavorService favorService() {
        LessonFavorService service = new LessonFavorService();
        LessonFavorService.LessonFavorParam param = new LessonFavorService.LessonFavorParam();
        param.lessonId = lessonId;
        service.groupTag = hashCode();
        service.param = param;
        return service;
    }

    private void setFavor(boolean favor) {
        isFavor = favor;
        favorButton.setText(favor ? "已收藏" : "收藏");
        // C10 is the favoured colour and C2 the plain one.
        favorButton.setTextColor(getResources().getColor(favor ? R.color.C10 : R.color.C2));
        // The button answers taps once the lesson's state is known: a tap before that would turn
        // over a state that the check's reply then sets again.
        favorButton.setEnabled(true);
    }

    private void checkIsFavor() {
        favorService().checkIsFavorVideo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                introduceFragment.serviceSuccess(service, result);
                // The reply's favor flag becomes the button's state; a failed check leaves the
                // button as it was.
                setFavor(((VideoIsFavoriteResult) result).favor);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                introduceFragment.serviceFailed(service, response);
            }
        });
    }

    private void changeFavor() {
        ApiService.ServiceListener listener = new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                introduceFragment.serviceSuccess(service, result);
                // The local state is flipped rather than read again from the server. For example,
                // favoured true becomes false and the button reads the plain label.
                setFavor(!isFavor);
                showToast(((MessageResult) result).message);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                introduceFragment.serviceFailed(service, response);
            }
        };
        // The current state picks the request: favoured sends the unfavour call, otherwise the
        // favour call is sent. Both share one listener.
        if (isFavor) {
            favorService().setUnFavorVideo(listener);
        } else {
            favorService().setFavorLesson(listener);
        }
    }

    private void share() {
        // Title and link come from the stored lesson reply. The share sheet reports back to this
        // activity through the three callbacks below.
        ShareTheme theme = OnekeyShareTheme.CLASSIC.getShareTheme();
        theme.setTitle(videoResult.title);
        theme.setUrl(videoResult.share_url);
        theme.setPlatformActionListener(this);
        theme.show(this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Toast after the share sheet reports a finished share.
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        // Toast after a share error.
        showToast("分享失败");
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel(Platform platform, int action) {
    }
}
