/*
 * Shows a brand list fetched for one goods id, lets the user narrow it with a local name filter,
 * and returns the tapped brand to the caller. onCreate wires the title bar, starts the fetch and
 * installs the text and item listeners. The fetch callback and the text watcher both replace the
 * list adapter, and they share brandlist, searchbrandlist and the search box text to decide which
 * list is on screen. The item listener stores the tapped brand in fields that the confirm button
 * later copies into the result Intent.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsBrand;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 云仓的品牌选择
 *
 */
public class GoodsBrandActivity extends Activity implements View.OnClickListener {
	private TextView text_back,text_title;
	private TextView hometitle_qita;
	private long goodsid;
	private String letter="null";
	private List<GoodsBrand> brandlist=new ArrayList<>();
	private ListView brand_list;
	private GoodsBrandAdapter brandadapter;
	private String selectitem;
	private long selectid;
	private int selectpo;
	private EditText search_brand;
	private List<GoodsBrand> searchbrandlist=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsbrand);
		// Falls back to the field's own initial value, 0, when the caller passes no goodsid.
		goodsid = getIntent().getLongExtra("goodsid",goodsid);
		text_back = findViewById(R.id.hometitle_fanhui);
		text_back.setText("返回");
		text_back.setOnClickListener(this);
		text_title=findViewById(R.id.hometitle_name);
		text_title.setText("品牌");
		hometitle_qita=findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("确定");
		hometitle_qita.setOnClickListener(this);
		getGoodsBrand();
		search_brand=findViewById(R.id.search_brand);
		search_brand.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Two or more characters filter the cached brandlist locally with a case-sensitive
				// contains. Deleting back to one or zero characters clears the filter and reloads
				// the full list from the server, so typing "ab" filters and then erasing to "a"
				// fetches again.
				if(s.length()>1){
					searchbrandlist.clear();
					for(int i=0;i<brandlist.size();i++){
						if(brandlist.get(i).getName().contains(s)){
							searchbrandlist.add(brandlist.get(i));
						}
					}

					brandadapter = new GoodsBrandAdapter(GoodsBrandActivity.this, searchbrandlist);
					brand_list.setAdapter(brandadapter);
					brandadapter.notifyDataSetChanged();
				}else {
					searchbrandlist.clear();
					getGoodsBrand();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		brand_list=findViewById(R.id.brand_list);
		brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 搜索时列表显示的是搜索结果
				List<GoodsBrand> shownlist = searchbrandlist.isEmpty() ? brandlist : searchbrandlist;
				// An empty searchbrandlist means the full list is shown, so position indexes
				// brandlist; otherwise it indexes the filtered results.
				selectpo=position;
				selectid= shownlist.get(position).getId();
				selectitem=shownlist.get(position).getName();
				brandadapter.setSelectedPosition(position);
				brandadapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 *  获取品牌列表
	 */
	private void getGoodsBrand() {
		StoreRoomPresenter GetGoodsBrand = new StoreRoomPresenter();
		GetGoodsBrand.getGoodsBrand(goodsid + "", letter, new BaseCallBack<BaseResponse<List<GoodsBrand>>>() {
			@Override
			public void onSuccess(BaseResponse<List<GoodsBrand>> model) {
				super.onSuccess(model);
				brandlist = model.getData();
				// Keeps the fresh data but leaves the adapter alone while a filter of two or more
				// characters is active, so a late response does not replace the search results on
				// screen.
				if (search_brand.getText().length() > 1) {
					return;
				}
				brandadapter = new GoodsBrandAdapter(GoodsBrandActivity.this, brandlist);
				brand_list.setAdapter(brandadapter);
				brandadapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.hometitle_qita:
				Intent intent1=new Intent();
				// 在selectitem记录列表中被选中的数值
				intent1.putExtra("selectitem",selectitem);
				intent1.putExtra("brandindex",selectpo);
				intent1.putExtra("selectid",selectid);
				// Result code 1 carries name, position and id; if nothing was tapped these are
				// null, 0 and 0. The position is within the list shown at the time, so after a
				// search it indexes the filtered results.
				setResult(1,intent1);
				finish();
				break;
		}
	}
}
