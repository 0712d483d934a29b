/*
 * Lets the user write a follow-up to an earlier product review. It fetches that review through
 * ShopFloorPresenter and shows its text, rating, images and video cover, while the lower area
 * collects new text, images chosen in PictureAddActivity and a recorded video that arrives by
 * broadcast. Chosen media appear in ImgAdapter's three-column grid, where images can be dragged to
 * reorder or deleted, and the video cover stays fixed in the first cell. Publishing runs as a
 * chain: images upload first, then the video cover and the video, and only after that does
 * addfollowComment post the JSON with the returned file names. The isPublishing flag spans the
 * whole chain, so publish taps are ignored until the request ends or an upload fails.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.CommentProgressDialog;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.RatingBar;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch serves the back, add-image, add-video and
 * publish views.
 */
public class AddReviewCommentActivity extends BaseActivity implements OnClickListener{
	
	private TextView text_num;
	private TextView text_back;
	private TextView text_title;
	private ImageView add_commentimg;
	private ImageView add_commentvideo;
	private RecyclerView grid_imgvideo;
	private GridLayoutManager pregridmanager;
	private ItemTouchHelper mItemTouchHelper;
	private ImgAdapter mImgAdapter;
	/**
	 * Local path of the recorded video's cover image, set by the broadcast receiver; non-null
	 * means a video is attached, and that decides whether publish uploads a video.
	 */
	private String vedioImagePath;
	/**
	 * Comma-joined storage keys of the uploaded images, set only once every image upload has
	 * succeeded; while null, org.json drops the followUpImgUrl key, because putting null removes a
	 * key.
	 */
	private String imgUrl;
	/**
	 * Built in uploadImg from keys generated before the uploads start, joined in list order, so
	 * the order matches loadimgList whatever order the uploads finish in.
	 */
	String  blogimgurl;
	/**
	 * Local path of the recorded video file, delivered by the same broadcast as the cover.
	 */
	private String videoPath;
	 /**上传界面progress对话框*/
    private CommentProgressDialog publishBlogProgessDialog;
	private TextView hometitle_qita;
	/**
	 * Request code for PictureAddActivity; onActivityResult accepts a result only with this code
	 * together with IMGADD_BACK.
	 */
	private static final int ADD_GIFTGOODSCOMMENT = 1000;
    /**
     * Paths of the images chosen for the follow-up. After a drag or a delete it is the same
     * ArrayList object as the adapter's gridimgList, so the upload order follows what the grid
     * shows.
     */
    private ArrayList<String> loadimgList = new ArrayList<String>();
    private UcActivieBR ucActivieBR;
    
    private EditText edit_commentcontent;
    /**
     * Remaining character count shown in text_num, computed as 500 minus the tracked length.
     */
    private int content_length;
    /**
     * Text as it stood just before the latest edit, captured in beforeTextChanged and read in
     * afterTextChanged.
     */
    private CharSequence temp;
    
    private FloorOrderInfo orderinfo;
    
    private ImageView detail_msghead;
    private TextView detail_msgname;
    private TextView detail_msgcontent;
    private RelativeLayout itemdele_rela;
    private TextView detail_msgspace;
    private TextView detail_msgtime;
    private ImageView detail_msg;
    private RelativeLayout like_rela;
    private RatingBar detail_msglevel;
	private ImageView detail_itemlike;
	private TextView like_num;
	private ImageView detail_complaint;
	private RelativeLayout comment_rela;
	private MyGridView grid_commentimg;
	private RelativeLayout commentvideo_rela;
	private ImageView iv_homeblog_mainpager_img;
	private ImageView play_btn;
	private int replyType;
	private LinearLayout oneimgvideo_linear;
	private ImageView one_commentimg;
	private ImageView onlone_commentimg;
	private TextView commentimg_num;
	private RelativeLayout img_rela;
	private RelativeLayout moreimgvideo_linear;
	private RelativeLayout morecommentvideo_rela;
	private ImageView morevideo_img;
	private ImageView play_btn2;
	private ImageView commentimg1;
	private ImageView commentimg2;

