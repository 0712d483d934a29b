/*
 * Lets the user compose a community notice and then either create it or, when an infoId extra is
 * passed, load, edit or delete an existing one. A notice has a title, body text with faces,
 * identity tags, chosen viewers, and either a reorderable grid of up to nine images or one
 * recorded video. Picked images and recorded video arrive by broadcast in UcActivieBR, which
 * rebuilds the grid adapter, and chosen viewers arrive through onActivityResult. On confirm,
 * onClick validates the text and posts to mHandler, which runs uploadImg or upLoadVideo; their
 * upload callbacks fill imgUrls, coverUrl, videoUrl and newsFormat before addAnnounction or
 * updateAnnounction sends the request. loadimgList is the shared list of grid paths that the
 * adapter, drag callback, delete button and receiver all mutate or reassign, and isPublishing
 * stops a second submit while uploads run.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.CommentProgressDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知发布,创建或编辑
 */
public class ComNoticeAnnouncePublishActivity extends BaseActivity implements View.OnClickListener{

	private TextView hometitle_fanhui,hometitle_delete,hometitle_comfire,hometitle_name;
	private EditText et_sendblog_titile,et_sendblog_content;//标题及内容
	/**
	 * Shows how many characters are left, recomputed on every change in
	 * mTextWatcher.afterTextChanged.
	 */
	private TextView et_sendblog_content_prompt;//提示还可以输入多少字

	/**
	 * flow_identitytag gets one checkbox per cached community tag, and flow_persontag lists the
	 * names of the chosen viewers for display only.
	 */
	private FlowLayout flow_identitytag,flow_persontag;//身份标签,特定用户
	private LinearLayout linear_persontag;//特定用户
	
	private RecyclerView gv_noScrollgridview;//九宫格图片
	/**
	 * Replaced by a new instance whenever images, a video or loaded details arrive, so the drag
	 * callback and click handlers must always go through this field rather than keep their own
	 * reference.
	 */
	private GridAnnImgAdapter mImgAdapter;
	private GridLayoutManager pregridmanager;

	private ImageView btn_sendblog_face,btn_sendblog_addpic,btn_sendblog_addvid;

	private CardView card_viewface,readcard_view;
	private ChatFaceView publichface_view;//表情

	private CommentProgressDialog publishBlogProgessDialog;

	private ItemTouchHelper mItemTouchHelper;
	
	/**
	 * imgList holds the raw list from the image broadcast. loadimgList is the working grid list:
	 * local file paths, or remote keys containing "image/community", or a single cover path in
	 * video mode. After a drag or a delete it is the adapter's own gridimgList.
	 */
	private ArrayList<String> imgList;//图片列表
	private ArrayList<String> loadimgList;//上传图片列表
	/**
	 * Comma-joined upload keys built by uploadImg in grid order and copied to imgUrls only once
	 * every image is accounted for.
	 */
	String blogimgurl;//九宫格图片

	/**
	 * Request code for the viewer picker; onActivityResult also requires result code 1 before it
	 * accepts the returned lists.
	 */
	private static final int BACK_ADDPSERSONTAG = 100;//特定用户标签
	
