/*
 * Searches goods categories by keyword and hands the chosen one back by broadcast rather than as
 * an activity result. Pressing the keyboard's search action stores the text in letter and calls
 * searchGoodsType, whose callback replaces searchtypelist and the adapter. Tapping a row copies
 * its fields into goodstype, goodsname, goodsid and selectedids. The confirm button packs those
 * fields into a broadcast Intent before closing.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 -- 添加商品 -- 选择类目  选择完类型要发送广播
 * 搜索类目
 *
 */
public class GoodsTypeSearchActivity extends Activity implements View.OnClickListener {
	private TextView text_back,text_title;//返回  标题
	private TextView hometitle_qita;
	private EditText search_content;
	private String letter;
	private ListView search_typelist;
	/**
	 * The five level filters start at -1 and, like page and count, are never changed here, so
	 * every search sends the same values and only letter varies.
	 */
	private int levelOne=-1;
	private int levelTwo=-1;
	private int levelThree=-1;
	private int levelFour=-1;
	private int levelFive=-1;
	private int page=1;
	private int count=10000;
	private List<GoodsCategory.GoodsType> searchtypelist=new ArrayList<>();
	private GoodsTypeSearchAdapter searchadapter;
	private String goodstype,goodsname;//商品类目
	private String selectedids;
	private long goodsid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_typesearch);
		text_back = findViewById(R.id.hometitle_fanhui);
		text_back.setText("返回");
		text_back.setOnClickListener(this);
		text_title=findViewById(R.id.hometitle_name);
		text_title.setText("商品类目");
		hometitle_qita=findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("确定");
		hometitle_qita.setOnClickListener(this);
		search_content=findViewById(R.id.search_content);
		search_typelist=findViewById(R.id.search_typelist);
		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled, and an empty box shows a toast and sends no
				// request. Returning false leaves the editor's default handling of the action in
				// place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					letter = search_content.getText().toString();
					if (search_content.getText()==null||search_content.getText().length()==0){
						ToastUtil.showToast("请输入搜索内容");
					}else {
						searchGoodsType();
					}
				}
				return false;
			}
		});
		search_typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// goodstype and goodsname both take the row's name; selectedids takes its getIds
				// value, which is sent on as goodssortId.
				selectedids=searchtypelist.get(position).getIds();
				goodstype=searchtypelist.get(position).getName();
				goodsid=searchtypelist.get(position).getId();
				goodsname=searchtypelist.get(position).getName();
				searchadapter.setSelectedPo(position);
				searchadapter.notifyDataSetChanged();
			}
		});

	}
	/**
	 *   搜索商品类目
	 */
	private void searchGoodsType(){
		StoreRoomPresenter SearchGoodstype = new StoreRoomPresenter();
		SearchGoodstype.searchGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter, page, count, new BaseCallBack<BaseResponse<List<GoodsCategory.GoodsType>>>() {
			@Override
			public void onSuccess(BaseResponse<List<GoodsCategory.GoodsType>> model) {
				super.onSuccess(model);
				// The fields set by an earlier row tap are not cleared here, so confirming after a
				// new search without tapping again sends the earlier pick.
				searchtypelist=model.getData();
				searchadapter = new GoodsTypeSearchAdapter(GoodsTypeSearchActivity.this,searchtypelist);
				search_typelist.setAdapter(searchadapter);
				searchadapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.hometitle_qita://广播发送  将选择的内容返回
				// Any receiver registered for this action string gets the choice. With no row
				// tapped, the string extras are null and goodsid is 0.
				Intent intent=new Intent("licheng.broadcast.action.goodstype");
				intent.putExtra("goodssortId",selectedids);
				intent.putExtra("goodstype",goodstype);
				intent.putExtra("goodsid",goodsid);
				intent.putExtra("goodsname",goodsname);
				sendBroadcast(intent);
				finish();
				break;
		}
	}
}
