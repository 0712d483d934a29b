/*
 * Shows one comment on a gift goods item in detail, and lets the user reply to it, delete replies,
 * and like or unlike it. onCreate binds the views and fetches the comment header by order id,
 * choosing among single-image, grid and video layouts for the comment and for its follow-up. Below
 * the header sits a paged list that shows either replies (10 per request) or likes (20 per
 * request). The page counter, the two row lists, the active tab in finddatatype, the reply target
 * fields and the like state are shared fields: actions set them and then issue a
 * ShopFloorPresenter request whose callback appends rows, refreshes labels and notifies
 * commentAdapter. Sending, deleting, tab switches and refreshes restart the list at page 1 rather
 * than patching rows locally.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.http.bean.GiftLikeListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.LikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.RatingBar;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.popupwindow.BlogCommentPopupWindow;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.view.xlistview.XListView2;
import com.eltetia.cloud.widget.chat.ChatFaceView;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every bound control, as the pull-refresh and load-more callback
 * of the reply list, and as the row callback of GiftDetail_CommnetAdapter. Taps, list gestures and
 * row actions all land in methods of this class and work on the same fields.
 */
public class GiftCommentListActivity  extends BaseActivity implements OnClickListener, XListView2.Callback, GiftDetail_CommnetAdapter.ClickCallBack{
	private BlogCommentPopupWindow popupwindow;
	private TextView hometitle_fanhui,hometitle_name;
	private TextView nocontent_tip;
	private ChatFaceView blogface_view;
	private Button btn_homeblog_details_comment_send;
	private InputMethodManager immanager;
	private ClipData mClipData;
	private ClipboardManager mClipboardManager;
	private ImageView i_brow;
	private boolean isShow;
	private EditText chat_editmessage;
	private LinearLayout bottom_btnlinear;
	private RelativeLayout bottom_commentrela;
	private LinearLayout comment_linear,praise_linear;
	private ImageView img_hideedittext;
	private RelativeLayout rela_hideedittext,nocontent_rlea;
	
	private ImageView detail_itemlike,commentimg1,commentimg2;
	private ImageView followcommentimg1,followcommentimg2;
	private ImageView one_commentimg,onlone_commentimg;//大图
	private ImageView followone_commentimg,followonlone_commentimg;
	
	private MyGridView grid_commentimg,grid_followcommentimg;
	private XListView msg_xlist;
	private RatingBar detail_msglevel;
	private  TextView comment_text,like_txt,like_num;
	private TextView detailmsg_line2,detailmsg_line3;
	private RelativeLayout img_rela,comment_rela,commentvideo_rela;
	private LinearLayout oneimgvideo_linear;
	private RelativeLayout like_rela,moreimgvideo_linear,mainmsg_rela,
	followcomment_rela,followcommentvideo_rela,followimg_rela,
	moreimgvideo_followlinear;
	private LinearLayout follow_contentlinear,followoneimgvideo_linear;
	
	private LinearLayout repost_linear;
	
	private HomeBlogPresenter replylistPre,delecomPre,addcommentPre;
	private GiftDetail_CommnetAdapter commentAdapter;
	
	private TextView detail_msgname,detail_msgcontent,
	detail_msgspace,detail_msgtime,followdetail_msgcontent;
	private ImageView detail_msghead,morevideo_img,detail_msg,detail_complaint,
	followiv_homeblog_mainpager_img,iv_homeblog_mainpager_img;
	private ImageView play_btn,play_btn2,followplay_btn,detaillike_img,
	followplay_btn2,followmorevideo_img;
	private PLVideoView followoneimg_video;
	private RelativeLayout itemdele_rela,msgcomment_rela;
	private RelativeLayout morecommentvideo_rela,morecommentvideo_followrela;
	private TextView commentimg_num,detail_itemlikenum,
	followcommentimg_num,detaillike_text;
	private XListView2 detail_relpy_xlist;//评论，赞列表
	/**
	 * Comment passed in under the "commentInfo" intent extra. Its id keys every reply, like and
	 * delete request, and its goods and user ids go into outgoing JSON. Its reply and like
	 * counters are adjusted locally after successful actions instead of being fetched again.
	 */
	private GiftGoodsCommentList.CommentList commentInfo;
	/**
	 * One-element list handed to the adapter in like mode; its single value is computed in onClick
	 * from the size of the like list.
	 */
	private List<Integer> likedata;
	/**
	 * Like animation popup; the like state is committed only in its stopAnima callback, after the
	 * animation ends.
	 */
	private LikeAnimaPopupWindow popup;
	long goodsId;
	
