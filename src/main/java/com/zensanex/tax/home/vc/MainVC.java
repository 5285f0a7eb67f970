/*
 * Builds the app's main screen: three fragments in a ViewPager and three bottom tab buttons kept
 * in step with it. Tapping a button, swiping the pager and starting the screen with a tab extra
 * all end in selectTab, which moves the pager and marks only the matching button as selected. The
 * fragment list, the button array and the titles share one order: 0 is home, 1 service and 2 mine.
 */
package com.zensanex.tax.home.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.AppBaseFragmentActivity;
import com.zensanex.tax.common.adapter.CommonFragmentPagerAdapter;
import com.zensanex.tax.common.control.SegmentButton;
import com.zensanex.tax.mine.vc.MineVCFragment;
import com.zensanex.tax.service.vc.ServiceVCFragment;

import java.util.ArrayList;

/**
 * The main screen: the home, service and mine tabs in a pager, with a bottom bar to switch them.
 */
public class MainVC extends AppBaseFragmentActivity implements View.OnClickListener {

    private static final String EXTRA_TAB = "tab";
    private static final String[] TAB_TITLES = {"首页", "服务", "我的"};

    private ViewPager viewPager;
    private SegmentButton[] tabButtons;

    /**
     * Brings the main screen back to the front, closing what was opened over it, on the given tab.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainVC.class);
        intent.putExtra(EXTRA_TAB, tab);
        // CLEAR_TOP closes the screens above an existing MainVC and SINGLE_TOP reuses it, so the
        // tab then arrives in onNewIntent instead of onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);

        ArrayList<AppBaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeVCFragment());
        fragments.add(new ServiceVCFragment());
        fragments.add(new MineVCFragment());
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        // A limit of size minus one, 2 here, keeps every tab's fragment alive while another tab is
        // shown, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        tabButtons = new SegmentButton[]{(SegmentButton) findViewById(R.id.main_tab_home),
                (SegmentButton) findViewById(R.id.main_tab_service), (SegmentButton) findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setTitle(TAB_TITLES[i]);
            tabButtons[i].setOnClickListener(this);
        }
        // Swipes also go through selectTab, so the buttons follow the pager.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Without the extra, as with SplashVC's plain intent, the home tab at index 0 is shown.
        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused screen takes its new tab from this intent; the intent returned by getIntent is
        // left unchanged.
        selectTab(intent.getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Matches the clicked view by identity against the buttons to find its tab index.
        for (int i = 0; i < tabButtons.length; i++) {
            if (view == tabButtons[i]) {
                selectTab(i);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void selectTab(int index) {
        selectedIndex = index;
        viewPager.setCurrentItem(index);
        for (int i = 0; i < tabButtons.length; i++) {
            // For an index from 0 to 2, exactly one button ends up selected.
            tabButtons[i].setSelected(i == index);
        }
    }
}
