/*
 * Inflates the image management page, attaches an adapter built from the context to its XListView,
 * and lets the type and time labels toggle two overlay panels. The panels act as a pair: opening
 * either one hides the other, and tapping the label of an open panel closes it.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.view.xlistview.XListView;

/**仓库---图片管理
 *
 */
public class ImgManangeFragment extends BaseFragment implements View.OnClickListener{
	private View view;
	private TextView img_type,img_time;
	private TextView imgmanage_cancel,imgmanage_dele;
	private XListView imgmanange_list;
	private ImgManangeAdapter adapter;
	private RelativeLayout imgselect_popup;
	private RelativeLayout timeselect_popup;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_imgmanage, container, false);
		// setview must run after view is assigned, since every lookup goes through it.
		setview();
		return view;
	}

	private void setview() {
		img_type=view.findViewById(R.id.img_type);
		img_type.setOnClickListener(this);
		img_time=view.findViewById(R.id.img_time);
		img_time.setOnClickListener(this);
		imgmanage_cancel=view.findViewById(R.id.imgmanage_cancel);
		imgmanage_cancel.setOnClickListener(this);
		imgmanage_dele=view.findViewById(R.id.imgmanage_dele);
		imgmanage_dele.setOnClickListener(this);
		imgmanange_list=view.findViewById(R.id.imgmanange_list);
		adapter=new ImgManangeAdapter(getContext());
		imgmanange_list.setAdapter(adapter);
		imgselect_popup=view.findViewById(R.id.imgselect_popup);
		timeselect_popup=view.findViewById(R.id.timeselect_popup);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_type://选择类型
				// Only GONE counts as closed, so an INVISIBLE panel is treated as open and this
				// tap sets it to GONE. Example: with the type panel GONE and the time panel
				// VISIBLE, tapping the type label shows the type panel and hides the time panel.
				if (imgselect_popup.getVisibility()==View.GONE) {
					imgselect_popup.setVisibility(View.VISIBLE);
					timeselect_popup.setVisibility(View.GONE);
				}else {
					imgselect_popup.setVisibility(View.GONE);
				}
				break;
			case R.id.img_time://选择时间
				if (timeselect_popup.getVisibility()==View.GONE) {
					timeselect_popup.setVisibility(View.VISIBLE);
					imgselect_popup.setVisibility(View.GONE);
				}else {
					timeselect_popup.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}
}
