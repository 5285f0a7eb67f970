/*
 * A profile row with a title, a value and an arrow. The title comes from the XML title attribute
 * or from setTitle. setContent shows the value and hides the arrow once a value is present.
 */
package com.zensanex.tax.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;

public class PersonalInfoButton extends BaseFrameLayout
{

    private Context context;

    public PersonalInfoButton(Context context)
    {
        this(context, null);
    }

    public PersonalInfoButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.personal_info_button, this, true);
        // titleView is a @FieldMeta field, so it is touched only after injectFields runs on the
        // inflated layout.
        injectFields();

        // attrs is null when the row is built in code through the one-argument constructor, so no
        // styled attributes are read.
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalInfoButton);
            // With no title attribute the layout text stays.
            CharSequence title = typedArray.getText(R.styleable.PersonalInfoButton_title);
            if (title != null)
            {
                titleView.setText(title);
            }
            typedArray.recycle();
        }
    }

    @FieldMeta(value = R.id.tv_title)
    private TextView titleView;

    @FieldMeta(value = R.id.tv_content)
    private TextView contentView;

    @FieldMeta(value = R.id.img_arrow)
    private ImageView arrowView;

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setContent(String content)
    {
        contentView.setText(content);
        // The arrow shows only for an empty or null value: "" keeps it visible, while "abc" hides
        // it.
        if (!TextUtils.isEmpty(content))
        {
            arrowView.setVisibility(View.GONE);
        }
        else
        {
            arrowView.setVisibility(View.VISIBLE);
        }
    }

}
