/*
 * Lets a user compose a community announcement with a title, text with emoji and mention markers,
 * and either images or one video. It then creates the announcement, or edits or deletes an
 * existing one when a nonzero infoId extra is passed. Picked images and recorded videos arrive by
 * broadcast in UcActivieBR, which rebuilds the grid adapter, while the grid's drag helper and
 * delete buttons reorder and trim the list that loadimgList ends up pointing to. On confirm,
 * onClick validates the input and posts a message to mHandler, which starts uploadImg or
 * upLoadVideo; once every file has a key, addAnnounction or updateAnnounction sends the JSON
 * request. isPublishing blocks a second submit meanwhile, and newsFormat records the media kind: 0
 * text only, 1 one image, 2 several images, 3 video.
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
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通告
 */
public class ComAnnouncePublishActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_comfire;
    /**
     * Made visible only in edit mode (infoId nonzero); a tap opens the delete confirmation.
     */
    private TextView hometitle_delete;
    private TextView hometitle_name;

    private EditText et_sendblog_titile;
    private EditText et_sendblog_content;
    private TextView et_sendblog_content_prompt;

    private ImageView btn_sendblog_addpic;
    private ImageView btn_sendblog_addvid;
    private ImageView btn_sendblog_face;

    private GridLayoutManager pregridmanager;
    private RecyclerView gv_noScrollgridview;
    /**
     * Replaced by a fresh instance whenever new media arrives; the drag callback reads this field
     * at event time, so it always works on the adapter currently attached to the grid.
     */
    private GridAnnImgAdapter mImgAdapter;//GridView 的适配器

    /**
     * Local file paths or server keys shown in the grid. Entries containing "image/community"
     * count as already uploaded, and in video mode the list holds only the cover path. After a
     * drag or a tile delete it is the same list object as the adapter's gridimgList.
     */
    private ArrayList<String> loadimgList;

    private RelativeLayout tiptop_rela;
    private CardView card_viewface;//表情的显影布局
    private ChatFaceView publichface_view;//xml中的表情页面
    /**
     * Comma-joined image keys built by uploadImg in grid order and copied to imgUrls once every
     * image is done.
     */
    String blogimgurl;
    /**
     * Message codes for mHandler, chosen by the media branch in onClick.
     */
    private static final int UPDATE_BLOGIMG = 1;
    private static final int UPDATE_BLOGVIDEO = 2;
    public static final int SUCCESS_BCAK = 3;// 发布成功

    private CommentProgressDialog publishBlogProgessDialog;
    private InputMethodManager immanager;
    /**
     * Last list received from the image broadcast; loadimgList is pointed at it.
     */
    private ArrayList<String> imgList;//广播传过了的图片集合


    private int tipposition = 0;
    /**
     * Local video path from the record broadcast, or the server value in edit mode; replaced by
     * the uploaded key after a fresh upload.
     */
    private String videoPath;
    private UcActivieBR ucActivieBR;
    private String videoUrl;
    /**
     * Cover image of the video. Besides being the single grid entry in video mode, a non-null
     * value with a non-empty list sends a submit down the video upload branch.
     */
    private String vedioImagePath;

    private String content;
    private String lookUserIds;
    private String lookUserIdNames;

    /**
     * 0 means create mode; any other value is the id of the announcement being edited.
     */
    private long infoId;
    /**
     * Set just before each request: 0 text, 1 one image, 2 several images, 3 video.
     */
    private int newsFormat;
    private double progress;
    private String title;
    private String identity;
    private String coverUrl;
    /**
     * Comma-joined image keys sent with the request; cleared when the last image tile is deleted.
     */
    private String imgUrls;
    /**
     * Set on the first confirm tap and cleared only on upload failure or a rejected request; a
     * successful request finishes the screen instead.
     */
    private boolean isPublishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmnewspublish);
        // A missing extra defaults to 0, which puts the screen in create mode.
        infoId = getIntent().getLongExtra("infoId", 0);
        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registered before the views exist and unregistered in onDestroy, so media broadcasts can
        // arrive at any point in the screen's life.
        initReceiver();
        // Its percentage is updated during uploads, and it is dismissed on every failure path.
        publishBlogProgessDialog = new CommentProgressDialog(this, R.style.CustomDialog);
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        hometitle_delete = (TextView) findViewById(R.id.hometitle_delete);
        hometitle_delete.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("发布");
        hometitle_comfire = (TextView) findViewById(R.id.hometitle_comfire);
        hometitle_comfire.setOnClickListener(this);
        if (infoId != 0) {
            hometitle_delete.setVisibility(View.VISIBLE);
            hometitle_comfire.setText("修改");
        }
        tiptop_rela = (RelativeLayout) findViewById(R.id.tiptop_rela);
        tiptop_rela.setOnClickListener(this);

        et_sendblog_titile = (EditText) findViewById(R.id.et_sendblog_titile);

        et_sendblog_content = (EditText) findViewById(R.id.et_sendblog_content);
        et_sendblog_content.addTextChangedListener(mTextWatcher);
        // Stops the scrolling parent from stealing touches so the multi-line field can scroll
        // itself; interception is allowed again on ACTION_UP, and returning false leaves normal
        // EditText handling in place.
        et_sendblog_content.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

        et_sendblog_content_prompt = (TextView) findViewById(R.id.et_sendblog_content_prompt);

        gv_noScrollgridview = (RecyclerView) findViewById(R.id.gv_noScrollgridview);
        // Three tiles per row.
        pregridmanager = new GridLayoutManager(this, 3);
        gv_noScrollgridview.setLayoutManager(pregridmanager);
        mImgAdapter = new GridAnnImgAdapter(this);
        // Type 1 is image mode with position numbers on each tile; setVideoData uses type 2 for a
        // single video tile.
        mImgAdapter.settype(1);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        // Starts with an empty grid; edit mode and the broadcasts fill it later.
        mImgAdapter.refreshImgData(loadimgList);
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {//重写子类,必须重写的几个方法,
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
//滑动过程中不断调用的方法,得到要拖拽的viewholder和目标的viewholder,进行交换数据,并notify

                int fromPosition = viewHolder.getAdapterPosition();//得到拖动viewholder的position
                int toPosition = target.getAdapterPosition();//得到目标viewholder的position

                if (fromPosition < toPosition) {//分情况考虑,向下滑动交换与向上滑动交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mImgAdapter.gridimgList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mImgAdapter.gridimgList, i, i - 1);
                    }
                }
                // Points loadimgList at the adapter's list so the upload later follows the new
                // order.
                loadimgList = mImgAdapter.gridimgList;
                mImgAdapter.notifyItemMoved(fromPosition, toPosition);
                // The NOTIFY_TVNUM payload rebinds only the number badges, so every tile shows its
                // new position without reloading its image.
                mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), GridAnnImgAdapter.NOTIFY_TVNUM);
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
//当item被长按且开始拖拽的时候调的方法,可在这儿加些效果
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Assumes every holder in this grid is an ImgHolder; gives the dragged tile
                    // its highlight background.
                    GridAnnImgAdapter.ImgHolder holder1 = (GridAnnImgAdapter.ImgHolder) viewHolder;
                    mImgAdapter.setitembackground(holder1);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
