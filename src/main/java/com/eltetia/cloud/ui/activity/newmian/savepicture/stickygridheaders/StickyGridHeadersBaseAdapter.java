/*
 * Grid adapter contract that groups items under headers and supplies the header count, each
 * header's view and each header's item count.
 */
package com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	public int getNumHeaders();

	public View getHeaderView(int position, View convertView, ViewGroup parent);

	public int getCountForHeader(int header);
}
