/*
 * Lists video titles as checkable ChoiceView rows, checking each title whose isPlayer flag is set.
 * setTitles marks the first title, and setSelectedPosition moves the mark and redraws. A row click
 * only reports the row's position to the OnTitleSelectedListener; the mark moves only when
 * setSelectedPosition is called.
 */
package com.zensanex.tax.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.video.view.ChoiceView;
import com.zensanex.tax.video.vo.VideoTitleVO;

import java.util.List;

public class VideoTitleAdapter extends BaseAdapter {

	private Context context;

	private List<VideoTitleVO> titles;

	public VideoTitleAdapter(Context context, List<VideoTitleVO> titls) {
		this.context = context;
		this.titles = titls;
	}

	public void setTitles(List<VideoTitleVO> titls) {
		this.titles = titls;
		// Only index 0 is set; flags already set on later titles are left as they are.
		if (this.titles != null && this.titles.size() > 0)
			titles.get(0).isPlayer = true;
	}

	public void setListener(OnTitleSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * All flags are cleared before one is set, so afterwards exactly one row is checked. The
	 * position must lie within the list.
	 */
	public void setSelectedPosition(int position) {
		for (VideoTitleVO temp : titles) {
			temp.isPlayer = false;
		}
		titles.get(position).isPlayer = true;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ChoiceView(context);
		}
		ChoiceView cell = (ChoiceView) convertView;
		VideoTitleVO item = titles.get(position);
		cell.setText(item.title);
		cell.setChecked(item.isPlayer);
		// The click handler reads the position back from the tag and passes it to the listener.
		cell.setTag(Integer.valueOf(position));
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null)
					listener.onItemSelected((Integer) v.getTag());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}

	/**
	 * Stays null until setListener is called; until then clicks are only traced.
	 */
	OnTitleSelectedListener listener;

	public interface OnTitleSelectedListener {
		void onItemSelected(int Index);
	}
}
