/*
 * Shows the basic-parameter tag rows for a second-hand item whose category path (usedSort1,
 * usedSort2, usedSort3) arrives in the intent. onCreate picks a title array and a matching tag
 * table from NoticeUtils. listSetData turns them into one info object per title, and a
 * NoticeUseredOtherView is added to ll_othertype for each object. Row callbacks add tags to and
 * remove them from checkedTagList, and store a chosen index into basicParame1 to basicParame4 for
 * bigPos 0 to 3. The publish button returns the list and the four indices with result code 101.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeZhuyeEditDetailsViewInfo;

import java.util.ArrayList;
import java.util.List;

public class SecendOtherTypeActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView hometitle,fanhui;
	
	private Button btn_otheruserd_publish;
	
	private LinearLayout ll_othertype;
	
	private ArrayList<String> checkedTagList;
	
	/**
	 * title holds one heading per row, and arrTag[i] holds the tags offered under title[i], so
	 * arrTag needs at least as many entries as title.
	 */
	String[] title;
	String[][] arrTag;
	
	/**
	 * Chosen index per row slot. These are seeded from the intent so earlier picks carry over, and
	 * they are sent back on publish.
	 */
	int basicParame1,basicParame2,basicParame3,basicParame4;
	
	private int usedSort1;
	
	private int usedSort2;
	
	private int usedSort3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secend_other_type);
		
		checkedTagList = new ArrayList<String>();
		 Intent intent = getIntent();
		
		 // Reuse the caller's earlier selection so previously picked tags reach the rows; a
		 // missing or empty list is replaced by a new empty one.
		 ArrayList<String> arrayListExtra = intent.getStringArrayListExtra("checkedTagList");
		 checkedTagList = arrayListExtra;
		 if (checkedTagList ==null || checkedTagList.size()<=0) {
			checkedTagList = new ArrayList<String>();
		}
		 
		 // The default is the field's own value, which is still 0 here, so an absent extra gives
		 // 0.
		 basicParame1 = intent.getIntExtra("basicParame1", basicParame1);
		 basicParame2 = intent.getIntExtra("basicParame2", basicParame2);
		 basicParame3 = intent.getIntExtra("basicParame3", basicParame3);
		 basicParame4 = intent.getIntExtra("basicParame4", basicParame4);
		 usedSort1 = intent.getIntExtra("usedSort1", usedSort1);
		 usedSort2 = intent.getIntExtra("usedSort2", usedSort2);
		 usedSort3 = intent.getIntExtra("usedSort3", usedSort3);
		 
		hometitle = (TextView)findViewById(R.id.hometitle_name);
		hometitle.setText("基本参数");
		fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
		fanhui.setOnClickListener(this);
		btn_otheruserd_publish =(Button)findViewById(R.id.btn_otheruserd_publish);
		btn_otheruserd_publish.setOnClickListener(this);
		
		ll_othertype = (LinearLayout)findViewById(R.id.ll_othertype);
		// One LayoutParams object, with full width, wrapped height and weight 1, is applied to
		// every row.
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ArrayList<MyHomeZhuyeEditDetailsViewInfo> list = new ArrayList<MyHomeZhuyeEditDetailsViewInfo>();
		
		// Maps the category path to tables. For usedSort1 2, the title comes from
		// padcomptype[usedSort2], and the tags come from padtype, padtype2 and so on up to
		// padtype6 for usedSort2 0 to 5, indexed by usedSort3. The other branches read basetypeall
		// and basetypes at offsets from usedSort1.
		if(usedSort1 ==2){
			
			title = NoticeUtils.padcomptype[usedSort2];
			
			if (usedSort2 ==0) {
				arrTag = NoticeUtils.padtype[usedSort3];
			}else if (usedSort2 ==1) {
				arrTag = NoticeUtils.padtype2[usedSort3];
			}else if (usedSort2 ==2) {
				arrTag = NoticeUtils.padtype3[usedSort3];
			}else if (usedSort2 ==3) {
				arrTag = NoticeUtils.padtype4[usedSort3];
			}else if (usedSort2 ==4) {
				arrTag = NoticeUtils.padtype5[usedSort3];
			}else if (usedSort2 ==5) {
				arrTag = NoticeUtils.padtype6[usedSort3];
			}
			
			
		}else if (usedSort1 ==4) {
			// For usedSort1 4 this reads basetypeall[12] and basetypes[14].
			title = NoticeUtils.basetypeall[usedSort1+8];
			arrTag = NoticeUtils.basetypes[usedSort1+10];
		}else if (usedSort1 ==7 && usedSort2 ==1) {
			// For usedSort1 7 with usedSort2 1, the third level splits into three title sets.
			// usedSort3 0 to 5 use basetypeall[7], with basetypes[7] for even values and
			// basetypes[8] for odd ones. Values 6 to 10 use basetypeall[8], with basetypes[9] for
			// 6, 8 and 9 and basetypes[10] for 7 and 10. Value 11 uses basetypeall[9] and
			// basetypes[11].
			if (usedSort3 ==0 || usedSort3 ==1 || usedSort3 ==2 || usedSort3 ==3
					|| usedSort3 ==4 || usedSort3 ==5) {
				title = NoticeUtils.basetypeall[usedSort1];
				if (usedSort3 ==0 || usedSort3 ==2 || usedSort3 ==4) {
					arrTag = NoticeUtils.basetypes[usedSort1];
				}else if (usedSort3 ==1 || usedSort3 ==3 || usedSort3 ==5) {
					arrTag = NoticeUtils.basetypes[usedSort1+1];
				}
			}else if (usedSort3 ==6 || usedSort3 ==7 || usedSort3 ==8
					|| usedSort3 ==9 || usedSort3 ==10) {
				title = NoticeUtils.basetypeall[usedSort1+1];
				if (usedSort3 ==6 || usedSort3 ==8 || usedSort3 ==9) {
					arrTag = NoticeUtils.basetypes[usedSort1+2];
				}else if (usedSort3 ==7 || usedSort3 ==10) {
					arrTag = NoticeUtils.basetypes[usedSort1+3];
				}
			}else if (usedSort3 ==11) {
				title = NoticeUtils.basetypeall[usedSort1+2];
				arrTag = NoticeUtils.basetypes[usedSort1+4];
			}
			
		}else if (usedSort1 ==7 && usedSort2 ==2) {
			// For usedSort1 7 with usedSort2 2 and usedSort3 0 to 5, this reads basetypeall[10]
			// and basetypes[12]; the usedSort1 8 branch below reads basetypeall[11] and
			// basetypes[13].
			if (usedSort3 ==0 || usedSort3 ==1 || usedSort3 ==2 || usedSort3 ==3
					|| usedSort3 ==4 || usedSort3 ==5) {
				title = NoticeUtils.basetypeall[usedSort1+3];
				arrTag = NoticeUtils.basetypes[usedSort1+5];
			}
		}else if (usedSort1 ==8) {
			title = NoticeUtils.basetypeall[usedSort1+3];
			arrTag = NoticeUtils.basetypes[usedSort1+5];
		}
		else{
			title = NoticeUtils.basetypeall[usedSort1];
			arrTag = NoticeUtils.basetypes[usedSort1];
		}
		list = (ArrayList<MyHomeZhuyeEditDetailsViewInfo>) listSetData(list,title,arrTag,checkedTagList);
		
		
		for (MyHomeZhuyeEditDetailsViewInfo MyHomeZhuyeEditDetailsViewInfo : list) {
			
			// Each row gets its info object's index as image id, plus its heading, its tags and
			// the selection list.
			NoticeUseredOtherView myselect = new NoticeUseredOtherView(this);
			
			myselect.setDatas(MyHomeZhuyeEditDetailsViewInfo.getImgId(), MyHomeZhuyeEditDetailsViewInfo.getTitle(),MyHomeZhuyeEditDetailsViewInfo.getArrTag(),MyHomeZhuyeEditDetailsViewInfo.getSelectedTagList());
			
			myselect.setLayoutParams(parm);
			
			myselect.setMyOncheckedChangedListener(new NoticeUseredOtherView.MyOncheckedChangedListener() {

				@Override
				public void addSelectedTag(String value) {
					// The contains check keeps checkedTagList free of duplicates when a tag is
					// reported twice.
					if(!checkedTagList.contains(value)){
						checkedTagList.add(value);
					}
				}
	
				@Override
				public void removeSelectedTag(String value) {
					if(checkedTagList.contains(value)){
						checkedTagList.remove(value);
					}
					
				}

				@Override
				public void addSelectednum(int smallPos, int bigPos) {
					
					// bigPos 0 to 3 selects which basicParame receives smallPos; any other bigPos
					// is dropped.
					switch (bigPos) {
					case 0:
						basicParame1 = smallPos;
						break;
					case 1:
						basicParame2 = smallPos;
						break;
					case 2:
						basicParame3 = smallPos;
						break;
					case 3:
						basicParame4 = smallPos;
						break;
					}
					
				}
				
				
			});
			
			ll_othertype.addView(myselect);
		}
	}
	
	/**
	 * Appends one info object per title to the given list and returns that same list. Object i
	 * gets index i, title[i] and arrtag[i], and every object is handed the same selectedTagList
	 * reference.
	 */
	public List<MyHomeZhuyeEditDetailsViewInfo> listSetData(List<MyHomeZhuyeEditDetailsViewInfo> list, String[] title, String[][] arrtag,
			List<String> selectedTagList){
		
		for (int i = 0; i < title.length; i++) {
			MyHomeZhuyeEditDetailsViewInfo view = new MyHomeZhuyeEditDetailsViewInfo();
			view.setImgId(i);
			view.setTitle(title[i]);
			view.setArrTag(arrtag[i]);
			view.setSelectedTagList(selectedTagList);
			list.add(view);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
			
		// Back sends nothing; only this button returns the tags and indices to the caller.
		case R.id.btn_otheruserd_publish:
			Intent intent = new Intent();
			intent.putStringArrayListExtra("checkedTagList", checkedTagList);
			intent.putExtra("basicParame1",basicParame1);
			intent.putExtra("basicParame2",basicParame2);
			intent.putExtra("basicParame3",basicParame3);
			intent.putExtra("basicParame4",basicParame4);
			setResult(101, intent);
			System.out.println("--------basicParame----"+basicParame1+basicParame2+basicParame3+basicParame4);
			finish();
			break;
		}
		
	}
	
	
}
