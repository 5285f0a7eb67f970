/*
 * Shows service-list items four per row, reusing SearchServiceCell and its bindServiceItems. Row p
 * covers list indices 4p to 4p+3; only the final row may be short, and its missing slots are
 * passed as null so the cell hides them.
 */
package com.zensanex.tax.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensanex.tax.search.callback.SearchCallback;
import com.zensanex.tax.search.view.SearchServiceCell;
import com.zensanex.tax.service.vo.ServiceListVO;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceListVO> list;
	SearchCallback click;
	public ServiceListAdapter(Context context,List<ServiceListVO> list,SearchCallback click){
		this.context = context;
		this.list = list;
		this.click = click;
	}
	
	/**
	 * Swaps the list without refreshing.
	 */
	public void setList(List<ServiceListVO> list){
		this.list = list;
		
	}
	
	public int getCount() {
		// Rounds the row count up: 8 items give 2 rows, and 9 give (9+3)/4 = 3.
		return list == null ? 0 : (list.size()%4 == 0 ?  list.size()/4 :(list.size()+3)/4);
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
	    View cell = convertView;
        // Only new cells get the click callback; recycled cells already hold it.
        if (cell == null) {
            cell = new SearchServiceCell(context);
            ((SearchServiceCell) cell).setCallback(click);
        }
        
		// handle the bottom view
		int lastService = (list.size() % 4);
		// With 6 items, getCount() is 2 and lastService is 2, so row 1 binds items 4 and 5
		// followed by two nulls.
		if (position == getCount() -1 && lastService != 0) {
		    switch (lastService) {
		    case 1:
		        ((SearchServiceCell) cell).bindServiceItems(list.get(position * 4), null, null, null);
		        break;
	        case 2:
	            ((SearchServiceCell) cell).bindServiceItems(list.get(position * 4), list.get(position * 4 + 1), null, null);
	            break;
	        case 3:
	            ((SearchServiceCell) cell).bindServiceItems(list.get(position * 4), list.get(position * 4 + 1), list.get(position * 4 + 2), null);
                break;
		    }
		} else {
		    ((SearchServiceCell) cell).bindServiceItems(list.get(position * 4), list.get(position * 4 + 1), list.get(position * 4 + 2), list.get(position * 4 + 3));
		}
		
		return cell;
	}

}
