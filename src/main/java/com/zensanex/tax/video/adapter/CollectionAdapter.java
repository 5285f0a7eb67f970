/*
 * Feeds a list view from CollectionVO items. Each row is drawn by a CollectionCell, and the cell
 * the list view passes back is reused.
 */
package com.zensanex.tax.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensanex.tax.video.view.CollectionCell;
import com.zensanex.tax.video.vo.CollectionVO;

import java.util.List;

public class CollectionAdapter extends BaseAdapter{
    
    private Context context;
    
    private List<CollectionVO> items;
    
    public CollectionAdapter(Context context, List<CollectionVO> items) {
        this.context = context;
        this.items = items;
    }
    
    public void setItems(List<CollectionVO> items) {
        // A null list is ignored, so the previous items stay. This method does not call
        // notifyDataSetChanged; the caller must.
        if (items != null)
            this.items = items;
    }

    
    @Override
    public int getCount() {
       // A null list counts as zero rows, so getItem and getView are not asked for any position.
       return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionCell cell;
        if (convertView == null) {
            cell = new CollectionCell(context);
        }else {
            // The cast assumes every recycled view was created by this adapter.
            cell = (CollectionCell) convertView;
        }
        CollectionVO item = items.get(position);
        cell.setData(item);
        return cell;
    }

}
