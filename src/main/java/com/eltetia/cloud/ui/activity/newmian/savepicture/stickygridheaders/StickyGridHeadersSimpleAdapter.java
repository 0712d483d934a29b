/*
 * Grid adapter contract that maps each item position to a header id and builds the header views by
 * position.
 */
package com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);
	View getHeaderView(int position, View convertView, ViewGroup parent);

}
