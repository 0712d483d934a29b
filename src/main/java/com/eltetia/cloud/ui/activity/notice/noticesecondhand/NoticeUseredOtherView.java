/*
 * Shows a title above a wrapped row of checkbox tags, at most one of which can be selected, and
 * reports each choice to a MyOncheckedChangedListener. The constructor inflates the layout with no
 * options; setDatas then stores the title and options, picks the preselected tag from the given
 * list and builds one checkbox per option. Under the title 地区, every checkbox shows zy_address
 * instead and gets no change listener. A listener must be set before the user checks a tag,
 * because the change handler calls it without a null check.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.List;

public class NoticeUseredOtherView extends RelativeLayout {
	private TextView tv_title;
	private FlowLayout flowlayout;
	private LayoutInflater mInflater;
	/**
	 * Empty by default, so the initFlowLayout call in the constructor adds no checkboxes.
	 */
	private String[] arrys = new String[]{};
	/**
	 * An empty string means nothing is selected; the single-select rule below tests its length.
	 */
	private String selectedTag="";
	private static final String TAG="MyZhuyeTagChooseView";
	private String zy_address="请选择",title;
	private Context mContext;
	private int position;
	private List<String> selectedTagList;

	public NoticeUseredOtherView(Context context) {
		this(context, null);
	}

	public NoticeUseredOtherView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoticeUseredOtherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		initData();
		initVeiw(context);
	}

	private void initData() {
		mInflater = LayoutInflater.from(mContext);

	}
	public void initVeiw(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.usered_notice_view_other, this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		flowlayout = (FlowLayout) view.findViewById(R.id.flowlayout);
		tv_title.setText(title);
		initFlowLayout(flowlayout,arrys);
	}

	private void initFlowLayout(FlowLayout flowlayout,String[] arrys) {
		if(arrys!=null&&arrys.length >0) {
			for (int i = 0; i < arrys.length; i++) {
				final String tag = arrys[i];
				// 这里进行一次初始化，否则无法进行循环赋值
				 int index = i;
				final CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.secend_view, flowlayout, false);
				// The checked state is set before any listener is attached, so preselection fires
				// no callback.
				if (selectedTag.equals(tag)) {
					checkBox.setChecked(true);
					checkBox.setBackgroundResource(R.drawable.tag_checked_bg_shape);
				}else{
					checkBox.setChecked(false);
				}
				if(title.equals("地区")){
					checkBox.setText(zy_address);
				}else {
					checkBox.setText(tag);
				}
				flowlayout.addView(checkBox);
				if(title.equals("地区")){
					if(zy_address.equals("请选择")){
						checkBox.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
					}else {
						checkBox.setBackgroundResource(R.drawable.tag_checked_bg_shape);
					}
				}else {
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
							String label = checkBox.getText().toString();
							// Example with tags A and B: checking A stores A and notifies the
							// listener; checking B then unchecks B again, and that uncheck is
							// ignored because B is not the stored tag.
							if (ischecked) {
								if (selectedTag.length() <= 0) {
									checkBox.setBackgroundResource(R.drawable.tag_checked_bg_shape);
									selectedTag = label;
									mOncheckedChangedListener.addSelectedTag(selectedTag);
									// index is the option's place in arrys, and position is the
									// value passed to setDatas.
									mOncheckedChangedListener.addSelectednum(index, position);
								} else {
									checkBox.setChecked(false);
								}
							} else if (label.equals(selectedTag)) {
								checkBox.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
								mOncheckedChangedListener.removeSelectedTag(selectedTag);
								selectedTag = "";
							}
						}
					});
				}
			}
		}
	}

	public void setDatas(int position, String title, String[] arrys,List<String> selectedTagList){
		 this.position = position;
		 this.title = title;
		this.arrys=arrys;
		this.selectedTagList=selectedTagList;
		// If several list entries match an option, the last match wins; if none match, selectedTag
		// keeps its earlier value.
		for (int i = 0; i < selectedTagList.size(); i++) {
			String s = selectedTagList.get(i);
			for (int j = 0; j < arrys.length; j++) {
				String s1 = arrys[j];
				if(s1.equals(s)){
					selectedTag = s;
				}
			}
		}
		tv_title.setText(title);
		// Checkboxes are appended to the flow layout and earlier ones are not removed, so each
		// call adds a full set.
		initFlowLayout(flowlayout,arrys);
	}
	public void setMyOncheckedChangedListener(MyOncheckedChangedListener listener) {
		this.mOncheckedChangedListener = listener;
	}

	public void setArrys(String[] arrys) {
		this.arrys = arrys;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSelectedTag(String selectedTag) {
		this.selectedTag = selectedTag;
	}

	private MyOncheckedChangedListener mOncheckedChangedListener;

	public interface MyOncheckedChangedListener {
		void addSelectedTag(String tag);
		void addSelectednum(int num, int position);
		void removeSelectedTag(String tag);
	}

	public String getSelectedTag() {
		return selectedTag;
	}

}
