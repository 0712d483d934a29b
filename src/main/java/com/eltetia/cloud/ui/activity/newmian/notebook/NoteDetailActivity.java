/*
 * Shows one saved note by its "id" extra: date, text, an image grid or a single video cover, and a
 * horizontal row of member avatars. The note is fetched once in onCreate; if it has member ids, a
 * second request loads their profiles into the row. Edit hands the id to NoteCreateActivity and
 * closes this screen. Delete asks for confirmation, removes the record, broadcasts a refresh and
 * closes.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.adapter.AdapterHomeblogMainpagerImg;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommontitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.Arrays;
import java.util.List;

public class NoteDetailActivity extends BaseActivity  implements View.OnClickListener{
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private TextView now_date;
	private TextView note_content;
	private TextView edit_btn;
	private TextView delete_btn;
	private MyGridView note_content_grid;
	private int infoId;
	RecyclerView recyclerView;
	View menberView;
	BaseQuickAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_note_tip);
		initView();
		getNoteInfo();
	}
	
	public void initView(){
		// Defaults to 0 when the extra is missing, and that value is sent to the server as it is.
		infoId = getIntent().getIntExtra("id",0);
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_name.setText("记事");
		
		edit_btn = (TextView) findViewById(R.id.edit_btn);
		edit_btn.setOnClickListener(this);
		delete_btn = (TextView) findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(this);
		
		now_date = (TextView) findViewById(R.id.now_date);
		note_content = (TextView) findViewById(R.id.note_content);
		note_content_grid = (MyGridView) findViewById(R.id.note_content_grid);
		(adapter = new BaseQuickAdapter<ChatRoomUserBean, BaseViewHolder>(R.layout.adapter_item_foot_member2) {
			@Override
			protected void convert(BaseViewHolder helper, ChatRoomUserBean item) {
				// Avatars are stored as keys and shown by prefixing the storage host, cropped to a
				// circle.
				String url = FileHttpHelper.qiniuHostUrl + item.getHead();
				Glide.with(NoteDetailActivity.this).load(url).apply( new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));
				helper.setText(R.id.name_tv, item.getName());
			}
		}).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ChatRoomUserBean bean = (ChatRoomUserBean) adapter.getData().get(position);
				// Tapping your own avatar does nothing; any other member opens that user's page.
				if(SharedPreferencesControl.getInstance().getUserId2() ==  bean.getUserId()) {
					return ;
				}
				GotoOtherHouseHelper.gotoOther(NoteDetailActivity.this, bean.getUserId());
			}
		});
		recyclerView = findViewById(R.id.recycleview_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL, false));
		recyclerView.setAdapter(adapter);
		menberView = findViewById(R.id.menber_view);
	}
	public void getNoteInfo(){
		new MainHomePresenter().findRecordById(infoId, new BaseCallBack<BaseResponse<NoteBookBean>>(){
			@Override
			public void onSuccess(BaseResponse<NoteBookBean> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					NoteBookBean noteBookBean = model.getData();
					// A successful response with no data means the note no longer exists, so the
					// user is told and the screen closes on OK.
					if(noteBookBean == null ) {
						CommontitleOneBtnDialog dialog = new CommontitleOneBtnDialog(NoteDetailActivity.this);
						dialog.setcontexttxt("您访问的内容已被删除");
						dialog.setokListener(view->{
							finish();
						});
						dialog.show();
						return ;
					}
					// The members field is passed as a single string to chatRoomMethod, and the
					// row stays hidden when it is null or empty.
					if(noteBookBean.getUsers() != null && noteBookBean.getUsers().length()!=0) {
						menberView.setVisibility(View.VISIBLE);
						getMenbers(noteBookBean.getUsers());
					}else {
						menberView.setVisibility(View.GONE);
					}
					now_date.setText(noteBookBean.getTime());
					note_content.setText(AtUtils.huanhangZhengze(noteBookBean.getContent()));
					
					String images = noteBookBean.getImgUrls();
					if(images!=null && images.length() !=0){
						// Comma-separated keys, for example "a,b", give two tiles; tapping one
						// opens the image viewer at that tile's position.
						String[] arr = images.split(",");
						AdapterHomeblogMainpagerImg adapter = new AdapterHomeblogMainpagerImg(NoteDetailActivity.this, Arrays.asList(arr));
						adapter.setQinNiu(true);
						note_content_grid.setAdapter(adapter);
						note_content_grid.setVisibility(View.VISIBLE);
						note_content_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,View arg1, int position, long arg3) {
								new ImgScanHelper(NoteDetailActivity.this, Arrays.asList(arr), position).show();
							}
						});
					}else {
						// With no images, a video cover is shown as a single tile, and tapping it
						// plays the note's video URL.
						if(noteBookBean.getVideoCover() != null && noteBookBean.getVideoCover().length() !=0) {
							AdapterHomeblogMainpagerImg adapter = new AdapterHomeblogMainpagerImg(NoteDetailActivity.this, Arrays.asList(noteBookBean.getVideoCover()),1);
							adapter.setQinNiu(true);
							note_content_grid.setAdapter(adapter);
							note_content_grid.setVisibility(View.VISIBLE);
							note_content_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,View arg1, int position, long arg3) {
									VideoPlayActivity.start(NoteDetailActivity.this,noteBookBean.getVideoUrl(),0,0);

								}
							});
						 


						}
                        else {
							// No images and no video, so the grid is hidden.
							note_content_grid.setVisibility(View.GONE);
						}
					}
				}
			}
			
		});
	}

	public void getMenbers(String menbers) {
		new FriendPresenter().chatRoomMethod(menbers, new BaseCallBack<BaseResponse<List<ChatRoomUserBean>>>() {
			@Override
			public void onSuccess(BaseResponse<List<ChatRoomUserBean>> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					// Replaces the adapter's contents with the returned members.
					adapter.setNewData(model.getData());
				}
			}
		});
	}

	private void getDelete(){
		// Confirmation dialog: only the "删除" button calls setdelNoteInfo, and both buttons close
		// the dialog.
		final Dialog dialog = new Dialog(this,R.style.Dialog);
		View view = View.inflate(this, R.layout.head_delete_dialog, null);
		dialog.setContentView(view);

		TextView autoupdateok = (TextView) view.findViewById(R.id.autoupdate_ok);
		autoupdateok.setText("删除");
		TextView autoupdatecancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
		autoupdatecancel.setText("取消");
		TextView autoupdateTextView = (TextView) view.findViewById(R.id.autoupdate_text);
		autoupdateTextView.setText("确定要删除吗？");
		autoupdateTextView.setGravity(Gravity.CENTER);

		autoupdateok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setdelNoteInfo();
				dialog.dismiss();
			}
		});

		autoupdatecancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// Fixes the dialog width at 290 dp, converted to pixels for this device.
		layoutParams.width = Common.dip2px(this, 290.0F);
		dialog.getWindow().setAttributes(layoutParams);
	}
	public void setdelNoteInfo(){
		// Deletes by current user id and note id; on status 0 the note list is told to refresh and
		// this screen closes.
		new MainHomePresenter().deleteRecordById(SharedPreferencesControl.getInstance().getUserId(),infoId,new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					sendBroadcast(new Intent ("licheng.broadcast.action.home_note_refrence"));
					finish();
				}
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_btn:
			Intent intent = new Intent(this,NoteCreateActivity.class);
			intent.putExtra("id",infoId);
			startActivity(intent);
			// This screen closes when the editor opens, so the old content is not shown again
			// after editing.
			finish();
			break;
		case R.id.delete_btn:
			getDelete();
			break;
		case R.id.hometitle_fanhui:
			finish();
			break;
		default:
			break;
		}
	}

}