//当拖拽结束的方法,恢复item背景
                super.clearView(recyclerView, viewHolder);
                GridAnnImgAdapter.ImgHolder holder1 = (GridAnnImgAdapter.ImgHolder) viewHolder;
                // Restores the normal tile background when the drag ends.
                mImgAdapter.setitembackground2(holder1);
            }
        });
        mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);
        btn_sendblog_face = (ImageView) findViewById(R.id.btn_sendblog_face);
        btn_sendblog_face.setOnClickListener(this);
        card_viewface = (CardView) findViewById(R.id.card_viewface);
        publichface_view = (ChatFaceView) findViewById(R.id.publichface_view);
        publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String names, int drawablename) {
                //添加表情

                setBlogFaceToTextview(names, drawablename);
            }
        });
        btn_sendblog_addpic = (ImageView) findViewById(R.id.btn_sendblog_addpic);
        btn_sendblog_addpic.setOnClickListener(this);
        btn_sendblog_addvid = (ImageView) findViewById(R.id.btn_sendblog_addvid);
        btn_sendblog_addvid.setOnClickListener(this);
        et_sendblog_titile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the title closes the emoji panel so it does not cover the keyboard.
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
        if (infoId != 0) {
            // Edit mode loads the existing announcement into the fields.
            getAnnounction();
        }

    }


    private void setBlogFaceToTextview(String names, int drawablename) {
        // Looks up the icon by index in the shared icon table and scales it to 40×40 pixels. The
        // span covers the whole name, so the field shows the picture while the text, which is what
        // getText().toString() sends, keeps the name.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), YunXinImageUtil.icons[drawablename]);
        Bitmap bitmap = Bitmap.createScaledBitmap(bm, 40, 40, true);
        ImageSpan span = new ImageSpan(this, bitmap);
        SpannableString spanString = new SpannableString(names);
        spanString.setSpan(span, 0, names.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_sendblog_content.append(spanString);
    }

    /**
     * Fills the form from the server record. Images take precedence: when imgUrls is non-empty the
     * grid shows them, and the video tile is used only if there are no images and a cover exists.
     * videoPath and vedioImagePath are stored in both cases.
     */
    private void getAnnounction() {
        // 获取通告详情
        new CommunityPresenter().getInformationinfo(infoId, new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    title = model.getData().getTitle();
                    content = model.getData().getContent();
                    videoPath = model.getData().getVideoUrl();
                    vedioImagePath = model.getData().getCoverUrl();
                    et_sendblog_titile.setText(title);
                    et_sendblog_content.setText(content);
                    if (!TextUtils.isEmpty(model.getData().getImgUrls())) {
                        // Builds a fresh list from the comma-separated key string and attaches a
                        // new image-mode adapter for it.
                        loadimgList = AtUtils.getStringToList(model.getData().getImgUrls());
                        mImgAdapter = new GridAnnImgAdapter(ComAnnouncePublishActivity.this);
                        mImgAdapter.settype(1);
                        gv_noScrollgridview.setAdapter(mImgAdapter);
                        mImgAdapter.refreshImgData(loadimgList);
                        if (loadimgList != null && loadimgList.size() > 0) {
                            // Images and video are exclusive, so add-video is hidden while any
                            // image is present.
                            btn_sendblog_addvid.setVisibility(View.GONE);
                        } else {
                            btn_sendblog_addvid.setVisibility(View.VISIBLE);
                        }

                    } else if (!TextUtils.isEmpty(vedioImagePath)) {
                        setVideoData();

                    }

                }
            }
        });
    }

    private void addAnnounction() {
        // Builds the create request from the fields as they stand after upload. newsType 0 and
        // noticeType 1 are fixed, and a JSONException is only printed, so the request is still
        // sent with whatever was put.
        JSONObject param = new JSONObject();
        try {
            param.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            param.put("communityId", ChatglobalDef.communityid);
            param.put("title", title);
            param.put("content", content);
            param.put("imgUrls", imgUrls);
            param.put("videoUrl", videoUrl);
            param.put("coverUrl", coverUrl);
            param.put("newsType", 0);
            param.put("noticeType", 1);
            param.put("newsFormat", newsFormat);
            param.put("identity", identity);
            param.put("lookUserIds", lookUserIds);
            param.put("lookUserIdNames", lookUserIdNames);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------发布通告-----------" + param);
        new CommunityPresenter().JoinInformation(param, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The screen is closed only when the server returns status 0.
                    publishBlogProgessDialog.dismiss();
                    ToastUtil.showToast2("发布成功");
                    finish();
                } else {
                    // A rejected request reopens submission so the user can retry.
                    isPublishing = false;
                    publishBlogProgessDialog.dismiss();
                }
            }
        });
    }

    private void updateAnnounction() {
        // Same body as addAnnounction plus the record id, sent to the edit endpoint.
        JSONObject param = new JSONObject();
        try {
            param.put("id", infoId);
            param.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            param.put("communityId", ChatglobalDef.communityid);
            param.put("title", title);
            param.put("content", content);
            param.put("imgUrls", imgUrls);
            param.put("videoUrl", videoUrl);
            param.put("coverUrl", coverUrl);
            param.put("newsType", 0);
            param.put("noticeType", 1);
            param.put("newsFormat", newsFormat);
            param.put("identity", identity);
            param.put("lookUserIds", lookUserIds);
            param.put("lookUserIdNames", lookUserIdNames);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------更新通告-----------" + param);
        new CommunityPresenter().editInformation(param, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // On status 0 the screen closes without a toast.
                    finish();
                } else {
                    isPublishing = false;
                    publishBlogProgessDialog.dismiss();
                }
            }
        });
    }

    Dialog deleteDialog;

    private void showDeleteDialog() {
        // Reuses the generic confirm layout, relabelling its buttons and message for deletion.
        deleteDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view1);
        TextView tvOK = (TextView) view1
                .findViewById(R.id.autoupdate_ok);
        tvOK.setText("确定");
        TextView tvCancle = (TextView) view1
                .findViewById(R.id.autoupdate_cancel);
        tvCancle.setText("取消");
        TextView tvMsg = (TextView) view1.findViewById(R.id.autoupdate_text);
        tvMsg.setText("确定要删除吗？");
        tvMsg.setGravity(Gravity.CENTER);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once while the request runs; the screen finishes only if
                // the server answers with status 0.
                deteAnnounction();
                deleteDialog.dismiss();


            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();

            }
        });
        deleteDialog.show();
    }

    private void deteAnnounction() {
        // Deletes the record by infoId and finishes on success; other status codes leave the
        // screen open.
        new CommunityPresenter().delInformation(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_sendblog_face:
                // Toggles the emoji panel, hiding the soft keyboard when the panel opens so the
                // two don't overlap.
                if (card_viewface.getVisibility() == View.VISIBLE) {
                    card_viewface.setVisibility(View.GONE);
                } else {
                    card_viewface.setVisibility(View.VISIBLE);
                    immanager.hideSoftInputFromWindow(et_sendblog_content.getWindowToken(), 0);
                    //隐藏软键盘
                }
                break;
            case R.id.btn_sendblog_addpic:
                // Passes the current selection and a limit of nine to the picker; the result comes
                // back through the image broadcast, not an activity result.
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putStringArrayListExtra("imgList", loadimgList);
                intent.putExtra("picture_size", 9);
                startActivity(intent);
                break;
            case R.id.btn_sendblog_addvid:
                // The recorded video comes back through the video broadcast handled in
                // UcActivieBR.
                GotoOtherHouseHelper.goRecordActivity(this);

                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_delete:
                showDeleteDialog();
                break;
            case R.id.hometitle_comfire:
                // Title must be non-empty and at most 30 chars, counted by String.length().
                title = et_sendblog_titile.getText().toString();
                if (TextUtils.isEmpty(title) || title.length() == 0) {
                    ToastUtil.showToast("标题不能为空");
                    return;
                } else if (title.length() > 30) {
                    ToastUtil.showToast("标题最多30字");
                    return;
                }

                // Content is trimmed before checking, so blank text passes only when images are
                // present. Example: "  " with two images passes, while "  " with no images is
                // rejected.
                content = et_sendblog_content.getText().toString().trim();
                if (content == null || !(content.length() > 0 || loadimgList.size() > 0)) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                // Matches the 10000 limit shown by the counter in mTextWatcher.
                if (content.length() > 10000) {
                    ToastUtil.showToast("内容不能超过10000字");
                    return;
                }
                // Blocks a second tap while an upload or request is running. The flag is cleared
                // in the upload onFail callbacks and when the server rejects the request.
                if (!isPublishing) {
                    isPublishing = true;
                } else {
                    System.out.println("发布中....");
                    return;
                }
                // Non-empty list plus a cover means video; non-empty list without a cover means
                // images; empty list means a text-only request sent right away. Deleting the video
                // tile nulls the cover, so that case falls through to text only.
                if (loadimgList.size() > 0 && vedioImagePath != null) {
                    Message msg = new Message();
                    msg.what = UPDATE_BLOGVIDEO;
                    mHandler.sendMessage(msg);
                } else if (loadimgList.size() > 0 && loadimgList != null) {        //判断是否含有图片
                    Message msg = new Message();
                    msg.what = UPDATE_BLOGIMG;
                    mHandler.sendMessage(msg);
                } else {

                    // Text-only: no media fields are set here, so imgUrls, videoUrl and coverUrl
                    // keep their current values.
                    newsFormat = 0;

                    if (infoId != 0) {
                        updateAnnounction();
                    } else {
                        addAnnounction();
                    }
                }
                break;
        }
    }

    /**
     * Created during activity construction, so it runs on the main thread; the message delays the
     * upload start until after onClick returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_BLOGIMG:
                    uploadImg(loadimgList);
                    break;
                case UPDATE_BLOGVIDEO:
                    upLoadVideo(vedioImagePath, videoPath);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Uploads the cover first, then starts the video upload from the cover's success callback, so
     * the request is sent only after both keys exist. Only the video upload reports progress to
     * the dialog, and a failure at either step reopens submission.
     */
    private void upLoadVideo(String videocoverImg, String activityVideo) {


        // A cover that already holds an "image/community" key came from the server. Nothing is
        // uploaded here; the existing keys are reused and newsFormat is set before the request.
        if (videocoverImg.contains("image/community")) {
            // In edit mode the unchanged server video value is reused along with the cover.
            coverUrl = videocoverImg;
            videoUrl = activityVideo;
            newsFormat = 3;
            if (infoId != 0) {
                updateAnnounction();
            } else {
                addAnnounction();
            }
        } else {
            FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/community", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String path) {
                    // The cover's returned key is what the request sends as coverUrl.
                    coverUrl = path;
                    FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/community", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String path) {
                            videoPath = path;
                            System.out.println("------视频----" + videoPath);
                            videoUrl = videoPath;
                            newsFormat = 3;
                            if (infoId != 0) {
                                updateAnnounction();
                            } else {
                                addAnnounction();
                            }
                        }

                        @Override
                        public void progress(String key, double percent) {
                            // percent is treated as a 0–1 fraction; 0.42 shows as 42.
                            publishBlogProgessDialog.showprogress((int) (percent * 100));
                        }

                        @Override
                        public void onFail() {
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
                    isPublishing = false;
                    publishBlogProgessDialog.dismiss();
                }
            });
        }

    }

    /**
     * Counts finished entries in the current uploadImg run: existing keys are counted in the loop,
     * fresh files in their upload callbacks.
     */
    int imgindex;


    /**
     * Builds blogimgurl synchronously in list order using keys generated before each upload
     * starts, so the joined string keeps grid order even if uploads finish out of order. Whichever
     * finishes last, the loop or a callback, sends the request when imgindex equals the list size.
     * Example: [k1, /a.jpg, k2] gives "k1,K,k2" with imgindex 2 after the loop; the upload success
     * makes it 3 and the request is sent.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        if (addlist.size() > 1) {
            newsFormat = 2;

        } else {
            newsFormat = 1;
        }


        blogimgurl = "";
        // 每次上传重新计数已完成的图片
        imgindex = 0;
        if (addlist != null && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {
                if (addlist.get(i).contains("image/community")) {
                    if (i == 0) {
                        blogimgurl = addlist.get(i);
                    } else {
                        blogimgurl = blogimgurl + "," + addlist.get(i);
                    }

                    imgindex++;
                    if (imgindex == addlist.size()) {
                        imgUrls = blogimgurl;

                        if (infoId != 0) {
                            updateAnnounction();
                        } else {
                            addAnnounction();
                        }
                    }
                } else {
                    // Generates the full object key up front so it can be placed in blogimgurl
                    // before the upload completes.
                    String keyprefix = "image/community" + FileHttpHelper.getInstance().getFileName(".jpg");

                    if (i == 0) {
                        blogimgurl = keyprefix;
                    } else {
                        blogimgurl = blogimgurl + "," + keyprefix;
                    }

                    // This overload takes the finished key, not a prefix and extension; the key
                    // passed to the callback is not used, since blogimgurl already holds it.
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), keyprefix, new QiniuInterface() {
                        @Override
                        public void onSuccess(String Url) {
                            imgindex++;
                            // With several images, progress counts finished files, not bytes.
                            // Example: 2 of 3 gives 0.666…, formatted "#.00" as ".67", parsed to
                            // 0.67 and shown as 67. Locale.ROOT keeps '.' as the separator so
                            // parseDouble accepts the text in any locale.
                            if (addlist.size() > 1) {
                                double count = addlist.size();
                                double progress = imgindex / count;
                                DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                                String temp3 = format.format(progress);
                                publishBlogProgessDialog.showprogress((int) (Double.parseDouble(temp3) * 100));
                            }
                            if (imgindex == addlist.size()) {
                                imgUrls = blogimgurl;
                                if (infoId != 0) {
                                    updateAnnounction();
                                } else {
                                    addAnnounction();
                                }
                            }
                        }

                        @Override
                        public void progress(String key, double percent) {

                            // A single image shows byte-level progress from the upload instead.
                            if (addlist.size() == 1) {
                                progress = percent;
                                publishBlogProgessDialog.showprogress((int) (percent * 100));
                            }
                        }

                        @Override
                        public void onFail() {
                            isPublishing = false;
                            publishBlogProgessDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * True once an edit has really changed the text, so that reformatting runs only after user
     * input.
     */
    boolean isInputText = false;

    TextWatcher mTextWatcher = new TextWatcher() {
        String temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the old text, compared in onTextChanged to tell a real change from a
            // no-op update.
            temp = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!temp.toString().equals(s.toString())) {
                isInputText = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read before setText, which resets the selection, and restored afterwards at the same
            // index.
            int curPosition = et_sendblog_content.getSelectionStart();
            // Mention markers are reformatted only after a real edit that leaves an '&' just before
            // the cursor. The "&:...:&" form is processed with type 2, then the "&...&" form with
            // type 1.
            if (isInputText && curPosition > 0 && s.length() >= curPosition && s.charAt(curPosition - 1) == '&') {
                // Cleared before setText because setText re-enters this watcher; the nested pass
                // sets it again only if the reformatted string differs.
                isInputText = false;
                SpannableString ss = new SpannableString(s.toString());
                SpannableString ss1 = AtUtils.processText(ComAnnouncePublishActivity.this, ss, "&:(\\d+_.*?):&", 2);
                SpannableString ss2 = AtUtils.processText(ComAnnouncePublishActivity.this, ss1, "&(\\d+_.*?)&", 1);
                et_sendblog_content.setText(ss2);
                et_sendblog_content.setSelection(curPosition);
            }
            // Uses the untrimmed length, so the count can go below zero. Example: 10005 chars
            // shows -5 while onClick rejects the trimmed text.
            et_sendblog_content_prompt.setText("还可以输入" + (10000 - s.length()) + "字");

        }
    };

    /**
     * Inner class so a tile's delete button can update the activity's lists, video fields and add
     * buttons directly. It keeps its own copy of the data, filled by refreshImgData.
     */
    public class GridAnnImgAdapter extends RecyclerView.Adapter<GridAnnImgAdapter.ImgHolder> {
        /**
         * Payload asking for a number-badge-only rebind after a drag.
         */
        public static final int NOTIFY_TVNUM = 100;
        private Context cx;
        private int type;
        private ArrayList<String> gridimgList = new ArrayList<>();

        public GridAnnImgAdapter(Context cx) {
            this.cx = cx;
        }

        public void setitembackground(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }

        public void setitembackground2(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }

        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(cx).inflate(R.layout.homepublish_selected_img_item, parent, false);
            ImgHolder imgHolder = new ImgHolder(view);
            return imgHolder;
        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // An empty payload means a full bind. Video mode shows the video badge and hides the
            // number; image mode numbers tiles from 1.
            if (payloads.isEmpty()) {
                if (type == 2) {
                    holder.video.setVisibility(View.VISIBLE);
                    holder.img_num.setVisibility(View.GONE);
                    holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                } else {
                    holder.video.setVisibility(View.INVISIBLE);
                    holder.img_num.setText("" + (position + 1));
                }
                if (gridimgList != null && gridimgList.size() > 0) {
                    String imgs = gridimgList.get(position);
                    System.out.println("-------imgPath------" + imgs);
                    // Server keys load from imghostUrl plus "/" plus the key, and anything else
                    // loads as a local file; both are center-cropped with 25 px rounded corners.
                    if (imgs.contains("image/community")) {

                        Glide.with(cx).load(RetrofitHelper.imghostUrl + "/" + imgs).
                                apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(holder.blogimg_item);

                    } else if (imgs.contains("image/community")) {
                        Glide.with(cx).load(RetrofitHelper.imghostUrl + "/" + imgs).
                                apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(holder.blogimg_item);
                    } else {
                        Glide.with(cx).load(new File(imgs)).
                                apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(holder.blogimg_item);
                    }
                }
            } else {

                if (payloads.size() > 0) {

                    if (payloads.get(0) instanceof Integer) {

                        // Partial bind: only the badge text changes, keeping the image as it is.
                        if ((Integer) payloads.get(0) == NOTIFY_TVNUM) {
                            holder.img_num.setText("" + (position + 1));
                        }
                    }

                }
            }
        }

        public class ImgHolder extends RecyclerView.ViewHolder {

            ImageView blogimg_item;
            ImageView blogitem_delete;
            ImageView background_img;
            ImageView video;
            TextView img_num;

            public ImgHolder(View itemView) {
                super(itemView);

                blogimg_item = (ImageView) itemView.findViewById(R.id.blogimg_item);
                background_img = (ImageView) itemView.findViewById(R.id.background_img);
                video = (ImageView) itemView.findViewById(R.id.iv_blogvideo);
                img_num = (TextView) itemView.findViewById(R.id.img_num);
                blogitem_delete = (ImageView) itemView.findViewById(R.id.blogitem_delete);
                blogitem_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removes by the holder's current position. Once loadimgList is pointed at
                        // gridimgList, deleting the last tile clears the video paths in video
                        // mode, or imgUrls in image mode, and shows the other media button again.
                        gridimgList.remove(getPosition());
                        loadimgList = gridimgList;
                        if (loadimgList.size() == 0) {
                            if (type == 2) {
                                vedioImagePath = null;
                                videoPath = null;
                                btn_sendblog_addpic.setVisibility(View.VISIBLE);
                            } else {
                                imgUrls = null;
                                btn_sendblog_addvid.setVisibility(View.VISIBLE);
                            }
                        }

                        // A full refresh renumbers the remaining tiles.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {

            return gridimgList.size();
        }

        //图片还是视频
        public void settype(int type) {
            // Type decides between video-badge and numbered tiles during the next bind.
            this.type = type;
            notifyDataSetChanged();
        }

        public void refreshImgData(ArrayList<String> imgdatalist) {

            // Copies into the adapter's own list, so later changes to the passed list do not reach
            // the grid until the next refresh.
            gridimgList.clear();
            gridimgList.addAll(imgdatalist);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id.
            return position;
        }

    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // Listens for the picked-image list and the recorded-video result, registered as not
        // exported, so other apps cannot send them to this receiver.
        filter.addAction("licheng.broadcast.action.image");
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new UcActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(ucActivieBR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen, and the key is still passed to the default handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class UcActivieBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "licheng.broadcast.action.image":

                    // The picker's list replaces the selection outright, and a new image-mode
                    // adapter is attached for it.
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    loadimgList = imgList;
                    mImgAdapter = new GridAnnImgAdapter(ComAnnouncePublishActivity.this);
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

                    // Stores the recorded video and its cover, then switches the grid to the
                    // single video tile.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    setVideoData();

                    break;
            }
        }
    }

    private ItemTouchHelper mItemTouchHelper;

    private void setVideoData() {
        // Clears any images and makes the cover the only entry. Because the list always holds the
        // cover after the add, add-picture is hidden and images cannot be mixed with the video.
        if (loadimgList.size() > 0) {
            loadimgList.clear();
        }
        loadimgList.add(vedioImagePath);
        mImgAdapter = new GridAnnImgAdapter(ComAnnouncePublishActivity.this);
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
}
