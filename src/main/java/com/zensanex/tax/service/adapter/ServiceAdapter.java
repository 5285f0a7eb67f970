/*
 * Lists service types one per row, showing each type's name and image in an inflated
 * service_type_adapter_cell. A ViewHolder kept as the row's tag caches the two child views, so
 * recycled rows skip the findViewById lookups.
 */
package com.zensanex.tax.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.service.vo.ServiceTypeVO;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
	private Context context;
	private List<ServiceTypeVO> list;

	public ServiceAdapter(Context context, List<ServiceTypeVO> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list without refreshing the view.
	 */
	public void setList(List<ServiceTypeVO> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			currentView = LayoutInflater.from(context).inflate(
					R.layout.service_type_adapter_cell, null);
			viewHolder = new ViewHolder();
			currentView.setTag(viewHolder);
			viewHolder.setupViews(currentView);
		} else {
			currentView = convertView;
			// Every row built here carries a ViewHolder tag, which makes this cast hold for
			// recycled views.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ServiceTypeVO serviceTypeVO = list.get(position);
		viewHolder.title.setText(serviceTypeVO.name);
		viewHolder.img.setImgUrlFIT_XY(serviceTypeVO.image);

		return currentView;
	}

	private class ViewHolder {
		AsyncImageView img;
		TextView title;

		/**
		 * Looks up the image and title views once per inflated row.
		 */
		public void setupViews(View container) {
			img = (AsyncImageView) container
					.findViewById(R.id.service_type_cell_img);
			title = (TextView) container
					.findViewById(R.id.service_type_cell_desc);
		}
	}
}
