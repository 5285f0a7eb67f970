/*
 * List adapter that shows each news item's title and source in a recycled cell. It reads from a
 * list that the caller supplies and can replace through setNews.
 */
package com.zensanex.tax.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.news.vo.NewsVO;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context    context;
	private List<NewsVO> newsList;

	public NewsListAdapter(Context context, List<NewsVO> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	/**
	 * This only swaps the reference, and the list view redraws after notifyDataSetChanged is
	 * called.
	 */
	public void setNews(List<NewsVO> newsList) {
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view requests no items.
		return null == newsList ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        NewsViewHolder holder ;

		// A new cell gets a holder stored as its tag, while a recycled cell reuses the holder from
		// its tag and skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_adapter_cell, null);

            holder = new NewsViewHolder();
			convertView.setTag(holder);

            holder.bindViews(convertView);
        }else{
            holder = (NewsViewHolder) convertView.getTag();
        }

		NewsVO newsVO = newsList.get(position);

        holder.titleView.setText(newsVO.title);
        holder.sourceView.setText(newsVO.source);

		return convertView;
	}

    /**
     * Caches the two text views of one cell.
     */
    private class NewsViewHolder{
        TextView titleView;
        TextView sourceView;

        public void bindViews(View convertView){
            titleView = ((TextView) convertView.findViewById(R.id.adapter_news_title));
            sourceView = ((TextView) convertView.findViewById(R.id.adapter_news_source));
        }
    }

}
