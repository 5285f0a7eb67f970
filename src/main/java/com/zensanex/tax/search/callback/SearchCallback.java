/*
 * Receives service slot taps; the tapped view's tag holds the item id.
 */
package com.zensanex.tax.search.callback;

import android.view.View;

public interface SearchCallback {

	public void clickService(View button);
}
