/*
 * A row of four service slots that can be filled from search items or service-list items, and that
 * reports taps on any slot to a SearchCallback. The constructor inflates the layout into this cell
 * and injects the annotated fields. Each bind method then hides all four slots, shows and fills
 * only those given a non-null item, and tags each shown slot with the item id so the callback can
 * tell which item was tapped.
 */
package com.zensanex.tax.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.search.callback.SearchCallback;
import com.zensanex.tax.search.vo.SearchVO;
import com.zensanex.tax.service.vo.ServiceListVO;

@NBSInstrumented
public class SearchServiceCell extends BaseFrameLayout implements View.OnClickListener {
	
	private SearchCallback callback;
	@FieldMeta(R.id.search_service_1)
	private AsyncImageView service1Image;
	@FieldMeta(R.id.search_service_name_1)
	private TextView service1Name;
	@FieldMeta(R.id.search_service_2)
	private AsyncImageView service2Image;
	@FieldMeta(R.id.search_service_name_2)
	private TextView service2Name;
	@FieldMeta(R.id.search_service_3)
	private AsyncImageView service3Image;
	@FieldMeta(R.id.search_service_name_3)
	private TextView service3Name;
	@FieldMeta(R.id.search_service_4)
	private AsyncImageView service4Image;
	@FieldMeta(R.id.search_service_name_4)
	private TextView service4Name;
	/**
	 * The cellN containers, not the image or name views, receive the click listeners and carry the
	 * id tags.
	 */
	@FieldMeta(R.id.search_cell_1)
	private View cell1;
	@FieldMeta(R.id.search_cell_2)
	private View cell2;
	@FieldMeta(R.id.search_cell_3)
	private View cell3;
	@FieldMeta(R.id.search_cell_4)
	private View cell4;

	public SearchServiceCell(Context context) {
		this(context, null);
	}

	public SearchServiceCell(Context context, AttributeSet attr) {
		super(context, attr);
		View contentView;
		// attachToRoot is true, so the layout becomes a child of this cell and the returned view
		// is this cell itself.
		contentView = LayoutInflater.from(context).inflate(R.layout.search_service_cell, this, true);
		injectFieldsFrom(contentView);	
		// Listeners are attached after injection because cell1 to cell4 are assigned nowhere else
		// in this class.
		cell1.setOnClickListener(this);
		cell2.setOnClickListener(this);
		cell3.setOnClickListener(this);
		cell4.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// With no callback set, a tap is only traced and otherwise ignored.
		if(callback != null){
			callback.clickService(view);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public void setCallback(SearchCallback callback){
		this.callback = callback;
	}
	
	
	public void bindSearchItems(SearchVO result1,
			SearchVO result2,
			SearchVO result3,
			SearchVO result4) {
		// Hiding every slot first matters because the cell is reused across rows: a cell that
		// showed four items and is then bound with (a, b, null, null) shows only slots 1 and 2.
		// INVISIBLE keeps the empty slots' space in the layout.
		cell1.setVisibility(View.INVISIBLE);
		cell2.setVisibility(View.INVISIBLE);
		cell3.setVisibility(View.INVISIBLE);
		cell4.setVisibility(View.INVISIBLE);
		if (result1 != null) {
			cell1.setVisibility(View.VISIBLE);
			service1Image.setImgUrl(result1.image);
			service1Name.setText(result1.name);
			
			cell1.setTag(result1.id);
		}
		if (result2 != null) {
			cell2.setVisibility(View.VISIBLE);
			service2Image.setImgUrl(result2.image);
			service2Name.setText(result2.name);
			cell2.setTag(result2.id);
		}
		if (result3 != null) {
			cell3.setVisibility(View.VISIBLE);
			service3Image.setImgUrl(result3.image);
			service3Name.setText(result3.name);
			cell3.setTag(result3.id);
		}
		if (result4 != null) {
			cell4.setVisibility(View.VISIBLE);
			service4Image.setImgUrl(result4.image);
			service4Name.setText(result4.name);
			cell4.setTag(result4.id);
		}
	}
	
	public void bindServiceItems(ServiceListVO result1,ServiceListVO  result2,ServiceListVO  result3,ServiceListVO  result4){
		// Same reset-then-fill steps as bindSearchItems, but for ServiceListVO items.
		cell1.setVisibility(View.INVISIBLE);
		cell2.setVisibility(View.INVISIBLE);
		cell3.setVisibility(View.INVISIBLE);
		cell4.setVisibility(View.INVISIBLE);
		if (result1 != null) {
			cell1.setVisibility(View.VISIBLE);
			service1Image.setImgUrl(result1.image);
			service1Name.setText(result1.name);
			cell1.setTag(result1.id);
		}
		if (result2 != null) {
			cell2.setVisibility(View.VISIBLE);
			service2Image.setImgUrl(result2.image);
			service2Name.setText(result2.name);
			cell2.setTag(result2.id);
		}
		if (result3 != null) {
			cell3.setVisibility(View.VISIBLE);
			service3Image.setImgUrl(result3.image);
			service3Name.setText(result3.name);
			cell3.setTag(result3.id);
		}
		if (result4 != null) {
			cell4.setVisibility(View.VISIBLE);
			service4Image.setImgUrl(result4.image);
			service4Name.setText(result4.name);
			cell4.setTag(result4.id);
		}
	}
	

}