	//---------编辑---------
	private long infoId;//id
	private String title;//标题
	private String content;//内容
	/**
	 * Comma-separated remote image keys sent to the server; set by uploadImg and cleared to null
	 * when the last grid image is deleted.
	 */
	private String imgUrls;//String.九宫格图片
	/**
	 * videoUrl and coverUrl are the remote values sent in the request, while videoPath and
	 * vedioImagePath are what the grid shows and may still be local files.
	 */
	private String videoUrl;//String. 视频地址
	private String coverUrl;//String. 视频封面地址
	private String videoPath;//视频路径
	private String vedioImagePath;//视频封面路径
	/**
	 * Chosen on each submit: 0 when there is no media, 1 for one image, 2 for several, and 3 for a
	 * video.
	 */
	private int newsFormat;//图文格式 0图文 1一图 2多图 3视频☆
	/**
	 * String form of selecttaglist produced by AtUtils.TaglisttoString and parsed back with
	 * AtUtils.getTagStringToList.
	 */
	private String identitytag;//身份标签
	private String lookUserIds;//特定用户ids
	private String lookUserIdNames;//特定用户使用的是姓名
	public static final int SUCCESS_BCAK = 3;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_addnoticeannounce);
		//展示的数据都是通过infoId去查询
		infoId = getIntent().getLongExtra("infoId", 0);
		// Used by the face button to hide the keyboard while the face panel is open.
		immanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		initReceiver();
		publishBlogProgessDialog = new CommentProgressDialog(this, R.style.CustomDialog);
		loadimgList = new ArrayList<>();
		imgList = new ArrayList<>();
		
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setText("返回");
		hometitle_fanhui.setOnClickListener(this);
		hometitle_delete=(TextView) findViewById(R.id.hometitle_delete);
		hometitle_delete.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
		hometitle_comfire = (TextView) findViewById(R.id.hometitle_comfire);
		hometitle_comfire.setOnClickListener(this);
		readcard_view = (CardView) findViewById(R.id.readcard_view);
		readcard_view.setOnClickListener(this);
		
		// infoId 0 means create mode; any other value switches to edit mode, with the read-list
		// card, the delete action and a save label.
		if (infoId != 0) {
			hometitle_name.setText("详情");
			readcard_view.setVisibility(View.VISIBLE);
			hometitle_delete.setVisibility(View.VISIBLE);
			hometitle_comfire.setText("保存修改");
		}else{
			hometitle_name.setText("发布");
		}

		tiptop_rela=(RelativeLayout) findViewById(R.id.tiptop_rela);
		tiptop_rela.setOnClickListener(this);
		et_sendblog_titile=(EditText) findViewById(R.id.et_sendblog_titile);
		et_sendblog_content = (EditText) findViewById(R.id.et_sendblog_content);
		et_sendblog_content.addTextChangedListener(mTextWatcher);
		et_sendblog_content.setOnTouchListener((View v, MotionEvent event)->{
			//解决edittext和scrollview嵌套引起的滑动冲突
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if(event.getAction() == MotionEvent.ACTION_UP){
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			// Returning false leaves the EditText's own touch handling (caret placement, inner
			// scrolling) intact.
			return false;
		});
		et_sendblog_content_prompt=(TextView) findViewById(R.id.et_sendblog_content_prompt);
		
		flow_identitytag = (FlowLayout) findViewById(R.id.flow_identitytag);//身份标签
		linear_persontag = (LinearLayout) findViewById(R.id.linear_persontag);//特定用户
		linear_persontag.setOnClickListener(this);
		flow_persontag = (FlowLayout) findViewById(R.id.flow_persontag);

		gv_noScrollgridview = (RecyclerView) findViewById(R.id.gv_noScrollgridview);
		// Three columns, so nine images fill a 3x3 grid.
		pregridmanager = new GridLayoutManager(this, 3);
		gv_noScrollgridview.setLayoutManager(pregridmanager);
		mImgAdapter = new GridAnnImgAdapter(this);
		mImgAdapter.settype(1);
		gv_noScrollgridview.setAdapter(mImgAdapter);
		// The grid starts empty; images only appear through the broadcast receiver or the
		// edit-mode load.
		mImgAdapter.refreshImgData(loadimgList);
		/*             拖 拽 排 序          */
		mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// A grid may drag in all four directions and a list only vertically. Swipe flags
				// are 0, so onSwiped is never triggered.
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof GridLayoutManager) {
					//设置拖动方向
					final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
							ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
					//设置侧滑方向
					final int swipeFlags = 0;
					return makeMovementFlags(dragFlags, swipeFlags);
				} else {
					final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
					final int swipeFlags = 0;
					return makeMovementFlags(dragFlags, swipeFlags);
				}
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				//得到当拖拽的viewHolder的Position
				int fromPosition = viewHolder.getAdapterPosition();
				//拿到当前拖拽到的item的viewHolder
				int toPosition = target.getAdapterPosition();
				// Shifting the item one swap at a time keeps every other item's relative order.
				// For example, moving position 0 to 2 in [a,b,c] swaps 0↔1 and then 1↔2, which
				// gives [b,c,a].
				if (fromPosition < toPosition) {
					for (int i = fromPosition; i < toPosition; i++) {
						Collections.swap(mImgAdapter.gridimgList, i, i + 1);
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(mImgAdapter.gridimgList, i, i - 1);
					}
				}
				// Points loadimgList at the reordered list, so the order that gets uploaded is the
				// order shown.
				loadimgList = mImgAdapter.gridimgList;
				//google 提供了对child重新布局的方法 notifyItemMoved
				mImgAdapter.notifyItemMoved(fromPosition, toPosition);
				// The NOTIFY_TVNUM payload makes the partial bind rewrite only each item's 1-based
				// number, without reloading its image.
				mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), GridAnnImgAdapter.NOTIFY_TVNUM);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

			}

			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				// Highlights the item as soon as a drag starts; clearView puts back the normal
				// background when it ends.
				if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
					//得到拖拽viewHolder的position
					mImgAdapter.setitembackground((GridAnnImgAdapter.ImgHolder) viewHolder);
				}
				super.onSelectedChanged(viewHolder, actionState);
			}

			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				super.clearView(recyclerView, viewHolder);
				//恢复初始状态
				mImgAdapter.setitembackground2((GridAnnImgAdapter.ImgHolder) viewHolder);
			}
		});
		mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);
		
		btn_sendblog_face = (ImageView) findViewById(R.id.btn_sendblog_face);
		btn_sendblog_face.setOnClickListener(this);
		card_viewface = (CardView) findViewById(R.id.card_viewface);
		publichface_view = (ChatFaceView) findViewById(R.id.publichface_view);
		// A tapped face is appended as an image span to the end of the body text.
		publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
			@Override
			public void faceCheckCallbcak(final String name, final int id) {
				setBlogFaceToTextview(name, id);
			}
		});
		btn_sendblog_addpic = (ImageView) findViewById(R.id.btn_sendblog_addpic);
		btn_sendblog_addpic.setOnClickListener(this);
		btn_sendblog_addvid = (ImageView) findViewById(R.id.btn_sendblog_addvid);
		btn_sendblog_addvid.setOnClickListener(this);
		// Focusing the title hides the face panel, because faces are only inserted into the body.
		et_sendblog_titile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//隐藏表情
					if(card_viewface.getVisibility() == View.VISIBLE){
						card_viewface.setVisibility(View.GONE);
					}
				}
			}
		});
		et_sendblog_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		
		// In edit mode the tags are drawn only after the details load, so the server's identity
		// values come out preselected. In create mode identitytag is still null, so nothing is
		// preselected.
		if (infoId != 0) {
			getAnnounction();
		}else{
			//身份标签
			setDetailsTagData(SharedPreferencesControl.getCommunityTag(this, ""+ChatglobalDef.communityid), flow_identitytag, identitytag);
		}
	}
	
	/**设置列表标签*/
	private void setDetailsTagData(List<IdentityTagListinfo.Identitytaginfo> taglist,FlowLayout flow_idname,String usertags){
		// Clears old views so a redraw after the details load does not duplicate the tags.
		flow_idname.removeAllViews();
		System.out.println("--------usertags-------"+usertags);
		if (taglist != null && taglist.size() > 0) {
			for (int i = 0; i <taglist.size(); i++) {
				final IdentityTagListinfo.Identitytaginfo info = taglist.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.identitytag_view, flow_idname,false);
				CheckBox tv = (CheckBox) view.findViewById(R.id.checkboxtxt);

				//已选中的标签
				if (!TextUtils.isEmpty(usertags)) {
					// selecttaglist is reset to the parsed selection while each tag is built. The
					// inner loop stops at the first id match and leaves that checkbox checked;
					// otherwise the box stays unchecked.
					selecttaglist = AtUtils.getTagStringToList(usertags);
					for (int j = 0; j < selecttaglist.size(); j++) {
						if (selecttaglist.get(j).equals(String.valueOf(info.getId()))) {
							tv.setChecked(true);
							tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
							break;
						}else{
							tv.setChecked(false);
						}
					}
				}
				tv.setText(info.getTagName());
				flow_idname.addView(view);

				// The listener is attached after the initial setChecked, so preselecting does not
				// toggle selecttaglist. It toggles by membership in selecttaglist rather than by
				// isChecked, then rewrites identitytag from the whole list.
				tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						String investors = tv.getText().toString();
						String investid = String.valueOf(info.getId());
						if (!selecttaglist.contains(investid)) {
							tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
							selecttaglist.add(investid);
						} else if(selecttaglist.contains(investid)){
							tv.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
							selecttaglist.remove(investid);
						}
						identitytag = AtUtils.TaglisttoString(selecttaglist);
						System.out.println("------setTags-------"+identitytag);
					}
				});
			}
		}
	}

	/**
	 * Shared by every tag checkbox; it is the single source from which identitytag is rebuilt.
	 */
	private List<String> selecttaglist = new ArrayList<>();
	
	/**设置指定用户标签*/
	private void setLookuserTagData(List<String> taglist,FlowLayout flow_idname){
		// Display only: one unlistened checkbox per name. Choosing viewers happens in
		// ComIdentityListActivity.
		flow_idname.removeAllViews();
		if (taglist != null && taglist.size() > 0) {
			for (int i = 0; i <taglist.size(); i++) {
				String investors = taglist.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.identitytag_view, flow_idname,false);
				CheckBox tv = (CheckBox) view.findViewById(R.id.checkboxtxt);
				tv.setText(investors);
				flow_idname.addView(view);
			}
		}
	}
	
	/*点击表情图标在输入框上显示出表情*/
	private void setBlogFaceToTextview(String txt,int position) {
		// The face position indexes YunXinImageUtil.icons, and the bitmap is scaled to 40x40
		// pixels.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[position]);
		Bitmap bmpimg = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
		ImageSpan span=new ImageSpan(this, bmpimg);
		SpannableString spannableString=new SpannableString(txt);
		// The span covers the whole face name, so the stored text keeps the name while the user
		// sees the icon.
		spannableString.setSpan(span, 0, txt.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_sendblog_content.append(spannableString);
	}

	

	/**获取资讯/公告/通知/学习活动 详情☆☆☆*/
	private void getAnnounction() {
		new CommunityPresenter().getInformationinfo(infoId, new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {
			@Override
			public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
				super.onSuccess(model);

				// Fields are filled only when the status code is 0; any other response leaves the
				// form empty.
				if (model.getStatusCode() == 0) {
					title = model.getData().getTitle();
					content = model.getData().getContent();
					// The loaded video and cover values are remote keys. upLoadVideo recognises
					// the cover by "image/community" and resends both values without uploading
					// again.
					videoPath = model.getData().getVideoUrl();
					vedioImagePath = model.getData().getCoverUrl();
					
					identitytag = model.getData().getIdentity();
					lookUserIds = model.getData().getLookUserIds();
					lookUserIdNames = model.getData().getLookUserIdNames();
					
					//身份标签
					setDetailsTagData(SharedPreferencesControl.getCommunityTag(ComNoticeAnnouncePublishActivity.this, ""+ChatglobalDef.communityid), flow_identitytag, identitytag);
					// Seeds namelist and nameidlist so the viewer picker opens with the current
					// choice. The id list is replaced only when the server sent a non-empty id
					// string.
					namelist = AtUtils.getStringToList(lookUserIdNames);
					if (lookUserIds!=null&&!lookUserIds.equals("")&&!lookUserIds.isEmpty()) {
						nameidlist = AtUtils.getTagStringToList(lookUserIds);
					}

					System.out.println("------lookUserIdNames--------"+lookUserIdNames);

					//指定用户标签
					setLookuserTagData(AtUtils.getStringToList(lookUserIdNames), flow_persontag);
					
					et_sendblog_titile.setText(title);
					et_sendblog_content.setText(content);

					// Images take precedence over video: if imgUrls is present the cover is
					// ignored, and the add-video button is hidden while any image exists.
					if (!TextUtils.isEmpty(model.getData().getImgUrls())) {//九宫格图片
						loadimgList = AtUtils.getStringToList(model.getData().getImgUrls());
						// A fresh adapter is created here; the drag callback reads the mImgAdapter
						// field, so it follows the new instance.
						mImgAdapter = new GridAnnImgAdapter(ComNoticeAnnouncePublishActivity.this);
						mImgAdapter.settype(1);
						gv_noScrollgridview.setAdapter(mImgAdapter);
						mImgAdapter.refreshImgData(loadimgList);
						if (loadimgList != null && loadimgList.size() > 0) {
							btn_sendblog_addvid.setVisibility(View.GONE);
						} else {
							btn_sendblog_addvid.setVisibility(View.VISIBLE);
						}
					}else if(!TextUtils.isEmpty(vedioImagePath)){//封面图
						// With no images but a cover, the grid switches to video mode showing that
						// cover.
						setVideoData();
					}
				}
			}
		});
	}

	//添加资讯/公告/通知/学习活动 addinfo
	private void addAnnounction() {
		// With org.json, putting a null value removes the key, so an unset imgUrls, videoUrl or
		// coverUrl is left out of the request rather than sent as null.
		JSONObject parms = new JSONObject();
		try {
			parms.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			parms.put("communityId", ChatglobalDef.communityid);
			parms.put("title", title);
			parms.put("content", content);
			parms.put("imgUrls", imgUrls);
			parms.put("videoUrl", videoUrl);
			parms.put("coverUrl", coverUrl);
			// newsType 0 and noticeType 2 are fixed, so this screen always publishes the notice
			// kind.
			parms.put("newsType", 0);
			parms.put("noticeType", 2);//通知
			parms.put("newsFormat", newsFormat);
			parms.put("identity", identitytag);
			parms.put("lookUserIds", lookUserIds);
			parms.put("lookUserIdNames", lookUserIdNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("---------发布通知-----------"+parms);
		new CommunityPresenter().JoinInformation(parms, new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// On success the activity closes. On any other status isPublishing is cleared, so
				// pressing confirm again retries.
				if (model.getStatusCode()==0) {
					publishBlogProgessDialog.dismiss();
					ToastUtil.showToast2("发布成功");
					finish();
				} else {
					isPublishing = false;
					publishBlogProgessDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Builds the same request body as addAnnounction plus the notice id, then sends it to the edit
	 * endpoint.
	 */
	private void updateAnnounction() {
		JSONObject parms = new JSONObject();
		try {
			parms.put("id", infoId);
			parms.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			parms.put("communityId", ChatglobalDef.communityid);
			parms.put("title", title);
			parms.put("content", content);
			parms.put("imgUrls", imgUrls);
			parms.put("videoUrl", videoUrl);
			parms.put("coverUrl", coverUrl);
			parms.put("newsType", 0);
			parms.put("noticeType", 2);//通知
			parms.put("newsFormat", newsFormat);
			parms.put("identity", identitytag);
			parms.put("lookUserIds", lookUserIds);
			parms.put("lookUserIdNames", lookUserIdNames);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("---------更新通知-----------"+parms);
		new CommunityPresenter().editInformation(parms, new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// Success only closes the screen; failure clears isPublishing and dismisses the
				// dialog so the user can retry.
				if (model.getStatusCode()==0) {
					finish();
				} else {
					isPublishing = false;
					publishBlogProgessDialog.dismiss();
				}
			}
		});
	}
	

	//删除确认对话框
	Dialog deleteDialog;
	/**
	 * A new dialog is built on each tap. Confirming sends the delete and then dismisses it.
	 */
	private void showDeleteDialog(){
		deleteDialog = new Dialog(this, R.style.Dialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
		deleteDialog.setContentView(contentView);
		TextView okButton = (TextView) contentView.findViewById(R.id.autoupdate_ok);
		okButton.setText("确定");
		TextView cancelButton = (TextView) contentView.findViewById(R.id.autoupdate_cancel);
		cancelButton.setText("取消");
		TextView text = (TextView) contentView.findViewById(R.id.autoupdate_text);
		text.setText("确定要删除吗？");
		text.setGravity(Gravity.CENTER);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deteAnnounction();
				deleteDialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}
	
	/**
	 * The screen closes only when the delete returns status 0; otherwise it stays open.
	 */
	private void deteAnnounction() {
		new CommunityPresenter().delInformation(infoId, new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0){
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.hometitle_fanhui:// 返回
			finish();
			break;
		case R.id.hometitle_delete://删除
			showDeleteDialog();
			break;
		case R.id.hometitle_comfire://确定发布
			// The title is not trimmed and must be 1 to 30 characters long.
			title = et_sendblog_titile.getText().toString();
			if (TextUtils.isEmpty(title) || title.length() == 0){
				ToastUtil.showToast("标题不能为空");
				return;
			}else if(title.length() > 30){
				ToastUtil.showToast("标题最多30字");
				return;
			}
			
			// The body is trimmed. An empty body is accepted only when the grid holds an image or
			// a video cover, and more than 10000 characters is rejected, matching the limit in the
			// prompt.
			content = et_sendblog_content.getText().toString().trim();
			if (content == null || content.length() <= 0) {
				if (loadimgList.size()<=0) {
					ToastUtil.showToast("内容不能为空");
					return;
				}
			}else if(content.length() > 10000){
				ToastUtil.showToast("内容不能超过10000字");
				return;
			}
			
			// isPublishing blocks a second submit while uploads are running; it is reset by the
			// upload failure callbacks and when the server rejects the submit.
			if (!isPublishing) {
				isPublishing = true;
				// A non-null vedioImagePath with a non-empty grid means video mode (message 2).
				// Other non-empty grids are images (message 1). With nothing in the grid the
				// request is sent at once with newsFormat 0.
				if (loadimgList.size() > 0 && vedioImagePath != null) {
					Message message = new Message();
					message.what=2;
					mHandler.sendMessage(message);
				}else if (loadimgList.size() > 0 && loadimgList != null) {
					Message message = new Message();
					message.what=1;
					mHandler.sendMessage(message);
				}else{
					newsFormat = 0;
					if (infoId!=0) {
						updateAnnounction();
					}else{
						addAnnounction();
					}
				}
			}else{
				System.out.println("发布中....");
			}
			break;
		case R.id.linear_persontag://指定用户
			// Passes the current names and ids; the picker's answer comes back in onActivityResult
			// under BACK_ADDPSERSONTAG.
			Intent intent2 = new Intent(ComNoticeAnnouncePublishActivity.this, ComIdentityListActivity.class);
			intent2.putExtra("persontag", 1);
			intent2.putExtra("namelist", (Serializable)namelist);
			intent2.putExtra("nameidlist", (Serializable)nameidlist);
			startActivityForResult(intent2, BACK_ADDPSERSONTAG);
			break;
		case R.id.btn_sendblog_face://表情
			// Toggles the face panel and hides the keyboard when showing it, so the two do not
			// overlap.
			if(card_viewface.getVisibility() == View.VISIBLE){
				card_viewface.setVisibility(View.GONE);
			}else{//显示表情时把键盘隐藏
				card_viewface.setVisibility(View.VISIBLE);
				immanager.hideSoftInputFromWindow(et_sendblog_content.getWindowToken(), 0);
			}
			break;
		case R.id.btn_sendblog_addpic:// 添加图片
			// Hands the current grid and a limit of 9 to the picker. The new selection comes back
			// through the image broadcast, not as an activity result.
			Intent intent = new Intent(this, ActivityJBAddImg.class);
			intent.putStringArrayListExtra("imgList", loadimgList);//存所修改的图片
			intent.putExtra("picture_size", 9);
			startActivity(intent);
			break;
		case R.id.btn_sendblog_addvid://添加视频
			rec_vid();
			break;
		case R.id.readcard_view:
			// Opens the list of readers for this notice; the card is only visible in edit mode.
			Intent parentInfo =new Intent(this, ComReadAnnounceListActivity.class);
			parentInfo.putExtra("id", infoId);
			startActivity(parentInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * namelist and nameidlist are parallel lists of chosen viewer names and ids, passed to the
	 * picker and turned into lookUserIdNames and lookUserIds.
	 */
	private List<String> namelist = new ArrayList<>();
	private List<String> nameidlist = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == BACK_ADDPSERSONTAG && resultCode == 1) {//选择指定用户
			// Replaces both lists and their string forms, then redraws the viewer tags.
			namelist = intent.getStringArrayListExtra("namelist");//已勾选的特定用户姓名列表,传给下个页面
			lookUserIdNames = AtUtils.listtoStringname(namelist);//已勾选的特定用户姓名
			nameidlist = intent.getStringArrayListExtra("nameidlist");//已勾选的特定用户id,传给下个页面
			lookUserIds = AtUtils.TaglisttoString(nameidlist);//已勾选的特定用户id
			System.out.println("-----lookUserIdNames-----"+lookUserIdNames);
			System.out.println("-----lookUserIds-----"+lookUserIds);
			setLookuserTagData(namelist, flow_persontag);
		}
	}
	

	/**
	 * Created with no Looper argument, so it handles messages on the thread that built the
	 * activity. Submitting posts a message, and the upload starts on a later pass of that thread's
	 * loop.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				uploadImg(loadimgList);
				break;
			case 2:
				upLoadVideo(vedioImagePath, videoPath);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/*上传视频封面图 vedioImagePath 和 视频 videoPath*/
	private void upLoadVideo(final String vedioImage,final String vedioPath) {
		// A cover already containing "image/community" came from the loaded notice. Both values
		// are reused with newsFormat 3 and sent directly, with no upload.
		if (vedioImage.contains("image/community")) {
			coverUrl = vedioImage;
			videoUrl = vedioPath;
			newsFormat = 3;
			if (infoId!=0) {
				updateAnnounction();
			}else{
				addAnnounction();
			}
		}else{
			// ".jpg" is passed as the key suffix; the video upload is chained only after the cover
			// succeeds.
			upLoadFileImage(".jpg", vedioImage, vedioPath);
		}
	}

	//上传视频封面图
	private void upLoadFileImage(String key, String image,final String vedioPath) {
		// Uploads the cover under "image/community". Success stores its URL and starts the video
		// upload; failure clears isPublishing and dismisses the progress dialog.
		FileHttpHelper.getInstance().upLoadFile(image, "image/community", key, new QiniuInterface() {
			@Override
			public void onSuccess(String fileImage) {
				coverUrl = fileImage;
				//上传视频
				upLoadFileVideo(vedioPath);
			}

			@Override
			public void onFail() {
				isPublishing = false;
				publishBlogProgessDialog.dismiss();
			}

			@Override
			public void progress(String key, double percent) {
			}
		});
	}

	//上传视频到服务器
	private void upLoadFileVideo(String image) {
		// Uploads the video under "video/community" with an ".mp4" suffix. Progress is shown as
		// percent × 100, so 0.42 shows 42.
		FileHttpHelper.getInstance().upLoadFile(image, "video/community", ".mp4", new QiniuInterface() {
			@Override
			public void onSuccess(String fileVideo) {
				// Only after the video URL is known is newsFormat set to 3 and the request sent.
				videoPath=fileVideo;
				System.out.println("------视频----"+videoPath);
				videoUrl = videoPath;
				//保存
				newsFormat = 3;
				if (infoId!=0) {
					updateAnnounction();
				}else{
					addAnnounction();
				}
			}

			@Override
			public void onFail() {
				isPublishing = false;
				publishBlogProgessDialog.dismiss();
			}

			@Override
			public void progress(String key, double percent) {
				publishBlogProgessDialog.showprogress((int) (percent * 100));
			}
		});
	}

	//添加动态资讯公告九宫格图片
	int imgindex;
	/**
	 * Byte-level progress, used only for a single image.
	 */
	private double progress;
	/**
	 * Set on confirm; cleared by upload failures and by a non-zero status from add or update.
	 */
	private boolean isPublishing = false;

	private void uploadImg(final ArrayList<String> addlist) {
		// More than one image gives newsFormat 2 and exactly one gives 1.
		if (addlist.size()>1) {//九宫格图片超过一张,图片格式为2
			newsFormat = 2;
		}else{
			newsFormat = 1;//一张图片
		}

		final String dynamicname = "image/community";
		// The joined key string is built synchronously in grid order before any upload finishes,
		// so the saved order matches the grid whatever order the callbacks complete in.
		blogimgurl = "";
		imgindex = 0;
		if (addlist != null && addlist.size() != 0) {
			for (int i = 0; i < addlist.size(); i++) {
				
				// A remote key needs no upload and counts at once. If every entry is remote,
				// imgindex reaches the list size inside this loop and the request is sent from
				// here.
				if (addlist.get(i).contains("image/community")) {//如果是网络图片
					if (i==0) {
						blogimgurl = addlist.get(i);
					}else{
						blogimgurl += "," + addlist.get(i);
					}
					
					// imgindex counts remote and uploaded images together. For [remote, local,
					// local] it is 1 after the loop and reaches 3 on the second successful upload,
					// which then sends the request.
					imgindex++;
					if (imgindex == addlist.size()) {
						imgUrls=blogimgurl;
						if (infoId!=0) {
							updateAnnounction();
						}else{
							addAnnounction();
						}
					}
				}else{
					// The storage key is generated before the upload starts, so it can be added to
					// blogimgurl right away.
					String filename =FileHttpHelper.getInstance().getFileName(".jpg");
					String dynamicfile = dynamicname + filename;
					
					if(i==0){
						blogimgurl = dynamicfile;
					}else{
						blogimgurl += "," + dynamicfile;
					}

					FileHttpHelper.getInstance().upLoadFile(addlist.get(i), dynamicfile, new QiniuInterface() {
						@Override
						public void onSuccess(String fileUrl) {
							imgindex++;
							// With several images, progress is the share of images done. For 2 of
							// 3, 0.666… formats with "#.00" to ".67", parses to 0.67 and shows 67.
							if (addlist.size() > 1) {
								double size = addlist.size();
								double index = imgindex;
								String format = "#.00";
								// Locale.ROOT keeps '.' as the decimal separator, so
								// Double.parseDouble can read the formatted string.
								DecimalFormat decimalFormat = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
								String strProgress = decimalFormat.format(index / size);
								double newProgress = Double.parseDouble(strProgress);
								publishBlogProgessDialog.showprogress((int) (newProgress * 100));
							}
							if (imgindex == addlist.size()) {
								imgUrls=blogimgurl;
								if (infoId!=0) {
									updateAnnounction();
								}else{
									addAnnounction();
								}
							}
						}
						@Override
						public void onFail() {
							isPublishing = false;
							publishBlogProgessDialog.dismiss();
						}
						@Override
						public void progress(String key, double percent) {
							// A single image has no count to report, so its byte-level percent
							// drives the dialog instead.
							if (addlist.size() == 1) {
								progress = percent;
								publishBlogProgessDialog.showprogress((int) (progress * 100));
							}
						}
					});
				}
			}
		}
	}

	private InputMethodManager immanager;
	
	/**
	 * Listens for the picked-image list and the recorded-video result. RECEIVER_NOT_EXPORTED keeps
	 * broadcasts from other apps out.
	 */
	private void initReceiver() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("licheng.broadcast.action.image");
		intent.addAction("com.fast.licheng.cloud.video_upload_result");
		ucActivieBR = new UcActivieBR();
		ContextCompat.registerReceiver(this, ucActivieBR, intent, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(ucActivieBR);
	}

	//录制视频物理摄像
	private void rec_vid() {
		// The recorded video returns through the video broadcast handled by UcActivieBR.
		GotoOtherHouseHelper.goRecordActivity(this);
	}
	
	public class UcActivieBR extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent arg1) {
			String action = arg1.getAction();
			switch (action) {
			case "licheng.broadcast.action.image":
				// The picked list replaces the grid in image mode, and the add-video button is
				// hidden while any image is present.
				imgList = arg1.getStringArrayListExtra("IMAGE_URL");
				loadimgList = imgList;
				mImgAdapter = new GridAnnImgAdapter(ComNoticeAnnouncePublishActivity.this);
				mImgAdapter.settype(1);
				gv_noScrollgridview.setAdapter(mImgAdapter);
				mImgAdapter.refreshImgData(loadimgList);
				if (loadimgList != null && loadimgList.size() > 0) {
					btn_sendblog_addvid.setVisibility(View.GONE);
				} else {
					btn_sendblog_addvid.setVisibility(View.VISIBLE);
				}
				break;
			case "com.fast.licheng.cloud.video_upload_result":
				// KEY_URL carries the video and KEY_IMG_URL its cover; setVideoData then shows the
				// cover in the grid.
				videoPath = arg1.getStringExtra("KEY_URL");
				vedioImagePath = arg1.getStringExtra("KEY_IMG_URL");
				setVideoData();
				break;
			}
		}
	}
	
	private void setVideoData() {
		// A video replaces any images, so the grid ends up holding only the cover.
		if (loadimgList.size()>0) {//录制完视频要将九宫格图片清掉
			loadimgList.clear();
		}
		loadimgList.add(vedioImagePath);
		mImgAdapter = new GridAnnImgAdapter(ComNoticeAnnouncePublishActivity.this);
		// Type 2 makes each item show the video icon instead of a number.
		mImgAdapter.settype(2);
		gv_noScrollgridview.setAdapter(mImgAdapter);
		mImgAdapter.refreshImgData(loadimgList);
		if (loadimgList != null && loadimgList.size() > 0) {
			// Hides add-picture while a cover is shown; the delete button brings it back.
			btn_sendblog_addpic.setVisibility(View.GONE);
		} else {
			btn_sendblog_addpic.setVisibility(View.VISIBLE);
			btn_sendblog_addvid.setVisibility(View.VISIBLE);
		}
	}
	
	private RelativeLayout tiptop_rela;
	private UcActivieBR ucActivieBR;
	private int tipposition = 0;

	/*监听EditText中&的输入*/
	boolean isInputText = false;
	/**
	 * temp is the snapshot taken in beforeTextChanged, compared in onTextChanged to detect a real
	 * change.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		String temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The setText in afterTextChanged fires this watcher again with the same characters,
			// so isInputText stays false and the processing does not loop.
			if (!temp.toString().equals(s.toString())) {
				isInputText = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			int selectionStart = et_sendblog_content.getSelectionStart();
			// Runs only when the text really changed and the character before the caret is '&'. Faces
			// (&:id_name:&, type 2) are replaced before mentions (&id_name&, type 1).
			if (isInputText&& selectionStart > 0 && s.length()>=selectionStart && s.charAt(selectionStart - 1) == '&') {
				isInputText = false;
				//处理表情和@
				SpannableString spannableString=new SpannableString(s.toString());
				SpannableString facespannableString = AtUtils.processText(ComNoticeAnnouncePublishActivity.this, spannableString, "&:(\\d+_.*?):&", 2);
				spannableString = AtUtils.processText(ComNoticeAnnouncePublishActivity.this, facespannableString, "&(\\d+_.*?)&", 1);
				// setText moves the caret, so it is put back at its earlier offset.
				et_sendblog_content.setText(spannableString);
				et_sendblog_content.setSelection(selectionStart);
			}
			// For example, a 9,950-character body shows 50 left.
			et_sendblog_content_prompt.setText("还可以输入" + (10000 - s.length()) + "字");
		}
	};
	
	/**图片适配器☆*/
	private class GridAnnImgAdapter extends RecyclerView.Adapter<GridAnnImgAdapter.ImgHolder> {
		/**
		 * Payload value for a partial bind that only renumbers items.
		 */
		public static final int NOTIFY_TVNUM=100;
		private Context context;
		/**
		 * Owned by the adapter and filled by copy in refreshImgData. The drag callback and delete
		 * button also hand it to loadimgList.
		 */
		private ArrayList<String> gridimgList = new ArrayList<>();
		/**
		 * 1 for the image grid, 2 for a single video cover.
		 */
		private int type;

		public GridAnnImgAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public void onBindViewHolder(@NonNull ImgHolder holder, int position) {
			//需要重写空参的 可以是无内容方法（这里注意把代码写在这里会出现bug：图片收到影响，因为item的复用）
			//务必将代码放到带payloads参数的onBindViewHolder方法中
		}


		@Override
		public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View gv_item = LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, parent, false);
			return new ImgHolder(gv_item);
		}

		/**
		 * Drag highlight background; setitembackground2 restores the normal one when the drag
		 * ends.
		 */
		public void setitembackground(ImgHolder holder){
			holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
		}
		public void setitembackground2(ImgHolder holder){
			holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
		}


		@Override
		public void onBindViewHolder(@NonNull ImgHolder holder, int position, @NonNull List<Object> payloads) {
			super.onBindViewHolder(holder, position, payloads);
			// An empty payload means a full bind; a non-empty one comes from the drag's
			// NOTIFY_TVNUM refresh.
			if (payloads.isEmpty()) {// payloads为空，刷新所有数据
				//完整绑定
				if (type == 2) {
					holder.video.setVisibility(View.VISIBLE);
					holder.img_num.setVisibility(View.GONE);
					holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
				} else {
					holder.video.setVisibility(View.INVISIBLE);
					holder.img_num.setText("" + (position + 1));
				}

				if (gridimgList != null && gridimgList.size() > 0) {
					String imgPath = gridimgList.get(position);
					System.out.println("-------imgPath------"+imgPath);
					
					// Paths containing "image/community" are remote keys loaded from imghostUrl +
					// "/" + key; anything else is loaded as a local file.
					if (imgPath.contains("image/community")) {
						Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
					}else if(imgPath.contains("image/community")){//                      图片路径
						Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
					} else {
						Glide.with(context).load(new File(imgPath)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
					}
				}
			} else {
				// A partial bind touches only the number, so the image is not reloaded during a
				// drag.
				if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
					int flag = (int) payloads.get(0);
					switch (flag) {
						case NOTIFY_TVNUM://只更新tv_num
							holder.img_num.setText("" + (position + 1));
							break;
						default:
							break;
					}
				}
			}
		}

		public class ImgHolder extends RecyclerView.ViewHolder {
			ImageView blogimg_item;//图片控件
			ImageView blogitem_delete;
			ImageView video;
			TextView img_num;
			ImageView background_img;
			
			public ImgHolder(View v) {
				super(v);
				blogimg_item = (ImageView) v.findViewById(R.id.blogimg_item);
				background_img= (ImageView)v.findViewById(R.id.background_img);
				video = (ImageView) v.findViewById(R.id.iv_blogvideo);
				img_num = (TextView) v.findViewById(R.id.img_num);
				blogitem_delete = (ImageView) v.findViewById(R.id.blogitem_delete);
				blogitem_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the tapped item, then points loadimgList at the adapter's list
						// so the submit sees the deletion.
						gridimgList.remove(getPosition());
						loadimgList = gridimgList;
						// When the grid empties, video mode clears both video paths and shows
						// add-picture again, while image mode clears imgUrls and shows add-video
						// again.
						if (loadimgList.size() == 0) {
							if (type == 2) {
								vedioImagePath = null;
								videoPath = null;
								btn_sendblog_addpic.setVisibility(View.VISIBLE);
							} else {
								imgUrls=null;
								btn_sendblog_addvid.setVisibility(View.VISIBLE);
							}
						}
						// A full refresh renumbers the remaining items.
						notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return gridimgList.size();
		}

		/**
		 * Changing the type triggers a full rebind, because icons and numbers depend on it.
		 */
		public void settype(int type) {
			this.type = type;
			notifyDataSetChanged();
		}

		/**
		 * Copies the given paths into the adapter's own list, then redraws every item.
		 */
		public void refreshImgData(ArrayList<String> top) {
			this.gridimgList.clear();
			this.gridimgList.addAll(top);
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen without saving; the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