	 /**
	  * Binds every view and configures the reply list before requesting the header. The reply rows
	  * are not fetched here: onResume, which follows onCreate in the activity lifecycle, loads
	  * them. The intent must carry a "commentInfo" extra, since its order id is read at the end of
	  * this method.
	  */
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivy_giftmsgdetailist);
		popupwindow=new BlogCommentPopupWindow(this);
		mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		immanager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSerializableExtra returns null when the extra is absent, and commentInfo is
		// dereferenced without a check at the end of this method and in every request.
		commentInfo=(GiftGoodsCommentList.CommentList) getIntent().getSerializableExtra("commentInfo");
	    popup=new LikeAnimaPopupWindow(this);
	    
		hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name= (TextView)findViewById(R.id.hometitle_name);
		hometitle_name.setText("评论详情");
		comment_text=(TextView)findViewById(R.id.comment_text);
		like_txt=(TextView)findViewById(R.id.like_txt);
		comment_text.setOnClickListener(this);
		like_txt.setOnClickListener(this);
		nocontent_rlea=(RelativeLayout)findViewById(R.id.nocontent_rela);
		nocontent_tip=(TextView)findViewById(R.id.nocontent_tip);
		
		//主题部分
		detail_msghead=(ImageView)findViewById(R.id.detail_msghead);
		detail_msgname=(TextView)findViewById(R.id.detail_msgname);
		detail_msgcontent=(TextView)findViewById(R.id.detail_msgcontent);
		itemdele_rela=(RelativeLayout)findViewById(R.id.itemdele_rela);
		detail_msgspace=(TextView)findViewById(R.id.detail_msgspace);
		detail_msgtime=(TextView)findViewById(R.id.detail_msgtime);
		detail_msg=(ImageView)findViewById(R.id.detail_msg);
		like_rela = (RelativeLayout)findViewById(R.id.like_rela);
		
		detail_msglevel=(RatingBar)findViewById(R.id.detail_msglevel);
		detail_itemlike=(ImageView)findViewById(R.id.detail_itemlike);
		like_num = (TextView)findViewById(R.id.like_num);
	
		commentimg_num = (TextView)findViewById(R.id.commentimg_num);
		
		comment_rela= (RelativeLayout)findViewById(R.id.comment_rela);
		oneimgvideo_linear= (LinearLayout)findViewById(R.id.oneimgvideo_linear);
		grid_commentimg=(MyGridView)findViewById(R.id.grid_commentimg);
		detailmsg_line2=(TextView)findViewById(R.id.detailmsg_line2);
		detailmsg_line3=(TextView)findViewById(R.id.detailmsg_line3);
		
		commentvideo_rela=(RelativeLayout)findViewById(R.id.commentvideo_rela);
		iv_homeblog_mainpager_img=(ImageView)findViewById(R.id.iv_homeblog_mainpager_img);
		play_btn=(ImageView)findViewById(R.id.play_btn);//仅一个视频时，播放键
		one_commentimg=(ImageView)findViewById(R.id.one_commentimg);//一张图片
		onlone_commentimg=(ImageView)findViewById(R.id.onlone_commentimg);//大图
		img_rela=(RelativeLayout)findViewById(R.id.img_rela);
		moreimgvideo_linear=(RelativeLayout)findViewById(R.id.moreimgvideo_linear);
		morecommentvideo_rela=(RelativeLayout)findViewById(R.id.morecommentvideo_rela);
		morevideo_img=(ImageView)findViewById(R.id.morevideo_img);
		play_btn2=(ImageView)findViewById(R.id.play_btn2);
		commentimg1=(ImageView)findViewById(R.id.commentimg1);
		commentimg2=(ImageView)findViewById(R.id.commentimg2);
		
		detail_relpy_xlist=(XListView2)findViewById(R.id.detail_relpy_xlist);
		detail_relpy_xlist.setFocusable(false);
		// allreplylist is a field initialised at its declaration, and field initialisers run when
		// the activity object is constructed, before onCreate, so the adapter gets a non-null
		// list. Mode 2 matches the initial value of finddatatype.
		commentAdapter=new GiftDetail_CommnetAdapter(this, 2, allreplylist, this);
		detail_relpy_xlist.setAdapter(commentAdapter);
		detail_relpy_xlist.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
		detail_relpy_xlist.setfootView(true);
		detail_relpy_xlist.showHeader(true);
		detail_relpy_xlist.showFooter(true);
		// Auto-loading is off, so further pages come only from onFooterTriggerd when the user
		// pulls the footer.
		detail_relpy_xlist.setIsAutoLoadMore(false);
		detail_relpy_xlist.setCallback(this);
		
		comment_linear=(LinearLayout)findViewById(R.id.comment_linear);
		comment_linear.setOnClickListener(this);
		praise_linear=(LinearLayout)findViewById(R.id.praise_linear);
		praise_linear.setOnClickListener(this);
		detaillike_img=(ImageView)findViewById(R.id.detaillike_img);
		detaillike_text=(TextView)findViewById(R.id.detaillike_text);
		bottom_btnlinear=(LinearLayout)findViewById(R.id.bottom_btnlinear);
		bottom_commentrela=(RelativeLayout)findViewById(R.id.bottom_commentrela);
		img_hideedittext=(ImageView)findViewById(R.id.img_hideedittext);
		rela_hideedittext=(RelativeLayout)findViewById(R.id.rela_hideedittext);
		rela_hideedittext.setOnClickListener(this);
		chat_editmessage=(EditText)findViewById(R.id.chat_editmessage);
		i_brow=(ImageView)findViewById(R.id.i_brow);
		i_brow.setOnClickListener(this);
		btn_homeblog_details_comment_send=(Button)findViewById(R.id.btn_homeblog_details_comment_send);
		btn_homeblog_details_comment_send.setOnClickListener(this);
		
		blogface_view=(ChatFaceView) findViewById(R.id.blogface_view);
		// Each face picked in the ChatFaceView arrives here as its text key and icon index, and is
		// inserted into the input box.
		blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
			
			@Override
			public void faceCheckCallbcak(String key, int value) {
				setBlogFaceToTextview(key,value);
			}
		});
	
		//以下是追评信息
		grid_followcommentimg=(MyGridView)findViewById(R.id.grid_followcommentimg);
		follow_contentlinear=(LinearLayout)findViewById(R.id.follow_contentlinear);
		followoneimgvideo_linear=(LinearLayout)findViewById(R.id.followoneimgvideo_linear);
		followdetail_msgcontent=(TextView)findViewById(R.id.followdetail_msgcontent);
		followcomment_rela=(RelativeLayout)findViewById(R.id.followcomment_rela);
		followcommentvideo_rela=(RelativeLayout)findViewById(R.id.followcommentvideo_rela);
		followoneimg_video=(PLVideoView)findViewById(R.id.followoneimg_video);//视频
		followiv_homeblog_mainpager_img=(ImageView)findViewById(R.id.followiv_homeblog_mainpager_img);
		followplay_btn=(ImageView)findViewById(R.id.followplay_btn);//仅一个视频时，播放键
		followone_commentimg=(ImageView)findViewById(R.id.followone_commentimg);//一张图片
		followonlone_commentimg=(ImageView)findViewById(R.id.followonlone_commentimg);//大图
		
		moreimgvideo_followlinear=(RelativeLayout)findViewById(R.id.moreimgvideo_followlinear);
		morecommentvideo_followrela=(RelativeLayout)findViewById(R.id.morecommentvideo_followrela);
		followmorevideo_img=(ImageView)findViewById(R.id.followmorevideo_img);
		followplay_btn2=(ImageView)findViewById(R.id.followplay_btn2);
		followimg_rela=(RelativeLayout)findViewById(R.id.followimg_rela);
		followcommentimg1=(ImageView)findViewById(R.id.followcommentimg1);
		followcommentimg2=(ImageView)findViewById(R.id.followcommentimg2);
		followcommentimg_num=(TextView)findViewById(R.id.followcommentimg_num);
		
		// The header is looked up by order id, not by comment id; the response fills commentinfo
		// and the header views.
		getCommentdetail(commentInfo.getOrderId());
		
	}
	 
	/**
	 * Runs after onCreate and again each time the user returns, for example from the video or
	 * image viewers started below. The reply list is cleared and restarted from page 1 so rows
	 * appended before leaving are not shown twice.
	 */
	protected void onResume() {
		super.onResume();
		if(allreplylist!=null){
			allreplylist.clear();
		}
		page=1;
		getCommentonelist();
	}
	
	/**
	 * 将表情集合中的表情显示到输入框中
	 */
	private void setBlogFaceToTextview(String key,int value){
		// The icon index selects an entry of YunXinImageUtil.icons, and the bitmap is scaled to 40
		// by 40 pixels so it fits a line of input text.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[value]);
		Bitmap bitmap2=Bitmap.createScaledBitmap(bitmap, 40, 40, true);
		ImageSpan imageSpan = new ImageSpan(GiftCommentListActivity.this, bitmap2);
		SpannableString spannableString = new SpannableString(key);
		// The ImageSpan covers the whole key, so the box shows the picture while
		// getText().toString() still yields the key text. That text is what addComment sends as
		// content. Example: a key four characters long gets one span over indices 0 to 4.
		spannableString.setSpan(imageSpan, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chat_editmessage.append(spannableString);
	}

	  
	/**
	 * 发表评论
	 */
	private void addComment(){
		// Sends the text in the input box as a new reply to this comment. replyType, replayId and
		// fatherId are read from the fields at this moment. comment_linear sets replyType to 0;
		// onclick1 sets type 1 together with the tapped row's user id and row id.
		JSONObject addObj=new JSONObject();
		try {
			addObj.put("userId", SharedPreferencesControl.getInstance().getUserId2()); 
			addObj.put("commentId", commentInfo.getId());
			addObj.put("goodsId", commentInfo.getGoodsId());
			addObj.put("replayId", replayId);
			addObj.put("content", chat_editmessage.getText().toString());
			addObj.put("replyType", replyType);
			addObj.put("fatherId", fatherId);
			addObj.put("anonymousType", commentInfo.getAnonymousType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("------新增pinglun回复-----"+addObj);
		
		 // The request is asynchronous, but the JSON already holds the box text, so comment() can
		 // clear the box as soon as this method returns.
		 new ShopFloorPresenter().addCommentReply(addObj, new BaseCallBack<BaseResponse>(){
			 @Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					// The toast wording differs between a top-level comment (type 0) and a reply
					// to a user (type 1).
					if(replyType==0){
						ToastUtil.showToast2("评论完成");
					}else{
						ToastUtil.showToast2("回复完成");
					}
					bottom_commentrela.setVisibility(View.GONE);
					bottom_btnlinear.setVisibility(View.VISIBLE);
					immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
					// The list is emptied and fetched again from page 1 so the new reply appears
					// in server order. Calling notifyDataSetChanged on the cleared list shows it
					// empty until the response of getCommentonelist arrives.
					allreplylist.clear();
					page=1;
					getCommentonelist();
				commentAdapter.notifyDataSetChanged();
					// The counter is bumped locally rather than fetched again. Example: 4 replies
					// become 5, and the label becomes the prefix plus NumberUtil.getlongNum(5); at
					// zero the label carries no number.
					commentInfo.setReplyNumber(commentInfo.getReplyNumber()+1);
					String commentNum="";
					if(commentInfo.getReplyNumber()!=0){
						commentNum=commentNum+NumberUtil.getlongNum(commentInfo.getReplyNumber());
					}
					comment_text.setText("评论"+commentNum);
					
				}
			}
		});
	}
	
	
	/**
	 * Dispatches every click registered in onCreate by view id; ids not listed fall through to the
	 * default and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			this.finish();
			break;
		case R.id.comment_text:
			// Reply tab: underlines it, restarts from page 1, then replaces the adapter with a
			// fresh one in mode 2 over allreplylist. This replacement is needed because the like
			// tab installs an adapter built without that list.
			finddatatype=2;
			settextBackground(detailmsg_line2);
			allreplylist.clear();
			page=1;
			getCommentonelist();
			commentAdapter.notifyDataSetChanged();
			commentAdapter=new GiftDetail_CommnetAdapter(this, finddatatype, allreplylist, GiftCommentListActivity.this);
			detail_relpy_xlist.setAdapter(commentAdapter);
			break;
		case R.id.like_txt:
			// Like tab: both lists are cleared and the like request is only started here. Its rows
			// arrive later through findGiftLikeList, which calls notifyDataSetChanged on the
			// adapter built below.
			finddatatype=3;
			settextBackground(detailmsg_line3);
			allreplylist.clear();
			alllikelist.clear();
			page=1;
			findGiftLikeList();
			likedata = new ArrayList<Integer>();
			// Right after the clear above, the like list size is 0, which gives (0 % 19) + 1 = 1
			// as the single value.
			likedata.add((alllikelist.size()%19)+1);
			commentAdapter = new GiftDetail_CommnetAdapter(this, finddatatype);
			commentAdapter.setData(likedata);
			commentAdapter.setGridViewLike(alllikelist);
			detail_relpy_xlist.setAdapter(commentAdapter);
		
			break;
		// Swaps the bottom button bar for the input panel, focuses the box and toggles the soft
		// keyboard. replyType 0 makes the next send a top-level comment on this comment.
		case R.id.comment_linear://输入框 
			bottom_btnlinear.setVisibility(View.GONE);
			bottom_commentrela.setVisibility(View.VISIBLE);
			chat_editmessage.requestFocus();
			immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
			replyType=0;
		break;
		case R.id.btn_homeblog_details_comment_send://发送评论
			comment();
			break;
		case R.id.i_brow:// 表情
			// This toggles the face panel; the keyboard is hidden either
			// way.
			if(blogface_view.getVisibility()==View.VISIBLE){
				blogface_view.setVisibility(View.GONE);
			}else{
				blogface_view.setVisibility(View.VISIBLE);
			}
			immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
			break;
		case R.id.rela_hideedittext://小键盘下面部分
			// Closes the input panel: the buttons come back, the keyboard is hidden and the panel
			// is removed. The typed text stays in the box.
			bottom_btnlinear.setVisibility(View.VISIBLE);
			immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
			bottom_commentrela.setVisibility(View.GONE);
		break;
		case R.id.praise_linear://赞的部分
		   // islikes is 1 when the current user has liked the comment. It comes from
		   // getCommentdetail, and the two branches below flip it only after the server reports
		   // status code 0.
		   if(islikes==1){
			   //取消点赞
			   new ShopFloorPresenter().delCommentLike(SharedPreferencesControl.getInstance().getUserId2(), commentinfo.getId(), 0,
					   new BaseCallBack<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse model) {
					super.onSuccess(model);
					if(model.getStatusCode()==0){
						islikes=0;
						detaillike_img.setImageResource(R.mipmap.sh_btn_1086);
						// Example: 1 like becomes 0, so likeCount stays empty and the label
						// reverts to the bare word; 12 becomes 11, and the label shows
						// NumberUtil.getlongNum(11).
						likecount=likecount-1;
						String likeCount="";
						if(likecount!=0){
							likeCount=likeCount+(NumberUtil.getlongNum(likecount));
						}
						if(likecount>0){
							like_txt.setText("赞"+likeCount);
						}else{
							like_txt.setText("赞");
						}
						// The like list is fetched again only when the like tab is showing, so the
						// current user's row drops out of it.
						if(finddatatype==3){
							alllikelist.clear();
							page=1;
							findGiftLikeList();
							commentAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		   }else{
				// The heart icon is hidden while the request runs and the animation plays;
				// stopAnima makes it visible again.
				detaillike_img.setVisibility(View.INVISIBLE);
				JSONObject likeObj=new JSONObject();
				try {
					likeObj.put("type", 0);
					likeObj.put("userId", SharedPreferencesControl.getInstance().getUserId2());// 点赞用户
					likeObj.put("goodsId", commentInfo.getGoodsId());
					likeObj.put("commentUserId", commentInfo.getUserId());// 被点赞用户
					likeObj.put("commentId", commentInfo.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("--------点赞---------"+likeObj);
				//点赞
				new ShopFloorPresenter().addCommentLike(likeObj, new BaseCallBack<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse model) {
						super.onSuccess(model);
						if(model.getStatusCode()==0){
							// State is committed only when the popup animation finishes: islikes,
							// both counters, the filled icon and the label. Example: 3 likes
							// become 4, and the label shows the prefix plus getlongNum(4).
							popup.initPopuWindow(detaillike_img, new LikeAnimaPopupWindow.StopanimaCall() {
								@Override
								public void stopAnima() {
							    islikes=1;
							    commentInfo.setLikeCount(commentInfo.getLikeCount()+1);
								detaillike_img.setImageResource(R.mipmap.sh_btn_1170);
								detaillike_img.setVisibility(View.VISIBLE);
								likecount=likecount+1;
								String likeCount="";
								if(likecount!=0){
									likeCount=likeCount+(NumberUtil.getlongNum(likecount));
								}
								like_txt.setText("赞"+likeCount);
								if(finddatatype==3){
									alllikelist.clear();
									page=1;
									findGiftLikeList();
									if(commentAdapter!=null){
									commentAdapter.notifyDataSetChanged();
									}
								}
								}
							});
						
							 // Starts the animation whose end triggers the stopAnima callback
							 // registered just above.
							 popup.setAnimaVisible();
						}
					}
				});
		   }
		break;
		default:
			break;
		}
	}

	/**
	 * 评论栏的操作
	 */
	private void comment() {
		// Input that is empty after trimming, such as only spaces or line breaks, is rejected with
		// a toast and nothing is sent.
		if(chat_editmessage.getText().toString().trim().isEmpty()){
			ToastUtil.showToast("评论内容不可为空哦");
		}else{
			// addComment copies the text into its JSON before returning, so the box can be cleared
			// on the next line even though the request is still in flight.
			addComment();
			chat_editmessage.setText("");
			blogface_view.setVisibility(View.GONE);
		}
	}
	
	
	//删除自己发送的的评论
	
	private void deleGiftComment(long id){
		// Deletes one reply by its row id; the confirm button of DeleDialog calls it. On success
		// the local reply counter drops by one and the list restarts at page 1. Example: 1 reply
		// becomes 0, so the tab label loses its number.
		new ShopFloorPresenter().delFloorCommentReply(id, new BaseCallBack<BaseResponse>(){
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					ToastUtil.showToast("删除成功");
					//评论数量-1
					commentInfo.setReplyNumber(commentInfo.getReplyNumber()-1);
					String commentNum="";
					if(commentInfo.getReplyNumber()!=0){
						commentNum=commentNum+NumberUtil.getlongNum(commentInfo.getReplyNumber());
					}
					comment_text.setText("评论"+commentNum);
					allreplylist.clear();
					page=1;
					getCommentonelist();
					commentAdapter.notifyDataSetChanged();
				}
			}
		});
		
	}
	
	/**
	 * 设置  评论点赞回复样式与背景
	 * @param textview
	 */
	private void settextBackground(TextView textview){
		// Both underline views are hidden first, so that exactly one, the view passed in, is
		// visible afterwards.
		detailmsg_line2.setVisibility(View.INVISIBLE);
		detailmsg_line3.setVisibility(View.INVISIBLE);
		textview.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Pull-to-refresh restarts the current tab at page 1. The work is posted through a Handler
	 * with a 1 ms delay, so it runs after the list's own callback returns. headerFinished is
	 * called as soon as the request starts, not when its data arrives.
	 */
	@Override
	public void onHeaderTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(finddatatype==2){//评论
					allreplylist.clear();
					alllikelist.clear();
					page=1;
					getCommentonelist();
					detail_relpy_xlist.headerFinished();
				}else if(finddatatype==3){//点赞
					allreplylist.clear();
					alllikelist.clear();
					page=1;
					findGiftLikeList();
					commentAdapter.notifyDataSetChanged();
					detail_relpy_xlist.headerFinished();
				}
			}
		}, 1);
	}

	/**
	 * Load-more: after 500 ms the page number goes up by one, and the next page of replies is
	 * requested and appended. footerFinished is called right after the request starts.
	 */
	@Override
	public void onFooterTriggerd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getCommentonelist();
				detail_relpy_xlist.footerFinished();
			}
		}, 500);
	}
	
	/**
	 * Page number shared by the reply and like requests. Tab switches, refreshes, sends, deletes
	 * and like changes on the like tab reset it to 1; only onFooterTriggerd raises it.
	 */
	private int page=1;
	/**
	 * Rows of the reply tab, appended page by page and shown through commentAdapter; onclick1 and
	 * ondeleclick index into it by adapter position.
	 */
	private List<GiftGoodsReplyList.GiftGoodsReply> allreplylist=new ArrayList<GiftGoodsReplyList.GiftGoodsReply>();
	/**
	 * Requests the page given by the page field of replies to this comment, 10 per page. The
	 * response callback reads the page field when it arrives, not the value that was sent, so the
	 * branch taken depends on page at that time.
	 */
	private void getCommentonelist(){
		 new ShopFloorPresenter().getFloorCommentReplyList(commentInfo.getId(), page, 10, new BaseCallBack<BaseResponse<GiftGoodsReplyList>>(){
			 @Override
				public void onSuccess(BaseResponse<GiftGoodsReplyList> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					// On the first page, an empty or missing list shows the no-content panel with
					// the no-replies tip and hides the list; otherwise the rows are appended.
					if(page==1){
						if(model.getData().getList()!=null&&model.getData().getList().size()>0){
						nocontent_rlea.setVisibility(View.GONE);
						detail_relpy_xlist.setVisibility(View.VISIBLE);
						allreplylist.addAll(model.getData().getList());
						// Fewer than 10 rows in this response means there is no further page, so
						// the load-more footer is hidden. Example: page 3 returning 4 rows hides
						// it, while a first page of exactly 10 rows keeps it.
						if(model.getData().getList().size()<10){
							detail_relpy_xlist.showFooter(false);
						}
						// The footer is also hidden when all rows collected so far are fewer than
						// one page.
						if(allreplylist.size()<10){
							detail_relpy_xlist.showFooter(false);
						}
						commentAdapter.notifyDataSetChanged();
						detail_relpy_xlist.setfootView(true);
						}else{
							nocontent_rlea.setVisibility(View.VISIBLE);
							nocontent_tip.setText("暂无评论");
							detail_relpy_xlist.setVisibility(View.GONE);
						}
						
					}else{
						// Later pages skip the empty check. A response with no rows appends
						// nothing and, since 0 is under 10, hides the footer.
						nocontent_rlea.setVisibility(View.GONE);
						detail_relpy_xlist.setVisibility(View.VISIBLE);
						allreplylist.addAll(model.getData().getList());
						if(model.getData().getList().size()<10){
							detail_relpy_xlist.showFooter(false);
						}
						if(allreplylist.size()<10){
							detail_relpy_xlist.showFooter(false);
						}
						commentAdapter.notifyDataSetChanged();
						detail_relpy_xlist.setfootView(true);
					}
				}
			}
		});
	}
	
	/**
	 * Rows of the like tab, filled by findGiftLikeList and handed to the adapter through
	 * setGridViewLike.
	 */
	private List<GiftLikeListInfo.GiftLikeinfo> alllikelist=new ArrayList<GiftLikeListInfo.GiftLikeinfo>();
	
	/**
	 * Same paging scheme as getCommentonelist, but with 20 likes per page and its own no-likes
	 * tip; the adapter is null-checked before it is notified.
	 */
	private void findGiftLikeList(){
		new ShopFloorPresenter().LikeListinfo(commentInfo.getId(),0,page, 20,new BaseCallBack<BaseResponse<GiftLikeListInfo>>(){
			@Override
			public void onSuccess(BaseResponse<GiftLikeListInfo> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					if(page==1){
						if(model.getData().getList()!=null&&model.getData().getList().size()>0){
						nocontent_rlea.setVisibility(View.GONE);
						detail_relpy_xlist.setVisibility(View.VISIBLE);
						alllikelist.addAll(model.getData().getList());
						// Example: a first page of 7 likes hides the footer, while a page of
						// exactly 20 keeps it visible.
						if(model.getData().getList().size()<20){
							detail_relpy_xlist.showFooter(false);
						}
						if(alllikelist.size()<20){
							detail_relpy_xlist.showFooter(false);
						}
						if(commentAdapter!=null){
							commentAdapter.notifyDataSetChanged();
							}
						detail_relpy_xlist.setfootView(true);
						}else{
							nocontent_rlea.setVisibility(View.VISIBLE);
							nocontent_tip.setText("暂无点赞");
							detail_relpy_xlist.setVisibility(View.GONE);
						}}else{
						nocontent_rlea.setVisibility(View.GONE);
						detail_relpy_xlist.setVisibility(View.VISIBLE);
						alllikelist.addAll(model.getData().getList());
						if(model.getData().getList().size()<20){
							detail_relpy_xlist.showFooter(false);
						}
						if(alllikelist.size()<20){
							detail_relpy_xlist.showFooter(false);
						}
						if(commentAdapter!=null){
						commentAdapter.notifyDataSetChanged();
						}
						detail_relpy_xlist.setfootView(true);
					}
				}
			}
		});
	}
	
	/**
	 * Set to 0 by comment_linear and to 1 by onclick1; sent as "replyType", and it chooses the
	 * success toast.
	 */
	private int replyType;//回复类型（0：回复评论,1:回复用户）
	/**
	 * User id of the row being replied to; set by onclick1 and sent as "replayId".
	 */
	private long replayId=0;//回复ID
	/**
	 * Row id of the reply being answered; set by onclick1 and sent as "fatherId".
	 */
	private long fatherId=0;//上级ID
	private long secondFatherId=0;//上上级ID
	
	/**
	 * Server copy of the comment, filled by getCommentdetail and separate from commentInfo taken
	 * from the intent. It starts as an empty instance, so praise_linear has an object to read
	 * before the detail response arrives.
	 */
	private GiftGoodsCommentList.CommentList commentinfo=new  GiftGoodsCommentList.CommentList();
	
	/**
	 * Adapter callback for replying to the row at the given position. It opens the input panel
	 * with the keyboard and records type 1 with that row's user id and id, which addComment sends
	 * with the next post.
	 */
	@Override
	public void onclick1(int poisition) {
		bottom_commentrela.setVisibility(View.VISIBLE);
		chat_editmessage.requestFocus();
		immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
		
		replyType=1;
		replayId=allreplylist.get(poisition).getUserId();
		fatherId=allreplylist.get(poisition).getId();
	}



	/**
	 * Adapter callback for deleting the row at the given position. The row id is captured now, and
	 * the delete happens only if the user confirms.
	 */
	@Override
	public void ondeleclick(int poisition) {
		DeleDialog(allreplylist.get(poisition).getId());
	}
	
	/**
	 * id is final so the listener below can capture it.
	 */
	private void DeleDialog(final long id){
		final CommonNotitleDialog deleDialog=new CommonNotitleDialog(this);
		deleDialog.setvisibility(true);
		deleDialog.setcontexttxt("您确定要删除这条评论吗？");
		// The button set through setBtnok carries the cancel wording and only dismisses. The
		// button set through setBtncancel carries the confirm wording and performs the delete. The
		// listeners follow the wording, not the method names.
		deleDialog.setBtnok("取消");
		deleDialog.setBtncancel("确定");
		deleDialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleDialog.dismiss();
			}
		});
		deleDialog.setcancelListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleGiftComment(id);
				deleDialog.dismiss();
			}
		});
		deleDialog.show();
		
	}
	
	/**
	 * Whether the current user has liked the comment: 0 for no, 1 for yes. Set from the detail
	 * response and toggled in onClick.
	 */
	private int islikes;//是否点赞(0：否，1：点赞)
	/**
	 * Count shown on the like tab label; seeded from commentinfo and adjusted by one after each
	 * like or unlike.
	 */
	private long likecount;//点赞数量
	/**
	 * Which list the bottom area shows, 2 for replies and 3 for likes. It picks the branch in
	 * onHeaderTriggerd and decides whether like changes fetch the like list again.
	 */
	private int finddatatype=2;//2：评论,3：点赞
	
	//获取评论详情
	private void getCommentdetail(long orderid){
		// Loads the comment by order id and, on status 0, fills the header: counters and like
		// icon, avatar, name, text, time, star score and spec text. It then chooses one of several
		// image and video layouts for the comment and, separately, for its follow-up.
		new ShopFloorPresenter().getSFloorComment(orderid, new BaseCallBack<BaseResponse<GiftGoodsCommentList.CommentList>>(){
			
			@Override
			public void onSuccess(BaseResponse<GiftGoodsCommentList.CommentList> model) {
				super.onSuccess(model);
				if(model.getStatusCode()==0){
					
					 // From here the header mixes the two copies. The reply count, the like flag
					 // and all image and video fields are read from commentInfo of the intent.
					 // Like count, avatar, name, text, time, score and specs come from this server
					 // copy.
					 commentinfo=model.getData();
				
					 if(commentInfo.getReplyNumber()>0){
							comment_text.setText("评论"+commentInfo.getReplyNumber());
						}else{
							comment_text.setText("评论");
						}
					 if(commentinfo.getLikeCount()>0){
							like_txt.setText("赞"+commentinfo.getLikeCount());
						}else{
							like_txt.setText("赞");
						}
					likecount=commentinfo.getLikeCount();
					islikes=commentInfo.getIsLike();//是否点赞
					if(islikes==1){
						detaillike_img.setImageResource(R.mipmap.sh_btn_1170);
					}else{
						detaillike_img.setImageResource(R.mipmap.sh_btn_1086);
					}
					
					// The avatar URL is the image host, a slash and the stored path. Center crop
					// followed by 100 px corner rounding makes the thumbnail round for images up
					// to 200 px across.
					Glide.with(GiftCommentListActivity.this).load(RetrofitHelper.imghostUrl+"/"+commentinfo.getUserHead()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(100))).into(detail_msghead);
					detail_msgname.setText(commentinfo.getUserName());
					detail_msgcontent.setText(commentinfo.getContent());
					// The stored time string is converted to seconds before it is formatted for
					// display.
					detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentinfo.getTime())));
					detail_msglevel.setStar(commentinfo.getScore());
					detail_msgspace.setText(commentinfo.getSpecs());
					//评价图部分
					grid_commentimg.setClickable(false);
					grid_commentimg.setPressed(false);
					grid_commentimg.setEnabled(false);
					// Layout choice for the comment's media. A comma in imgUrl means several
					// images, otherwise one. A non-empty video cover adds a video tile. With no
					// images and no cover, comment_rela is hidden altogether.
					if( commentInfo.getImgUrl()!=null&& !commentInfo.getImgUrl().isEmpty()){
						//图片不为空
						if(commentInfo.getImgUrl().contains(",")){
							final List<String> imglist;
							imglist = AtUtils.getStringToList(commentInfo.getImgUrl());
					    	System.out.println("---1-------只有一张图片--");
					    	// Example: "a.jpg,b.jpg,c.jpg" with a cover shows the cover tile,
					    	// a.jpg and b.jpg as the two thumbnails, and a count of 3; without a
					    	// cover, all three go into the grid. If the split gives one entry,
					    	// nothing in this block changes any visibility.
					    	if(imglist.size()>1){//多张带视频或者不带
					    		if(commentInfo.getVideoCoverUrl().length()!=0&& commentInfo.getVideoCoverUrl() !=""){
					    			//多张带视频
					    			comment_rela.setVisibility(View.VISIBLE);
					    			oneimgvideo_linear.setVisibility(View.GONE);
					    			onlone_commentimg.setVisibility(View.GONE);
					    			grid_commentimg.setVisibility(View.GONE);
					    			
					    			moreimgvideo_linear.setVisibility(View.VISIBLE);
					    			img_rela.setVisibility(View.VISIBLE); 
					    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(0)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(commentimg1);
					    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(1)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(commentimg2);
					    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(morevideo_img);
					    			commentimg_num.setText("共"+imglist.size()+"张");
					    			
					    			// Each tap opens VideoPlayActivity2 with the video URL
					    			// followed by all image names, so index 0 is the video and
					    			// image k sits at index k. clickItem 0, 1 and 2 select the
					    			// cover, the first thumbnail and the second thumbnail.
					    			morecommentvideo_rela.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String imgUrlss = AtUtils.listtoStringname(imglist);//图片部分
											String videoandimgList=   commentInfo.getVideoUrl()+","+imgUrlss;//视频+图片合成
											
											Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
											intent.putExtra("WEB_URL",commentInfo.getVideoUrl());//视频地址
											intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
											intent.putExtra("clickItem",0);
											startActivity(intent);
										}
									});
					    			
					    			commentimg1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String imgUrlss = AtUtils.listtoStringname(imglist);//图片部分
											String videoandimgList=   commentInfo.getVideoUrl()+","+imgUrlss;//视频+图片合成
											Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
											intent.putExtra("WEB_URL",commentInfo.getVideoUrl());//视频地址
											intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
											intent.putExtra("clickItem",1);
											startActivity(intent);
										}
									});
					    			commentimg2.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String imgUrlss = AtUtils.listtoStringname(imglist);//图片部分
											String videoandimgList=   commentInfo.getVideoUrl()+","+imgUrlss;//视频+图片合成
											Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
											intent.putExtra("WEB_URL",commentInfo.getVideoUrl());//视频地址
											intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
											intent.putExtra("clickItem",2);
											startActivity(intent);
										}
									});
					    			
					    		}else{//img多张图片不带视频封面
					    			//多张图片不带视频
					    			
					    			comment_rela.setVisibility(View.VISIBLE);
						    		grid_commentimg.setVisibility(View.VISIBLE);
					    			oneimgvideo_linear.setVisibility(View.GONE);
					    			onlone_commentimg.setVisibility(View.GONE);
					    			moreimgvideo_linear.setVisibility(View.GONE);
					    			CommentImgAdapter  adapter;
					    			
					    			// The cover is empty in this branch, so the adapter's count
					    			// equals the image count, and a grid position indexes imglist
					    			// directly when the viewer opens.
					    			adapter=new CommentImgAdapter(GiftCommentListActivity.this, AtUtils.getStringToList(commentInfo.getImgUrl()),commentInfo.getVideoCoverUrl());
					    			grid_commentimg.setAdapter(adapter);
					    			grid_commentimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										
										@Override
										public void onItemClick(AdapterView<?> parent,
												View arg1, int position, long arg3) {
											new ImgScanHelper(GiftCommentListActivity.this,imglist,position).show();
										}
									});
					    		}
					    	}
						}else{
							if(commentInfo.getVideoCoverUrl().length()!=0&& commentInfo.getVideoCoverUrl() !=""){
								///一张图 带视频
						    	comment_rela.setVisibility(View.VISIBLE);
								oneimgvideo_linear.setVisibility(View.VISIBLE);
								one_commentimg.setVisibility(View.VISIBLE);
						    	onlone_commentimg.setVisibility(View.GONE);
						    	grid_commentimg.setVisibility(View.GONE);
						    	moreimgvideo_linear.setVisibility(View.GONE);
									// One image with a video: the cover goes into the video tile
									// and the image into one_commentimg. Taps pass "video,image",
									// with clickItem 0 for the cover and 1 for the image.
									Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(iv_homeblog_mainpager_img);
									Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(one_commentimg);
									
									one_commentimg.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String divideandimgURL=commentInfo.getVideoUrl()+","+commentInfo.getImgUrl();
											//播放视频
											Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
											intent.putExtra("WEB_URL",commentInfo.getVideoUrl());//视频地址
											intent.putExtra("imgUrlss",AtUtils.getStringToList(divideandimgURL));
											intent.putExtra("clickItem",1);
											startActivity(intent);
										}
									});
									
									iv_homeblog_mainpager_img.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String divideandimgURL=commentInfo.getVideoUrl()+","+commentInfo.getImgUrl();
											//播放视频
											Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
											intent.putExtra("WEB_URL",commentInfo.getVideoUrl());//视频地址
											intent.putExtra("imgUrlss",AtUtils.getStringToList(divideandimgURL));
											intent.putExtra("clickItem",0);
											startActivity(intent);
										}
									});
						    }else{
						    	//一张图片不带视频
						    	comment_rela.setVisibility(View.VISIBLE);
						    	oneimgvideo_linear.setVisibility(View.GONE);
						    	onlone_commentimg.setVisibility(View.VISIBLE);
						    	grid_commentimg.setVisibility(View.GONE);
						    	moreimgvideo_linear.setVisibility(View.GONE);
						    	// Single image, no video: the large view shows it, and a tap opens
						    	// the image viewer on a one-element list at index 0.
						    	Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(onlone_commentimg);
						    	onlone_commentimg.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										List<String> imglist=new ArrayList<>();
										imglist.add(commentInfo.getImgUrl());
										new ImgScanHelper(GiftCommentListActivity.this, imglist, 0).show();
									}
								});
							}
						}
					}else{
						//图片为空
						System.out.println("-----getImgUrl---空----");
						// No images, only a video: the multi-media row is shown with its image
						// part set INVISIBLE. Unlike GONE, INVISIBLE keeps the part's space, so
						// the cover tile stays in place. Taps go straight to VideoPlayActivity
						// with only the video URL.
						if(commentInfo.getVideoCoverUrl().length()!=0&& commentInfo.getVideoCoverUrl() !=""){
						//无图片---》 有视频封面时
							comment_rela.setVisibility(View.VISIBLE);
					    	oneimgvideo_linear.setVisibility(View.GONE);
					    	one_commentimg.setVisibility(View.VISIBLE);
					    	onlone_commentimg.setVisibility(View.GONE);
					    	grid_commentimg.setVisibility(View.GONE);
					    	moreimgvideo_linear.setVisibility(View.VISIBLE);
				    		img_rela.setVisibility(View.INVISIBLE);
							Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(morevideo_img);
				    		morevideo_img.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String videoUrl=commentInfo.getVideoUrl();
									String imgUrl=FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl();
									VideoPlayActivity.start(GiftCommentListActivity.this, videoUrl, 0, 0, 0.0f, 0, "");
								}
							});
				    		iv_homeblog_mainpager_img.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String videoUrl=commentInfo.getVideoUrl();
									String imgUrl=FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl();
									VideoPlayActivity.start(GiftCommentListActivity.this, videoUrl, 0, 0, 0.0f, 0, "");
								}
							});
				    		
						}else{
							comment_rela.setVisibility(View.GONE);
						}
					}  
					
					// A follow-up value of 1 shows the follow-up block. It repeats the media
					// layout choice above, using the follow-up fields and the follow-prefixed
					// views.
					if( commentInfo.getFollowUpComments()==1){
						    //有追评内容时
							follow_contentlinear.setVisibility(View.VISIBLE);
							//相隔天数
							String timedate=DateTimeUtils.getTimeCount(commentInfo.getFollowUpTime(),commentInfo.getTime())+"";
							String followUptime=timedate+"天后追评   ";
							SpannableString spannableString3 = new SpannableString(followUptime+commentInfo.getFollowUpContent());
							ForegroundColorSpan colorSpan_mills = new ForegroundColorSpan(Color.parseColor("#ff6c00"));
							// Only the prefix is coloured, so the span runs from 0 to its length.
							// Example: with 3 days the prefix is one digit, four characters and
							// three spaces, so characters 0 to 8 turn orange. The follow-up text
							// after them keeps the default colour.
							spannableString3.setSpan(colorSpan_mills, 0, followUptime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 将追评时间设为橙色
							// append adds to whatever the TextView already holds; getCommentdetail
							// is called only from onCreate, so this runs once per activity.
							followdetail_msgcontent.append(spannableString3);
							
							
							//图片不为空
							if( commentInfo.getFollowUpImgUrl()!=null&& !commentInfo.getFollowUpImgUrl().isEmpty()){
								//有图片
								if(commentInfo.getFollowUpImgUrl().contains(",")){
									final List<String> imglist;
									//有多张图片
									imglist = AtUtils.getStringToList(commentInfo.getFollowUpImgUrl());
							    	System.out.println("---1-------只有一张图片--");
							    	// Same split as for the main comment, using the follow-up
							    	// image string and video cover. Example: two follow-up images
							    	// with a cover show both thumbnails, the cover and a count of
							    	// 2.
							    	if(imglist.size()>1){//多张带视频或者不带
							    		if(commentInfo.getFollowUpVideoCoverUrl().length()!=0&& commentInfo.getFollowUpVideoCoverUrl() !=""){
							    			//多张带视频
							    			followcomment_rela.setVisibility(View.VISIBLE);
							    			followoneimgvideo_linear.setVisibility(View.GONE);
							    			followonlone_commentimg.setVisibility(View.GONE);
							    			grid_followcommentimg.setVisibility(View.GONE);
							    			
							    			moreimgvideo_followlinear.setVisibility(View.VISIBLE);
							    			followimg_rela.setVisibility(View.VISIBLE); 
							    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(0)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followcommentimg1);
							    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(1)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followcommentimg2);
							    			Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followmorevideo_img);
							    			followcommentimg_num.setText("共"+imglist.size()+"张");
							    			
							    			morecommentvideo_followrela.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													// The follow-up image string is split again at tap
													// time rather than reusing imglist. The list passed
													// is the video URL followed by the images, with
													// clickItem naming the tapped tile.
													String imgUrlss = AtUtils.listtoStringname(AtUtils.getStringToList(commentInfo.getFollowUpImgUrl()));//图片部分
													String videoandimgList=   commentInfo.getFollowUpVideoUrl()+","+imgUrlss;//视频+图片合成
													
													Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
													intent.putExtra("WEB_URL",commentInfo.getFollowUpVideoUrl());//视频地址
													intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
													intent.putExtra("clickItem",0);
													startActivity(intent);
												}
											});
							    			
							    			followcommentimg1.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													String imgUrlss = AtUtils.listtoStringname(AtUtils.getStringToList(commentInfo.getFollowUpImgUrl()));//图片部分
													String videoandimgList=   commentInfo.getFollowUpVideoUrl()+","+imgUrlss;//视频+图片合成
													Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
													intent.putExtra("WEB_URL",commentInfo.getFollowUpVideoUrl());//视频地址
													intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
													intent.putExtra("clickItem",1);
													startActivity(intent);
												}
											});
							    			followcommentimg2.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													String imgUrlss = AtUtils.listtoStringname(AtUtils.getStringToList(commentInfo.getFollowUpImgUrl()));//图片部分
													String videoandimgList=   commentInfo.getFollowUpVideoUrl()+","+imgUrlss;//视频+图片合成
													Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
													intent.putExtra("WEB_URL",commentInfo.getFollowUpVideoUrl());//视频地址
													intent.putExtra("imgUrlss",AtUtils.getStringToList(videoandimgList));
													intent.putExtra("clickItem",2);
													startActivity(intent);
												}
											});
							    			
							    		}else{//img多张图片不带视频封面
							    			//多张图片不带视频
							    			
							    			followcomment_rela.setVisibility(View.VISIBLE);
								    		grid_followcommentimg.setVisibility(View.VISIBLE);
							    			followoneimgvideo_linear.setVisibility(View.GONE);
							    			followonlone_commentimg.setVisibility(View.GONE);
							    			moreimgvideo_followlinear.setVisibility(View.GONE);
							    			CommentImgAdapter  adapter;
							    			
							    			adapter=new CommentImgAdapter(GiftCommentListActivity.this, AtUtils.getStringToList(commentInfo.getFollowUpImgUrl()),commentInfo.getFollowUpVideoCoverUrl());
							    			grid_followcommentimg.setAdapter(adapter);
							    			grid_followcommentimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												
												@Override
												public void onItemClick(AdapterView<?> parent,
														View arg1, int position, long arg3) {
													// The cover is empty in this branch, so grid
													// positions map straight onto the follow-up imglist.
													new ImgScanHelper(GiftCommentListActivity.this,imglist,position).show();
												}
											});
							    		}
							    	}
								}else{
									if(commentInfo.getFollowUpVideoCoverUrl().length()!=0&& commentInfo.getFollowUpVideoCoverUrl() !=""){
										///一张图 带视频
								    	followcomment_rela.setVisibility(View.VISIBLE);
								    	followoneimgvideo_linear.setVisibility(View.VISIBLE);
								    	followone_commentimg.setVisibility(View.VISIBLE);
								    	followonlone_commentimg.setVisibility(View.GONE);
								    	grid_followcommentimg.setVisibility(View.GONE);
								    	moreimgvideo_followlinear.setVisibility(View.GONE);
											// The image goes to followone_commentimg and the cover
											// to the video tile. Taps pass "video,image", with
											// clickItem 1 for the image and 0 for the cover.
											Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followone_commentimg);
											Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followiv_homeblog_mainpager_img);
											
											followone_commentimg.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													String divideandimgURL=commentInfo.getFollowUpVideoUrl()+","+commentInfo.getFollowUpImgUrl();
													//播放视频
													Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
													intent.putExtra("WEB_URL",commentInfo.getFollowUpVideoUrl());//视频地址
													intent.putExtra("imgUrlss",AtUtils.getStringToList(divideandimgURL));
													intent.putExtra("clickItem",1);
													startActivity(intent);
												}
											});
											
											followiv_homeblog_mainpager_img.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													String divideandimgURL=commentInfo.getFollowUpVideoUrl()+","+commentInfo.getFollowUpImgUrl();
													//播放视频
													Intent intent=new Intent(GiftCommentListActivity.this,VideoPlayActivity2.class);
													intent.putExtra("WEB_URL",commentInfo.getFollowUpVideoUrl());//视频地址
													intent.putExtra("imgUrlss",AtUtils.getStringToList(divideandimgURL));
													intent.putExtra("clickItem",0);
													startActivity(intent);
												}
											});
								    }else{
								    	//一张图片不带视频
								    	followcomment_rela.setVisibility(View.VISIBLE);
								    	followoneimgvideo_linear.setVisibility(View.GONE);
								    	followonlone_commentimg.setVisibility(View.VISIBLE);
								    	grid_followcommentimg.setVisibility(View.GONE);
								    	moreimgvideo_followlinear.setVisibility(View.GONE);
								    	Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followonlone_commentimg);
								    	followonlone_commentimg.setOnClickListener(new OnClickListener(){
											@Override
											public void onClick(View arg0) {
												List<String> imglist=new ArrayList<>();
												imglist.add(commentInfo.getFollowUpImgUrl());
												new ImgScanHelper(GiftCommentListActivity.this, imglist, 0).show();
											}
										});
									}
								}
								
							}else{//无图片
								//图片为空
								System.out.println("-----getImgUrl---空----");
								// This branch tests the follow-up cover for null and emptiness
								// before it shows the video-only layout. The image part is set
								// INVISIBLE so the cover tile keeps its place.
								if(commentInfo.getFollowUpVideoCoverUrl()!=null&&!commentInfo.getFollowUpVideoCoverUrl().isEmpty()){
								//无图片---》 有视频封面时
									System.out.println("---1-------无图,有视频--");
									followcomment_rela.setVisibility(View.VISIBLE);
									followoneimgvideo_linear.setVisibility(View.GONE);
									followone_commentimg.setVisibility(View.VISIBLE);
									followonlone_commentimg.setVisibility(View.GONE);
									grid_followcommentimg.setVisibility(View.GONE);
									moreimgvideo_followlinear.setVisibility(View.VISIBLE);
									followimg_rela.setVisibility(View.INVISIBLE);
									Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(followmorevideo_img);
									followmorevideo_img.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String videoUrl=commentInfo.getFollowUpVideoUrl();
											String imgUrl=FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpVideoUrl();
											VideoPlayActivity.start(GiftCommentListActivity.this, videoUrl, 0, 0, 0.0f, 0, "");
										}
									});
									followiv_homeblog_mainpager_img.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											String videoUrl=commentInfo.getFollowUpVideoUrl();
											String imgUrl=FileHttpHelper.qiniuHostUrl+commentInfo.getFollowUpVideoUrl();
											VideoPlayActivity.start(GiftCommentListActivity.this, videoUrl, 0, 0, 0.0f, 0, "");
										}
									});
						    		
									// Tapping either follow-up thumbnail here opens a new instance
									// of this activity for the same comment, passing commentInfo
									// under the extra key that onCreate reads.
									followcommentimg1.setOnClickListener( new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent=new Intent(GiftCommentListActivity.this,GiftCommentListActivity.class);
											intent.putExtra("commentInfo", commentInfo);
											startActivity(intent);
										}
									});
									
									followcommentimg2.setOnClickListener( new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent=new Intent(GiftCommentListActivity.this,GiftCommentListActivity.class);
											intent.putExtra("commentInfo", commentInfo);
											startActivity(intent);
										}
									});
						    		
								}else{
									// With no follow-up images and no follow-up cover, the
									// follow-up media area is hidden and only the follow-up text
									// remains.
									followcomment_rela.setVisibility(View.GONE);
								}
							} 
							
							
					}else{
						//无追评内容
						follow_contentlinear.setVisibility(View.GONE);
					}
				}
			}
		});
	  
	}
	
	
	
	/**
	 * Grid adapter for several images, optionally preceded by a video cover cell. It keeps the
	 * image names and the cover path as given and builds cells on demand.
	 */
	private class CommentImgAdapter extends BaseAdapter{
		private List<String> imglist;
		private Context mContext;
		private String videocover;
		
		public CommentImgAdapter(Context mContext,List<String> imglist,String videocover) {
			this.mContext=mContext;
			this.imglist=imglist;
			this.videocover=videocover;
		}
		/**
		 * A non-empty cover adds one cell in front. Example: 3 images with a cover give 4 cells;
		 * with a null or empty cover they give 3.
		 */
		@Override
		public int getCount() {
			if(videocover!=null&&!videocover.isEmpty()){
				return imglist.size()+1;
			}else{
				return imglist.size();
			}
		}

		/**
		 * Returns placeholders; the activity's item listeners use only the position.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new cell on every call without reusing convertView. With a cover, cell 0
		 * shows the cover and the play button, and cell n shows image n−1, so cell 2 shows
		 * imglist.get(1). Without a cover, cell n shows image n and the play button is hidden.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.homering_mainpager_img_gridview, null);
			ImageView iv_homeblog_mainpager_img = (ImageView) view.findViewById(R.id.iv_homeblog_mainpager_img);
			if(videocover!=null&&!videocover.isEmpty()){
				if(position==0){
					view.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
					Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+videocover).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(iv_homeblog_mainpager_img);
				}else{
					view.findViewById(R.id.play_btn).setVisibility(View.GONE);
					Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(position-1)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(iv_homeblog_mainpager_img);
				}
			}else{
				view.findViewById(R.id.play_btn).setVisibility(View.GONE);
				Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(position)).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20))).into(iv_homeblog_mainpager_img);
			}
			return view;
		}
		
		
	}
	
	
}
