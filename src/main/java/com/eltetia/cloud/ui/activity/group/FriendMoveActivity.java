/*
 * Shows and edits one friend's settings: remark name, group, blacklist state and deletion, or an
 * add-friend row when the friend is not stored locally. The friend arrives as a serialized extra.
 * It is replaced by a detached copy of the stored Realm row when one exists, and that copy is what
 * later requests read and update. Group moves, remark edits and deletion each send a request
 * through the presenter. On a zero status code the callback mirrors the change into Realm,
 * refreshes the views and sends a broadcast so other screens reload. The group choice and the
 * add-friend outcome come back through onActivityResult with request codes 200 and 101.
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMoveActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Never a managed Realm object: it is either the Intent extra or a copyFromRealm copy, so its
	 * setters work outside a transaction and it can be put back into an Intent.
	 */
	FriendBean friendBean;
	private TextView nameTv;
	private TextView blackTv;
	private TextView noteTv;
	private ImageSwitcher blackSwitch;
	private ImageSwitcher addFriendSwitch;
	private View friendView;
	private View addFriendView;
	private TextView titleTv;

	private TextView groupTv;
	private TextView deleteBtn;
	private TextView addFriendTv;
	/**
	 * Opened in onCreate for the queries here and closed in onDestroy; the network callbacks take
	 * their own instance.
	 */
	Realm realm;
	private FriendPresenter friendPresenter;
	/**
	 * Held in a field because the button listeners built inside initPopuWindow dismiss it.
	 */
	PopupWindow popupWindow;
	/**
	 * Input of the most recently shown remark popup; undataFriendRemarkName reads it both when
	 * building the request and again in the success callback.
	 */
	private EditText noteInputTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_move);
		realm = Realm.getDefaultInstance();
		friendPresenter = new FriendPresenter();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		realm.close();
	}

	private void initView() {
		TextView titleTv = (TextView) findViewById(R.id.hometitle_name);
		titleTv.setText("好友管理");
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		nameTv = (TextView) findViewById(R.id.name_text_tv);
		blackTv = (TextView) findViewById(R.id.black_tv);
		noteTv = (TextView) findViewById(R.id.note_text_tv);
		friendView = findViewById(R.id.friend_view);
		groupTv = (TextView )findViewById(R.id.group_name_tv);

		findViewById(R.id.note_text_view).setOnClickListener(this);
		findViewById(R.id.group_name_view).setOnClickListener(this);

		deleteBtn = (TextView) findViewById(R.id.tv_friend_delete);
		deleteBtn.setOnClickListener(this);
		blackSwitch = (ImageSwitcher) findViewById(R.id.is_stop_switch);
		blackSwitch.setOnClickListener(this);
		addFriendView = findViewById(R.id.add_friend_view);

		addFriendTv = (TextView) findViewById(R.id.add_friend_tv);
		addFriendSwitch = (ImageSwitcher) findViewById(R.id.add_friend_switch);
		addFriendView.setOnClickListener(this);

		// The extras must hold a FriendBean under "Friendinfo"; without extras getExtras() returns
		// null and this line throws.
		friendBean = (FriendBean) getIntent().getExtras().getSerializable("Friendinfo");
		// The friend is looked up by friendId in the local store; with no row, or a row in group
		// -2, the screen switches to the add-friend layout with delete and the friend settings row
		// hidden.
		FriendBean tempFriendBean = realm.where(FriendBean.class).equalTo("friendId",friendBean.getFriendId()).findFirst();
		if(tempFriendBean ==null || tempFriendBean.getGroupId() ==-2){
			titleTv.setText("权限管理");
			deleteBtn.setVisibility(View.GONE);
			friendView.setVisibility(View.GONE);
			addFriendView.setVisibility(View.VISIBLE);

		}else {
			// Uses the stored row's current group and remark instead of the extra, detached so
			// later setters need no transaction.
			friendBean = realm.copyFromRealm(tempFriendBean);
			// Group -3 is the one the blacklist switch moves friends into, and while in it the
			// friend settings row stays hidden.
			if(tempFriendBean.getGroupId()==-3){
				friendView.setVisibility(View.GONE);
			}
		}
		// The switch image follows the chat SDK's blacklist rather than the stored group: 208 when
		// listed, 207 otherwise, the same pair moveFriend sets.
		if (ChatControl.getInstance().isBlackList(friendBean.getFriendId())) {
			blackSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_208);
		} else {
			blackSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_207);
		}
		// When no group row matches the friend's groupId, the label keeps its layout text.
		GroupBean groupBean =  realm.where(GroupBean.class).equalTo("groupId", friendBean.getGroupId()).findFirst();
		if(groupBean!=null){
			groupTv.setText(groupBean.getGroupName());
		}
		nameTv.setText(friendBean.getName());
		noteTv.setText(friendBean.getRemarkName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_friend_delete:
			// Deletion waits for this confirmation; the confirm button starts deleteFriend before
			// dismissing.
			final CommonDialog commonDialog = new CommonDialog(this);
			commonDialog.setTitleTvGONE();
			commonDialog.setTitleText("确定删除好友?");

			commonDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					commonDialog.dismiss();
				}
			});
			commonDialog.setComfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					deleteFriend();
					commonDialog.dismiss();
				}
			});
			commonDialog.show();

			break;
			case R.id.add_friend_view:
				// AddFriendActivity answers with result 101, which onActivityResult turns into the
				// waiting text.
				Intent intent = new Intent(this,AddFriendActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Friendinfo",friendBean);
				intent.putExtras(bundle);
				startActivityForResult(intent,101);
				break;
			case R.id.hometitle_fanhui:
				finish();
				break;
			case R.id.note_text_view:
				initPopuWindow();
				break;
		case R.id.is_stop_switch:
			// The switch toggles: a friend in group -3 moves to group 0 at once, and any other
			// friend moves to -3 only after the initDialog confirmation.
			if(friendBean.getGroupId() == -3){
				moveFriend(0);
			}else {
				initDialog();
			}
			break;
			case R.id.group_name_view:
				// Passes the current groupId so the picker can preselect it; the choice returns
				// under request code 200.
				Intent intentG = new Intent(this,FriendMoveCheckActivity.class);
				intentG.putExtra("groupId",friendBean.getGroupId());
				startActivityForResult(intentG,200);
				break;
			default:
		}
	}

	/**
	 * Builds a fresh popup on each call and dims the window to alpha 0.4 while it shows; the
	 * dismiss listener restores alpha 1.0 however it closes, whether by commit, cancel or an
	 * outside touch.
	 */
	public void initPopuWindow() {
		//加载布局
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_friend_move_layout, null, false);
		//生成实例
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		//添加按键事件监听
		view.findViewById(R.id.dialog_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				//修改备注名称
				undataFriendRemarkName();
			}
		});
		view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//添加pop窗口关闭事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		noteInputTv = (EditText) view.findViewById(R.id.dialog_input_tv);
		// The current remark is shown only as a hint, so the input itself starts empty.
		noteInputTv.setHint(noteTv.getText());
		// A transparent background is set so that outside touches can dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation((View) findViewById(R.id.title), Gravity.CENTER, 0, 0);
		//popupWindow显示时屏幕变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Confirmation before blacklisting; only the confirm button calls moveFriend(-3).
	 */
	public void initDialog(){
		final CommonDialog commonDialog = new CommonDialog(this);
		commonDialog.setTitleText("提示");
		commonDialog.setMsgText(getString(R.string.black_list_tv));
		commonDialog.setComfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commonDialog.dismiss();
				moveFriend(-3);
			}
		});
		commonDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commonDialog.dismiss();
			}
		});
		commonDialog.show();

	}

	/**
	 * Sends userId, friendId and the target groupId. In the callback a non-zero status only toasts
	 * the server message; only a zero status updates friendBean, Realm, the labels and the SDK
	 * blacklist.
	 */
	public void moveFriend(long groupId){
		final long group = groupId;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("friendId", friendBean.getFriendId());
			jsonObject.put("groupId",groupId);
		}catch (JSONException e){
			e.printStackTrace();
		}
		friendPresenter.moveFriends(jsonObject, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()!=0){
					ToastUtil.showToast(model.getStatusMsg());
					return;
				}
				// Set before the transaction because the transaction and the group lookup below
				// read the new group from friendBean.
				friendBean.setGroupId(group);
				// The reply may come after the screen has closed its instance, so it takes its own.
				Realm realm = Realm.getDefaultInstance();
				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						// If the friend has no stored row, the write is skipped but the screen
						// still shows the move.
						FriendBean tempFriendBean = realm.where(FriendBean.class).equalTo("friendId",friendBean.getFriendId()).findFirst();
						if(tempFriendBean!=null){
							tempFriendBean.setGroupId(friendBean.getGroupId());
						}
					}
				});
				GroupBean groupBean =  realm.where(GroupBean.class).equalTo("groupId", friendBean.getGroupId()).findFirst();
				if(groupBean!=null){
					groupTv.setText(groupBean.getGroupName());
				}
				realm.close();
				// Group -3 adds the friend to the chat SDK's blacklist; any other group removes
				// them from it, and the friend settings row reappears unless the add-friend layout
				// is showing.
				if(group==-3){
					blackSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_208);
					ChatControl.getInstance().addUserToBlackList(friendBean.getFriendId());
				} else {
					ChatControl.getInstance().removeUserToBlackList(friendBean.getFriendId());
					blackSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_207);
					if (addFriendView.getVisibility()!=View.VISIBLE){
						friendView.setVisibility(View.VISIBLE);
					}
				}
				// Notifies other screens that the friend data changed.
				Intent intent = new Intent("licheng.broadcast.action.delete_friend");
				sendBroadcast(intent);
			}
		});
		}

	/**
	 * Posts the popup input as the new remark; on success it updates the stored row and the remark
	 * label, then broadcasts, otherwise it toasts the server message.
	 */
	public void undataFriendRemarkName(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
			jsonObject.put("friendId", friendBean.getFriendId());
			jsonObject.put("remarkName", noteInputTv.getText().toString());
		}catch (JSONException e){
			e.printStackTrace();
		}
		friendPresenter.updateRemaerkName(jsonObject, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					Realm realm = Realm.getDefaultInstance();
					realm.executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							FriendBean tempFriendBean = realm.where(FriendBean.class).equalTo("friendId",friendBean.getFriendId()).findFirst();
							// The input is read again here rather than the sent value, so what is
							// stored is what the field holds when the reply arrives.
							tempFriendBean.setFriendRemarkName(noteInputTv.getText().toString());
						}
					});
					realm.close();
					noteTv.setText(noteInputTv.getText());
					ToastUtil.showToast("操作成功");
					Intent intent = new Intent("licheng.broadcast.action.delete_friend");
					sendBroadcast(intent);
				}else {
					ToastUtil.showToast(model.getStatusMsg());
				}
			}
		});
	}

	public void deleteFriend(){
		// Deletes by friendId; on success it broadcasts locally, then sendAddRequest messages the
		// friend and closes the screen.
		friendPresenter.deleteFriend(friendBean.getFriendId(), new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					Intent intent = new Intent("licheng.broadcast.action.delete_friend");
					sendBroadcast(intent);
					sendAddRequest();
					finish();
				}else {
					ToastUtil.showToast(model.getStatusMsg());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 200 comes only from the picker's confirm button; GROUPID is a decimal string,
		// parsed before the server move.
		if(requestCode==200&&resultCode==200){
			String groupId = data.getStringExtra("GROUPID");
			String groupName = data.getStringExtra("GROUPNAME");
			friendBean.setGroupId(Long.parseLong(groupId));
			groupTv.setText(groupName);
			moveFriend(friendBean.getGroupId());
		}
		if(requestCode==101&&resultCode==101){
			// The add screen returned 101, so the label now says the request is awaiting the other
			// side's approval.
			addFriendTv.setText("正在等待对方验证");
		}
	}

	/**
	 * Sends the friend a CMD message whose action is the same string used for the local
	 * broadcasts, then closes the screen.
	 */
	public void sendAddRequest(){
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		String action = "licheng.broadcast.action.delete_friend";
		EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
		message.setTo(friendBean.getFriendId());
		message.addBody(cmdBody);
		EMClient.getInstance().chatManager().sendMessage(message);
		finish();
	}
}
