/*
 * Extends a list adapter so each position also supplies a header view and a header id.
 */
package com.eltetia.cloud.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	public View getHeaderView(int position, View convertView, ViewGroup parent);

	public long getHeaderId(int position);
}
