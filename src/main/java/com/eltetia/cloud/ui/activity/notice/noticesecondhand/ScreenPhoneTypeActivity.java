/*
 * Lets the user pick a second-hand category in two levels: a left list of top categories from
 * NoticeUtils.alltype and, on the right, an expandable list whose groups come from
 * NoticeUtils.secendtype for the chosen top category. Picking a top category throws away the
 * right-side adapter and builds a new one for that index. When the caller passes steptype 1, the
 * adapter receives the handler. The handler stores the three sort indices and a name reported to
 * it, and the Done title button hands them back with result code 2.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.AllTypeAdapter;
import com.eltetia.cloud.ui.adapter.SecendTypeAdapter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenPhoneTypeActivity extends BaseActivity implements View.OnClickListener{

	private TextView hometitle_fanhui,hometitle_name,hometitle_qita;

	private ExpandableListView expandablelistview;
	
	private ListView alltype_listview;
	
	private AllTypeAdapter alladapter;
	
	private SecendTypeAdapter secendadapter;
	
	/**
	 * Child rows for each group: group i receives every string in childs[i], so each group gets
	 * one child entry.
	 */
	public String[][] childs = new String[][] {{""}, {""}, {""},{""},{""},{""},{""},{""},
		    {""},{""},{""},{""},{""},{""},{""},{""},
		    {""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""}}; 
	
	/**
	 * Index of the top category shown on the right. It starts at 0 to match the left list's
	 * initial selection and the secendtype[0] groups built in onCreate.
	 */
	private int alltypenum = 0;
	
	
	private int steptype;
	
	private ArrayList<String> checkedTagList;
	
	private int usedSort1;
	
	private int usedSort2;
	
	private int usedSort3;
	
	private String typename;
	
	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_phone_type);
		
		
		// steptype decides the mode. A value of 1 shows the Done button and wires the handler into
		// the adapter. Any other value, including the 0 default when the extra is absent, builds
		// an adapter with mode 2 and no handler, and offers no way to return a choice.
		steptype = getIntent().getIntExtra("steptype", 0);
		checkedTagList = new ArrayList<String>();
		
   	 	hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
   	 	hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView)findViewById(R.id.hometitle_name);
		hometitle_name.setText("选择分类");
		if (steptype == 1) {
			hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
			hometitle_qita.setText("完成");
			hometitle_qita.setVisibility(View.VISIBLE);
			hometitle_qita.setOnClickListener(this);
		}
		
		
		alltype_listview = (ListView)findViewById(R.id.alltype_listview);
		alladapter = new AllTypeAdapter(this, NoticeUtils.alltype);
		alladapter.setSelectedPosition(0);
		alltype_listview.setAdapter(alladapter);
		
		expandablelistview = (ExpandableListView)findViewById(R.id.expandablelistview);
		 // The handler field is already set here because field initializers run when the activity
		 // is constructed, before onCreate.
		 if (steptype == 1) {
			 secendadapter = new SecendTypeAdapter(this,alltypenum,handler,1);
		 }else{
			 
			 secendadapter = new SecendTypeAdapter(this,alltypenum,2);
		 }
		  // Fills the adapter's own node list with one node per second-level name of top category
		  // 0, then pushes it back with updateTreeNode before attaching the adapter.
		  List<SecendTypeAdapter.TreeNode> treeNode = secendadapter.getTreeNode();
		  for(int i=0;i<NoticeUtils.secendtype[0].length;i++){
			  SecendTypeAdapter.TreeNode node = new SecendTypeAdapter.TreeNode();
				node.parent = NoticeUtils.secendtype[0][i];
				for (int j = 0; j < childs[i].length; j++) {
					node.childs.add(childs[i][j]);
			}
			treeNode.add(node);
		  }
		  secendadapter.updateTreeNode(treeNode);
		  expandablelistview.setAdapter(secendadapter);
		  
		  // Returning false leaves the click unhandled, so ExpandableListView still expands or
		  // collapses the group after the selection highlight moves.
		  expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
						long id) {
					secendadapter.setSelectedPosition(groupPosition);
					secendadapter.notifyDataSetInvalidated();
					return false;
				}
			});
			
			alltype_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,
						long id) {
					alladapter.setSelectedPosition(position);
					alladapter.notifyDataSetInvalidated();
					// Remember the top category so later group clicks index thirdtype with it.
					alltypenum = position;
					   
					// A fresh adapter per top category, in the same mode as onCreate; for example,
					// tapping row 3 builds its groups from secendtype[3].
					if (steptype == 1) {
						 secendadapter = new SecendTypeAdapter(ScreenPhoneTypeActivity.this,position,handler,1);
					 }else{
						 
						 secendadapter = new SecendTypeAdapter(ScreenPhoneTypeActivity.this,position,2);
					 }
					System.out.println("-----allposition-----"+position);
				  List<SecendTypeAdapter.TreeNode> treeNode = secendadapter.getTreeNode();
				  for(int i=0;i<NoticeUtils.secendtype[position].length;i++){
					  SecendTypeAdapter.TreeNode node = new SecendTypeAdapter.TreeNode();
						node.parent = NoticeUtils.secendtype[position][i];
						System.out.println("------secendtype------"+NoticeUtils.secendtype.length+"/"+position+"/"+i);
						for (int j = 0; j < childs[i].length; j++) {
							node.childs.add(childs[i][j]);
					}
					treeNode.add(node);
				  }
				  secendadapter.updateTreeNode(treeNode);
				  expandablelistview.setAdapter(secendadapter);
				  
				  System.out.println("--------alltypenum-------"+alltypenum+"/"+NoticeUtils.secendtype[alltypenum].length+"/"+NoticeUtils.secendtype.length);
				 if (NoticeUtils.secendtype.length<0) {
					ToastUtil.showToast("空");
					expandablelistview.expandGroup(alltypenum);
				}
				 // Replaces the listener set in onCreate. It moves the highlight the same way and
				 // also logs the size of thirdtype for the clicked group under the current top
				 // category.
				 expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition,
							long id) {
						secendadapter.setSelectedPosition(groupPosition);
						secendadapter.notifyDataSetInvalidated();
						System.out.println("-------thirdtype-----"+NoticeUtils.thirdtype[alltypenum][groupPosition].length);
						
						
						return false;
					}
				});
			}});
		  
		 
	}
	
	
    
    /**
     * Receives picks from the adapter, which only gets this handler in steptype 1. A message with
     * what 1 carries usedSort1, usedSort2, usedSort3 and the display text in its data Bundle, and
     * other what values are ignored. A later message overwrites an earlier one.
     */
    Handler handler = new Handler(){    	
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what ==1) {
				usedSort1 = msg.getData().getInt("usedSort1");
				usedSort2 = msg.getData().getInt("usedSort2");
				usedSort3 = msg.getData().getInt("usedSort3");
				typename = msg.getData().getString("text");
				
				System.out.println("------handler-----"+usedSort1+usedSort2+usedSort3+typename);
			}
		};
		};

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.hometitle_fanhui:   //返回
			// Back finishes without setResult, so the caller gets no data from this screen.
			finish();
			break;
			
    	case R.id.hometitle_qita:   //完成
			
    		// If no message has arrived, the three sorts go back as 0 and typename as null.
    		Intent intent = new Intent();
    		intent.putExtra("usedSort1",usedSort1);
			intent.putExtra("usedSort2",usedSort2);
			intent.putExtra("usedSort3",usedSort3);
			intent.putExtra("typename", typename);
			this.setResult(2,intent);
			finish();
    	break;
		}
	}
	
	

}
