/*
 * Feeds a list of AllLessonVO items to an AdapterView, one row per item showing an issue-and-name
 * label and a stretched cover image. Rows are reused through a ViewHolder stored as the row's tag.
 */
package com.zensanex.tax.lesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.lesson.vo.AllLessonVO;

import java.util.List;

public class LessonAdapter extends BaseAdapter{
	
	private List<AllLessonVO> lessons;
	private Context context; 
	
	public LessonAdapter(Context context,List<AllLessonVO> lessons) {
		this.context = context;
		this.lessons = lessons;
	}
	
	public void setLessons(List<AllLessonVO> lessons) {
		// Only swaps the reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		this.lessons = lessons;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still need a non-null list.
		return lessons == null?0:lessons.size();
	}

	@Override
	public Object getItem(int position) {
		return lessons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.all_lesson_adapter_cell, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.bindViews(convertView);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AllLessonVO data = lessons.get(position);
		holder.title.setText("第" + lessons.get(position).volume + "期  课程名称:" + lessons.get(position).title);
		holder.image.setImgUrlFIT_XY(data.image);
		
		return convertView;
	}
	
	private class ViewHolder {
		AsyncImageView image;
		TextView title;
		
		public void bindViews(View root) {
			image = (AsyncImageView) root.findViewById(R.id.service_type_cell_img);
			title = (TextView) root.findViewById(R.id.service_type_cell_desc);
		}

		
	}

}
