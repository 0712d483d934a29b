/*
 * Lets the user write a campaign work (a title, up to 10000 characters of text, and either up to
 * nine pictures or one video) and publish it. A nonzero "id" extra opens an existing work, which
 * is then edited instead of added. A publish tap checks the input and posts a handler message that
 * uploads any local files to keys under "image/eblog" or "video/eblog". It then saves the work
 * through ESPresenter, and on status 0 also posts it to the life circle through HomeBlogPresenter;
 * addblogInterface ends the flow. The grid path list, the upload key fields and the isPublishing
 * flag are shared by the click handler, the upload callbacks and the broadcast receiver that
 * delivers picked pictures or a recorded video.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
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

//发生活圈
public class ESPublishActivity extends BaseActivity implements View.OnClickListener , HomeBlogContract.addblogVIew{
    private static final int blogloaction = 2000;
    public static final int SUCCESS_BCAK = 3;
    /**
     * Posts the life-circle entry built in publishBlog; its answer comes back through
     * addblogInterface on this activity.
     */
    private HomeBlogPresenter addblogPre;
    private TextView hometitle_fanhui, hometitle_qita, hometitle_name;
    private RelativeLayout tiptop_rela;
    private CardView card_viewface;
    private EditText et_sendblog_titile, et_sendblog_content;
    private TextView et_sendblog_content_prompt;
    private RecyclerView gv_noScrollgridview;
    private ImgAdapter mImgAdapter;
    private GridLayoutManager pregridmanager;//九宫格布局管理器

    /**
     * Receives the picture list from the picker broadcast; loadimgList is then pointed at this
     * same list object.
     */
    private ArrayList<String> imgList;//通开图片库获取的图片
    /**
     * Paths shown in the grid: local files or already uploaded keys containing "image/eblog" in
     * picture mode, or a single cover path in video mode. onClick reads its size to choose the
     * upload path.
     */
    private ArrayList<String> loadimgList;//集合加载到九宫格列表上

    private ImageView btn_sendblog_face, btn_sendblog_addpic, btn_sendblog_addvid;
    private int tipposition = 0;
    private ChatFaceView publichface_view;
    private InputMethodManager immanager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Counts pictures that are ready (already uploaded, or finished uploading) during uploadImg;
     * the work is saved once it equals the list size.
     */
    int imgindex;
    /**
     * Comma-joined upload keys in grid order, built up while uploadImg walks the list.
     */
    String blogimgurl;
    private String imgUrl;//图片列表
    private int sendType;// 0 文字   1  图片    2   视频
    private UcActivieBR ucActivieBR;
    private boolean ispublishshow;
    /**
     * A non-null cover path marks video mode: onClick then uploads a video, and the content length
     * minimum is waived.
     */
    private String vedioImagePath;//小视频缩略图
    private String videoPath;
    private int addvideotype;
    /**
     * Created once in onCreate and reused; upload callbacks feed it progress, and failures and the
     * final success dismiss it.
     */
    private CommentProgressDialog publishBlogProgessDialog;
    private int blogTag = -1;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the activity, the main thread, after the click handler returns.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_BLOGIMG:
                    // Uploads the grid pictures in place, then saves the work.
                    uploadImg(loadimgList);
                    break;
                case UPDATE_BLOGVIDEO:
                    // Uses the cover and video paths currently held in the fields, which the video
                    // broadcast or the loaded work set.
                    upLoadVideo(vedioImagePath,videoPath);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Message codes for mHandler; 1 starts a picture upload and 2 a video upload.
     */
    private static final int UPDATE_BLOGIMG = 1;
    private static final int UPDATE_BLOGVIDEO = 2;

    private String content;
    private String title;

    private String videoUrl;//视频地址
    private String videoCoverUrl;//视频封面

    /**
     * Last fraction, from 0 to 1, reported while a single picture uploads.
     */
    private double progress;
    /**
     * Id of the campaign work to edit; a missing extra gives 0, which means a new work is added.
     */
    private long id;
    /**
     * When 1, a successful save also closes the open ESAwardsActivity instance.
     */
    private int listopen;//跳转列表
    private String musicId;
    private String singer;
    private String songName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espublish);
        // Read before anything else, since the end of onCreate uses it to decide whether to load
        // an existing work.
        id = getIntent().getLongExtra("id", 0);
        listopen = getIntent().getIntExtra("listopen", 0);
        addblogPre = new HomeBlogPresenter(this);
        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initReceiver();//注册图片/视频选取结果广播接收器
        publishBlogProgessDialog = new CommentProgressDialog(ESPublishActivity.this, R.style.CustomDialog);
        // Both lists exist before the adapter's first refresh, so refreshImgData never receives
        // null here.
        loadimgList = new ArrayList<String>();
        imgList = new ArrayList<String>();
        //标题栏
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布");
        hometitle_qita.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("发布");

        tiptop_rela = (RelativeLayout) findViewById(R.id.tiptop_rela);
        tiptop_rela.setOnClickListener(this);
        et_sendblog_titile = (EditText) findViewById(R.id.et_sendblog_titile);
        et_sendblog_content = (EditText) findViewById(R.id.et_sendblog_content);
        // Keeps the remaining-character prompt current and re-parses "&" tags while the user
        // types.
        et_sendblog_content.addTextChangedListener(mTextWatcher);
        et_sendblog_content.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // While a finger is down, the parent may not intercept, so the
            // long content box scrolls itself. On release, the parent gets its scroll gestures
            // back.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        et_sendblog_content_prompt = (TextView) findViewById(R.id.et_sendblog_content_prompt);
        gv_noScrollgridview = (RecyclerView) findViewById(R.id.gv_noScrollgridview);
        // Three columns, so nine pictures fill three rows.
        pregridmanager = new GridLayoutManager(this, 3);
        gv_noScrollgridview.setLayoutManager(pregridmanager);
        mImgAdapter = new ImgAdapter(ESPublishActivity.this);
        // Type 1 is picture mode: numbered items, no play icon.
        mImgAdapter.settype(1);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);

        // Drag-to-reorder only: grids allow moves in all four directions, other layouts only up
        // and down, and the swipe flags are 0 so no item can be swiped away.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves by adjacent swaps so every item in between shifts one place. From 0 to 2
                // on [a,b,c]: swap(0,1) gives [b,a,c], then swap(1,2) gives [b,c,a].
                int startposition = viewHolder.getAdapterPosition();
                int targeposition = target.getAdapterPosition();
                if (startposition < targeposition) {
                    for (int i = startposition; i < targeposition; i++) {
                        Collections.swap(loadimgList, i, i + 1);
                    }
                } else {
                    for (int i = startposition; i > targeposition; i--) {
                        Collections.swap(loadimgList, i, i - 1);
                    }
                }
                // After the animated move, every item is rebound with the NOTIFY_TVNUM payload,
                // which rewrites only the number label so the numbers follow the new order without
                // reloading images.
                mImgAdapter.notifyItemMoved(startposition, targeposition);
                mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), ImgAdapter.NOTIFY_TVNUM);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // When a drag ends, the holder passed for the idle state is null, so the highlight
                // cast runs only while an item is held; clearView restores the normal background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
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
        mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);

        //表情
        btn_sendblog_face = (ImageView) findViewById(R.id.btn_sendblog_face);
        btn_sendblog_face.setOnClickListener(this);
        card_viewface = (CardView) findViewById(R.id.card_viewface);
        publichface_view = (ChatFaceView) findViewById(R.id.publichface_view);
        // A picked face is added to the content as an image span.
        publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceName, int faceId) {
                setBlogFaceToTextview(faceName, faceId);

            }
        });

        btn_sendblog_addpic = (ImageView) findViewById(R.id.btn_sendblog_addpic);
        btn_sendblog_addpic.setOnClickListener(this);
        btn_sendblog_addvid = (ImageView) findViewById(R.id.btn_sendblog_addvid);
        btn_sendblog_addvid.setOnClickListener(this);
        // Focusing the title closes the face panel so it does not cover the title field.
        et_sendblog_titile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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

        // Edit mode fills the form from the server before the user changes anything.
        if (id != 0) {
            getesCampaignAwards();
        }
    }


    /**
     * Set only when an edit really changed the text, and cleared before the tags are re-parsed.
     * The setText inside afterTextChanged fires the watcher again with the same characters, so the
     * flag stays false and the re-parse does not recurse.
     */
    boolean isInputText = false;
    TextWatcher mTextWatcher = new TextWatcher() {
        // Text before the current edit, compared with the new text in onTextChanged.
        String temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!temp.toString().equals(s.toString()))
                isInputText = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cursor position; the length check guards charAt when the cursor is at the end.
            int currIndex = et_sendblog_content.getSelectionStart();
            // 光标处为 & 时重新解析 & 标记
            if (isInputText && s.length() > currIndex && s.charAt(currIndex) == '&') {
                isInputText = false;
                SpannableString spanString = new SpannableString(s.toString());
                // Each pass gets the previous result, so the second pattern runs on the text the
                // first produced, and spans added by the first pass go along with it.
                SpannableString spanString1 = AtUtils.processText(ESPublishActivity.this, spanString, "&:(\\d+_.*?):&", 2);
                SpannableString spanString2 = AtUtils.processText(ESPublishActivity.this, spanString1, "&(\\d+_.*?)&", 1);
                et_sendblog_content.setText(spanString2);
                // setText moves the cursor, so it is put back where the user was typing.
                et_sendblog_content.setSelection(currIndex);
            }

            // Counts against 10000 characters, for example 9930 typed shows 70 left; the number
            // goes negative past the limit, and onClick then refuses to publish.
            et_sendblog_content_prompt.setText("还可以输入" + (10000 - s.length()) + "字");
        }
    };

    /**
     * Looks up the face icon by its index in YunXinImageUtil.icons and scales it to 40 by 40
     * pixels. The span covers the whole face name, so the text still holds the name while the
     * picture is shown. It is appended at the end of the content, not at the cursor.
     */
    private void setBlogFaceToTextview(String name, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), YunXinImageUtil.icons[id]);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan imgSpan = new ImageSpan(this, bitmap);

        SpannableString spanString = new SpannableString(name);
        spanString.setSpan(imgSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_sendblog_content.append(spanString);
    }


    //新增战役作品
    private void addESCampaignAward() {
        // Built from the fields that onClick and the upload code set. A field still null is left
        // out, since JSONObject.put with a null value drops the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("---------发布战役作品-----------" + jsonObject);
        ESPresenter dynamicPresenter = new ESPresenter();
        // The answer goes to savedCallBack, which either posts to the life circle or re-enables
        // publishing.
        dynamicPresenter.addCampaignAward(jsonObject, savedCallBack());
    }

    /**
     * The answer to a new or changed campaign work. The life-circle post is made only after the
     * work has been saved with status 0. Any other status, or a failed request, re-enables
     * publishing.
     */
    private BaseCallBack<BaseResponse> savedCallBack() {
        return new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // When the screen came from the awards list, that list is closed here;
                    // addblogInterface later opens a fresh one.
                    if (listopen == 1 && ESAwardsActivity.instance != null) {
                        ESAwardsActivity.instance.finish();
                    }
                    // The progress dialog stays open; addblogInterface closes it once the post
                    // succeeds.
                    publishBlog();
                } else {
                    publishFailed(model.getStatusMsg());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                publishFailed("发布失败");
            }

            @Override
            public void onThrowable(Throwable t) {
                publishFailed("发布失败");
            }
        };
    }

    //获取战役作品详细
    private void getesCampaignAwards() {
        ESPresenter dynamicPresenter = new ESPresenter();
        // Fills the fields and editors from the stored work; a nonzero status changes nothing.
        dynamicPresenter.getCampaignAwards(id, new BaseCallBack<BaseResponse<CampaignAwardListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CampaignAwardListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    title = model.getData().getTitle();
                    content = model.getData().getContent();
                    // Stored video keys go into the path fields, so a later publish treats the
                    // work as video if a cover exists.
                    videoPath = model.getData().getVideoUrl();
                    vedioImagePath = model.getData().getVideoCoverUrl();
                    et_sendblog_titile.setText(title);
                    et_sendblog_content.setText(content);
                    if (!TextUtils.isEmpty(model.getData().getImgUrl())) {
                        // The stored comma-joined keys replace the grid list, and a new adapter
                        // shows them in picture mode.
                        loadimgList = AtUtils.getStringToList(model.getData().getImgUrl());
                        mImgAdapter = new ImgAdapter(ESPublishActivity.this);
                        mImgAdapter.settype(1);//类型 图片选取
                        gv_noScrollgridview.setAdapter(mImgAdapter);
                        mImgAdapter.refreshImgData(loadimgList);
                        if (loadimgList != null && loadimgList.size() > 0) {
                            // Pictures and video exclude each other, so with pictures present the
                            // add-video button is hidden.
                            btn_sendblog_addvid.setVisibility(View.GONE);

                        } else {
                            btn_sendblog_addvid.setVisibility(View.VISIBLE);

                        }
                    } else if (!TextUtils.isEmpty(vedioImagePath)) {
                        // With no pictures, a stored cover switches the grid to video mode.
                        setVideoData();
                    }
                }
            }
        });
    }


    //修改战役作品
    private void updateESCampaignAward() {
        // Same body as the add request plus the work id, and the same callback handles the answer.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("---------更新战役作品-----------" + jsonObject);
        ESPresenter editESAward = new ESPresenter();
        editESAward.editEsAward(jsonObject, savedCallBack());
    }

    /**
     * A rejected or failed submit closes the dialog and lets the user publish again.
     */
    private void publishFailed(String msg) {
        isPublishing = false;
        publishBlogProgessDialog.dismiss();
        ToastUtil.showToast(msg);
    }

    //发布
    private void publishBlog() {
        // Repeats the saved work's fields and adds sendType (0 text, 1 pictures, 2 video) and
        // fixed values for the other keys sent with every post.
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject2.put("title", title);
            jsonObject2.put("content", content);
            jsonObject2.put("imgUrl", imgUrl);
            jsonObject2.put("videoUrl", videoUrl);
            jsonObject2.put("videoCoverUrl", videoCoverUrl);
            jsonObject2.put("sendType", sendType);
            jsonObject2.put("classify", 0);
            jsonObject2.put("tag", 48);
            jsonObject2.put("blogType", 0);
            jsonObject2.put("anonymousType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发生活圈---------" + jsonObject2);
        addblogPre.addHomeBlogs(jsonObject2);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The title is checked untrimmed, so spaces count toward the 30-character limit.
                title = et_sendblog_titile.getText().toString();
                if (title.length() > 30) {
                    ToastUtil.showToast("标题最多30字");
                    return;
                }
                //发布信息
                content = et_sendblog_content.getText().toString().trim();
                // && binds tighter than ||, so this reads (content != null and at least 70
                // characters) or a cover is set. With a video, 20 characters pass; without one,
                // the same text gets the toast at the end.
                if (content != null && content.length() >= 70 || vedioImagePath !=null) {
                    // The 10000 upper limit applies in video mode as well.
                    if (content.length() > 10000) {
                        ToastUtil.showToast("您发布的内容字数需要在70-10000字之间");
                    } else {
                        // isPublishing blocks a second tap from starting a duplicate upload or
                        // submit. The upload failure callbacks and a rejected or failed submit set
                        // it back to false; the success path ends by finishing the activity.
                        if (isPublishing) {
                            System.out.println("发布中....");
                        } else {//未发布 去发布
                            isPublishing = true;
                            // setVideoData puts the cover into the grid list, so a nonempty list
                            // plus a cover path means video mode.
                            if (loadimgList.size() > 0 && vedioImagePath != null) {//视频
                                Message message = new Message();
                                message.what = UPDATE_BLOGVIDEO;
                                mHandler.sendMessage(message);
                            } else if (loadimgList.size() > 0 && loadimgList != null) {//图片
                                Message message = new Message();
                                message.what = UPDATE_BLOGIMG;
                                mHandler.sendMessage(message);
                            } else {//纯文字
                                // Text only: no upload, save the work straight away.
                                sendType = 0;
                                if (id != 0) {
                                    updateESCampaignAward();//修改
                                } else {
                                    addESCampaignAward();//新增
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast("您发布的内容字数需要在70-10000字之间");
                }
                break;
            case R.id.btn_sendblog_face:
                // Opening the face panel also hides the keyboard so the panel is not covered.
                if (card_viewface.getVisibility() == View.VISIBLE) {
                    card_viewface.setVisibility(View.GONE);
                } else {
                    card_viewface.setVisibility(View.VISIBLE);
                    immanager.hideSoftInputFromWindow(et_sendblog_content.getWindowToken(), 0);
                }
                break;
            case R.id.btn_sendblog_addpic:
                // The picker gets the current list and a limit of 9; its result comes back through
                // the "licheng.broadcast.action.image" broadcast.
                intent = new Intent(this, ActivityJBAddImg.class);
                intent.putStringArrayListExtra("imgList", loadimgList);
                intent.putExtra("picture_size", 9);
                startActivity(intent);
                break;
            case R.id.btn_sendblog_addvid:
                // The recording result comes back through the video upload broadcast handled in
                // UcActivieBR.
                GotoOtherHouseHelper.goRecordActivity(ESPublishActivity.this);
                break;
        }
    }

    //上传视频封面和视频后发布
    private void upLoadVideo(String vedioImageath,String activityVideo) {
        // A cover path containing "image/eblog" is taken as already uploaded (as for a work loaded
        // for editing), so both paths are saved as they are.
        if (vedioImageath.contains("image/eblog")) {//直接发布
            videoCoverUrl = vedioImageath;
            videoUrl = activityVideo;
            sendType=2;
            if (id != 0) {
                updateESCampaignAward();//修改
            } else {
                addESCampaignAward();//新增
            }
        } else {
            // Otherwise the cover is uploaded first and the video only inside its success
            // callback. This way videoCoverUrl is set before the save starts, and a cover failure
            // stops the whole publish.
            FileHttpHelper.getInstance().upLoadFile(vedioImageath, "image/eblog", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    videoCoverUrl = fileName;
                    //上传完封面上传视频
                    FileHttpHelper.getInstance().upLoadFile(activityVideo,  "video/eblog", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            // The uploaded name replaces the local video path and becomes
                            // videoUrl.
                            videoPath=fileName;//上传后的路径
                            System.out.println("------视频----" + videoPath);
                            videoUrl=videoPath;
                            sendType=2;
                            if (id != 0) {
                                updateESCampaignAward();//修改
                            } else {
                                addESCampaignAward();//新增
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed upload only closes the dialog and allows another tap; no
                            // message is shown.
                            isPublishing = false;
                            publishBlogProgessDialog.dismiss();
                        }

                        @Override
                        public void progress(String key, double percent) {
                            // Only the video upload reports progress; the cover upload's progress
                            // callback is empty.
                            publishBlogProgessDialog.showprogress((int) (percent * 100));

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
    }

    //上传图片
    private void uploadImg(ArrayList<String> addlist) {
        // Reset on every attempt, so a retry after a failure starts from an empty key string and a
        // zero count.
        blogimgurl="";
        imgindex = 0;
        if (addlist != null && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {
                // Already uploaded keys are added and counted at once without uploading. If every
                // item is such a key, the loop itself reaches the list size at the last item and
                // saves.
                if (addlist.get(i).contains("image/eblog")) {
                    if (i == 0) {
                        blogimgurl =addlist.get(i);
                    } else {
                        blogimgurl +=","+addlist.get(i);
                    }
                    imgindex++;
                    if (imgindex == addlist.size()) {
                        imgUrl= blogimgurl;
                        sendType=1;
                        if (id != 0) {
                            updateESCampaignAward();//修改
                        } else {
                            addESCampaignAward();//新增
                        }
                    }
                } else {
                    // The key is made before uploading and added to the string right away, so the
                    // saved order follows the grid order and not the order in which uploads
                    // finish.
                    String qiniuName = "image/eblog" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        blogimgurl = qiniuName;
                    } else {
                        blogimgurl += "," + qiniuName;
                    }
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), qiniuName, new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            // Whichever path brings the count to the list size saves the work
                            // once. For [k1 uploaded, p2 local], k1 makes the count 1 in the loop,
                            // and p2's success makes it 2 and saves "k1,<p2 key>".
                            imgindex++;
                            if (addlist.size() > 1) {
                                double temp = addlist.size();
                                // The root locale keeps '.' as the decimal point, so parseDouble
                                // can read the formatted value. For 1 of 3 done, 0.33 shows as 33
                                // percent; already uploaded items count toward the done total.
                                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                                temp = Double.parseDouble(df.format(imgindex / temp));
                                publishBlogProgessDialog.showprogress((int) (temp * 100));
                            }
                            if (imgindex == addlist.size()) {
                                imgUrl= blogimgurl;//上传后的路径
                                sendType=1;
                                if (id != 0) {
                                    updateESCampaignAward();//修改
                                } else {
                                    addESCampaignAward();//新增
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
                            // With a single picture, progress follows the upload's own percent;
                            // with several, it moves per finished picture in onSuccess.
                            if (addlist.size() == 1) {
                                progress = percent;
                                publishBlogProgessDialog.showprogress((int) (percent * 100));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Set in onClick and cleared by failed uploads and publishFailed; the success path leaves it
     * set because the activity finishes.
     */
    private boolean isPublishing = false;


    //图片适配器
    public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
        /**
         * refreshImgData copies into this list, so later changes to the caller's list appear only
         * after another refresh.
         */
        private ArrayList<String> gridimgList = new ArrayList<>();
        private Context context;
        private int type;
        /**
         * Payload that tells the three-argument bind to rewrite only the number label.
         */
        public static final int NOTIFY_TVNUM = 100;

        public ImgAdapter(Context context) {
            this.context = context;
        }


        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, parent, false);
            ImgHolder holder = new ImgHolder(inflate);
            return holder;
        }

        /**
         * Left empty on purpose for the flow below: the payload bind calls super, which delegates
         * here, so all binding work is done in the three-argument method.
         */
        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {

        }

        public void setitembackground(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }

        public void setitembackground2(ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // An empty payload means a full bind; a NOTIFY_TVNUM payload only renumbers.
            if (payloads.isEmpty()) {
                // Video mode shows the play icon and a video background and hides the number.
                if (type == 2) {
                    holder.video.setVisibility(View.VISIBLE);
                    holder.img_num.setVisibility(View.GONE);
                    holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                } else {
                    holder.video.setVisibility(View.INVISIBLE);
                    // Labels are 1-based: the item at position 0 shows "1".
                    holder.img_num.setText("" + (position + 1));
                }
                if ((gridimgList != null && gridimgList.size() > 0)) {
                    String imgPath = gridimgList.get(position);
                    System.out.println("-------imgPath------" + imgPath);
                    // Keys under "image/eblog" or "image/ehome" load from imghostUrl plus "/" plus
                    // the key, and anything else loads as a local file. All three use a center
                    // crop with 25-pixel rounded corners.
                    if (imgPath.contains("image/eblog")) {
                        Glide.with(context)
                                .load(RetrofitHelper.imghostUrl + "/" + imgPath)
                                .apply(new RequestOptions()
                                        .transforms(
                                                new CenterCrop(),
                                                new RoundedCorners(25))
                                )
                                .into(holder.blogimg_item);
                    } else if (imgPath.contains("image/ehome")) {
                        Glide.with(context)
                                .load(RetrofitHelper.imghostUrl + "/" + imgPath)
                                .apply(new RequestOptions()
                                        .transforms(
                                                new CenterCrop(),
                                                new RoundedCorners(25))
                                )
                                .into(holder.blogimg_item);
                    } else {
                        Glide.with(context)
                                .load(new File(imgPath))
                                .apply(new RequestOptions()
                                        .transforms(
                                                new CenterCrop(),
                                                new RoundedCorners(25))
                                )
                                .into(holder.blogimg_item);
                    }

                }
            } else {
                if (payloads.size() > 0 && payloads.get(0) instanceof Integer && (Integer) payloads.get(0) == NOTIFY_TVNUM) {
                    holder.img_num.setText("" + (position + 1));
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes whenever it moves.
            return position;
        }


        @Override
        public int getItemCount() {
            return gridimgList.size();
        }

        /**
         * 设置显示类型 1 图片  2 视频
         *
         * @param type
         */
        public void settype(int type) {
            // Triggers a full rebind so the mode change shows on every item.
            this.type = type;
            this.notifyDataSetChanged();
        }

        public void refreshImgData(ArrayList<String> list) {
            gridimgList.clear();
            gridimgList.addAll(list);
            this.notifyDataSetChanged();
        }

        public class ImgHolder extends RecyclerView.ViewHolder {
            ImageView blogimg_item;
            ImageView background_img;
            ImageView blogitem_delete;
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
                        // Removes the item from the adapter's list, then points loadimgList at
                        // that same list so onClick and the uploads see the deletion.
                        gridimgList.remove(ImgHolder.this.getPosition());
                        loadimgList = gridimgList;
                        // Once the grid is empty, the other kind of media is offered again:
                        // clearing a video drops both video paths and shows add-picture, and
                        // clearing pictures drops imgUrl and shows add-video.
                        if (loadimgList.size() == 0) {
                            if (type == 2) {
                                vedioImagePath = null;
                                videoPath = null;
                                btn_sendblog_addpic.setVisibility(View.VISIBLE);
                            } else {
                                imgUrl = null;
                                btn_sendblog_addvid.setVisibility(View.VISIBLE);
                            }
                        }
                        ImgAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

    }


    /**
     * Listens for picker and recorder results for the activity's whole life. RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app, and onDestroy unregisters the receiver.
     */
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.image");
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new UcActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ucActivieBR);
    }

    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "licheng.broadcast.action.image":
                    // A new selection replaces the grid list, and a new picture-mode adapter is
                    // set to show it.
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    loadimgList = imgList;
                    mImgAdapter = new ImgAdapter(ESPublishActivity.this);
                    mImgAdapter.settype(1);//类型 图片选取
                    gv_noScrollgridview.setAdapter(mImgAdapter);
                    mImgAdapter.refreshImgData(loadimgList);
                    if (loadimgList != null && loadimgList.size() > 0) {
                        btn_sendblog_addvid.setVisibility(View.GONE);
                    } else {
                        btn_sendblog_addvid.setVisibility(View.VISIBLE);
                    }
                    break;
                case "com.fast.licheng.cloud.video_upload_result":
                    // The recorder sends the video path and its cover path; the cover becomes the
                    // single grid item.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    setVideoData();
                    break;
            }
        }
    }

    //视屏数据
    private void setVideoData() {
        // The cover replaces any pictures, so the list holds just that one path and the grid
        // switches to video mode.
        if (loadimgList.size() > 0) {
            loadimgList.clear();
        }
        loadimgList.add(vedioImagePath);
        mImgAdapter = new ImgAdapter(ESPublishActivity.this);
        mImgAdapter.settype(2);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);
        if (loadimgList != null && loadimgList.size() > 0) {
            // With a cover in the grid, add-picture is hidden so pictures and video cannot be
            // mixed.
            btn_sendblog_addpic.setVisibility(View.GONE);
        } else {
            btn_sendblog_addpic.setVisibility(View.VISIBLE);
            btn_sendblog_addvid.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, and the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addblogInterface(PublishBlogRespone respone) {
        publishBlogProgessDialog.dismiss();
        ToastUtil.showToast2("发布成功");
        Intent intent = new Intent(ESPublishActivity.this, ESAwardsActivity.class);
        intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
        startActivity(intent);
        finish();
    }

}
