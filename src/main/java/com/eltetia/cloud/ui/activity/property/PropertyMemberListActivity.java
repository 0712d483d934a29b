/*
 * Shows the property's leadership members in a three-column grid and lets the user add, edit or
 * delete them. Each resume, pull-to-refresh or load-more waits one second, clears the shared
 * member list and fetches members for ChatglobalDef.propertyid, then hands the result to the inner
 * adapter or shows the empty-state tip. The title-bar button's text doubles as the mode flag:
 * while it reads "删除" the grid is in browse mode and a tap opens AddPropertyMemberActivity with
 * that member's fields; while it reads "完成" the grid is in delete mode and taps toggle member ids
 * in the adapter's selectlist. Tapping "完成" asks for confirmation, sends the selected ids to the
 * delete call, and on success resets the mode and refreshes.
 */
package com.eltetia.cloud.ui.activity.property;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PropertyMemebrListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PropertyMemberListActivity extends BaseActivity implements View.OnClickListener,XRecycleView.OnRefreshAndLoadMoreListener{

	private int page = 1;
	private MPMemberAdapter adapter;
	/**
	 * The activity's copy of fetched members: it is cleared before each fetch and appended on
	 * success, then copied into the adapter's own list by initData, so clearing this list does not
	 * empty the grid by itself.
	 */
	private List<PropertyMemebrListInfo.SetUpMemebrList>memebrlist=new ArrayList<>();
	private RelativeLayout nocontent_rela;
	private TextView nocontent_tip;
	/**
	 * hometitle_qita's text is read by onClick and by the adapter as the browse/delete mode flag,
	 * so any other text would break both checks.
	 */
	private TextView hometitle_qita,member_add;
	private XRecycleView xlist_member;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jwhmember);

		TextView tv = (TextView) findViewById(R.id.hometitle_name);
		tv.setText("物业领导成员信息");
		View backbtn = findViewById(R.id.hometitle_fanhui);
		backbtn.setOnClickListener(this);
		hometitle_qita=(TextView)findViewById(R.id.hometitle_qita);
		hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("删除");
		hometitle_qita.setOnClickListener(this);
		member_add=(TextView)findViewById(R.id.member_add);
		member_add.setOnClickListener(this);
		nocontent_rela= (RelativeLayout) findViewById(R.id.nocontent_rela);
		nocontent_tip= (TextView) findViewById(R.id.nocontent_tip);
		xlist_member= (XRecycleView) findViewById(R.id.xlist_member);

		// Three member cells per row.
		xlist_member.setLayoutManager(new GridLayoutManager(this, 3));
		xlist_member.setLoadMoreEnabled(true);
		xlist_member.setRefreshAndLoadMoreListener(this);
		adapter = new MPMemberAdapter(this);
		xlist_member.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume makes members added or edited in AddPropertyMemberActivity
		// appear on return; onRefresh clears the list first, so rows are not duplicated.
		onRefresh();
	}

	/**
	  * @描述:Description: 获取成员列表
	  */

	private void getPSetmemberlist(){
		PropertyPresenter presenter = new PropertyPresenter();
		// Requests page 1 with up to 200 entries for the property id held in ChatglobalDef.
		presenter.getPropertyMemebrListInfo(ChatglobalDef.propertyid,1,200, new BaseCallBack<BaseResponse<PropertyMemebrListInfo>>() {
			@Override
			public void onSuccess(BaseResponse<PropertyMemebrListInfo> model) {
				super.onSuccess(model);
				// A non-zero status code changes nothing on screen, so the adapter keeps the rows
				// it last received.
				if (model.getStatusCode() == 0) {
					memebrlist.addAll(model.getData().getList());
					// An empty result hides the grid and shows the "暂无数据" tip without calling
					// initData, so the hidden adapter still holds its previous rows.
					if (memebrlist!=null&&memebrlist.size()>0){
						xlist_member.setVisibility(View.VISIBLE);
						nocontent_rela.setVisibility(View.GONE);
						adapter.initData(memebrlist);
						xlist_member.setLoadMoreEnabled(true);

					}else {
						xlist_member.setVisibility(View.GONE);
						nocontent_rela.setVisibility(View.VISIBLE);
						nocontent_tip.setText("暂无数据");
					}
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		// The one-second delay runs on the looper of the thread that calls onRefresh, and the page
		// counter is reset before the fetch.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				page = 1;
				if (memebrlist != null) {
					memebrlist.clear();
				}
				getPSetmemberlist();
				// The refresh indicator is stopped right after the request is sent, not when its
				// callback arrives, so it can disappear before the data shows.
				xlist_member.setReFreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {

				if (memebrlist != null) {
					page++;
					// Load-more also clears the list, so its result replaces the shown members
					// rather than adding to them.
					memebrlist.clear();
				}
				getPSetmemberlist();

				xlist_member.setloadMoreComplete();

			}
		}, 1000);

	}

	/** 
	* @描述:Description: 删除对话框
	*/ 
	Dialog deleteDialog;
	/**
	 * A new dialog is built on each call; the deleteDialog field keeps the latest one so the
	 * button listeners can dismiss it.
	 */
	private void showDeleteDialog(){
		deleteDialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(view);

		TextView okButton = (TextView) view.findViewById(R.id.autoupdate_ok);
		okButton.setText("确定");
		TextView cancelButton = (TextView) view.findViewById(R.id.autoupdate_cancel);
		cancelButton.setText("取消");

		TextView textView=(TextView)view.findViewById(R.id.autoupdate_text);
		textView.setText("确定要删除吗？");
		textView.setGravity(Gravity.CENTER);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request goes out before the dialog closes; ids is whatever the item
				// taps last built from selectlist, or null if nothing was picked since the last
				// successful delete.
				deteSetmemberlist();
				deleteDialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();

	}
	/**
	 * Built by the adapter's click handler from selectlist after every toggle, and cleared after a
	 * successful delete.
	 */
	String ids;
	private void deteSetmemberlist(){
		PropertyPresenter presenter = new PropertyPresenter();
		presenter.delepSetUpmember(ids, new BaseCallBack<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse model) {
					super.onSuccess(model);
					if (model.getStatusCode() == 0) {
						// Leaving delete mode before onRefresh means the rebound cells hide their
						// selection markers and taps open the editor again.
						hometitle_qita.setText("删除");
						adapter.selectlist.clear();
						ids = null;
						onRefresh();
					}
				}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.hometitle_qita:
				// The first tap switches to delete mode by changing the text to "完成"; a tap while
				// in delete mode opens the confirmation dialog instead of leaving the mode.
				if (hometitle_qita.getText().equals("删除")){
					hometitle_qita.setText("完成");

				}else {
					showDeleteDialog();
				}
				break;
			case R.id.member_add:
				startActivity(new Intent(PropertyMemberListActivity.this,AddPropertyMemberActivity.class));
				break;
			default:
				break;
		}
	}



	/**
	 * Grid adapter with its own member list and the set of ids selected for deletion; it reads the
	 * activity's title-bar text to pick browse or delete behaviour for each cell.
	 */
	private class MPMemberAdapter extends RecyclerView.Adapter<MPMemberAdapter.mcGridHolder> {
		private Context context;
		private List<PropertyMemebrListInfo.SetUpMemebrList> memebrlist;
		private int selectposition = -1;

		/**
		 * Selected member ids as strings; the activity clears it after a successful delete.
		 */
		private List<String> selectlist=new ArrayList<>();

		public MPMemberAdapter(Context context){
			this.context = context;
			this.memebrlist = new ArrayList<>();
		}

		@Override
		public int getItemCount() {
			return memebrlist.size();
		}

		public void selectThreePosi(int position) {
			selectposition = position;
			notifyDataSetChanged();
		}


		/**
		 * Copies the given members into the adapter's own list, so later changes to the caller's
		 * list do not reach the grid until the next call.
		 */
		public void initData(List<PropertyMemebrListInfo.SetUpMemebrList> list) {
			memebrlist.clear();
			memebrlist.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public mcGridHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.mcmembergrid_item, viewGroup, false);
			return new mcGridHolder(view);
		}

		@Override
		public void onBindViewHolder(final mcGridHolder holder,final int position) {
			holder.itemmember_name.setText(memebrlist.get(position).getName());
			Glide.with(context)
					.load(FileHttpHelper.qiniuHostUrl+memebrlist.get(position).getHead())
					.into(holder.itemmember_cover);
			// getPost is used as an index into FindFriendUtil.memberproperty, so it must lie
			// within that array; for example, post 0 shows the array's first entry in parentheses.
			holder.itemmember_position.setText("("+ FindFriendUtil.memberproperty[memebrlist.get(position).getPost()]+")");

			// The id is turned into a string so it matches the entries kept in selectlist.
			final String idstr=String.valueOf(memebrlist.get(position).getId());
			// In browse mode the marker is always hidden. In delete mode it follows selectlist.
			if (PropertyMemberListActivity.this.hometitle_qita.getText().equals("删除")){
				holder.itemmember_select.setVisibility(View.GONE);
			}else {
				holder.itemmember_select.setVisibility(selectlist.contains(idstr) ? View.VISIBLE : View.GONE);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// outside delete mode a tap opens the member for editing, inside it toggles selection
					if (PropertyMemberListActivity.this.hometitle_qita.getText().equals("删除")){
						Intent intent = new Intent(context, AddPropertyMemberActivity.class);
						// Passes id, name, head and post so the add screen opens filled with this
						// member's data.
						intent.putExtra("id",memebrlist.get(position).getId());
						intent.putExtra("name",memebrlist.get(position).getName());
						intent.putExtra("head",memebrlist.get(position).getHead());
						intent.putExtra("post",memebrlist.get(position).getPost());
						context.startActivity(intent);
					}else {
						if(selectlist.contains(idstr)){
							selectlist.remove(idstr);
							holder.itemmember_select.setVisibility(View.GONE);

						}else {
							selectlist.add(idstr);
							holder.itemmember_select.setVisibility(View.VISIBLE);

						}
						// Rebuilt after each toggle, so ids always matches the current selection.
						ids= AtUtils.listtoStringname(selectlist);
					}

				}
			});
		}

		public class mcGridHolder extends RecyclerView.ViewHolder {
			private TextView itemmember_position;
			private TextView itemmember_name;
			private ImageView itemmember_cover;
			private ImageView itemmember_select;

			public mcGridHolder(View view) {
				super(view);
				itemmember_position= (TextView) view.findViewById(R.id.itemmember_position);
				itemmember_name= (TextView) view.findViewById(R.id.itemmember_name);
				itemmember_cover= (ImageView) view.findViewById(R.id.itemmember_cover);
				itemmember_select= (ImageView) view.findViewById(R.id.itemmember_select);
			}
		}
	}

}
