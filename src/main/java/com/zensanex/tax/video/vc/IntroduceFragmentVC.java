/*
 * Fragment showing a lesson's introduction: title, play count, description, and the teacher's
 * photo and text, all read from VideoVC.videoResult. onActivityCreated injects the @FieldMeta
 * views before setupViews and setupListeners. The text is filled only in onRefresh, which onRetry
 * also triggers after it shows loading and hides the result view.
 */
package com.zensanex.tax.video.vc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.home.view.CircleImageView;

public class IntroduceFragmentVC extends AppBaseFragment {

    @FieldMeta(value = R.id.introduce_class_name)
    private TextView classNameView;

    @FieldMeta(value = R.id.introduce_class_watch_number)
    private TextView watchNumberView;

    @FieldMeta(value = R.id.introduce_class_desc)
    private TextView descView;

    @FieldMeta(value = R.id.introduce_class_teacher_photo)
    private CircleImageView teacherPhotoView;

    @FieldMeta(value = R.id.introduce_class_teacher_desc)
    private TextView teacherDescView;


    @Override
    public View createView() {
        mContentView = View.inflate(getActivity(), R.layout.tax_video_introduce_layout, null);
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The annotated view fields stay null until this injection runs, so it has to come before
        // anything that touches them, including fillViews.
        autoInjectAllFields();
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
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        fillViews();
    }

    /**
     * Reads VideoVC.videoResult without a null check, so that static field must hold a VideoResult
     * before onRefresh runs.
     */
    private void fillViews(){
        classNameView.setText(VideoVC.videoResult.title);
        // The count is joined to a fixed suffix; if play_count is null, Java string concatenation
        // shows the text "null" before the suffix.
        watchNumberView.setText(VideoVC.videoResult.play_count + "\u4eba\u770b\u8fc7");
        descView.setText(VideoVC.videoResult.detail);
        teacherDescView.setText(VideoVC.videoResult.teacher_detail);
        teacherPhotoView.setImgUrl(VideoVC.videoResult.teacher_image);
    }

    @Override
    protected void showEmbedNoResultView() {
        super.showEmbedNoResultView();
    }

    @Override
    protected void showEmbedErrorView() {
        super.showEmbedErrorView();
    }

    @Override
    protected void onRetry() {
        // Shows loading and hides the error or empty view, then runs onRefresh again to refill the
        // fields.
        showCommitLoading();
        requestResultView.setVisibility(View.GONE);
        onRefresh();
    }
}
