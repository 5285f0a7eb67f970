/*
 * Cell for one favourited item. It shows a cover image and a two-line caption built from volume
 * and title, and tags clickView with the item id so the id can be read back from the view. Both
 * constructors inflate collection_cell into the cell and inject the annotated views.
 */
package com.zensanex.tax.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.video.vo.CollectionVO;

public class CollectionCell extends BaseFrameLayout {

    @FieldMeta(value = R.id.home_adapter_img)
    private AsyncImageView coverImage;

    @FieldMeta(value = R.id.home_adapter_desc)
    private TextView descView;

    @FieldMeta(value = R.id.home_cell_click_view)
    public View clickView;

    public CollectionCell(Context context) {
        // Delegates with null attrs, so code-built and layout-built cells are set up the same way.
        this(context, null);
    }

    public CollectionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout is added as children of this cell, and the
        // injection below searches that inflated view.
        View view = inflater.inflate(R.layout.collection_cell, this, true);
        injectFieldsFrom(view);
    }

    public void setData(CollectionVO vo) {
        // The caption is a fixed prefix, the volume, a fixed suffix, a newline, then the title. A
        // null volume or title appears as "null".
        descView.setText("\u7b2c"+vo.volume+"\u671f\n"+vo.title);
        coverImage.setImgUrl(vo.image);
        // The id is stored as the tag on clickView, not on the cell itself.
        clickView.setTag(vo.id);
    }
}
