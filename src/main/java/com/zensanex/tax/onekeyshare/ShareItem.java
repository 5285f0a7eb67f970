/*
 * Public-field holder for one share entry with its title, image and click handler.
 */
package com.zensanex.tax.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {
	
	public String title;
	public Bitmap	image;
	public View.OnClickListener clickListener;
}
