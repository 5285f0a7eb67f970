/*
 * Lists every lesson using AppListActivity's list flow: this class supplies the request in
 * requestList and how a reply fills the adapter in showList, and the base class decides when they
 * run. A tap checks the login state at that moment and opens either the lesson's video by its id
 * or the login screen.
 */
package com.zensanex.tax.lesson.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppListActivity;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.lesson.adapter.LessonAdapter;
import com.zensanex.tax.lesson.result.AllLessonResult;
import com.zensanex.tax.lesson.service.AllLessonService;
import com.zensanex.tax.lesson.vo.AllLessonVO;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.video.vc.VideoVC;

/**
 * All lessons; tapping one opens its video, or the log-in screen for a user who is not logged in.
 */
public class AllLessonVC extends AppListActivity {

    private ListView listView;
    private LessonAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllLessonVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_lesson_layout);
        setupViews();
        setupListeners();
        // Called after setupViews, because showList writes to the adapter created there.
        loadList();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (ListView) findViewById(R.id.all_lesson_list_view);
        // Starts with no lessons; showList fills them in once the reply arrives.
        adapter = new LessonAdapter(this, null);
        // Handing the adapter to the inherited listAdapter field lets the base class reach this
        // same adapter.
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
                // Login is checked on every tap, so a user who logs in and comes back can open
                // videos without the list being reloaded.
                if (UserAccountVO.sharedInstance().isLogin()) {
                    // The row position is used directly as the adapter index to find the tapped
                    // lesson's id.
                    VideoVC.start(AllLessonVC.this, ((AllLessonVO) adapter.getItem(position)).id);
                } else {
                    LoginVC.launch(AllLessonVC.this);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void requestList(ApiService.ServiceListener listener) {
        AllLessonService service = new AllLessonService();
        service.groupTag = hashCode();
        service.param = new AllLessonService.AllLessonParam();
        // The reply goes to the listener passed in by the base class, not to this activity.
        service.getLesson(listener);
    }

    @Override
    protected void showList(BaseResult result) {
        // The reply is cast to AllLessonResult; any other result type here would throw
        // ClassCastException.
        adapter.setLessons(((AllLessonResult) result).data);
    }
}
