/*
 * Screen for composing a blog post and sending it to the server. The user enters a title and
 * content (emoji arrive as image spans), picks either a picture list or one video, a topic tag,
 * visibility, location, anonymity and a bound label. The publish click checks these inputs, fills
 * the shared PublishBlogRequset and posts a Handler message. That message starts either the
 * cover-then-video upload or the parallel image upload. Each upload path fills in the media URLs
 * and sendType, then calls publishBlog, which builds a JSON body for HomeBlogPresenter; the
 * presenter's success callback addblogInterface returns SUCCESS_BCAK and closes the screen.
 * Picture and video picks come back through local broadcasts handled by UcActivieBR, and after a
 * drag or delete loadimgList points at the same list object as the grid adapter.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogBindLabelInfo;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.PublishBlogRequset;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.CommentProgressDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布博客
 */
public class PublishBlogActivity extends BaseActivity implements View.OnClickListener,HomeBlogContract.addblogVIew {
    private TextView hometitle_fanhui,hometitle_qita,hometitle_name;//返回-其他（保存或确定）
    private ImgAdapter mImgAdapter;//图片视图
    /**
     * imgList takes the list delivered by the image broadcast; loadimgList is what publish
     * uploads, and in the video case it holds only the cover image path.
     */
    private ArrayList<String> imgList;//显示的图片集合
    private ArrayList<String> loadimgList;//上传的图片集合
    /**
     * UPDATE_BLOGIMG and UPDATE_BLOGVIDEO are only used as mHandler message codes. blogloaction is
     * the location picker's request code, accepted in onActivityResult only with result code 20.
     * The value 2 here does not clash with the permission request code 2, because the two values
     * travel on different channels.
     */
    private final static int UPDATE_BLOGIMG = 1,UPDATE_BLOGVIDEO=2,blogloaction=2000;
    /**
     * Request code for the label binding screen; its result is read only when the result code is
     * 1.
     */
    private static int BACK_ADDBLOGLABEL = 4;//绑定活动请求码
    private RecyclerView gv_noScrollgridview;//增加图片重新布局
	private InputMethodManager immanager;
	private CardView card_viewface;//表情
    private LinearLayout blogtopic_linear,homehelp_linear;//话题标签添加
    private RelativeLayout homering_publish_location;//发布点击圈子
    private RelativeLayout homering_publish_competence,homeblog_bondlabel,tiptop_rela;
    private TextView location_name,competence_text,et_sendblog_content_prompt,text_homeblog_bondlabel;
    private ImageView location_img;
    ImageView tip_agreen_im;
    private EditText et_sendblog_titile,et_sendblog_content;
    private ChatFaceView publichface_view;//表情视图
    private ImageView btn_sendblog_face,btn_sendblog_addpic,btn_sendblog_addvid;
    private GridView gv_sendblog_topic;
    private MyGridViewAdapter gv_topic_adapter;//话题适配器
    private CheckBox noname_box;
    private GridLayoutManager pregridmanager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Filled only from the location picker result; the publish click copies them into the request
     * only when cityId is above 0.
     */
    private double latitude,longitude;
    private int cityId;
    private String homelocation;
    /**
     * Comes back from the permission screen with result code 22 and is handed back to that screen,
     * so it opens on the current choice.
     */
    private long accessId;//权限编号
    private int classify=0;//判断类型  0,公开 1,私密 2,部分可见 3,指定人不可看
    private String classifyUserIds;//用户id集合
    private double reward;

    private CommentProgressDialog publishBlogProgessDialog;
    /**
     * Set from the label binding result and written into the JSON on every publish, as 0 when no
     * label was bound.
     */
    long relationId;

    private PublishBlogRequset publishBlog;
    private HomeBlogPresenter addblogPre;


    /**
     * Video fields come from the launch intent or from the video broadcast; a non-null
     * vedioImagePath with a non-empty loadimgList selects the video upload branch.
     */
    private String singer, songName, musicId, vedioImagePath, videoPath;
    private int addvideotype;
    private boolean istagshow, ispublishshow;
    /**
     * Only tags whose status is 0, filled once by initData before the topic adapter is created.
     */
    private List<BlogTagListBean.BlogTagBean> topics=new ArrayList<>();
    private int tipposition=0;
    /**
     * Blocks a second publish while one is in progress; the upload failure callbacks reset it so
     * the user can retry.
     */
    private boolean isPublishing = false;
	public static final int SUCCESS_BCAK = 3; // 发布成功结果码
	/**
	 * anonymous is 0 or 1 and mirrors the checkbox state at its last click; blogtype is copied
	 * into the request as it stands.
	 */
	private int blogtype=0,anonymous=0;
	/**
	 * Comma-joined storage keys of all images, built in list order before any upload finishes.
	 */
	String blogimgurl;//博客图片上传之后地址
	/**
	 * 0 for text only, 1 for images, 2 for video; it is set just before publishBlog on each path.
	 */
	private int sendType;//发布类型   0:文字  1:图文  2:视频
	private UcActivieBR ucActivieBR;
    private RelativeLayout dot_rela,award_rela;
	/**
	 * Runs on the main looper, so uploads start on the next message pass after the click handler
	 * returns. Each message reads its list or paths from the fields at that moment, not from the
	 * message itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_BLOGIMG://多图上传
                    uploadImg(loadimgList);
                    break;
				case UPDATE_BLOGVIDEO://视频上传
					upLoadVideo(vedioImagePath,videoPath);
		            break;
            }
            super.handleMessage(msg);
        }
    };

	/**
	 * 设置原生标签-标识
	 */
	private int blogTag = -1;

    /**
     * Toggles between 0 and 1 on each tap of the agree tip, and each toggle writes the matching
     * boolean to the per-user preference.
     */
    private int nexttip=0;