	/**
	 * Count of finished image uploads, kept as a double so that imgindex divided by the list size
	 * is a floating-point fraction, e.g. 2/3 gives 0.666… rather than 0.
	 */
	double imgindex;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_addreviewcomment);
	      // Both extras come from the caller. orderinfo must be present, because its id drives the
	      // review fetch at the end of onCreate and its goods string feeds the post; replyType
	      // falls back to its field default of 0.
	      orderinfo=(FloorOrderInfo) getIntent().getSerializableExtra("orderinfo");
	      replyType=  getIntent().getIntExtra("replyType",replyType);
	      
	      text_back=(TextView)findViewById(R.id.hometitle_fanhui);
			text_back.setText("返回");
			text_back.setOnClickListener(this);
			text_title = (TextView) findViewById(R.id.hometitle_name);
			text_title.setText("发表追评");
			hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
			hometitle_qita.setText("发布");
			hometitle_qita.setVisibility(View.VISIBLE);
			hometitle_qita.setOnClickListener(this);
			
			// Registered here and unregistered in onDestroy, so recording results are received for
			// the life of this screen.
			initReceiver();
			// The upload callbacks feed progress percentages into this dialog, and it is dismissed
			// when an upload fails or the post request finishes.
			publishBlogProgessDialog = new CommentProgressDialog(this,R.style.CustomDialog);

			detail_msghead = (ImageView) findViewById(R.id.detail_msghead);
			detail_msgname = (TextView) findViewById(R.id.detail_msgname);
			detail_msgcontent = (TextView) findViewById(R.id.detail_msgcontent);
			  itemdele_rela=(RelativeLayout)findViewById(R.id.itemdele_rela);
			detail_msgspace = (TextView) findViewById(R.id.detail_msgspace);
			detail_msgtime = (TextView)findViewById(R.id.detail_msgtime);
			detail_msg = (ImageView) findViewById(R.id.detail_msg);  
			
			like_rela= (RelativeLayout) findViewById(R.id.like_rela);
			detail_msglevel = (RatingBar)findViewById(R.id.detail_msglevel);
			detail_itemlike = (ImageView)findViewById(R.id.detail_itemlike);
			like_num = (TextView)findViewById(R.id.like_num);
			text_num = (TextView) findViewById(R.id.text_num);
		
		
		/*评论图片*/
		comment_rela=(RelativeLayout) findViewById(R.id.comment_rela);
		oneimgvideo_linear= (LinearLayout) findViewById(R.id.oneimgvideo_linear);
		grid_commentimg = (MyGridView)findViewById(R.id.grid_commentimg);
		commentvideo_rela= (RelativeLayout) findViewById(R.id.commentvideo_rela);
		iv_homeblog_mainpager_img = (ImageView) findViewById(R.id.iv_homeblog_mainpager_img);
		play_btn = (ImageView) findViewById(R.id.play_btn);
		one_commentimg = (ImageView) findViewById(R.id.one_commentimg);
		onlone_commentimg = (ImageView) findViewById(R.id.onlone_commentimg);
		img_rela = (RelativeLayout) findViewById(R.id.img_rela);
		moreimgvideo_linear = (RelativeLayout) findViewById(R.id.moreimgvideo_linear);
		morecommentvideo_rela = (RelativeLayout) findViewById(R.id.morecommentvideo_rela);
		morevideo_img = (ImageView) findViewById(R.id.morevideo_img);
		play_btn2 = (ImageView) findViewById(R.id.play_btn2);
		commentimg1 = (ImageView) findViewById(R.id.commentimg1);
		commentimg2 = (ImageView) findViewById(R.id.commentimg2);
		commentimg_num = (TextView) findViewById(R.id.commentimg_num);
		
	      edit_commentcontent = (EditText) findViewById(R.id.edit_commentcontent);
	      edit_commentcontent.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
										
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					temp = s;	
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Worked example: a temp of 120 characters leaves 380, shown as the remaining
					// count.
					content_length = 500-temp.length();
					text_num.setText("还可以输入"+content_length+"字");
				}
			});

		
	      add_commentimg=(ImageView)findViewById(R.id.add_commentimg);
	      add_commentimg.setOnClickListener(this);
	      add_commentvideo=(ImageView)findViewById(R.id.add_commentvideo);
	      add_commentvideo.setOnClickListener(this);
	     
	      grid_imgvideo = (RecyclerView) findViewById(R.id.grid_imgvideo);
			// Three columns. With a video attached, the cover fills the first cell and the images
			// start at the second.
			pregridmanager = new GridLayoutManager(this, 3);
			grid_imgvideo.setLayoutManager(pregridmanager);
		
				mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
					//是否处理滑动事件
					@Override
					public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
						// Grid layouts may drag in all four directions and other layouts only
						// vertically; a swipe flag of 0 means items can be dragged but never
						// swiped away.
						int dragFlags;
						if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
							dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
						} else {
							dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
						}
						//为0即关闭侧滑
						int swipeFlags = 0;
						return makeMovementFlags(dragFlags, swipeFlags);
					}

					@Override
					//拖动回调
					public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
						// Example: with a video (offset 1), dragging cell 3 to cell 1 swaps list
						// indices 2 and 1, then 1 and 0, so the third image in gridimgList becomes
						// the first while the cover stays in cell 0.
						int from  = viewHolder.getAdapterPosition();
						int to  = target.getAdapterPosition();
						// A video cover takes cell 0 and stays there, so image i is at cell i+1.
						int offset = mImgAdapter.videostring != null ? 1 : 0;
						// Moves that start on or land on the cover cell are refused, which keeps
						// the video pinned in cell 0.
						if (from < offset || to < offset) {
							return false;
						}
						if (from < to) {
							for (int i = from; i < to; i++) {
								Collections.swap(mImgAdapter.gridimgList, i - offset, i + 1 - offset);
							}
						} else {
							for (int i = from; i > to; i--) {
								Collections.swap(mImgAdapter.gridimgList, i - offset, i - 1 - offset);
							}
						}
						// Points the publish list at the reordered list so that images upload in
						// their new order.
						loadimgList = mImgAdapter.gridimgList;
					mImgAdapter.notifyItemMoved(from, to);
					// Rebinds every cell with the NOTIFY_TVNUM payload, so only the number labels
					// are rewritten and no image is reloaded.
					mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), ImgAdapter.NOTIFY_TVNUM);
						return true;
					}

					@Override
					public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

					}

					@Override
					public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
						// Highlights the picked-up cell while a drag is active; clearView puts the
						// normal background back when the drag ends.
						if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
							mImgAdapter.setitembackground((ImgAdapter.ImgHolder) viewHolder);
						}
						super.onSelectedChanged(viewHolder, actionState);
					}

					//当拖动结束
					public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
						super.clearView(recyclerView, viewHolder);
						mImgAdapter.setitembackground2((ImgAdapter.ImgHolder) viewHolder);
						
					}
				});
				mItemTouchHelper.attachToRecyclerView(grid_imgvideo);

		/*商品评论*/
		    getCommentdetail(orderinfo.getId());
		    
	}
	 /**
	  * Loads the review being followed up, by order id. On status 0 it fills the header and picks
	  * one media layout from the image string and the video cover: several images with a cover,
	  * several images only, one image with a cover, one image alone, a cover alone, or none. Any
	  * other status code leaves the views untouched.
	  */
	 private void getCommentdetail( long orderid){
	    	ShopFloorPresenter presenter = new ShopFloorPresenter();
	    	presenter.getSFloorComment(orderid, new BaseCallBack<BaseResponse<GiftGoodsCommentList.CommentList>>() {
	    		
	    		@Override
	    		public void onSuccess(BaseResponse<GiftGoodsCommentList.CommentList> model) {
	    			super.onSuccess(model);
	    			if (model.getStatusCode() == 0) {
	    				// Replaces the empty placeholder, so the ids that addfollowComment later
	    				// sends come from the server's review.
	    				commentInfo = model.getData();
	    				// The avatar is loaded from imghostUrl plus the head path, center-cropped
	    				// with a large corner radius of 100.
	    				Glide.with(AddReviewCommentActivity.this).load(RetrofitHelper.imghostUrl+"/"+commentInfo.getUserHead())
						 .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100)))
	        			 .into(detail_msghead);

	    				detail_msgname.setText(commentInfo.getUserName());
	    				detail_msgcontent.setText(commentInfo.getContent());
	    				// The review's time string is converted to seconds and then formatted for
	    				// display.
	    				detail_msgtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(commentInfo.getTime()).longValue()));
	    				detail_msglevel.setStar(commentInfo.getScore());
	    				detail_msgspace.setText(commentInfo.getSpecs());
	    				
	    				// The review's grid is for display only; taps are handled by the item
	    				// listener set further down.
	    				grid_commentimg.setClickable(false);
	    				grid_commentimg .setPressed(false);
	    				grid_commentimg .setEnabled(false); 
	    			    if(commentInfo.getImgUrl()!=null&&!commentInfo.getImgUrl().isEmpty()){
	    	              // A comma means several image keys; without one, the whole string is
	    	              // treated as a single key.
	    	              if( commentInfo.getImgUrl().contains(",")){
	    	            	  
	    	            	  
	    	                  ArrayList<String> imglist= AtUtils. getStringToList(commentInfo.getImgUrl());
	    	                  System.out.println("---1-------只有一张图片--");
	    	                  // If the split yields one entry or none, every media view is left as
	    	                  // it was.
	    	                  if(imglist.size()>1){
	    	                	// Several images plus a video: the cover and the first two images
	    	                	// are shown as thumbnails, with a label giving the total image
	    	                	// count, e.g. five keys show 共5张.
	    	                	if( commentInfo.getVideoCoverUrl().length()!=0&&commentInfo.getVideoCoverUrl()!=""){ 
	    	                	   comment_rela.setVisibility(View.VISIBLE);
	      	    				   oneimgvideo_linear.setVisibility(View.GONE);
	      	    				   onlone_commentimg.setVisibility(View.GONE); 
	      	    				   grid_commentimg.setVisibility(View.GONE);
	      	    				   moreimgvideo_linear.setVisibility(View.VISIBLE);
	      	    				   img_rela.setVisibility(View.VISIBLE);
	      	    					
	      	    				   Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(0)) 
	      	    							.apply(new RequestOptions()
	      	    							.transforms(new CenterCrop(),new RoundedCorners(20)))
	      	    							.into(commentimg1);	
	      	    				   Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(1)) 
	      	    							.apply(new RequestOptions()
	      	    							.transforms(new CenterCrop(),new RoundedCorners(20)))
	      	    							.into(commentimg2);
	      	    			
	      	    				   Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl()) 
	      	    							.apply(new RequestOptions()
	      	    							.transforms(new CenterCrop(),new RoundedCorners(20)))
	      	    							.into(morevideo_img);
	      	    			
	      	    				commentimg_num.setText("共"+imglist.size()+"张");
	      	    				morecommentvideo_rela.setOnClickListener(new OnClickListener() {
	      	    					
	      	    					@Override
	      	    					public void onClick(View v) {
	      	    						// The viewer receives one list with the video URL first,
	      	    						// followed by the image keys; clickItem picks the starting
	      	    						// entry, which is 0 for the video and 1 or 2 for the two
	      	    						// thumbnails.
	      	    						String imgurl=AtUtils.listtoStringname(imglist);
	      	    						
	      	    						String videoimg=commentInfo.getVideoUrl()+","+imgurl;
	      	    						Intent  intent = new Intent(AddReviewCommentActivity.this, VideoPlayActivity2.class)
	      	    						.putExtra("WEB_URL", commentInfo.getVideoUrl())
	      							    .putExtra("imgUrlss", AtUtils.getStringToList(videoimg))
	      							    .putExtra("clickItem", 0);
	      	    						startActivity(intent);
	      	    					}


	      	    				});
	      	    				
	      	    				commentimg1.setOnClickListener(new OnClickListener() {
	      	    					
	      	    					@Override
	      	    					public void onClick(View v) {
	      	    						String imgurl=AtUtils.listtoStringname(imglist);
	      	    						String videoimg=commentInfo.getVideoUrl()+","+imgurl;
	      	      		   			  Intent  intent = new Intent(AddReviewCommentActivity.this, VideoPlayActivity2.class)
								         .putExtra("WEB_URL", commentInfo.getVideoUrl())
									    .putExtra("imgUrlss", AtUtils.getStringToList(videoimg))
									    .putExtra("clickItem", 1);
	      	    						startActivity(intent);
	      	    					}
	      	    				});
	      	    				commentimg2.setOnClickListener(new OnClickListener() {
	      	    					
	      	    					@Override
	      	    					public void onClick(View v) {
	      	    						String imgurl=AtUtils.listtoStringname(imglist);
	      	    						String videoimg=commentInfo.getVideoUrl()+","+imgurl;
	      	      		   			  Intent  intent = new Intent(AddReviewCommentActivity.this, VideoPlayActivity2.class)
								         .putExtra("WEB_URL", commentInfo.getVideoUrl())
									    .putExtra("imgUrlss", AtUtils.getStringToList(videoimg))
									    .putExtra("clickItem", 2);
	      	    						startActivity(intent);
	      	    					}
	      	    				});
	      	    			
	      	    		
	      	    				
	      	                  }else{
	      	                	// Several images without a video: all of them go into the grid
	      	                	// through CommentImgAdapter.
	      	                	comment_rela.setVisibility(View.VISIBLE);
	      	                	grid_commentimg.setVisibility(View.VISIBLE);
	      	                	oneimgvideo_linear.setVisibility(View.GONE);
	      	    				onlone_commentimg.setVisibility(View.GONE);
	      	    				moreimgvideo_linear.setVisibility(View.GONE);
	      	    				
	    				    	ArrayList<String> imgUrlss = AtUtils.getStringToList(commentInfo.getImgUrl());
								// An empty cover becomes null, so CommentImgAdapter adds no video
								// cell.
								String videoUrlss=commentInfo.getVideoCoverUrl().isEmpty() ? null : commentInfo.getVideoCoverUrl();
	    				    	CommentImgAdapter mImgAdapterGrid = new CommentImgAdapter(AddReviewCommentActivity.this,imgUrlss,videoUrlss);
								grid_commentimg.setAdapter(mImgAdapterGrid);
								grid_commentimg.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
									 // Opens the image viewer at the tapped position, over the
									 // full list of image keys.
									 new ImgScanHelper(AddReviewCommentActivity.this,imglist,position).show();
										
									}
								});
	      	                  } 
	    	                  }
	    	            	  
	    	              }else{
	    	        	  // A single image key together with a video: the image and the cover are
	    	        	  // shown side by side in the one-image row.
	    	        	  if( commentInfo.getVideoCoverUrl().length()!=0&&commentInfo.getVideoCoverUrl()!=""){
		    							comment_rela.setVisibility(View.VISIBLE);
		    							oneimgvideo_linear.setVisibility(View.VISIBLE);
		    							one_commentimg.setVisibility(View.VISIBLE);
		    							onlone_commentimg.setVisibility(View.GONE); 
		    							grid_commentimg.setVisibility(View.GONE); 
		    							moreimgvideo_linear.setVisibility(View.GONE); 
		    							 Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getImgUrl()) 
		    				    				.apply(new RequestOptions()
		    				    						.transforms(new CenterCrop(),new RoundedCorners(20)))
		    				    				.into(one_commentimg);
		    							 Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl()) 
							    				.apply(new RequestOptions()
							    				.transforms(new CenterCrop(),new RoundedCorners(20)))
							    				.into(iv_homeblog_mainpager_img);
		    						}else{
	    	                	  // A single image without a video: it is shown alone, and a tap
	    	                	  // opens the viewer on a one-entry list.
	    	                	  comment_rela.setVisibility(View.VISIBLE);
	    	    				  oneimgvideo_linear.setVisibility(View.GONE);
	    	    				  onlone_commentimg.setVisibility(View.VISIBLE); 
	    	    				  grid_commentimg.setVisibility(View.GONE);
	    	    				  moreimgvideo_linear.setVisibility(View.GONE);	
	    		    			
	    	    				  Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getImgUrl()) 
	    	    							.apply(new RequestOptions()
	    	    							.transforms(new CenterCrop(),new RoundedCorners(20)))
	    	    							.into(onlone_commentimg); 
	    	    			
	    	    				
	    	    					onlone_commentimg.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										// 预览图片
	    		    					List<String> imglist=new ArrayList<String>();
							    		imglist.add(commentInfo.getImgUrl());
							    		new ImgScanHelper(AddReviewCommentActivity.this,imglist,0).show();
								}
							});
	    	                  }
	    	              }	
	    	             
	              }else{
	    				System.out.println("-----getImgUrl---空----");  
	            	  // No images at all. With a cover, only the video thumbnail is shown in the
	            	  // multi layout, the image area is made invisible, and a tap on either cover
	            	  // view starts VideoPlayActivity with the video URL. With no cover, the whole
	            	  // media area is hidden.
	            	  if(commentInfo.getVideoCoverUrl().length()!=0 &&commentInfo.getVideoCoverUrl()!=""){
		    	                	  
		    				comment_rela.setVisibility(View.VISIBLE);
		    				oneimgvideo_linear.setVisibility(View.GONE);
		    				one_commentimg.setVisibility(View.VISIBLE);
		    				onlone_commentimg.setVisibility(View.GONE);
		    				grid_commentimg.setVisibility(View.GONE);
		    				moreimgvideo_linear.setVisibility(View.VISIBLE);
		    				img_rela.setVisibility(View.INVISIBLE);
		    				 Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl())  
			    				.apply(new RequestOptions()
			    				.transforms(new CenterCrop(),new RoundedCorners(20)))
			    				.into(morevideo_img);
		    				morevideo_img.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String videoUrl = commentInfo.getVideoUrl();
									String videoUrlCover = FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl();
									VideoPlayActivity.start(AddReviewCommentActivity.this, videoUrl, 0, 0, 0,0,"");				
								}
							});
		    				iv_homeblog_mainpager_img.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String videoUrl = commentInfo.getVideoUrl();
									String videoUrlCover = FileHttpHelper.qiniuHostUrl+commentInfo.getVideoCoverUrl();
									VideoPlayActivity.start(AddReviewCommentActivity.this, videoUrl, 0, 0, 0,0,"");				
								}
							});
		    					
	    	              }else{
		    					comment_rela.setVisibility(View.GONE);
		    				}	
	              	}
		    			
	                }
	    		}
	    	});
	    }
	
	/**
	 * Starts as an empty object so that its getters can be read before the fetch returns; it is
	 * replaced by the server's review on success.
	 */
	private GiftGoodsCommentList.CommentList commentInfo = new GiftGoodsCommentList.CommentList();
	/**
	 * Backs the review's image grid. A non-null cover adds a leading cell with a play badge, which
	 * shifts image i to position i+1.
	 */
	private class CommentImgAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> imglist;
	    private String videocover;
	    public CommentImgAdapter(Context context,List<String> imglist,String videocover){
	    	this.mContext = context;
	    	this.imglist = imglist;
	    	this.videocover = videocover;
	    }
		@Override
		public int getCount() {
			// Example: three images and a cover give four cells.
			if(videocover != null){
				return imglist.size()+1;			
			}else{
				return imglist.size();	
			}
		}

		@Override
		public Object getItem(int position) {
			// The grid's click handler works from the position alone, so the item and its id are
			// returned as fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view = View.inflate(mContext, R.layout.homering_mainpager_img_gridview, null);
		    ImageView iv_homeblog_mainpager_img = (ImageView) view.findViewById(R.id.iv_homeblog_mainpager_img);
		    if(videocover != null){
		    	if(position == 0){
		    		view.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
		    		Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+videocover)
							.apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
							.into(iv_homeblog_mainpager_img);
		    	}else{
		    		view.findViewById(R.id.play_btn).setVisibility(View.GONE);
		    		// With the cover in cell 0, cell p shows imglist[p-1].
		    		Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(position-1)) 
							.apply(new RequestOptions()
									.transforms(new CenterCrop(),new RoundedCorners(20)))
							.into(iv_homeblog_mainpager_img);
		    	
		    	}
			    }else{
			    	view.findViewById(R.id.play_btn).setVisibility(View.GONE);
					Glide.with(mContext.getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+imglist.get(position)) 
							.apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(20)))
							.into(iv_homeblog_mainpager_img);
			    }
			return view;
		}

	}

	
		// 添加追评
	   private void addfollowComment(){

	    	// Builds the follow-up JSON from the current state and posts it, so it has to run
	    	// after any uploads: it reads imgUrl, videoUrl and videoCoverUrl as the uploads left
	    	// them. Without a video, the two video keys are sent as empty strings (their
	    	// defaults), while a null imgUrl leaves its key out.
	    	JSONObject json = new JSONObject();

			try {
		
				// goodsId is the second comma-separated field of the order's goods string, e.g.
				// "a,123" gives "123". A string with no comma throws
				// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
				json.put("goodsId", orderinfo.getGoods().split(",")[1]);/*商品id*/	
				json.put("followUpContent",edit_commentcontent.getText().toString());/*追评的内容*/
				json.put("followUpImgUrl",imgUrl);/*追评的图片*/
				json.put("followUpVideoUrl", videoUrl);/*追评的视频*/
				json.put("followUpVideoCoverUrl",videoCoverUrl);/*视频封面*/
			    // Read from commentInfo: these are the fetched review's ids, or the empty
			    // placeholder's values if the fetch has not yet succeeded.
			    json.put("id",commentInfo.getId());/*评论id*/
			    json.put("orderId", commentInfo.getOrderId());/*订单id*/	
			
			} catch (JSONException e) {
				// A JSON error is only logged; the post still goes out with the keys that were put
				// before the error.
				e.printStackTrace();
			}

			// isPublishing is set when publish is tapped and again here, and is cleared in the upload
			// onFail callbacks and when the request ends; success finishes the activity.
			isPublishing=true;
			System.out.println("------新增追评-----"+json);
			ShopFloorPresenter presenter = new ShopFloorPresenter();
			presenter.addFloorfollowUp(json, new BaseCallBack<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse model) {
					super.onSuccess(model);
					// Status 0 closes the screen (onFinish closes the dialog); 101 shows the server
					// message and keeps the screen open.
					if(model.getStatusCode() == 0){
					    ToastUtil.showToast2("发布成功");
						finish();
					}else if(model.getStatusCode() == 101){
						ToastUtil.showToast2(model.getStatusMsg());
					}
						
				}

				@Override
				public void onFinish() {
					// Any other answer, or no answer, leaves the screen open for another try.
					isPublishing = false;
					publishBlogProgessDialog.dismiss();
				}
			});}
	    
	  @Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.hometitle_fanhui:/*返回*/
				finish();
				break;
			case R.id.add_commentimg:/*添加图片*/
				 
				// Passes the current selection so that PictureAddActivity starts from it; the new
				// list returns through onActivityResult under ADD_GIFTGOODSCOMMENT.
				Intent intent1 = new Intent(AddReviewCommentActivity.this,
						PictureAddActivity.class);
				intent1.putStringArrayListExtra("loadimgList", loadimgList);
				intent1.putExtra("picturetype", 1);
				intent1.putExtra("picturetitle", "评论图片");
				startActivityForResult(intent1, ADD_GIFTGOODSCOMMENT);
				
				break;
			case R.id.add_commentvideo:/*视频*/
				// The recording result comes back as a broadcast handled by UcActivieBR, not as an
				// activity result.
				GotoOtherHouseHelper.goRecordActivity(this);
				break;
			case R.id.hometitle_qita:/*发布*/
				// Only one publish chain runs at a time; the flag is cleared by an upload's onFail
				// or by the post request's onFinish.
				if(!isPublishing){
					isPublishing = true;
			    	// Three routes. With images, the images upload first and then continue to the
			    	// video if one is attached. With only a video, the cover and then the video
			    	// upload. With neither, the text is posted directly. Going through mHandler
			    	// runs the upload on a later pass of the main looper, not inside the click.
			    	if (loadimgList.size()>0&&loadimgList!=null) {
			    		Message msg = new Message();
						msg.what = UPDATE_BLOGIMG;
						mHandler.sendMessage(msg);
					}else if(vedioImagePath!=null&&loadimgList.size()==0){
						Message message = new Message();
						message.what = UPDATE_BLOGVIDEO;
						mHandler.sendMessage(message);
					}else{	
					   	addfollowComment();
					}
				}else{
					System.out.println("发布中....");
				}
				break;
			}
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The picker's result is accepted only for this request code with IMGADD_BACK; its
			// data then carries the full new image list under "imgurl".
			if (requestCode == ADD_GIFTGOODSCOMMENT&& resultCode == PictureAddActivity.IMGADD_BACK) {
				loadimgList = data
						.getStringArrayListExtra("imgurl");
				// 设置图片列表
				grid_imgvideo.setVisibility(View.VISIBLE);
				// A fresh adapter is built each time. Re-applying the cover keeps an attached
				// video in cell 0, ahead of the images.
				mImgAdapter=new ImgAdapter(AddReviewCommentActivity.this);
				mImgAdapter.settype(1);
				grid_imgvideo.setAdapter(mImgAdapter);
				if (vedioImagePath != null) {
					mImgAdapter.refreshvideoData(vedioImagePath);
				}
				mImgAdapter.refreshImgData(loadimgList);
			}
		}
		  /**
		   * Grid of the selected media. When videostring is set, cell 0 shows the video cover with
		   * a video badge and cell p shows gridimgList[p-1]; otherwise cell p shows
		   * gridimgList[p]. Either way the labels number the images from 1.
		   */
		  private class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder>{

				public static final int NOTIFY_TVNUM = 100;
				private Context context;

				private String videostring;/* 有数据就是视频，没有就是图片*/
				private ArrayList<String> gridimgList = new ArrayList<String>();
				private int type;
				public ImgAdapter(Context context) {
					this.context = context;
				}
			
				public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					LayoutInflater layoutInflater = LayoutInflater.from(context);
					View view = layoutInflater.inflate(R.layout.homepublish_selected_img_item, parent, false);
					ImgHolder imgHolder = new ImgHolder(view);
				

					return imgHolder;
				}

				@Override
				public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) { // 刷新某一个的时候用到的
					super.onBindViewHolder(holder, position, payloads);

					// 局部刷新  
					if (payloads.isEmpty()) {
						// Full bind with no payload: sets the badge, the number label and the
						// thumbnail.
						holder.item_imgrela.setVisibility(View.VISIBLE);
						if(videostring!=null){
							if(position==0){  
								holder.video.setVisibility(View.VISIBLE); 
								holder.img_num.setVisibility(View.GONE);
								holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
							}else{
								
								holder.video.setVisibility(View.INVISIBLE); 
								holder.img_num.setVisibility(View.VISIBLE);
								// position-1+1 is just the position, so the image right after the
								// cover is labelled 1.
								holder.img_num.setText((position-1+1)+"");
							}
						}else{
							holder.video.setVisibility(View.INVISIBLE); 
							holder.img_num.setVisibility(View.VISIBLE);
							holder.img_num.setText((position+1)+"");
						}

						if(videostring!=null){
							if(position ==0){
							    // Entries containing image/floorShop are treated as server keys
							    // and loaded from imghostUrl; anything else is loaded as a local
							    // file path.
							    if(videostring.contains("image/floorShop")){
								    RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
									Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+videostring)
										.apply(options)
										.into(holder.blogimg_item);
								
							    }else{
								    RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
									Glide.with(context).load(new File(videostring))
											.apply(options)
											.into(holder.blogimg_item);
							    }	
							}else{
								String url= gridimgList.get(position -1);
								if(url.contains("image/floorShop")){
								    RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
									Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+url)
								    	.apply(options)
									     .into(holder.blogimg_item);
							
								   }else{
								    RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
									Glide.with(context).load(new File(url))
											.apply(options)
											.into(holder.blogimg_item);
								   }
							}
						}else{
							String url= gridimgList.get(position);
							if(url.contains("image/floorShop")){
								RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
								Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+url)
										.apply(options)
										.into(holder.blogimg_item);
						
							}else{
								RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25));
								Glide.with(context).load(new File(url))
										.apply(options)
										.into(holder.blogimg_item);
							}
						}				
						
							
					} else {
						// Payload path: only the sequence label is rewritten, numbering images from 1.
						if (payloads.size() > 0 && payloads.get(0) instanceof Integer && (int) payloads.get(0) == NOTIFY_TVNUM) {
							// Example: with a cover, cell 2 is labelled 2; without one, cell 2 is
							// labelled 3.
							holder.img_num.setText((videostring != null ? position : position+1)+"");
						}
					}
				}

				@Override
				public void onBindViewHolder(ImgAdapter.ImgHolder holder, int position) {

				}

				@Override
				public int getItemCount() {
					// The cover adds one cell, so two images plus a video give 3.
					if(videostring!=null){
					    return gridimgList.size()+1;
					}else{
						return gridimgList.size();
					}
				}

				public void refreshvideoData(String videocover) {/*视频*/

					// Setting the cover puts a video cell first and shifts every image one cell to
					// the right.
					this.videostring = videocover;
					notifyDataSetChanged();
				}
				public void settype(int num) {

					this.type = num;
					notifyDataSetChanged();
				}
				/*图片列表*/
				public void refreshImgData(ArrayList<String> top){
					
					// Copies the given entries into the adapter's own list, replacing its previous
					// contents.
					gridimgList.clear();
					gridimgList.addAll(top);
					notifyDataSetChanged();
				}

				@Override
				public long getItemId(int position) {
					return position;
				}
				
			
			//拖动时的背景
				 public void setitembackground(ImgHolder imgHolder){
					 imgHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
					 
				 }
				 //拖动结束后恢复背景
				 public void setitembackground2(ImgHolder imgHolder){
					 imgHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
				 }

				public class ImgHolder extends RecyclerView.ViewHolder {

					ImageView blogimg_item;//图片
					ImageView background_img;
					ImageView video;//视频标志
					TextView img_num;//序号
					ImageView blogitem_delete;/*删除图片或视频*/
					RelativeLayout item_imgrela;

					public ImgHolder(View itemView) {
						super(itemView);

						item_imgrela=(RelativeLayout)itemView.findViewById(R.id.item_imgrela);
						blogimg_item = (ImageView) itemView.findViewById(R.id.blogimg_item);
						background_img=(ImageView)itemView.findViewById(R.id.background_img);
						video = (ImageView)itemView.findViewById(R.id.iv_blogvideo);
					    img_num = (TextView)itemView.findViewById(R.id.img_num);
						blogitem_delete = (ImageView) itemView.findViewById(R.id.blogitem_delete);
						blogitem_delete.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deleting cell 0 when a video is attached clears the cover, the
								// video path and videostring, so a later publish skips the video
								// upload. Otherwise, cell p removes gridimgList[p-1] when a video
								// is attached, or gridimgList[p] when there is none.
								if(videostring!=null){
									/*分2种情况   一种点击视频 一种点击图片*/
									if(getPosition() ==0){		
										item_imgrela.setVisibility(View.GONE);
										videoPath = null;
										vedioImagePath = null;
										videostring =null;
									}else{
										gridimgList.remove(getPosition()-1);
									}								
								}else{
									gridimgList.remove(getPosition());
								}
								// Shares the edited list with the publish path and then rebinds
								// everything, so the numbers close up after a removal.
								loadimgList = gridimgList;
								notifyDataSetChanged();
							}
						});
					}
				}
			}
		private static final int UPDATE_BLOGIMG = 1;
		private static final int UPDATE_BLOGVIDEO = 2;
		/**
		 * Receives messages from onClick and uploadImg: UPDATE_BLOGIMG uploads the selected
		 * images, and UPDATE_BLOGVIDEO uploads the cover and the video from the stored paths.
		 */
		private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				case UPDATE_BLOGIMG: /*上传图片数组*/
					uploadImg(loadimgList);
					break;

				case UPDATE_BLOGVIDEO:/* 上传视频*/
					upLoadVideo(vedioImagePath,videoPath);
					break;
				}
				super.handleMessage(msg);
			}		
		};
		
	/**
	 * Storage names returned by the video uploads. They stay empty strings until upLoadVideo
	 * succeeds, and are sent as such in the post.
	 */
	private String videoUrl = "";
	private String videoCoverUrl = "";/*视频封面*/
	private int anonymousType = 0;
	private boolean isPublishing = false;
	/**
	 * Uploads the cover under image/floorShop as a .jpg. Only when that succeeds does the .mp4
	 * upload under video/floorShop start, and only when that succeeds is the comment posted. The
	 * dialog shows progress only for the video file, and a failure at either step ends the chain
	 * and re-enables publishing.
	 */
	private void upLoadVideo(final String videocoverImg,final String activityVideo){
			/*先上传封面*/
 //上传到服务器
			FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/floorShop", ".jpg",
	    			new QiniuInterface() {
	    				@Override
	    				public void onSuccess(String fileName) {
	    					videoCoverUrl = fileName;
	    					
	    					FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/floorShop", ".mp4",
	    			    			new QiniuInterface() {
	    			    				@Override
	    			    				public void onSuccess(String fileName) {
	    			    					videoUrl = fileName;
	    			    					System.out.println("------视频----"+videoPath);
	    									addfollowComment();
	    			    				}
	    			    				@Override
	    			    				public void onFail() {
	    			    					isPublishing = false;
	    			    					publishBlogProgessDialog.dismiss();
	    			    				}					
	    			    				@Override
	    			    				public void progress(String key, double percent) {
	    			    					publishBlogProgessDialog.showprogress((int) (percent*100));
	    			    				}
	    			    			});
	    					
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


private double progress;
//上传图片
	private void uploadImg(final ArrayList<String> addlist){
		// Reset on each run, so a retry after a failed upload starts counting and joining from
		// zero.
		blogimgurl= "";
		imgindex = 0;
		for(int i=0; i<addlist.size(); i++){
			// The key is generated before the upload starts, which lets the joined string follow
			// list order.
			final String imgUrl = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
	
			if(i==0){
				blogimgurl = imgUrl;
			}else{
				blogimgurl = blogimgurl+","+imgUrl;
			}
			FileHttpHelper.getInstance().upLoadFile(addlist.get(i) , imgUrl,new QiniuInterface() {
				@Override
				public void onSuccess(String fileName) {			
					imgindex++;
					// Several images: progress is the share of completed files, rounded to two
					// places and then scaled. Example: 2 of 3 gives 0.666…, formatted as ".67"
					// with Locale.ROOT, parsed as 0.67, shown as 67.
					if(addlist.size()>1){
						DecimalFormat  df1=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));  
						String numindex= df1.format(imgindex/addlist.size());
						publishBlogProgessDialog.showprogress((int) (Double.parseDouble(numindex)*100));
					}
					// Runs only after the last success. If any upload fails, the count never
					// reaches the list size, so nothing is posted for that run.
					if(imgindex==addlist.size()){ /*图片全部上传完成*/
						AddReviewCommentActivity.this.imgUrl = blogimgurl;
						// If a video is also attached, the chain continues through the handler to
						// upLoadVideo, which does the post; otherwise the post happens here.
						if(vedioImagePath!=null){/*有视频*/
							Message message = new Message();
							message.what = UPDATE_BLOGVIDEO;
							mHandler.sendMessage(message);
						}else{
							addfollowComment();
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

					// For a single image, the dialog follows that file's own upload percent; for
					// several, it follows the completion count in onSuccess.
					if(addlist.size()==1){
						progress = percent;
						publishBlogProgessDialog.showprogress((int) (percent*100));
					}
				}  
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initReceiver.
		unregisterReceiver(ucActivieBR);
		unregister(this);
	}
	

	public void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fast.licheng.cloud.video_upload_result");
		ucActivieBR =new UcActivieBR();
		// 动态注册广播
		ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


	}

	/**
	 * 接收视频录制结果
	 */
	public class UcActivieBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

     switch (action) {
			case "com.fast.licheng.cloud.video_upload_result":
				// 返回本地视频
				videoPath = intent.getStringExtra("KEY_URL");// 视频地址
				vedioImagePath = intent.getStringExtra("KEY_IMG_URL");// 封面图片地址
				System.out.println("------视频封面--------"+videoPath+"/////"+vedioImagePath);
				grid_imgvideo.setVisibility(View.VISIBLE);
				mImgAdapter=new ImgAdapter(AddReviewCommentActivity.this);
				mImgAdapter.settype(2);
				grid_imgvideo.setAdapter(mImgAdapter);
				mImgAdapter.refreshvideoData(vedioImagePath);
				mImgAdapter.refreshImgData(loadimgList);
			
				break;

			default:
				break;
			}

		}

	}
}
