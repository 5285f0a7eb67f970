/*
 * Feeds a list view with search results in two layouts: lesson mode shows one LessonCell per item,
 * and service mode packs four items into each SearchServiceCell row. The mode flag set by setData2
 * drives counting, view typing and binding alike, and each new cell gets the shared
 * SearchCallback.
 */
package com.zensanex.tax.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensanex.tax.lesson.view.LessonCell;
import com.zensanex.tax.search.callback.SearchCallback;
import com.zensanex.tax.search.view.SearchServiceCell;
import com.zensanex.tax.search.vo.SearchVO;

import java.util.List;

public class SearchAdapter extends BaseAdapter{

	SearchCallback callback;
	private boolean lessonMode;
	private Context context;
	private List<SearchVO> items;
	
	public SearchAdapter(Context context,List<SearchVO> result,SearchCallback callback){
		this.context = context;
		this.items = result;
		this.callback = callback;
		// Starts in lesson mode until setData2 names another type.
		this.lessonMode = true;
	}
	
	/**
	 * Any type other than "LESSON" in any letter case, including null, selects the four-per-row
	 * service layout; no refresh is triggered here.
	 */
	public void setData2(List<SearchVO> result,String type) {
	    this.items = result;
	    if ("LESSON".equalsIgnoreCase(type)) {
	        this.lessonMode = true;
	    } else {
	        this.lessonMode = false;
	    }
    }
	
	public int getCount() {
	    if (items == null)
            return 0;
        else {
            if (lessonMode)
                return this.items.size();
            else {
                // services are shown four per row
                if (this.items.size() % 4 == 0) {
                    return this.items.size() / 4;
                } else {
                    // Rounds up so a partial last row still counts: 10 items give (10+3)/4 = 3
                    // rows.
                    return (this.items.size() + 3) / 4;
                }
            }
        }
    }

    public int getItemViewType(int position) {
        // Distinct types stop a recycled LessonCell from reaching service mode, or the reverse.
        return lessonMode ? 0 : 1;
    };

	@Override
	public int getViewTypeCount() {
		return 2;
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
		View cell = convertView;
		
		if (cell == null) {
            if (lessonMode) {
                cell = new LessonCell(context);
                ((LessonCell) cell).setCallback(callback);
            } else {
                cell = new SearchServiceCell(context);
                ((SearchServiceCell) cell).setCallback(callback);
            }
		}
		if (lessonMode) {
            ((LessonCell) cell).setData(items.get(position));
        } else {
            // lastService is how many items sit on the final row (0 when it is full), and
            // lastServicePos equals getCount() in service mode.
            int lastService = (items.size() % 4);
            int lastServicePos = lastService == 0 ? (items.size() / 4) : ((items.size() +3) / 4) ;
            // With 10 items, position 2 is the last row with a remainder of 2, so items 8 and 9
            // are bound and the two trailing slots get null.
            if (position == lastServicePos -1 && lastService != 0) {// last cell
                switch (lastService) {
                case 1:
                    ((SearchServiceCell) cell).bindSearchItems(items.get(position * 4), null, null, null);
                    break;
                case 2:
                    ((SearchServiceCell) cell).bindSearchItems(items.get(position * 4), items.get(position * 4 + 1), null, null);
                    break;
                case 3:
                    ((SearchServiceCell) cell).bindSearchItems(items.get(position * 4), items.get(position * 4 + 1), items.get(position * 4 + 2), null);
                    break;
                }
            } else {
                ((SearchServiceCell) cell).bindSearchItems(items.get(position * 4), items.get(position * 4 + 1), items.get(position * 4 + 2), items.get(position * 4 + 3));
            }
        }
		
		return cell;
	}
	

}