    /**
     * The intent extras are read before the views are built, so blogTag is already preset when the
     * topic grid first draws. loadimgList must exist before refreshImgData and setVideoData run,
     * since both use it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homering_publish);
        immanager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        addblogPre = new HomeBlogPresenter(this);
        istagshow = getIntent().getBooleanExtra("istagshow",false);
        ispublishshow = getIntent().getBooleanExtra("ispublishshow",false);
        publishBlogProgessDialog = new CommentProgressDialog(this,R.style.CustomDialog);
		// Only a launch with a recorded video carries these extras; for any other launch blogTag
		// stays -1 and the user must tap a topic.
		if(ispublishshow){
			// If the extra is absent, the field keeps its current value of 0, which matches none
			// of the branches below.
			addvideotype = getIntent().getIntExtra("addvideotype", addvideotype);
			if(addvideotype==7){
				blogTag=40;
			}else if(addvideotype==10){
				blogTag=39;
			}else if(addvideotype==14){
				blogTag=41;
			}else if(addvideotype==24){
				blogTag=42;
			}else if(addvideotype==44){
				blogTag= 44;
			}
			// These may be null when the extras are missing; setVideoData below then adds that
			// null path as the only grid item.
			vedioImagePath = getIntent().getStringExtra("vedioImagePath");
			videoPath = getIntent().getStringExtra("videoPath");
	    	singer = getIntent().getStringExtra("singer");
	    	songName = getIntent().getStringExtra("songName");
	    	musicId = getIntent().getStringExtra("musicId");
		}
        // Registered before any picker can be opened, so a picture or video result broadcast
        // cannot arrive before the receiver exists.
        initReceiver();//初始广播接受者
        // Must run before the topic adapter is attached, because getCount reads topics directly.
        initData();//获取标签数据
        publishBlog = new PublishBlogRequset();
        loadimgList = new ArrayList<>();//显示的图片数据集合
        imgList = new ArrayList<>();//接受数据
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);//返回
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
		hometitle_qita.setText("发布");
        hometitle_qita.setOnClickListener(this);//发布
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("发布");
        tiptop_rela=(RelativeLayout)findViewById(R.id.tiptop_rela);
        tiptop_rela.setOnClickListener(this);
        homering_publish_location= (RelativeLayout) findViewById(R.id.homering_publish_location);
        homering_publish_location.setOnClickListener(this);//发布地址
        location_name= (TextView) findViewById(R.id.location_name);
        location_img= (ImageView) findViewById(R.id.location_img);
        location_img.setVisibility(View.GONE);
        competence_text = (TextView) findViewById(R.id.competence_text);
        et_sendblog_titile = (EditText)findViewById(R.id.et_sendblog_titile);
        et_sendblog_content = (EditText)findViewById(R.id.et_sendblog_content);
	    et_sendblog_content.addTextChangedListener(mTextWatcher);
        //解决scrollview中嵌套EditText出现的EditText无法滑动的问题
        et_sendblog_content.setOnTouchListener((v, event) -> {
            // Stops the enclosing scroll container from taking the gesture while the finger is
            // down, and releases it on ACTION_UP. Returning false lets the EditText still handle
            // the event itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
	    et_sendblog_content_prompt = (TextView)findViewById(R.id.et_sendblog_content_prompt);
	    homehelp_linear=(LinearLayout)findViewById(R.id.homehelp_linear);
        gv_noScrollgridview = (RecyclerView) findViewById(R.id.gv_noScrollgridview);//图片视图
        // Three images per row.
        pregridmanager=new GridLayoutManager(PublishBlogActivity.this, 3);//图片列数
        gv_noScrollgridview.setLayoutManager(pregridmanager);
        mImgAdapter = new ImgAdapter(PublishBlogActivity.this);
        mImgAdapter.settype(1);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        //刷新图片
        mImgAdapter.refreshImgData(loadimgList);
        //拖拽
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Swipe flags are 0, so items can only be dragged to reorder them, never swiped away.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // 如果是网格布局 则允许上下左右拖动
                    return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT, 0);
                } else {
                    // 其它布局只允许上下拖动
                    return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0);
                }
            }

            // Moves the item by swapping neighbours one step at a time. Example: from 0 to 2 on
            // [A,B,C], the swaps (0,1) then (1,2) give [B,C,A]. loadimgList is then pointed at the
            // adapter's list, so the upload order follows the dragged order.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mImgAdapter.gridimgList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mImgAdapter.gridimgList, i, i - 1);
                    }
                }
                loadimgList = mImgAdapter.gridimgList;
                mImgAdapter.notifyItemMoved(fromPosition, toPosition);
                // The NOTIFY_TVNUM payload makes onBindViewHolder rewrite only the number badges,
                // so every tile shows its new 1-based position without reloading the image.
                mImgAdapter.notifyItemRangeChanged(0,mImgAdapter.getItemCount(),ImgAdapter.NOTIFY_TVNUM);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不能侧滑
            }

            // The holder casts are valid because ImgAdapter is the only adapter ever attached to
            // this RecyclerView.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //拖拽开始时选中的ViewHolder回调
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    mImgAdapter.setitembackground((ImgAdapter.ImgHolder) viewHolder);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            // Restores the normal tile background once the drag ends; setitembackground2 is the
            // counterpart of the highlight set when the drag started.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mImgAdapter.setitembackground2((ImgAdapter.ImgHolder) viewHolder);
            }
        });
        // Attached once to the RecyclerView, so adapters swapped in later by the broadcast or by
        // setVideoData keep drag support.
        mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);
		btn_sendblog_face = (ImageView) findViewById(R.id.btn_sendblog_face);//显示表情
		btn_sendblog_face.setOnClickListener(this);
		card_viewface = (CardView) findViewById(R.id.card_viewface);
	    publichface_view=(ChatFaceView)findViewById(R.id.publichface_view);//设表情值
	    // The callback receives the face text and an index into the icon table; both go to
	    // setBlogFaceToTextview.
	    publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
		    @Override
		    public void faceCheckCallbcak(String title, int codeSize) {
                setBlogFaceToTextview(title,codeSize);//选中表情回调
		    }
	    });
		btn_sendblog_addpic = (ImageView) findViewById(R.id.btn_sendblog_addpic);//添加图片
		btn_sendblog_addpic.setOnClickListener(this);
		btn_sendblog_addvid = (ImageView) findViewById(R.id.btn_sendblog_addvid);//添加视频
		btn_sendblog_addvid.setOnClickListener(this);
		//话题标签
		blogtopic_linear=(LinearLayout)findViewById(R.id.blogtopic_linear);
		gv_sendblog_topic = (GridView) findViewById(R.id.gv_sendblog_topic);//话题视图
		gv_topic_adapter = new MyGridViewAdapter();
		gv_sendblog_topic.setAdapter(gv_topic_adapter);
		gv_sendblog_topic.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置对应背景色
		// Tapping a topic replaces blogTag with that tag's value; notifyDataSetChanged redraws the
		// grid so getView paints only the matching tag as selected.
		gv_sendblog_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                blogTag = topics.get(position).getTagValue();//选中话题
			    gv_topic_adapter.notifyDataSetChanged();
			}
		});
		noname_box=(CheckBox)findViewById(R.id.noname_box);//匿名选择框
        noname_box.setOnClickListener(this);
        homering_publish_competence=(RelativeLayout)findViewById(R.id.homering_publish_competence);
		homering_publish_competence.setOnClickListener(this);
		// Focusing the title hides the emoji panel, so faces can only be added while the content
		// box is in use.
		et_sendblog_titile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {//获得焦点为true
					if (card_viewface.getVisibility() == View.VISIBLE) {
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
		homeblog_bondlabel=(RelativeLayout)findViewById(R.id.homeblog_bondlabel);
        homeblog_bondlabel.setOnClickListener(this);//绑定活动
        text_homeblog_bondlabel = (TextView)findViewById(R.id.text_homeblog_bondlabel);
        findViewById(R.id.gao_tv).setOnClickListener(this);
        //音乐视频
        //判断是否是音乐视频
		if(ispublishshow){
			//话题标签
			if(istagshow){
				// The topic row is shown or hidden only for video launches; otherwise the layout's
				// own visibility applies.
				blogtopic_linear.setVisibility(View.VISIBLE);
			}else{
				blogtopic_linear.setVisibility(View.GONE);
			}
			//数据
			setVideoData();
		}
		// Paired with unregister(this) in onDestroy.
		register(this);
		// The qualification dialog opens by itself only when the stored level is below 2, the user
		// has not ticked the agree tip, and the channel type is not 1; for channel type 1 the tip
		// row is hidden instead.
		if(SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications()<2){
			if(!SharedPreferencesControl.getBlogPublichTip(this,SharedPreferencesControl.getInstance().getUserId())){
				if(DeviceUtils.getChannelType(SharedPreferencesControl.getInstance().getmainhomeBean(),PublishBlogActivity.this)==1){
					tiptop_rela.setVisibility(View.GONE);
				}else {
					showautoDialog2();
				}
			}
		}
    }
    /*
    *  设置博客表情到文本
    */
    private void setBlogFaceToTextview(String face, int codeSize) {
        // codeSize indexes YunXinImageUtil.icons, and the icon is scaled to 40x40 pixels. The span
        // covers the whole face text, so the field shows the picture while getText().toString()
        // still yields the face text that gets published.
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[codeSize]),40,40,true);//图像转换
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        SpannableString spannableString = new SpannableString(face);//不同的图片，对应position表情名字
        spannableString.setSpan(imageSpan, 0, face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_sendblog_content.append(spannableString);//追加
    }

	/**
	 * Copies only the tags with status 0 from the cached tag list, in their stored order; an empty
	 * cache leaves the topic grid empty.
	 */
	public void initData() {
        List<BlogTagListBean.BlogTagBean> tagBeans=SharedPreferencesControl.getInstance().getBlogTag(this);
        for(int i=0;i<tagBeans.size();i++){
            if(tagBeans.get(i).getStatus()==0){
                topics.add(tagBeans.get(i));
            }
        }
	}
    /*
    * 发布博客
    * @param Blogpublish 发布内容
    */
	private void publishBlog(PublishBlogRequset Blogpublish) {
	    // If any put throws, the stack trace is printed and the partly filled object is still
	    // sent. The text-only path has already set isPublishing; the upload paths reach this
	    // method only after their uploads succeed.
	    JSONObject jobj=new JSONObject();
        try {
            jobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jobj.put("title",Blogpublish.getTitle());
            jobj.put("content",Blogpublish.getContent());
            jobj.put("imgUrl",Blogpublish.getImgUrl());
            jobj.put("videoUrl",Blogpublish.getVideoUrl());
            jobj.put("videoCoverUrl",Blogpublish.getVideoCoverUrl());
            jobj.put("audioUrl",Blogpublish.getAudioUrl());
            jobj.put("musicId",Blogpublish.getMusicId());
            jobj.put("singer",Blogpublish.getSinger());
            jobj.put("songName",Blogpublish.getSongName());
            jobj.put("sendType",Blogpublish.getSendType());
            jobj.put("classify",Blogpublish.getClassify());
            jobj.put("classifyUserIds",Blogpublish.getClassifyUserIds());
            jobj.put("tag",Blogpublish.getTag());
            jobj.put("blogType",Blogpublish.getBlogType());
            jobj.put("accessId",Blogpublish.getAccessId());
            jobj.put("reward",Blogpublish.getReward());
            jobj.put("longitude",Blogpublish.getLongitude());
            jobj.put("latitude",Blogpublish.getLatitude());
            jobj.put("position",Blogpublish.getPosition());
            jobj.put("cityId",Blogpublish.getCityId());
            jobj.put("anonymousType",Blogpublish.getAnonymousType());
            // Taken from the activity field rather than from the request object, because only the
            // label binding result sets it.
            jobj.put("relationId",relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isPublishing = true;
        System.out.println("--------发生活圈---------"+jobj);
		addblogPre.addHomeBlogs(jobj);
	}

    /**
     * Builds the earnings qualification dialog. The commit button opens BloglevelActivity with
     * blogLevel 2 and the cancel button with 1. The stored qualification level then greys out the
     * buttons for levels already held.
     */
    private void showautoDialog2(){
    	final Dialog customdialog = new Dialog(this,R.style.Dialog);
        View autoUpdateView = LayoutInflater.from(this).inflate(R.layout.dialog_homeblogtip2, null);
        customdialog.setContentView(autoUpdateView);
		TextView dialogtitle=(TextView)autoUpdateView.findViewById(R.id.dialog_title_tv);
        SpannableString ss = new SpannableString("查看详情>>");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18,true);
        // Both spans cover characters 0 to 6, which is the whole six-character link text; the size
        // of 18 is in dip because the second argument is true.
        ss.setSpan(sizeSpan,0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ShuoMClickableSpan("查看详情>>",this),0,6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		dialogtitle.setText("1、具备稿费作品资格用户首发视频必给20元或10元稿费。2、普通用户稿费标准为2至10元。3、稿费初级资格用户稿费标准为2至50元。4、稿费高级资格用户稿费标准为2至20000元。");
        dialogtitle.append(ss);
        dialogtitle.setMovementMethod (LinkMovementMethod.getInstance());
		TextView dialog_commit=(TextView)autoUpdateView.findViewById(R.id.dialog_commit);
		TextView dialog_cancel=(TextView)autoUpdateView.findViewById(R.id.dialog_cancel);
		dialog_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customdialog.dismiss();
				Intent bloguperintent= new Intent(PublishBlogActivity.this, BloglevelActivity.class);
				bloguperintent.putExtra("blogLevel",2);
				startActivity(bloguperintent);
			}
		});
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customdialog.dismiss();
				Intent bloguperintent= new Intent(PublishBlogActivity.this, BloglevelActivity.class);
				bloguperintent.putExtra("blogLevel",1);
				startActivity(bloguperintent);
			}
		});
        // Level 0 leaves both buttons active, level 1 disables the lower button, and level 2
        // disables both; any other value keeps the layout's default look.
        int BlogQualifications=SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications();
        if(BlogQualifications==0){
		dialog_commit.setBackground(new CommonShapeDrawable.Builder()
				.setRadius(50)
				.setStrokeWidth(2)
				.setStrokeColors(new int[]{Color.parseColor("#ff4800")})
				.setBackgroundColor(Color.parseColor("#f6e6c9"))
				.create());
		dialog_cancel.setBackground(new CommonShapeDrawable.Builder()
				.setRadius(50)
				.setStrokeWidth(2)
				.setStrokeColors(new int[]{Color.parseColor("#ff4800")})
				.setBackgroundColor(Color.parseColor("#f6e6c9"))
				.create());

		}
        if(BlogQualifications==1){
            dialog_commit.setBackground(new CommonShapeDrawable.Builder()
                    .setRadius(50)
                    .setStrokeWidth(2)
                    .setStrokeColors(new int[]{Color.parseColor("#ff4800")})
                    .setBackgroundColor(Color.parseColor("#f6e6c9"))
                    .create());
            dialog_cancel.setBackground(new CommonShapeDrawable.Builder()
                    .setRadius(50)
                    .setStrokeWidth(2)
                    .setStrokeColors(new int[]{Color.parseColor("#939393")})
                    .setBackgroundColor(Color.parseColor("#f6e6c9"))
                    .create());
            dialog_cancel.setText("已获取初级");
            dialog_cancel.setTextColor(Color.parseColor("#939393"));
            // setClickable(false) is called after setOnClickListener, which would otherwise have
            // made the view clickable again, so taps no longer reach the listener.
            dialog_cancel.setClickable(false);
        }
        if(BlogQualifications==2){
            dialog_commit.setBackground(new CommonShapeDrawable.Builder()
                    .setRadius(50)
                    .setStrokeWidth(2)
                    .setStrokeColors(new int[]{Color.parseColor("#939393")})
                    .setBackgroundColor(Color.parseColor("#f6e6c9"))
                    .create());
            dialog_cancel.setBackground(new CommonShapeDrawable.Builder()
                    .setRadius(50)
                    .setStrokeWidth(2)
                    .setStrokeColors(new int[]{Color.parseColor("#939393")})
                    .setBackgroundColor(Color.parseColor("#f6e6c9"))
                    .create());
            dialog_commit.setText("已获取高级");
            dialog_commit.setTextColor(Color.parseColor("#939393"));
            dialog_commit.setClickable(false);
            dialog_cancel.setTextColor(Color.parseColor("#939393"));
            dialog_cancel.setClickable(false);
        }
		// Both agree views route to the activity's onClick, where they toggle nexttip and the
		// stored preference.
		tip_agreen_im=autoUpdateView.findViewById(R.id.tip_agreen_im);
		TextView tip_agreen_view=autoUpdateView.findViewById(R.id.tip_agreen_view);
		tip_agreen_im.setOnClickListener(PublishBlogActivity.this);
		tip_agreen_view.setOnClickListener(PublishBlogActivity.this);
        // Once the user has agreed, the agree controls are hidden on later openings of the dialog.
        if(SharedPreferencesControl.getBlogPublichTip(this,SharedPreferencesControl.getInstance().getUserId())){
			tip_agreen_im.setVisibility(View.GONE);
			tip_agreen_view.setVisibility(View.GONE);
		}
    autoUpdateView.findViewById(R.id.btnclose_dialog).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customdialog.dismiss();
        }
    });
    customdialog.show();
    // The window width is fixed at 310 dp, converted to pixels, after the dialog is shown.
    WindowManager.LayoutParams attributes = customdialog.getWindow().getAttributes();
    attributes.width= Common.dip2px(this, 310);
    customdialog.getWindow().setAttributes(attributes);
    }

    /**
     * 点击事件处理
     */
	@Override
	public void onClick(View view) {
		// Each case is keyed by view id, so the dialog's agree views that are wired to this
		// listener land in the same switch.
		switch (view.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.noname_box:
			// Reads the checkbox after the click has toggled it, so anonymous matches what the
			// user now sees.
			if(noname_box.isChecked()){
				anonymous=1;
			}else{
				anonymous=0;
			}
			break;
			case R.id.homering_publish_location://点击发布地址
				Intent intent= new Intent(this, LocationGetActivity.class);
				intent.putExtra("act", 3);
				// act 3 is passed through to LocationGetActivity; the reply is handled under
				// blogloaction in onActivityResult.
				startActivityForResult(intent,blogloaction);
				break;
			case R.id.tiptop_rela://提示
				startActivity(new Intent(this,BlogDealActivity.class));
				break;
            case R.id.gao_tv://购买
                showautoDialog2();
                break;
            // The current accessId, classify and classifyUserIds are sent along so the permission
            // screen opens on the current choice; the reply is request code 2 with result code 22.
            case R.id.homering_publish_competence://点击权限
                intent = new Intent(this, HomeCompetenceActivity.class);
                intent.putExtra("accessId",accessId);
				intent.putExtra("classify", classify);//判断类型 0、公开 1、私密 2、部分可见 3、指定人不可看
				intent.putExtra("classifyUserIds", classifyUserIds);//用户ids集合
                startActivityForResult(intent,2);
                break;
			case R.id.hometitle_qita://发布
				// The title is not trimmed and its limit counts UTF-16 chars, so 31 chars, spaces
				// included, are rejected.
				final String topic = et_sendblog_titile.getText().toString();
				if(topic.length()>30){
					ToastUtil.showToast("标题最多30字");
					return;
				}
				final String content = et_sendblog_content.getText().toString().trim();

				// A post with images or a video cover and no text passes; it is refused only when
				// both the trimmed text and the media list are empty.
				if ((content == null || content.length() <= 0) && loadimgList.size() <= 0) {
		            ToastUtil.showToast("内容不能为空");
					return;
				}
				// The limit is checked on the trimmed text and matches the counter the TextWatcher
				// shows.
				if (content.length() > 10000) {
		            ToastUtil.showToast("内容不能超过10000字");
					return;
				}
				// blogTag stays -1 until a topic is tapped or a known video type preset it.
				if(blogTag == -1){
					ToastUtil.showToast("请选择一个兴趣话题！");
					return;
				}
                // isPublishing becomes true as soon as publishing starts, before any upload.
                // Upload failures set it back to false.
                if(!isPublishing) {
                    // The request object is shared with the upload callbacks, which later add the
                    // media URLs and sendType to the same instance.
                    isPublishing = true;
                    publishBlog.setTitle(topic);
                    publishBlog.setContent(content);
                    publishBlog.setBlogType(blogtype);
                    publishBlog.setClassify(classify);//判断类型 0,公开 1,私密 2,部分可见 3,指定人不可看
                    // The user id list is sent only for partly visible (2) or hidden-from (3)
                    // posts.
                    if (classify == 2 || classify == 3) {
                        publishBlog.setClassifyUserIds(classifyUserIds);
                    }
                    // Location is attached only when a city came back from the picker, because
                    // cityId keeps its default 0 otherwise.
                    if(cityId>0) {
                        publishBlog.setLongitude(longitude);
                        publishBlog.setLatitude(latitude);
                        publishBlog.setPosition(homelocation);
                        publishBlog.setCityId(cityId);
                        System.out.println("------定位-----"+longitude+"/"+latitude+"/"+homelocation+"/"+cityId);
                    }
                    publishBlog.setAccessId(accessId);
                    publishBlog.setTag(blogTag);
                    System.out.println("------anonymous-----blogTag----"+blogTag+"---------"+anonymous);
                    publishBlog.setAnonymousType(anonymous);//0：非匿名 1：匿名
                    // The video branch wins whenever a cover path is set and the list is
                    // non-empty; the image branch takes any other non-empty list.
                    if(loadimgList.size() > 0 && vedioImagePath != null) {//视频情况
                        Message message = new Message();
                        message.what = UPDATE_BLOGVIDEO;
                        mHandler.sendMessage(message);
                    }else if(loadimgList.size() > 0 && loadimgList != null){
                        Message message = new Message();
                        message.what = UPDATE_BLOGIMG;
                        mHandler.sendMessage(message);
                    }else{
						//纯文字
						sendType=0;
						// Text-only posts skip the Handler and publish at once.
						publishBlog.setSendType(sendType);
						publishBlog(publishBlog);
                    }
                }else{
                	System.out.println("发布中....");
                }
				break;
			case R.id.btn_sendblog_face://选择博客表情
				// Showing the panel also hides the soft keyboard so the two do not stack; a second
				// tap just hides the panel.
				if (card_viewface.getVisibility() == View.VISIBLE) {
					card_viewface.setVisibility(View.GONE);
					return;
				}else{
					card_viewface.setVisibility(View.VISIBLE);
					immanager.hideSoftInputFromWindow(et_sendblog_content.getWindowToken(), 0);
				}
				break;
			case R.id.btn_sendblog_addpic://编辑图片
				// The picker gets the current list and a limit of 9 images; it does not reply
				// through onActivityResult but through the image broadcast handled by UcActivieBR.
				Intent intent2 = new Intent(this, ActivityJBAddImg.class);
				intent2.putStringArrayListExtra("imgList", loadimgList);
				intent2.putExtra("picture_size", 9);
				startActivity(intent2);
				break;
			case R.id.btn_sendblog_addvid://选择添加视频
				// The recorded video comes back through the video upload result broadcast, not
				// through an activity result.
				GotoOtherHouseHelper.goRecordActivity(this);
				break;
			case R.id.homeblog_bondlabel://绑定活动
				Intent intents = new Intent(this, BlogBindLabelActivity.class);
                // The current label info is passed so the binding screen can show the previous
                // choice.
                intents.putExtra("labelinfo",info);
				startActivityForResult(intents, BACK_ADDBLOGLABEL);
				break;
			case R.id.tip_agreen_im://同意提示
			case R.id.tip_agreen_view:
				// Each tap flips the check image and the per-user preference together, so the
				// dialog hides the agree controls on its next opening.
				if(nexttip==0){
					nexttip=1;
                    tip_agreen_im.setImageResource(R.mipmap.pub_zc_btn_007);
					SharedPreferencesControl.setBlogPublichTip(this,true,SharedPreferencesControl.getInstance().getUserId());
				}else{
					nexttip=0;
					tip_agreen_im.setImageResource(R.mipmap.zc_btn_001);
					SharedPreferencesControl.setBlogPublichTip(this,false,SharedPreferencesControl.getInstance().getUserId());
				}
				break;
		default:
			break;
		}
	}

	/**
     * 上传视频
     */
    private void upLoadVideo(String videocoverImg, String activityVideo) {
		// The uploads are sequential: the cover goes to the image/eblog prefix as a .jpg, and only
		// its success starts the .mp4 upload. Progress is shown for the video upload only, since
		// the cover's progress callback is empty.
		FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/eblog", ".jpg", new QiniuInterface() {
			@Override
			public void onSuccess(String videocoverurl) {
				publishBlog.setVideoCoverUrl(videocoverurl);
				// sendType is set to 2 as soon as the cover succeeds, before the video itself has
				// uploaded.
				sendType = 2;
				publishBlog.setSendType(sendType);
				FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/eblog", ".mp4", new QiniuInterface() {
					@Override
					public void onSuccess(String videourl) {
						// videoPath is replaced by the returned URL, so after this call it no
						// longer holds the local file path.
						videoPath = videourl;
						System.out.println("------视频----"+videoPath);
						// Music fields are sent only when a song name exists; musicId must then be
						// a numeric string, because Long.parseLong throws on anything else.
						if(songName!=null){
							publishBlog.setMusicId(Long.parseLong(musicId));
							publishBlog.setSongName(songName);
							publishBlog.setSinger(singer);
						}
						publishBlog.setVideoUrl(videoPath);
						publishBlog(publishBlog);
					}

					@Override
					public void progress(String key, double percent) {
                        // percent is a 0 to 1 fraction; for example 0.37 is shown as 37.
                        publishBlogProgessDialog.showprogress((int) (percent*100));
					}

					@Override
					public void onFail() {
						// 回调失败 隐藏进度条
                        isPublishing = false;
                        publishBlogProgessDialog.dismiss();
					}
				});
			}

			@Override
			public void progress(String key, double percent) {

			}

			@Override
			public void onFail() {
				// 回调失败 隐藏进度条
                isPublishing = false;
                publishBlogProgessDialog.dismiss();

			}
        });

    }

    /**
     * Counts finished uploads as a double, so dividing by the list size gives a fractional
     * progress.
     */
    double imgindex;
	private double progress;

    /**
     * 上传多张图片
     *
     */
    private void uploadImg(final ArrayList<String> addlist) {
		// Both accumulators are reset, so a retry after a failure starts counting from zero.
		blogimgurl="";
		imgindex=0;
		for(int i = 0;i<addlist.size();i++){
			// A key is generated for each image before upload and joined in list order. Three
			// images give "k1,k2,k3" in grid order, whatever order the uploads finish in.
			String uploadBuckectfile =  "image/eblog"+FileHttpHelper.getInstance().getFileName(".jpg");
			if(i==0){
			blogimgurl=uploadBuckectfile;
			}else{
			blogimgurl=blogimgurl+","+uploadBuckectfile;
			}
				FileHttpHelper.getInstance().upLoadFile( addlist.get(i),uploadBuckectfile, new QiniuInterface() {
					@Override
					public void onSuccess(String url) {
						imgindex=imgindex+1;
						// With several images, progress is the share of finished files. Example: 2
						// of 3 gives 0.666..., which "#.00" formats as ".67", parsed back to 0.67
						// and shown as 67.
						if(addlist.size()>1){
							double bolgindex = (imgindex / addlist.size());
							DecimalFormat df = new DecimalFormat("#.00");
							String progress2 = df.format(bolgindex);
							publishBlogProgessDialog.showprogress((int) (Double.parseDouble(progress2)*100));
						}
						// Publishing happens only when the success count reaches the list size,
						// which is after the last image, whichever finishes last.
						if(imgindex==addlist.size()){
                        //全部图片上传完成后发布
						publishBlog.setImgUrl(blogimgurl);
						sendType=1;
						publishBlog.setSendType(sendType);
                        	publishBlog(publishBlog);
						}
					}
					@Override
					public void progress(String s, double v) {
						// A single image has no file count to report, so its byte progress is
						// shown instead.
						if(addlist.size()==1) {
							progress=v;
                            publishBlogProgessDialog.showprogress((int) (v * 100));
                        }
					}
	
					//上传失败,隐藏进度条
					@Override
					public void onFail() {
                        // Clearing isPublishing here lets the user press publish again, which
                        // restarts all image uploads with new keys.
                        isPublishing = false;
                        publishBlogProgessDialog.dismiss();
					}
				});

            }
    }
    /**
     * 创建一个广播接收器
     */
    public void initReceiver() {
        // The image action delivers the picture list and the video action the recorded video's
        // paths and music data.
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.image");//广播接收多张图片
		filter.addAction("com.fast.licheng.cloud.video_upload_result");//广播接收视频
        ucActivieBR = new UcActivieBR();
        // RECEIVER_NOT_EXPORTED keeps this receiver from accepting broadcasts sent by other apps.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The receiver registered in initReceiver and the registration made in onCreate are both
     * released here, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ucActivieBR);
	    unregister(this);
    }

	/**
	 * Any String event reaches this method, but only "blogQualifications" reacts: it toasts and
	 * reloads the user's base info, which holds the qualification level read in onCreate.
	 */
	@Subscribe
	public void blogQualifications(String res) {
		if (res.equals("blogQualifications")) {
			ToastUtil.showToast("恭喜您购买成功");
			new MainHomePresenter().getMainUserbaseinfo2(SharedPreferencesControl.getInstance().getUserId2());
		}
	}
    /**
     * 话题适配器
     */
    class MyGridViewAdapter extends BaseAdapter{

		/**
		 * Topic count comes straight from topics; the click listener also reads topics directly
		 * instead of calling getItem.
		 */
		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call rather than reusing convertView, so each
			// redraw rebuilds the selected and unselected look from blogTag.
			convertView = View.inflate(getApplicationContext(), R.layout.jb_sendblog_gridview_item, null);
			TextView tv_cb = (TextView) convertView.findViewById(R.id.cb_sendblog_topic); 
			tv_cb.setText(topics.get(position).getTagName());
			if(blogTag == topics.get(position).getTagValue()){
				tv_cb.setTextColor(Color.parseColor("#ffffff"));
				tv_cb.setBackgroundResource(R.drawable.tag_checked_bg_shape);
			}else{
				tv_cb.setTextColor(Color.parseColor("#000000"));
				tv_cb.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
			}
			return convertView;
		}
		
	}
    /**
     * Shows the selected images or a video cover with drag highlighting, 1-based position badges
     * and delete buttons. type 2 marks video mode. gridimgList starts as a copy of the list given
     * to refreshImgData, but drag and delete point loadimgList at it.
     */
    public class ImgAdapter  extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
	    /**
	     * Payload value that asks onBindViewHolder to update only the position badge.
	     */
	    public  static final int NOTIFY_TVNUM=100;
	    private int type;
		private ArrayList<String> gridimgList=new ArrayList<>();
		private Context context;

		public ImgAdapter(Context context) {
			this.context=context;
		}
        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, parent, false);//创建布局
            ImgHolder imgHolder = new  ImgHolder(view);
            return imgHolder;
        }

        public void setitembackground(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }
        public void setitembackground2(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }

		@SuppressLint("SetTextI18n")
		@Override
        public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // An empty payload list means a full bind: mode, badge and image. Video mode hides the
            // badge and shows the video icon.
            if (payloads.isEmpty()) {
                if(type==2){//视频
                    holder.video.setVisibility(View.VISIBLE);
                    holder.img_num.setVisibility(View.GONE);
                    holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                }else{
                    holder.video.setVisibility(View.INVISIBLE);
                    holder.img_num.setText(""+(position+1));
                }
                if (gridimgList != null && gridimgList.size() > 0) {
                   String imgPath = gridimgList.get(position);
                    System.out.println("-------imgPath------"+imgPath);
                    // Paths with either storage prefix are loaded from imghostUrl joined with "/";
                    // any other path is loaded as a local file. Both use a center crop with
                    // corners rounded by 25.
                    if (imgPath.contains("image/eblog")) {
                        Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    } else if (imgPath.contains("image/ehome")) {
                        Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    }  else {
                        Glide.with(context).load(new File(imgPath)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);

                    }
                }
            } else {
                // Only an Integer payload equal to NOTIFY_TVNUM is handled; for other payloads the
                // holder is left as it was.
                if (payloads.size() > 0) {
                    Object tagData = payloads.get(0);
                    // 判断是否FLAG,然后只刷新序号
                    if (tagData instanceof Integer) {
                        int tag = (int) payloads.get(0);
                        switch (tag) {
                            case NOTIFY_TVNUM:
                                holder.img_num.setText(""+(position+1));
                                break;
                        }
                    }
                }
            }
        }
        /**
         * Left empty because RecyclerView binds through the payload overload above.
         */
        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {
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
		 * Switching the type redraws all items, since the badge and icon depend on it.
		 */
		public void settype(int type){
	    	this.type=type;
	    	notifyDataSetChanged();
	    }
        /**
         * Copies the items rather than keeping the given list, so until a drag or delete the
         * adapter list and loadimgList are separate objects.
         */
        public void refreshImgData(ArrayList<String> img) {
            gridimgList.clear();
            gridimgList.addAll(img);
            notifyDataSetChanged();
        }
		public class ImgHolder extends RecyclerView.ViewHolder {
			ImageView blogimg_item, background_img,video;
            public ImgHolder(View itemView) {
				super(itemView);
				blogimg_item = (ImageView) itemView.findViewById(R.id.blogimg_item);
                background_img=(ImageView) itemView.findViewById(R.id.background_img);
				video = (ImageView) itemView.findViewById(R.id.iv_blogvideo);
				img_num=(TextView)itemView.findViewById(R.id.img_num);
                blogitem_delete=(ImageView) itemView.findViewById(R.id.blogitem_delete);
                // Removes the item at the holder's current position from the adapter list and
                // points loadimgList at that list, so the next publish uploads what remains.
                blogitem_delete.setOnClickListener(new View.OnClickListener() {//删除图片
                    @Override
                    public void onClick(View v) {
                        ImgHolder holder= ImgHolder.this;
                        gridimgList.remove(holder.getPosition());
                        loadimgList=gridimgList;
                        notifyDataSetChanged();
                    }
                });
			}
            TextView img_num;
            ImageView blogitem_delete;
		}
    }
    /**
     * Handles the picker results. A new image list replaces loadimgList and installs a fresh
     * picture-mode adapter, hiding the add-video button while images exist. A video result stores
     * its paths and music data and switches the grid to video mode.
     */
    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image"://图片
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    loadimgList=imgList;
                    // A fresh adapter is built on each broadcast, so state kept by the old adapter
                    // is dropped; the touch helper stays attached to the RecyclerView.
                    mImgAdapter = new ImgAdapter(PublishBlogActivity.this);
                    mImgAdapter.settype(1);
                    gv_noScrollgridview.setAdapter(mImgAdapter);
                    //刷新图片
                    mImgAdapter.refreshImgData(loadimgList);
                    if (loadimgList != null&&loadimgList.size() > 0) {
						btn_sendblog_addvid.setVisibility(View.GONE);
                    }else{
						btn_sendblog_addvid.setVisibility(View.VISIBLE);
                    }
                    break;
				case "com.fast.licheng.cloud.video_upload_result"://视频
					// These keys overwrite the fields read at publish time; vedioImagePath
					// becoming non-null is what routes a later publish to the video branch.
					videoPath = intent.getStringExtra("KEY_URL");
					vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
					songName = intent.getStringExtra("MUSIC_NAME");
					singer = intent.getStringExtra("MUSIC_SONGER");
					musicId = intent.getStringExtra("MUSIC_ID");
					System.out.println("------视频封面--------"+videoPath+"/////"+vedioImagePath+"////"+musicId+"///"+singer+"///"+songName);
					setVideoData();
		            break;
            }
        }
    }
    /**
     * Puts the video cover in as the only grid item, in video mode, and hides the add-picture
     * button. The list is cleared first, so any earlier pictures are dropped.
     */
    private void setVideoData() {//视频图片
		if(loadimgList.size()>0){
			loadimgList.clear();
		}
		loadimgList.add(vedioImagePath);
		mImgAdapter = new ImgAdapter(PublishBlogActivity.this);
		mImgAdapter.settype(2);
		gv_noScrollgridview.setAdapter(mImgAdapter);
		//刷新图片
		mImgAdapter.refreshImgData(loadimgList);
		// After the add above the list holds one entry, so the first branch runs here and the
		// add-picture button is hidden.
		if (loadimgList != null&&loadimgList.size() > 0) {
			btn_sendblog_addpic.setVisibility(View.GONE);
		}else{
			btn_sendblog_addpic.setVisibility(View.VISIBLE);
			btn_sendblog_addvid.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Handles three replies, each matched by request code and result code; any other pair is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {//回调
		super.onActivityResult(requestCode, resultCode, intent);
		// getLongExtra falls back to the current relationId, so a reply without that extra keeps
		// the previous label id.
		if (requestCode == BACK_ADDBLOGLABEL && resultCode == 1){
			relationId = intent.getLongExtra("relationId",relationId);
            text_homeblog_bondlabel.setText(intent.getStringExtra("labeltitle"));
            info = (BlogBindLabelInfo)intent.getSerializableExtra("labelinfo");
		}else if(requestCode == blogloaction && resultCode == 20){
			// The location string is split on "@"; index 1 is the place name, 2 the latitude and 3
			// the longitude, and index 0 is not read.
			Bundle bundle = intent.getExtras();
			String locationpoint = bundle.getString("latLng"); // 以@分隔：[1]地址名 [2]纬度 [3]经度
			cityId = bundle.getInt("CITY_CODE",0);
			System.out.println("------cityid-----"+cityId+"/"+locationpoint);
			String[] locationValues = locationpoint.split("@");
			homelocation=locationValues[1];
			location_name.setText(locationValues[1]);
			location_img.setVisibility(View.VISIBLE);
			//取6位小数
			latitude = Double.parseDouble(String.format(Locale.US, "%.6f",Double.parseDouble(locationValues[2])));
			longitude = Double.parseDouble(String.format(Locale.US, "%.6f",Double.parseDouble(locationValues[3])));
		}else if (requestCode == 2 && resultCode == 22){ //接受权限设置
			// Missing extras keep the previous values; classifyUserIds is replaced only for
			// classify 2 or 3, so an older list stays in the field but is not sent for 0 or 1.
			accessId = intent.getLongExtra("accessId",accessId);
			classify = intent.getIntExtra("classify",classify);
			if (classify == 2 || classify == 3) {
				classifyUserIds = intent.getStringExtra("classifyUserIds");
			}
			if (classify == 0) {
				competence_text.setText("公开");
			}else if (classify == 1) {
				competence_text.setText("私密");
			}else if (classify == 2) {
				competence_text.setText("部分可见");
			} else if (classify == 3) {
				competence_text.setText("指定人不可见");
			}
			System.out.println("--------accessId-----"+classify+"/"+accessId+"/"+classifyUserIds);
		}
	}
	
    /**
     * Back finishes the screen and the event is still passed to the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
    	return super.onKeyDown(keyCode, event);
    }
	/**
	 * Presenter callback after the server accepts the post. It hands the post status and reward
	 * amount to the caller under SUCCESS_BCAK, then closes the screen.
	 */
	@Override
	public void addblogInterface(PublishBlogRespone item) {
		publishBlogProgessDialog.dismiss();
		ToastUtil.showToast("发布成功");
		Intent intent = new Intent();
		intent.putExtra("homeBlogStatus",item.getHomeBlogStatus());
		intent.putExtra("rewardMoney",item.getRewardMoney());
		setResult(SUCCESS_BCAK, intent);
		finish();
	}
    /**
     * Link span for the dialog's details text; a tap opens BlogDealActivity.
     */
    private class ShuoMClickableSpan extends ClickableSpan {
        String text;
        Context context;
        public ShuoMClickableSpan(String substring, Context context){
            this.text=substring;
            this.context=context;
        }
        /**
         * super is not called, so the default link underline and color are not applied; only the
         * color set here is.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#095493"));
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(PublishBlogActivity.this, BlogDealActivity.class);
            startActivity(intent);
        }

    }
	/**
	 * 添加监听器
	 */
	boolean isInputText=false;
	/**
	 * Watches the content box: it updates the character counter and, after a real edit, rebuilds
	 * the mention spans when the character at the cursor has code 38.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		String temp;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Keeps the text before the edit so onTextChanged can tell a real change from a
			// setText with the same content.
			temp = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!temp.toString().equals(s.toString())) {//内容有变化
				isInputText = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			// cur is the caret position, so s.charAt(cur) is the character right after the caret.
			int cur = et_sendblog_content.getSelectionStart();
			if (isInputText) {
				// The s.length()>cur check keeps charAt in range when the caret sits at the end of
				// the text.
				if(s.length()>cur && s.charAt(cur) == 38) {
					isInputText=false;
					SpannableString spannableString = new SpannableString(s.toString());
					// The colon-wrapped form is processed with type 2 before the plain form with
					// type 1; both passes work on the same spannable string.
					spannableString = AtUtils.processText(PublishBlogActivity.this, spannableString, "&:(\\d+_.*?):&", 2);
					spannableString = AtUtils.processText(PublishBlogActivity.this, spannableString, "&(\\d+_.*?)&", 1);
					// isInputText was cleared first, and the reset text equals the old text, so
					// the nested watcher calls leave the flag false and this block does not run
					// again.
					et_sendblog_content.setText(spannableString);
					// Restores the caret to where it was before setText reset it.
					et_sendblog_content.setSelection(cur);
				}
			}
			// Shows the raw length, spans included, against the 10000 limit, for example
			// 120/10000.
			et_sendblog_content_prompt.setText(s.length()+"/"+"10000");
		}
	};
	 /**
	  * Starts empty, is sent to the binding screen and is replaced by the label info that screen
	  * returns.
	  */
	 BlogBindLabelInfo info = new BlogBindLabelInfo();
}
