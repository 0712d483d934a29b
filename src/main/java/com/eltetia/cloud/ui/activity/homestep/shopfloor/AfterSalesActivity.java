/*
 * Shows the current user's refund and after-sales orders in a paged pull-to-refresh list with four
 * tabs. The first tab loads through findUserOrdersList and the other three through getTuiHuanList,
 * each asking for 20 rows per page. stateIndex and page are shared by the tab handlers, the
 * refresh and load-more callbacks and both loaders. A tab tap or a refresh clears the list and
 * resets page to 1, load-more increments page, and loadSelectedTab picks the loader from
 * stateIndex. One adapter wraps allorderlist, so changes to it are followed by
 * notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 售后页面
 */
public class AfterSalesActivity extends BaseActivity implements
        View.OnClickListener, XListView.Callback, MyFloorOrderAdapter.OrderCallback {

	private TextView hometitle_fanhui, hometitle_name;
    private RelativeLayout allorder_rela, uncomment_rela, unpay_rela, unsend_rela;
    private TextView allorder_txt, unpay_txt, unsend_txt,uncomment_txt;
    private View allorder_line, unpay_line, unsend_line, uncomment_line;
	private XListView xlv_order;
	private LinearLayout noorder_ll;
    private int page = 1;// 第几页
    private int ordersType =3;
    private List<FloorOrderInfo> allorderlist = new ArrayList<>();
    private MyFloorOrderAdapter orderadapter;
    /**
     * Set to 1 for the all-orders tab, 2 for unpay and unsend, and 3 for uncomment. It is also
     * sent to the adapter and checked by getFsOrderlist before a response is applied.
     */
    private int stateIndex = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersales);
        hometitle_fanhui = (TextView)findViewById( R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener( this);
        hometitle_name = (TextView)findViewById( R.id.hometitle_name);
        hometitle_name.setText("退款售后");
        allorder_rela = (RelativeLayout)findViewById( R.id.allorder_rela);
        allorder_rela.setOnClickListener( this);
        unpay_rela = (RelativeLayout)findViewById( R.id.unpay_rela);
        unpay_rela.setOnClickListener( this);
        unsend_rela = (RelativeLayout)findViewById( R.id.unsend_rela);
        unsend_rela.setOnClickListener( this);
        uncomment_rela = (RelativeLayout)findViewById( R.id.uncomment_rela);
        uncomment_rela.setOnClickListener( this);
        allorder_txt = (TextView)findViewById( R.id.allorder_txt);
        unpay_txt = (TextView)findViewById( R.id.unpay_txt);
        unsend_txt = (TextView)findViewById( R.id.unsend_txt);
        uncomment_txt = (TextView)findViewById( R.id.uncomment_txt);
        allorder_line = findViewById( R.id.allorder_line);
        unpay_line = findViewById( R.id.unpay_line);
        unsend_line = findViewById( R.id.unsend_line);
        uncomment_line = findViewById( R.id.uncomment_line);
		noorder_ll = (LinearLayout)findViewById( R.id.noorder_ll);
		xlv_order = (XListView)findViewById(R.id.xlv_order);
		// Starts with the footer view off; each successful non-empty load turns it on with
		// setfootView(true).
		xlv_order.setfootView(false);
		xlv_order.showHeader(true);
		xlv_order.showFooter(true);
		xlv_order.setIsAutoLoadMore(false);
		xlv_order.setCallback(this);
		orderadapter = new MyFloorOrderAdapter(this, allorderlist,this);
		// Matches the initial stateIndex of 1, the all-orders tab.
		orderadapter.setStateIndex(1);
		xlv_order.setAdapter(orderadapter);
		// Loads page 1 of the first tab when the screen opens.
		getFsOrderlist();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getFsOrderlist(){
        ShopFloorPresenter orderPresenter = new ShopFloorPresenter();

		orderPresenter.findUserOrdersList(SharedPreferencesControl.getInstance().getUserId2(), 0, 3, page , 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>(){
			@Override
			public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
				super.onSuccess(model);
				// A response is dropped unless the first tab is still selected, so its rows cannot
				// land in another tab's list after a switch.
				if(model.getStatusCode()==0 && stateIndex == 1){
					// Only appends; the callers clear the list before asking for page 1.
					allorderlist.addAll(model.getData());
					if( allorderlist != null && allorderlist.size() > 0){
						noorder_ll.setVisibility( View.GONE);
						xlv_order.setVisibility( View.VISIBLE);
						// Compares the last page, not the accumulated list: a page shorter than 20
						// means there is nothing more to load.
						if( model.getData().size() < 20){
							xlv_order.showFooter(false);
						}
						orderadapter.notifyDataSetChanged();
						xlv_order.setfootView(true);
					}else{
						// With an empty list, the placeholder replaces the list view.
						noorder_ll.setVisibility( View.VISIBLE);
						xlv_order.setVisibility( View.GONE);
					}
				}
			}
		});
	}
    /**
     * Replaces the list on the first page and appends later pages. The unpay and unsend
     * tabs pass -1, the uncomment tab passes 2.
     */
    private void getFstuiOrderlist(int flag){
        ShopFloorPresenter orderPresenter = new ShopFloorPresenter();
		// Passes the requested flag and the current page; the other arguments are the same for
		// every tab.
		orderPresenter.getTuiHuanList(1,SharedPreferencesControl.getInstance().getUserId2(), -1, flag, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>(){
			@Override
			public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
				super.onSuccess(model);
				// Unlike getFsOrderlist, this callback does not check stateIndex, so it fills the
				// list for whichever tab is shown when it returns.
				if(model.getStatusCode()==0){
					// Cleared before addAll on the first page so the response replaces the rows of the previous tab.
					if (page == 1 && allorderlist!=null&&allorderlist.size()>0){
						allorderlist.clear();
					}
					allorderlist.addAll(model.getData());
					if( allorderlist != null && allorderlist.size() > 0){
						noorder_ll.setVisibility( View.GONE);
						xlv_order.setVisibility( View.VISIBLE);
						// Requests 20 per page but hides the footer below 10. The two checks are
						// equal on the first page because the list holds only that response.
						if( allorderlist.size() < 10){
							xlv_order.showFooter(false);
						}
						if (model.getData().size()<10){
							xlv_order.showFooter(false);
						}
						orderadapter.notifyDataSetChanged();
						xlv_order.setfootView(true);
					}else{
						noorder_ll.setVisibility( View.VISIBLE);
						xlv_order.setVisibility( View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab highlights itself, empties the list at once, sets stateIndex for the adapter
		// and loaders, resets page to 1, and then requests page 1.
		switch( v.getId()){
		case R.id.allorder_rela:
			setsortViewtext(allorder_txt, allorder_line);
			// Cleared here because getFsOrderlist appends without clearing.
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();;
			stateIndex = 1;
			orderadapter.setStateIndex(stateIndex);
			ordersType =  -1;
			page =1;
			getFsOrderlist();
			break;
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.uncomment_rela:
			setsortViewtext(uncomment_txt, uncomment_line);
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();;
			stateIndex = 3;
			orderadapter.setStateIndex(stateIndex);
			ordersType = 3;
			page =1;
			getFstuiOrderlist(2);
			break;
		case R.id.unpay_rela:
			setsortViewtext(unpay_txt, unpay_line);
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();;
			// The unpay and unsend tabs both set stateIndex 2 and request flag -1, so they send
			// the same request.
			stateIndex = 2;
			orderadapter.setStateIndex(stateIndex);
			ordersType = 0;
			page =1;
			getFstuiOrderlist(-1);
			break;
		case R.id.unsend_rela:
			setsortViewtext(unsend_txt, unsend_line);
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();;
			stateIndex = 2;
			orderadapter.setStateIndex(stateIndex);
			ordersType = 1;
			page =1;
			getFstuiOrderlist(-1);
			break;
		}
		
	}
	/**
	 * Resets all four tabs to gray with hidden underlines, then colors the given label orange and
	 * shows its underline. This leaves exactly one tab looking selected, whatever was chosen
	 * before.
	 */
	public void setsortViewtext(TextView tabletvtex,View tabview){
		allorder_txt.setTextColor(Color.parseColor("#666666"));
		unpay_txt.setTextColor(Color.parseColor("#666666"));
		unsend_txt.setTextColor(Color.parseColor("#666666"));
		uncomment_txt.setTextColor(Color.parseColor("#666666"));
		allorder_line.setVisibility(View.GONE);
		unpay_line.setVisibility(View.GONE);
		unsend_line.setVisibility(View.GONE);
		uncomment_line.setVisibility(View.GONE);
		tabletvtex.setTextColor(Color.parseColor("#ff6633"));
		tabview.setVisibility(View.VISIBLE);
	}

	/**
	 * Pull-to-refresh reloads the first page of the selected tab.
	 */
	@Override
	public void onHeaderTriggerd() {
		if( allorderlist != null && allorderlist.size() > 0){
			allorderlist.clear();
			orderadapter.notifyDataSetChanged();
		}
		page = 1;
		loadSelectedTab();
		// A zero delay posts headerFinished to the next turn of the main loop; it does not wait
		// for the request started above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_order.headerFinished();
			}
		}, 0);
	}
	
	@Override
	public void onFooterTriggerd() {
		// The next page is appended by the selected tab's loader.
		page += 1;
		loadSelectedTab();
		// Like the refresh, the footer is finished right away, before the next page arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_order.footerFinished();
			}
		}, 0);
	}

	/**
	 * Loads the current page of the selected tab: tab 1 uses getFsOrderlist, tab 3 asks for
	 * state 2 and the other tabs for -1.
	 */
	private void loadSelectedTab() {
		if (stateIndex == 1) {
			getFsOrderlist();
		} else {
			getFstuiOrderlist(stateIndex == 3 ? 2 : -1);
		}
	}

	/**
	 * The adapter's order actions are ignored on this screen; each of these callbacks has an empty
	 * body.
	 */
	@Override
	public void cancelcall(View view, int position) {

	}

	@Override
	public void changeordercall(android.view.View view, int position) {

	}

	@Override
	public void commentordercall(android.view.View view, int position) {

	}

	@Override
	public void deleordercall(android.view.View view, int position) {

	}

	@Override
	public void finishordercall(android.view.View view, int position) {

	}

	@Override
	public void timeexprcall(android.view.View view, int position) {

	}

	@Override
	public void zhuipingordercall(android.view.View view, int position) {

	}
}
