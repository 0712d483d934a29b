/*
 * Lets the user compose or edit a community news post with a title, text holding inline emoji
 * images, and either up to nine images or one video with a cover. onCreate reads looktype and
 * infoId from the intent; a nonzero infoId loads the existing post, shows the delete button and
 * turns the confirm button into an edit. Picked images and recorded videos arrive through a
 * registered broadcast receiver, which replaces loadimgList and rebuilds the grid adapter. On
 * confirm, the input is validated and a Handler message starts the image or video upload chain.
 * Once every file has a server key, the JSON body goes to the presenter's add or edit call. The
 * activity and the inner adapter both reassign loadimgList, after a drag and after a delete.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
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
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CmInformationPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Registered in onCreate through initReceiver and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private UcActivieBR ucActivieBR;
    /**
     * Key prefix for uploaded images. A path that contains it is treated as already on the server:
     * uploadImg and upLoadVideo reuse it, and the adapter loads it from the image host instead of
     * from a local file.
     */
    private String urlhead;
    private String videohead;
    private TextView hometitle_fanhui;
    private TextView hometitle_delete;
    private TextView hometitle_name;
    private TextView hometitle_comfire;
    private EditText et_sendblog_titile;
    private EditText et_sendblog_content;
    private TextView et_sendblog_content_prompt;
    private RecyclerView gv_noScrollgridview;
    private GridLayoutManager pregridmanager;
    private ItemTouchHelper mItemTouchHelper;
    private ImageView btn_sendblog_addpic;
    private ImageView btn_sendblog_addvid;
    private ImageView btn_sendblog_face;
    private ChatFaceView publichface_view;
    private CardView card_viewface;
    private InputMethodManager immanager;
    public static final int SUCCESS_BCAK=3;
    /**
     * Counts the images of the current uploadImg run that have a server key; when it reaches the
     * list size, the post is submitted.
     */
    int imgindex;
    private double progress;
    /**
     * Also chooses the key prefixes, the communityId source and the newsType sent with the post.
     */
    private int looktype;      //0为到家  1为物业
    /**
     * 0 means a new post. Any other value is the id of the post being edited, and it switches
     * submission to update and enables delete.
     */
    private long infoId;
    /**
     * Ordered paths shown in the grid, either local file paths or server keys. In video mode it
     * holds only the cover path.
     */
    private ArrayList<String> loadimgList;
    private ArrayList<String> imgList;
    private ImgAdapter mImgAdapter;
    private String vedioImagePath;
    private String videoPath;
    Dialog deleteDialog;
    private CommentProgressDialog publishBlogProgessDialog;
    private int tipposition = 0;
    private RelativeLayout tiptop_rela;
    /**
     * Filled from the inputs and the upload results, then serialized by addESCampaignAward or
     * updateESCampaignAward.
     */
    private String title, content, imgUrls, videoUrl,coverUrl;
    /**
     * 0 means text only, 1 a single image, 2 several images and 3 a video, as set in onClick,
     * uploadImg and upLoadVideo.
     */
    private int newsFormat;
    /**
     * Comma-joined keys built in list order during uploadImg and copied into imgUrls once every
     * image is done.
     */
    String blogimgurl;
    private boolean isPublishing = false;
    private static final int UPDATE_BLOGIMG = 1;
    private static final int UPDATE_BLOGVIDEO = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. onClick posts a message, so the upload starts on a later loop turn.
     */
    private Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case UPDATE_BLOGIMG:
                    uploadImg(loadimgList);
                    break;
                case UPDATE_BLOGVIDEO:
                    upLoadVideo( vedioImagePath, videoPath);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmnewspublish);
        // Both extras default to 0 when absent, which means home type and new-post mode.
        looktype=getIntent().getIntExtra("looktype",0);
        infoId=getIntent().getLongExtra("infoId",0);
        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initReceiver();
        if (looktype==1){
            urlhead="image/property";
            videohead="video/property";
        }else {
            urlhead="image/news";
            videohead="video/news";
        }
        // One dialog is shared by both upload chains and by the submit callbacks, which dismiss
        // it.
        publishBlogProgessDialog = new CommentProgressDialog(this, R.style.CustomDialog);
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_delete=findViewById(R.id.hometitle_delete);
        hometitle_delete.setOnClickListener(this);
        hometitle_name=findViewById(R.id.hometitle_name);
        hometitle_comfire=findViewById(R.id.hometitle_comfire);
        hometitle_comfire.setOnClickListener(this);
        // Edit mode also shows the delete button and relabels the confirm button.
        if (infoId!=0){   //非0则为从详情进去
            hometitle_delete.setVisibility(View.VISIBLE);
            hometitle_comfire.setText("修改");
            hometitle_name.setText("详情");
        }else {
            hometitle_name.setText("发布");
        }
        tiptop_rela=findViewById(R.id.tiptop_rela);
        tiptop_rela.setOnClickListener(this);
        et_sendblog_titile=findViewById(R.id.et_sendblog_titile);
        et_sendblog_content=findViewById(R.id.et_sendblog_content);
        et_sendblog_content.addTextChangedListener(mTextWatcher);
        // While a finger is on the content field, the parent is told not to intercept, so the
        // field can scroll its own text. On ACTION_UP, interception is allowed again. Returning
        // false leaves the normal EditText touch handling in place.
        et_sendblog_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        et_sendblog_content_prompt=findViewById(R.id.et_sendblog_content_prompt);
        //九宫格图片控件
        gv_noScrollgridview = findViewById(R.id.gv_noScrollgridview);
        // 创建一个GridLayoutManager，一行3个item
        pregridmanager = new GridLayoutManager(this, 3);
        gv_noScrollgridview.setLayoutManager(pregridmanager);
        // Starts in image mode (type 1) with the empty list. The broadcast receiver,
        // getInformation and setVideoData later replace this adapter.
        mImgAdapter = new ImgAdapter(this);
        mImgAdapter.settype(1);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);
        //拖拽
        ItemTouchHelper.Callback mCallBack = (new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //首先回调的方法 返回int表示是否监听该方向
                //拖拽的标记
                int dragFlags;
                int swipeFlags;
                // In a grid, items can be dragged in all four directions. Swipe flags are 0, so an
                // item can never be swiped away.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) { // 网格布局
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT |
                            ItemTouchHelper.RIGHT;

                    swipeFlags = 0;
                } else {
                    // 线性布局
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                }
                //must be make Movement Flags
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            //移动后回调的方法
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                //得到当拖拽的viewHolder的position
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                int toPosition = target.getAdapterPosition();
                // Moving one step at a time keeps the other items in order. For example, dragging
                // position 0 to 2 in [A,B,C] swaps 0↔1 and then 1↔2, giving [B,C,A].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mImgAdapter.gridimgList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mImgAdapter.gridimgList, i, i - 1);
                    }
                }
                // Points loadimgList at the adapter's own list, so the upload order and the
                // numbering follow the dragged order.
                loadimgList = mImgAdapter.gridimgList;
                mImgAdapter.notifyItemMoved(fromPosition, toPosition);
                // The NOTIFY_TVNUM payload rebinds only the number label. Every cell shows its new
                // 1-based index without reloading its image.
                mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), ImgAdapter.NOTIFY_TVNUM);

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state, such as the start of a drag, highlights the cell. clearView
                // restores the normal background when the gesture ends.
                if (!(actionState == ItemTouchHelper.ACTION_STATE_IDLE)) {
                    mImgAdapter.setitembackground((ImgAdapter.ImgHolder) viewHolder);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mImgAdapter.setitembackground2((ImgAdapter.ImgHolder) viewHolder);
            }
        });
        mItemTouchHelper = new ItemTouchHelper(mCallBack);
        mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);
        btn_sendblog_face=findViewById(R.id.btn_sendblog_face);
        btn_sendblog_face.setOnClickListener(this);
        card_viewface=findViewById(R.id.card_viewface);
        publichface_view=findViewById(R.id.publichface_view);
        // The picker passes the emoji name and its index into the icon table.
        publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String emojiname, int pos) {
                setBlogFaceToTextview(emojiname,pos);
            }
        });
        btn_sendblog_addpic=findViewById(R.id.btn_sendblog_addpic);
        btn_sendblog_addpic.setOnClickListener(this);
        btn_sendblog_addvid=findViewById(R.id.btn_sendblog_addvid);
        btn_sendblog_addvid.setOnClickListener(this);
        // Focusing the title hides the emoji panel, so the panel is only open while editing the
        // content.
        et_sendblog_titile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (card_viewface.getVisibility()==View.VISIBLE){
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
        // In edit mode, the stored post fills the fields asynchronously after the views are set
        // up.
        if (infoId!=0){  //获取详情
            getInformation();
        }
    }

    /**
     * 发表情到blog内容中
     * @param emojiName
     */
    private void setBlogFaceToTextview(String emojiName, int emojiResid) {
        //通过BitmapFactory把图片转换成bitmap对象
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[emojiResid]);
        //把bitmap对象转换成指定宽高
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        //ImageSpan:图片跨度
        ImageSpan span = new ImageSpan(this, bitmap);
        //SpannableString
        SpannableString ss = new SpannableString(emojiName);
        //设置span
        ss.setSpan(span, 0, emojiName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended at the end of the text, whatever the cursor position; this also fires
        // mTextWatcher.
        et_sendblog_content.append(ss);
    }


    //资讯详情
    private void getInformation() {
        // On status 0, the reply fills the title, content, video path and cover path, then shows
        // either the image grid or the video cover.
        new CommunityPresenter().getInformationinfo(infoId,new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    title=model.getData().getTitle();
                    content=model.getData().getContent();
                    videoPath=model.getData().getVideoUrl();//视频地址
                    vedioImagePath=model.getData().getCoverUrl();//视频封面图
                    et_sendblog_titile.setText(title);
                    et_sendblog_content.setText(content);
                    // A nonempty image field is split into loadimgList and shown in image mode.
                    // Add-video is hidden while images exist, so a post never holds both.
                    if (!TextUtils.isEmpty(model.getData().getImgUrls())){  //有图片
                        loadimgList= AtUtils.getStringToList(model.getData().getImgUrls());
                        mImgAdapter = new ImgAdapter(CmInformationPublishActivity.this);
                        mImgAdapter.settype(1);
                        gv_noScrollgridview.setAdapter(mImgAdapter);
                        mImgAdapter.refreshImgData(loadimgList);
                        if (loadimgList != null && loadimgList.size() > 0) {
                            btn_sendblog_addvid.setVisibility(View.GONE);
                        } else {
                            btn_sendblog_addvid.setVisibility(View.VISIBLE);
                        }
                    }else {  //有视频，且视频封面图不为空
                        // Without images, video mode is entered only when a cover path came back.
                        // A post with neither keeps the empty grid.
                        if (!TextUtils.isEmpty(vedioImagePath)){
                            setVideoData();
                        }
                    }

                }
            }
        });
    }

    //发布
    private void addESCampaignAward() {
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // Property posts (looktype 1) use the property id, and all others use the community
            // id, both read from ChatglobalDef.
            if (looktype==1){
                jsonObject.put("communityId", ChatglobalDef.propertyid);
            }else {
                jsonObject.put("communityId", ChatglobalDef.communityid);
            }
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imgUrls", imgUrls);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("coverUrl", coverUrl);
            if (looktype==1){
                jsonObject.put("newsType", 1);
            }else {
                jsonObject.put("newsType", 0);
            }
            // noticeType is always sent as 0.
            jsonObject.put("noticeType",0);
            jsonObject.put("newsFormat",newsFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------发布资讯-----------"+jsonObject);
        // On status 0, the dialog closes, a toast shows, and the "Information_refrence" string is
        // posted on the default EventBus so subscribers can refresh; then the screen finishes. Any
        // other status clears isPublishing, so the user can submit again.
        new CommunityPresenter().JoinInformation( jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    publishBlogProgessDialog.dismiss();
                    ToastUtil.showToast2("发布成功");
                    EventBus.getDefault().post("Information_refrence");
                    finish();
                } else {
                    isPublishing=false;
                    publishBlogProgessDialog.dismiss();
                    ToastUtil.showToast("发布失败");
                }
            }
        });
    }

    //更新
    private void updateESCampaignAward() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as addESCampaignAward, plus the id of the post being edited.
            jsonObject.put("id",infoId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            if (looktype==1){
                jsonObject.put("communityId", ChatglobalDef.propertyid);
            }else {
                jsonObject.put("communityId", ChatglobalDef.communityid);
            }
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imgUrls", imgUrls);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("coverUrl", coverUrl);
            if (looktype==1){
                jsonObject.put("newsType", 1);
            }else {
                jsonObject.put("newsType", 0);
            }
            jsonObject.put("noticeType",0);
            jsonObject.put("newsFormat",newsFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------更新资讯-----------"+jsonObject);
        new CommunityPresenter().editInformation(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The success path posts the same refresh event and finishes without a toast. The
                // failure path matches the publish one.
                if (model.getStatusCode()==0){
                    EventBus.getDefault().post("Information_refrence");
                    finish();
                } else {
                    isPublishing=false;
                    publishBlogProgessDialog.dismiss();
                    ToastUtil.showToast("发布失败");
                }
            }
        });
    }


    // 删除提示弹框
    private void showDeleteDialog(){
        // A new dialog is inflated on each call. Confirm starts the delete request and dismisses
        // right away; the result arrives later.
        deleteDialog=new Dialog(this,R.style.Dialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView autoupdate_ok=(TextView) view.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确定");
        TextView autoupdate_cancel=(TextView) view.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text=(TextView) view.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("确定要删除吗？");
        autoupdate_text.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deteInformationt();
                deleteDialog.dismiss();
                return;
            }
        });
        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                return;
            }
        });
        deleteDialog.show();
    }

    //删除
    private void deteInformationt() {
        // Only status 0 refreshes the listeners and finishes. Any other status leaves the screen
        // open with no message.
        new CommunityPresenter().delInformation(infoId,new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    EventBus.getDefault().post("Information_refrence");
                    finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_delete:
                showDeleteDialog();
                break;
            case R.id.hometitle_comfire:
                title = et_sendblog_titile.getText().toString();
                // The title must be non-empty and at most 30 characters. Each check returns early
                // with a toast.
                if (TextUtils.isEmpty(title)||title.length()==0){
                    ToastUtil.showToast("标题不能为空");
                    return;
                }
                if (title.length()>30){
                    ToastUtil.showToast("标题最多30字");
                    return;
                }
                // Trimmed content may be empty only when images or a video cover are present.
                content=et_sendblog_content.getText().toString().trim();
                if (!(content!=null&&content.length() > 0)&&!(loadimgList.size()>0)) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                // The 10000 limit matches the counter that mTextWatcher shows.
                if (content.length()>10000){
                    ToastUtil.showToast("内容不能超过10000字");
                    return;
                }
                // isPublishing blocks a second submit while uploads run. It is cleared by an
                // upload failure and when the server rejects the post.
                if (!isPublishing){
                    isPublishing=true;
                    // With a cover path set, the video chain runs. With images only, the image
                    // chain runs. With neither, newsFormat 0 is submitted at once without uploads.
                    if (loadimgList.size()>0&&vedioImagePath!=null){//先存在视频封面图，方便去判断存在视频
                        Message msg = new Message();
                        msg.what = UPDATE_BLOGVIDEO;
                        mHandler.sendMessage(msg);
                    }else if (loadimgList.size()>0&&loadimgList!=null){
                        Message msg = new Message();
                        msg.what = UPDATE_BLOGIMG;
                        mHandler.sendMessage(msg);
                        return;
                    }else {
                        newsFormat=0;
                        if (infoId!=0){
                            updateESCampaignAward();  //更新
                        }else {
                            addESCampaignAward();      //发布
                        }
                    }
                }else {
                    System.out.println("发布中....");
                }
                break;
            case R.id.tiptop_rela:
                break;
            case R.id.btn_sendblog_addpic:  //添加图片
                // Opens the picker with the current list and a maximum of 9. The selection comes
                // back through the image broadcast, not through onActivityResult.
                Intent pintent=new Intent(CmInformationPublishActivity.this,ActivityJBAddImg.class);
                pintent.putStringArrayListExtra("imgList",loadimgList);//添加图片list
                pintent.putExtra("picture_size",9);//添加图片9
                startActivity(pintent);
                break;
            case R.id.btn_sendblog_addvid:  //添加视频
                // The recorded video and its cover come back through the video_upload_result
                // broadcast.
                GotoOtherHouseHelper.goRecordActivity(CmInformationPublishActivity.this);
                break;
            case R.id.btn_sendblog_face:
                // Toggles the emoji panel. Showing it also hides the soft keyboard, so the two
                // don't overlap.
                if (card_viewface.getVisibility()==View.VISIBLE){
                    card_viewface.setVisibility(View.GONE);
                }else {
                    card_viewface.setVisibility(View.VISIBLE);
                    immanager.hideSoftInputFromWindow(et_sendblog_content.getWindowToken(),0);
                }
                break;
        }
    }

    //文件上传
    private void upLoadVideo( final String videocoverImg,  final String activityVideo) {
        // A cover that already holds the image prefix means an edited post whose video is already
        // stored. Both keys are reused and the post is submitted directly as format 3.
        if (videocoverImg.contains(urlhead)) { //封面已在服务器上
            newsFormat=3;
            coverUrl = videocoverImg;
            videoUrl = activityVideo;


            if (infoId!=0){
                updateESCampaignAward();//更新
            }else {
                addESCampaignAward();//发布
            }

        } else {
            // The cover is uploaded first as .jpg under the image prefix. Only after it succeeds
            // is the video uploaded as .mp4 under the video prefix, and the submit runs in that
            // inner callback.
            FileHttpHelper.getInstance().upLoadFile(videocoverImg, urlhead, ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    coverUrl = fileName;
                    FileHttpHelper.getInstance().upLoadFile(activityVideo, videohead, ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            videoPath = fileName;
                            System.out.println("------视频----" + videoPath);
                            videoUrl = videoPath;
                            newsFormat=3;

                            if (infoId!=0){
                                updateESCampaignAward();//更新
                            }else {
                                addESCampaignAward();//发布
                            }


                        }

                        @Override
                        public void onFail() {
                            // A failure at either stage clears isPublishing and closes the dialog
                            // without a toast, so confirm can be pressed again.
                            isPublishing=false;
                            publishBlogProgessDialog.dismiss();
                        }

                        @Override
                        public void progress(String key, double percent) {
                            // Only the video stage reports progress; percent 0.45 shows 45.
                            publishBlogProgessDialog.showprogress((int) (percent * 100));
                        }
                    });
                }

                @Override
                public void onFail() {
                    isPublishing=false;
                    publishBlogProgessDialog.dismiss();
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }
    }



    //图片上传
    private void uploadImg(final ArrayList<String> addlist) {
        // Several entries give format 2 and one gives format 1.
        if (addlist.size()>1){
            newsFormat=2;
        }else {
            newsFormat=1;
        }
        // The accumulators are reset on each call, so a retry after a failure starts from an empty
        // key string and a zero count.
        blogimgurl = "";
        imgindex = 0;
        if (addlist==null||addlist.size()==0){
            return;
        }
        for (int i = 0; i < addlist.size(); i++) {
            // A path that already holds a server key is copied unchanged and counted at once. If
            // every entry is like this, the loop submits without any upload.
            if (addlist.get(i).contains(urlhead)) { //存在标识
                if (i==0){
                    blogimgurl=addlist.get(i);
                }else {
                    blogimgurl=blogimgurl+","+addlist.get(i);
                }
                imgindex++;
                if (imgindex==addlist.size()){
                    imgUrls=blogimgurl;

                    if (infoId!=0){
                        updateESCampaignAward();//更新
                    }else {
                        addESCampaignAward();//发布
                    }

                }
            } else {
                // The key for a local file is generated before its upload starts, so blogimgurl
                // keeps list order even if uploads finish out of order. For example, [key1,
                // /local/a.jpg] gives "key1," plus the generated name.
                String fname=urlhead + FileHttpHelper.getInstance().getFileName(".jpg");
                if (i == 0) {
                    blogimgurl = fname;
                } else {
                    blogimgurl = blogimgurl + "," + fname;
                }
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), fname, new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        // The count grows once per finished file. Only the callback that brings it
                        // up to the list size submits, so the post is sent after the last file,
                        // whichever it is.
                        imgindex++;
                        if (addlist.size()>1){
                            final double count = addlist.size();
                            // For several images, progress is the finished fraction. Two of three
                            // gives ".67" through DecimalFormat, and parseDouble turns it into 67.
                            // Locale.US keeps '.' as the separator, so parseDouble can read it.
                            final String formatNum = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(imgindex / count);
                            int s = (int) (Double.parseDouble(formatNum) * 100);
                            publishBlogProgessDialog.showprogress(s);
                        }
                        if (imgindex==addlist.size()){
                            imgUrls=blogimgurl;


                            if (infoId!=0){
                                updateESCampaignAward();//更新
                            }else {
                                addESCampaignAward();//发布
                            }

                        }
                    }
                    @Override
                    public void onFail() {
                        // Any image failure clears isPublishing and closes the dialog.
                        isPublishing=false;
                        publishBlogProgessDialog.dismiss();
                    }
                    @Override
                    public void progress(String key, double percent) {
                        // For a single image, the byte progress of that one upload is shown
                        // instead of a count.
                        if (addlist.size()==1){
                            progress = percent;
                            publishBlogProgessDialog.showprogress((int) (percent * 100));
                        }
                    }
                });
            }
        }
    }


    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // One action carries the picked image list and the other carries the recorded video with
        // its cover.
        filter.addAction("licheng.broadcast.action.image");
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new UcActivieBR();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Unregisters the receiver added in initReceiver.
        unregisterReceiver(ucActivieBR);
    }


    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "licheng.broadcast.action.image":  //选择图片后返回
                    // The picked list replaces loadimgList, and a new adapter in image mode shows
                    // it. Add-video is hidden while images exist.
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    loadimgList=imgList;
                    mImgAdapter = new ImgAdapter(CmInformationPublishActivity.this);
                    mImgAdapter.settype(1);
                    gv_noScrollgridview.setAdapter(mImgAdapter);
                    mImgAdapter.refreshImgData(loadimgList);
                    if (loadimgList != null && loadimgList.size() > 0) {
                        btn_sendblog_addvid.setVisibility(View.GONE);
                    } else {
                        btn_sendblog_addvid.setVisibility(View.VISIBLE);
                    }
                    break;
                case "com.fast.licheng.cloud.video_upload_result": //获取视频地址  和封面图
                    // Video and cover paths are stored and video mode is shown. onClick later
                    // treats the non-null cover as the sign to upload a video.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    setVideoData();
                    break;
            }
        }
    }

    //视频封面图展示
    private void setVideoData() {
        // The grid is cleared and given only the cover, so video mode shows one cell.
        if (this.loadimgList.size() > 0) {
            this.loadimgList.clear();
        }
        this.loadimgList.add(vedioImagePath);
        mImgAdapter = new ImgAdapter(this);
        // Type 2 makes the adapter show the play icon and hide the number, and add-pic is hidden,
        // so a video post cannot gain images.
        mImgAdapter.settype(2);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);
        if (loadimgList != null && loadimgList.size() > 0) {
            btn_sendblog_addpic.setVisibility(View.GONE);
        } else {
            btn_sendblog_addpic.setVisibility(View.VISIBLE);
            btn_sendblog_addvid.setVisibility(View.VISIBLE);
        }
    }


    //已选图片或视频封面的列表适配器
    public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
        public static final int NOTIFY_TVNUM = 100;
        /**
         * The adapter keeps its own list, filled by refreshImgData. After a drag or a delete, the
         * activity's loadimgList points at this same list.
         */
        private ArrayList<String> gridimgList;
        private Context context;
        /**
         * 1 means image mode with numbered cells, 2 means video mode with one cover cell. settype
         * also refreshes the view.
         */
        private int type;
        public ImgAdapter(Context context) {
            this.gridimgList = new ArrayList<>();
            this.context = context;
        }
        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, parent, false);
            return  new ImgHolder(view);
        }

        // 拖拽时改变背景色
        public void setitembackground(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }

        public void setitembackground2(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }

        @Override //代替@onBindViewHolder
        public void onBindViewHolder(ImgHolder vh, int index, List<Object> payloads) {
            super.onBindViewHolder(vh, index, payloads);
            if (payloads.isEmpty()) {
                if (type==2){  //视频
                    vh.video.setVisibility(View.VISIBLE);
                    vh.img_num.setVisibility(View.GONE);
                    vh.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                }else {   //图片
                    vh.video.setVisibility(View.INVISIBLE);
                    vh.img_num.setText(index + 1 + "");
                }
                if (gridimgList!=null&&gridimgList.size()>0){
                    String imgPath=gridimgList.get(index);
                    System.out.println("-------imgPath------"+imgPath);
                    // A path holding the image prefix loads from imghostUrl plus "/" plus the key.
                    // Any other path is opened as a local file. Both are center-cropped with
                    // 25-pixel rounded corners.
                    if (imgPath.contains(urlhead)){     //图片存在  isHead
                        Glide.with(context).load(RetrofitHelper.imghostUrl+"/" + imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(vh.blogimg_item);
                    } else if (imgPath.contains(urlhead)){
                        Glide.with(context).load(RetrofitHelper.imghostUrl+"/" + imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(vh.blogimg_item);
                    }else {  //本地
                        Glide.with(context).load(new File(imgPath)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(vh.blogimg_item);
                    }
                }
            } else {
                // The partial bind rewrites only the 1-based label, as requested by the notify in
                // onMove.
                if (payloads.size() > 0 && (payloads.get(0) instanceof Integer)
                        && (Integer) payloads.get(0) == NOTIFY_TVNUM) {
                    vh.img_num.setText(index + 1 + "");
                }
            }

        }

        /**
         * Left empty because the payload overload above does the binding; its super call reaches
         * this method.
         */
        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return gridimgList.size();
        }
        public void settype(int type) {
            this.type = type;
            notifyDataSetChanged();
        }

        /**
         * Copies the given list into the adapter's own list, so the caller's list is not changed
         * by later drags or deletes until it is pointed at gridimgList.
         */
        public void refreshImgData(ArrayList<String> list) {
            gridimgList.clear();
            gridimgList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ImgHolder extends RecyclerView.ViewHolder {
            ImageView blogimg_item;
            ImageView background_img;
            ImageView blogitem_delete;
            ImageView video;
            TextView img_num;
            public ImgHolder(View view) {
                super(view);
                blogimg_item = view.findViewById(R.id.blogimg_item);
                background_img = view.findViewById(R.id.background_img);
                video = view.findViewById(R.id.iv_blogvideo);
                img_num = view.findViewById(R.id.img_num);
                blogitem_delete=view.findViewById(R.id.blogitem_delete);
                blogitem_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped cell and points loadimgList at the adapter list. When
                        // that empties it, video mode clears both video paths and shows add-pic
                        // again, and image mode clears imgUrls and shows add-video again.
                        gridimgList.remove(getPosition());
                        loadimgList=gridimgList;
                        if (loadimgList.size()==0) {
                            if (type==2){
                                vedioImagePath=null;
                                videoPath=null;
                                btn_sendblog_addpic.setVisibility(View.VISIBLE);
                            }else {
                                imgUrls=null;
                                btn_sendblog_addvid.setVisibility(View.VISIBLE);
                            }
                        }
                        // A full refresh renumbers every remaining cell.
                        notifyDataSetChanged();
                    }
                });
            }
        }


    }

    //字数统计提示
    boolean isInputText = false;
    TextWatcher mTextWatcher = new TextWatcher() {
        String temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Comparing the text before and after ignores callbacks where the content stays the
            // same.
            if (!temp.toString().equals(s.toString())){
                isInputText = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is read before the rewrite, so setSelection can restore it
            // afterwards.
            int mEditStart = et_sendblog_content.getSelectionStart();
            // The rewrite runs only when the character before the cursor is '&'. The colon pattern
            // is processed before the plain one, and the cursor is put back afterwards.
            if (isInputText&&mEditStart>0&&s.length()>=mEditStart&&s.charAt(mEditStart-1)=='&'){
                isInputText = false;
                SpannableString msp = new SpannableString(s.toString());
                msp = AtUtils.processText(CmInformationPublishActivity.this, msp, "&:(\\d+_.*?):&",2);
                msp = AtUtils.processText(CmInformationPublishActivity.this, msp, "&(\\d+_.*?)&",1);
                et_sendblog_content.setText(msp);
                et_sendblog_content.setSelection(mEditStart);
            }
            // Remaining count against 10000. For example, 9990 characters show 10, and emoji names
            // count as text.
            et_sendblog_content_prompt.setText("还可以输入" + (10000 - s.length()) + "字");
        }
    };

    //返回监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back finishes the screen, and the key is still passed to the superclass.
            finish();
        }
        //继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

}
