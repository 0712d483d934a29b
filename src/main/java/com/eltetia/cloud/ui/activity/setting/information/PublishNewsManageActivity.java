/*
 * Screen for composing a new news post or editing an existing one: a title, content with face
 * images and &-marked mentions, a news type, and either ordered pictures or a single video.
 * Started with a "newsid" extra, it loads that post, offers delete and sends edits; otherwise it
 * adds a new post. Publishing checks the fields, then posts a message to mHandler, which uploads
 * local pictures or the video cover and video, puts the resulting keys on newsbean, and sends the
 * add or edit request. The picture picker returns through onActivityResult and the video recorder
 * through a broadcast to NewsActivieBR; both rebuild the grid adapter, and newsFormat follows what
 * the grid shows.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.http.bean.NewsInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.contract.NewsContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.CommentProgressDialog;
import com.eltetia.cloud.widget.chat.ChatFaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 功能： 发布动态
 */

public class PublishNewsManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows how many characters remain, counted against a 10000 limit in afterTextChanged.
     */
    private TextView et_content_prompt;
    private ChatFaceView publichface_view;
    /**
     * Wraps the face picker; btn_news_face toggles its visibility.
     */
    private CardView card_viewface;

    private TextView mTvBack, mTvtitle, mTvright;
    private EditText et_news_content, et_news_titile;
    private InputMethodManager immanager;
    /**
     * Set true when a publish starts and reset only on failure paths, because success finishes the
     * screen; while true, further taps on publish return early.
     */
    private boolean isPublishing = false;
    private RecyclerView gv_noScrollgridview;
    private CommentProgressDialog publishBlogProgessDialog;
    /**
     * Registered in initReceiver during onCreate and unregistered in onDestroy.
     */
    private NewsActivieBR ucActivieBR;

    /**
     * Stays -1 until a type row is tapped or the loaded post supplies one; publish refuses while
     * it is -1, and rows 1 to 3 set 0, 1 and 2.
     */
    private int newsType = -1;
    private int newsFormat = -1; //0 文本 1 一到两张图片 2 三张及以上图片 3视频


    /**
     * loadimgList is what the grid shows and what publish uploads; imgList, delelist and
     * finishaddlist come back from the picture picker, and a non-empty finishaddlist makes
     * uploadImg upload entries.
     */
    private ArrayList<String> loadimgList, imgList, delelist, finishaddlist;

    /**
     * what values dispatched by mHandler; ADD_NEWSPICTURE is the request code for the picture
     * picker.
     */
    private final static int UPDATE_NEWSIMG = 1;
    private final static int UPDATE_NEWSVIDEO = 2;
    private final static int ADD_NEWSPICTURE = 4;
    public static final int SUCCESS_BCAK = 3;
    /**
     * Publish only posts a message here, so the upload runs on a later pass of the looper and
     * reads the field values current at that time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_NEWSIMG://图片
                    uploadImg(finishaddlist, loadimgList, delelist);
                    break;
                case UPDATE_NEWSVIDEO://视频
                    upLoadVideo(vedioImagePath, videoPath);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Replaced by a new instance whenever the grid switches between picture and video content; the
     * drag callback and delete listener always reach the instance currently in this field.
     */
    private ImgAdapter mImgAdapter;

    private ItemTouchHelper mItemTouchHelper;
    /**
     * -1 means a new post; any other value is the post that the get, edit and delete requests act
     * on.
     */
    private long newsid;
    /**
     * Collects title, content, type, format, image keys, cover key and video key; AddNewsInfo and
     * UpdateNewsInfo build the request body from it.
     */
    private NewsInfoBean newsbean;
    private ImageView btn_news_addpic;
    private ImageView btn_news_face;
    private ImageView btn_news_addvid;
    private LinearLayout newstype1_linear, newstype2_linear, newstype3_linear;
    private LinearLayout publishtype1_linear, publishtype2_linear, publishtype3_linear, publishtype4_linear;
    private ImageView newstype1_im, newstype2_im, newstype3_im;
    private ImageView publishtype1_im, publishtype2_im, publishtype3_im, publishtype4_im;
    /**
     * Last upload fraction reported while pictures upload.
     */
    private double progress;
    private GridLayoutManager pregridmanager;
    private TextView btn_publish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_publishnews);
        // Used to hide the keyboard when the face panel opens.
        immanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // No extra yields -1, the new-post case.
        newsid = getIntent().getLongExtra("newsid", -1);
        publishBlogProgessDialog = new CommentProgressDialog(this, R.style.CustomDialog);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("发布");
        mTvright = (TextView) findViewById(R.id.hometitle_qita);
        // The right-hand title button deletes the post; it is made visible only in edit mode
        // below.
        mTvright.setText("删除");
        mTvright.setOnClickListener(this);

        // The lists are created before the receiver and adapter are set up, since both read them.
        loadimgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();
        newsbean = new NewsInfoBean();
        imgList = new ArrayList<>();
        // Registered early so a video result broadcast arriving later finds the receiver in place.
        initReceiver();

        /**
         * 输入内容
         * */
        et_news_titile = (EditText) findViewById(R.id.et_news_titile);

        et_news_content = (EditText) findViewById(R.id.et_news_content);
        et_news_content.addTextChangedListener(mTextWatcher);
        // While a finger is down, the parent is told not to intercept touches so the multi-line
        // field can scroll inside a scrolling layout; ACTION_UP hands control back, and returning
        // false leaves normal EditText handling intact.
        et_news_content.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        /**
         * 功能按钮初始化
         * */
        btn_news_addpic = (ImageView) findViewById(R.id.btn_news_addpic);
        btn_news_addpic.setOnClickListener(this);
        btn_news_face = (ImageView) findViewById(R.id.btn_news_face);
        btn_news_face.setOnClickListener(this);
        btn_news_addvid = (ImageView) findViewById(R.id.btn_news_addvid);
        btn_news_addvid.setOnClickListener(this);

        /**
         * 字数动态提示
         * */
        et_content_prompt = (TextView) findViewById(R.id.et_content_prompt);

        publichface_view = (ChatFaceView) findViewById(R.id.publichface_view);
        publichface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceText, int faceImgRes) {
                // Each chosen face is appended to the content field.
                setBlogFaceToTextview(faceText, faceImgRes);
            }
        });
        /**
         *  已选图片列表
         * */
        gv_noScrollgridview = (RecyclerView) findViewById(R.id.gv_noScrollgridview);
        // Selected media are laid out three per row.
        pregridmanager = new GridLayoutManager(this, 3);
        gv_noScrollgridview.setLayoutManager(pregridmanager);
        mImgAdapter = new ImgAdapter(this);
        // Picture mode with an empty grid until the picker or a loaded post fills it.
        mImgAdapter.settype(1);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);


        // Lets the user long-press and drag grid items to reorder them.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 返回可以拖动的方向
             * @param recyclerView
             * @param viewHolder
             * @return
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid layout allows all four drag directions; zero swipe flags turn swiping off
                // in both cases.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // 支持上下左右拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    // 拖动方向设置为上下
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            /**
             * 拖拽切换item的回调
             * @param recyclerView
             * @param viewHolder
             * @param target
             * @return
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adjacent swaps move one item while the rest shift by one: dragging from 0 to 2
                // on [a,b,c] swaps 0 with 1, then 1 with 2, giving [b,c,a].
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        // The swaps act on the adapter's list, which loadimgList then refers to,
                        // and that list is what the publish step uploads and sends.
                        Collections.swap(mImgAdapter.gridimgList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mImgAdapter.gridimgList, i, i - 1);
                    }
                }
                // From here the activity and the adapter refer to one list object.
                loadimgList = mImgAdapter.gridimgList;
                //将当前选中的条目换位置
                mImgAdapter.notifyItemMoved(fromPosition, toPosition);
                //刷新所有条目的序号
                mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), ImgAdapter.NOTIFY_TVNUM);
                // Returning true confirms the move to ItemTouchHelper.
                return true;
            }

            // Left empty because swiping is disabled in getMovementFlags.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 拖动中的条目切换背景
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Marks the dragged item with a highlight background; clearView restores it.
                    mImgAdapter.setitembackground((ImgAdapter.ImgHolder) viewHolder);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs when the drag ends and puts back the normal item background.
                mImgAdapter.setitembackground2((ImgAdapter.ImgHolder) viewHolder);
            }
        });
        mItemTouchHelper.attachToRecyclerView(gv_noScrollgridview);

        card_viewface = (CardView) findViewById(R.id.card_viewface);
        newstype1_linear = (LinearLayout) findViewById(R.id.newstype1_linear);
        newstype1_linear.setOnClickListener(this);
        newstype2_linear = (LinearLayout) findViewById(R.id.newstype2_linear);
        newstype2_linear.setOnClickListener(this);
        newstype3_linear = (LinearLayout) findViewById(R.id.newstype3_linear);
        newstype3_linear.setOnClickListener(this);
        publishtype1_linear = (LinearLayout) findViewById(R.id.publishtype1_linear);
        publishtype1_linear.setOnClickListener(this);
        publishtype2_linear = (LinearLayout) findViewById(R.id.publishtype2_linear);
        publishtype2_linear.setOnClickListener(this);
        publishtype3_linear = (LinearLayout) findViewById(R.id.publishtype3_linear);
        publishtype3_linear.setOnClickListener(this);
        publishtype4_linear = (LinearLayout) findViewById(R.id.publishtype4_linear);
        publishtype4_linear.setOnClickListener(this);

        btn_publish = (TextView) findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        publishtype1_im = (ImageView) findViewById(R.id.publishtype1_im);
        publishtype2_im = (ImageView) findViewById(R.id.publishtype2_im);
        publishtype3_im = (ImageView) findViewById(R.id.publishtype3_im);
        publishtype4_im = (ImageView) findViewById(R.id.publishtype4_im);

        newstype1_im = (ImageView) findViewById(R.id.newstype1_im);
        newstype2_im = (ImageView) findViewById(R.id.newstype2_im);
        newstype3_im = (ImageView) findViewById(R.id.newstype3_im);

        // Edit mode: fetch the post, show delete, and relabel the publish button.
        if (newsid != -1) {
            getNewsInfo();
            mTvright.setVisibility(View.VISIBLE);
            btn_publish.setText("确认修改");
        } else {
            mTvright.setVisibility(View.GONE);
            btn_publish.setText("发布");
        }
    }

    /**
     * 选择表情
     */
    private void setBlogFaceToTextview(String faceText, int faceImgRes) {
        // Decodes the icon at index faceImgRes, scales it to 40 by 40 pixels and spans it over
        // faceText, so the field text keeps the face code while showing the image. The face is
        // appended at the end rather than at the cursor, and appending fires mTextWatcher.
        Bitmap imgBitmap = BitmapFactory.decodeResource(this.getResources(),
                YunXinImageUtil.icons[faceImgRes]);
        imgBitmap = Bitmap.createScaledBitmap(imgBitmap, 40, 40, true);
        ImageSpan span = new ImageSpan(this, imgBitmap);
        SpannableString ss = new SpannableString(faceText);
        ss.setSpan(span, 0, faceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_news_content.append(ss);
    }

    /**
     * Set by onTextChanged when the text really differs and consumed by afterTextChanged, which
     * clears it before rewriting the field.
     */
    boolean isInputText = false;
    TextWatcher mTextWatcher = new TextWatcher() {
        // Snapshot of the text taken in beforeTextChanged, compared in onTextChanged.
        String temp;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Spans applied with unchanged characters leave the flag as it was.
            if (!temp.toString().equals(arg0.toString())) {
                isInputText = true;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            temp = arg0.toString();
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Saved before setText, which would otherwise move the cursor.
            int selectionStart = et_news_content.getSelectionStart();
            // Runs only when the text really changed and the cursor sits just after an '&', the one
            // just typed. The flag is cleared before setText because setText fires this watcher
            // again. The rewritten text has the same characters, so onTextChanged leaves the flag
            // false and the loop stops.
            if (isInputText && selectionStart > 0 && arg0.length() >= selectionStart && arg0.charAt(selectionStart - 1) == '&') {
                isInputText = false;
                SpannableString ss = new SpannableString(arg0.toString());
                // The &:...:& form is processed before the plain &...& form; each pattern matches
                // digits, an underscore and the shortest run of text up to the closing marker, and
                // the last argument differs between the passes.
                ss = AtUtils.processText(PublishNewsManageActivity.this, ss, "&:(\\d+_.*?):&", 2);
                ss = AtUtils.processText(PublishNewsManageActivity.this, ss, "&(\\d+_.*?)&", 1);
                et_news_content.setText(ss);
                // Puts the cursor back where it was, just after the typed '&'.
                et_news_content.setSelection(selectionStart);
            }
            // For 9990 characters this shows 还可以输入10字; past 10000 the number goes negative, and
            // publish rejects content over 10000.
            et_content_prompt.setText("还可以输入" + (10000 - arg0.length()) + "字");
            // With no pictures or video shown, the text decides the format: empty text marks no
            // format (-1), any text makes the post count as text (0).
            if (gv_noScrollgridview.getVisibility() == View.GONE) {
                if (arg0.length() == 0) {
                    newsFormat = -1;
                    gv_noScrollgridview.setVisibility(View.GONE);
                    newsNoFormat();
                } else {
                    newsFormat = 0;
                    newsbean.setNewsFormat(newsFormat);
                    newsFormat(publishtype1_im);
                }
            }
        }
    };

    /**
     * Builds the add request body from newsbean plus the stored user id; org.json's put drops a
     * key whose value is null, so absent media keys are left out of the body.
     */
    private void AddNewsInfo(final NewsInfoBean response) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("title", response.getTitle());
            object.put("content", response.getContent());
            object.put("imgUrls", response.getImgUrls());
            object.put("videoUrl", response.getVideoUrl());
            object.put("coverUrl", response.getCoverUrl());
            object.put("newsType", response.getNewsType());
            object.put("newsFormat", response.getNewsFormat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success or failure is handled by the callback shared with editing.
        new NewsContract().addnewsdateil(object, publishCallBack());
        System.out.println("--------model-----" + object);
    }

    /**
     * Callback shared by the add and edit requests.
     */
    private BaseCallBack<BaseResponse> publishCallBack() {
        // Status 0 means saved and closes the screen; any other status or a failed call resets
        // isPublishing and dismisses the dialog so the user can try again.
        return new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    finish();
                } else {
                    isPublishing = false;// 置发送状态为关，允许再次发送
                    publishBlogProgessDialog.dismiss();
                    // Only codes that WebStatusCode.getCodeType accepts show the server message.
                    if (WebStatusCode.getCodeType(model.getStatusCode())) {
                        ToastUtil.showToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Beyond the superclass handling, failure only re-enables publishing.
                super.onFailure(call, t);
                isPublishing = false;// 置发送状态为关，允许再次发送
                publishBlogProgessDialog.dismiss();
            }
        };
    }

    /**
     * Same body as AddNewsInfo plus "id", which tells the edit request which post to change.
     */
    private void UpdateNewsInfo(final NewsInfoBean response) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", newsid);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("title", response.getTitle());
            object.put("content", response.getContent());
            object.put("imgUrls", response.getImgUrls());
            object.put("videoUrl", response.getVideoUrl());
            object.put("coverUrl", response.getCoverUrl());
            object.put("newsType", response.getNewsType());
            object.put("newsFormat", response.getNewsFormat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NewsContract().editnewsdateil(object, publishCallBack());
        System.out.println("--------model-----" + object);
    }

    /**
     * Loads the post being edited and fills the screen: format 0 hides the grid, format 3 shows
     * the cover in video mode and hides add-picture, and any other format shows the image list and
     * hides add-video.
     */
    private void getNewsInfo() {
        BaseCallBack<BaseResponse<DayNewsBean.DayNews>> callBack = new BaseCallBack<BaseResponse<DayNewsBean.DayNews>>() {
            @Override
            public void onSuccess(BaseResponse<DayNewsBean.DayNews> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNewsFormat() == 0) {
                        gv_noScrollgridview.setVisibility(View.GONE);
                    } else if (model.getData().getNewsFormat() == 3) {
                        btn_news_addpic.setVisibility(View.GONE);
                        // AtUtils turns the stored cover string into the list the grid shows.
                        loadimgList = AtUtils.getStringToList(model.getData().getCoverUrl());
                        gv_noScrollgridview.setVisibility(View.VISIBLE);
                        // A fresh adapter is needed because its type changes to video mode.
                        mImgAdapter = new ImgAdapter(PublishNewsManageActivity.this);
                        mImgAdapter.settype(2);
                        gv_noScrollgridview.setAdapter(mImgAdapter);
                        mImgAdapter.refreshImgData(loadimgList);
                    } else {
                        btn_news_addvid.setVisibility(View.GONE);
                        loadimgList = AtUtils.getStringToList(model.getData().getImgUrls());
                        gv_noScrollgridview.setVisibility(View.VISIBLE);
                        mImgAdapter = new ImgAdapter(PublishNewsManageActivity.this);
                        mImgAdapter.settype(1);
                        gv_noScrollgridview.setAdapter(mImgAdapter);
                        mImgAdapter.refreshImgData(loadimgList);

                    }
                    et_news_titile.setText(model.getData().getTitle());
                    // Setting text fires mTextWatcher, which may set newsFormat from the text; the
                    // server value assigned further down overrides it.
                    et_news_content.setText("");
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(model.getData().getContent());
                    // Face codes in the stored content are shown as images again.
                    YunXinImageUtil.addSmiles(PublishNewsManageActivity.this, spannable);
                    et_news_content.setText(spannable);
                    //判断新闻类型
                    newsType = model.getData().getNewsType();
                    newsbean.setNewsType(newsType);
                    // Types 0 to 2 mark the matching row; any other value leaves the rows unmarked
                    // while newsType still holds it.
                    if (newsType == 0) {
                        newstype(newstype1_im);
                    } else if (newsType == 1) {
                        newstype(newstype2_im);
                    } else if (newsType == 2) {
                        newstype(newstype3_im);
                    }
                    // Format 0 to 3 selects one of the four format marks; another value leaves all
                    // of them as they were.
                    newsFormat = model.getData().getNewsFormat();
                    newsbean.setNewsFormat(newsFormat);
                    if (newsFormat == 0) {
                        newsFormat(publishtype1_im);
                    } else if (newsFormat == 1) {
                        newsFormat(publishtype2_im);
                    } else if (newsFormat == 2) {
                        newsFormat(publishtype3_im);
                    } else if (newsFormat == 3) {
                        newsFormat(publishtype4_im);
                    }
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                    ToastUtil.showToast(model.getMsg());
                }
            }

            // Failure only runs the superclass handling; the screen stays with empty fields.
            @Override
            public void onFailure(Call<BaseResponse<DayNewsBean.DayNews>> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        new NewsContract().getnewsdateil(newsid, callBack);
    }

    /**
     * Deletes the post in newsid, called straight from the title bar's right button; status 0
     * shows a toast and closes the screen.
     */
    private void deleteNews() {
        BaseCallBack<BaseResponse> callBack = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("删除成功");
                    finish();
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                    ToastUtil.showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        new NewsContract().deletenews(newsid, callBack);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_news_addpic:
                // The picker gets the current list so existing selections appear there; its answer
                // comes back to onActivityResult under ADD_NEWSPICTURE.
                Intent picture_intent = new Intent(PublishNewsManageActivity.this, PictureAddActivity.class);
                picture_intent.putStringArrayListExtra("loadimgList", loadimgList);
                picture_intent.putExtra("picturetype", 1);
                picture_intent.putExtra("picturetitle", "资讯管理");
                startActivityForResult(picture_intent, ADD_NEWSPICTURE);
                break;
            case R.id.btn_news_addvid:
                // The recording screen reports its result by broadcast to NewsActivieBR, not
                // through onActivityResult.
                GotoOtherHouseHelper.goRecordActivity(PublishNewsManageActivity.this);
                break;
            case R.id.btn_news_face:
                // Toggles the face panel; opening it also hides the keyboard so the panel is not
                // covered.
                if (card_viewface.getVisibility() == View.VISIBLE) {
                    card_viewface.setVisibility(View.GONE);
                } else {
                    card_viewface.setVisibility(View.VISIBLE);
                    immanager.hideSoftInputFromWindow(et_news_content.getWindowToken(), 0);
                }
                break;
            case R.id.newstype1_linear:
                // Each type row stores its code on the field and the bean and marks its own image.
                newsType = 0;
                newsbean.setNewsType(newsType);
                newstype(newstype1_im);
                break;
            case R.id.newstype2_linear:
                newsType = 1;
                newsbean.setNewsType(newsType);
                newstype(newstype2_im);
                break;
            case R.id.newstype3_linear:
                newsType = 2;
                newsbean.setNewsType(newsType);
                newstype(newstype3_im);
                break;

            // Checks run in this order and stop at the first failure: title 1 to 30 characters,
            // trimmed content 1 to 10000 characters, a chosen type, no publish already running. A
            // 31-character title is rejected before the content is looked at.
            case R.id.btn_publish:
                String newstitile = et_news_titile.getText().toString();
                if (newstitile.length() > 30) {
                    ToastUtil.showToast("标题最多30字");
                    return;
                }

                if (newstitile.length() == 0) {
                    ToastUtil.showToast("标题不能为空");
                    return;
                } else {
                    newsbean.setTitle(newstitile);
                }
                // The trimmed text is what gets sent; face images count by the length of their
                // codes.
                String content = et_news_content.getText().toString().trim();
                if (content == null || content.length() <= 0) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                if (content.length() > 10000) {
                    ToastUtil.showToast("内容不能超过10000字");
                    return;
                }
                newsbean.setContent(content);
                //判断新闻类型
                if (newsType == -1) {
                    ToastUtil.showToast("请选择新闻类型");
                    return;
                }

                // Guards against a second request while one is in progress.
                if (!isPublishing) { // 防止连续点击发送可能造成的问题

                } else {
                    System.out.println("发布中....");
                    return;
                }
                // Set before dispatch; only the failure paths of uploads and requests reset it.
                isPublishing = true;
                // Routing: a non-empty grid plus a video cover path goes to the video upload, a
                // non-empty grid alone goes to the image upload, and an empty grid sends the post
                // at once.
                if (loadimgList.size() > 0 && vedioImagePath != null) {
                    Message message = new Message();
                    message.what = UPDATE_NEWSVIDEO;
                    mHandler.sendMessage(message);
                } else if (loadimgList.size() > 0 && loadimgList != null) {
                    Message message = new Message();
                    message.what = UPDATE_NEWSIMG;
                    mHandler.sendMessage(message);
                } else {
                    if (newsid == -1) {
                        AddNewsInfo(newsbean);
                    } else {
                        UpdateNewsInfo(newsbean);
                    }
                }
                break;
            case R.id.hometitle_qita:
                // Only reachable in edit mode, where the button is visible.
                deleteNews();
                break;


        }
    }

    /**
     * Works like a radio group: all three type marks are cleared, then the given one is set.
     */
    private void newstype(ImageView view) {
        newstype1_im.setImageResource(R.mipmap.zc_btn_001);
        newstype2_im.setImageResource(R.mipmap.zc_btn_001);
        newstype3_im.setImageResource(R.mipmap.zc_btn_001);
        view.setImageResource(R.mipmap.zc_btn_002);
    }

    /**
     * Same radio behaviour for the four format marks.
     */
    private void newsFormat(ImageView view) {
        publishtype1_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype2_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype3_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype4_im.setImageResource(R.mipmap.zc_btn_001);
        view.setImageResource(R.mipmap.zc_btn_002);
    }

    /**
     * Clears every format mark, matching newsFormat -1.
     */
    private void newsNoFormat() {
        publishtype1_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype2_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype3_im.setImageResource(R.mipmap.zc_btn_001);
        publishtype4_im.setImageResource(R.mipmap.zc_btn_001);
    }


    /**
     * Holds the local video path from the broadcast until upload replaces it with the server key.
     */
    private String videoPath;
    /**
     * Cover path from the broadcast; while it is non-null, publish takes the video route.
     */
    private String vedioImagePath;

    /**
     * 功能：上传视频封面和视频
     */
    private void upLoadVideo(final String videocoverImg, final String activityVideo) {
        //上传视频封面
        FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/todayNews", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(final String fileName) {
                // The cover key is on the bean before the video starts, so it is in place when the
                // request body is built.
                newsbean.setCoverUrl(fileName);
                //上传视频
                FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/todayNews", ".mp4", new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        videoPath = fileName;
                        newsbean.setVideoUrl(videoPath);
                        if (newsid == -1) {
                            AddNewsInfo(newsbean);
                        } else {
                            UpdateNewsInfo(newsbean);
                        }
                    }

                    @Override
                    public void onFail() {
                        isPublishing = false;// 置发送状态为关，允许再次发送
                        publishBlogProgessDialog.dismiss();
                    }

                    @Override
                    public void progress(String key, double percent) {
                        // Progress is shown only for the video; cover progress is ignored below.
                        publishBlogProgessDialog.showprogress((int) (percent * 100));
                    }
                });
            }

            @Override
            public void onFail() {
                isPublishing = false;// 置发送状态为关，允许再次发送
                publishBlogProgessDialog.dismiss();
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    /**
     * 功能：上传图片
     */
    public void uploadImg(final ArrayList<String> finishaddlist, final ArrayList<String> addlist, final ArrayList<String> deleimglist) {
        // loadlist counts finished entries, starting with those that are already server keys.
        final ArrayList<String> loadlist = new ArrayList<>();
        // Keeps the grid order; each upload result replaces the entry at its own position.
        final ArrayList<String> orderlist = new ArrayList<>(addlist);
        // Uploads happen only when the picker reported entries in finishaddlist; otherwise the
        // list is sent as it stands.
        if (finishaddlist.size() > 0) {
            for (int i = 0; i < addlist.size(); i++) {
                // Entries that already contain "image/todayNews" count as uploaded keys. For [k1,
                // /sdcard/a.jpg, k2] two are counted at once and one upload starts; its success
                // brings loadlist to 3 and sends [k1, newkey, k2].
                if (addlist.get(i).contains("image/todayNews")) {
                    loadlist.add(addlist.get(i));
                } else {
                    // The position is copied into a final local so the callback writes its key to
                    // the right slot.
                    final int index = i;
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/todayNews", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(final String fileName) {
                            // loadlist counts finished entries; orderlist keeps the grid order
                            // for the submitted list.
                            orderlist.set(index, fileName);
                            loadlist.add(fileName);
                            // Only the callback that completes the count sends the post; if any
                            // upload fails the count never completes and publishing is reset.
                            if (loadlist.size() == addlist.size()) {
                                submitWithImages(orderlist);
                            }
                        }

                        @Override
                        public void onFail() {
                            System.out.println("----七牛上传失败-----");
                            isPublishing = false;// 置发送状态为关，允许再次发送
                            publishBlogProgessDialog.dismiss();
                        }

                        @Override
                        public void progress(String key, double percent) {
                            progress = percent;
                            publishBlogProgessDialog.showprogress((int) (percent * 100));
                        }
                    });
                }
            }
            // Every entry already a server key: nothing to upload, so it is sent at once.
            if (loadlist.size() == addlist.size()) {
                submitWithImages(orderlist);
            }
        } else {
            // Either branch joins addlist with AtUtils.listtoStringname and sends it without
            // uploading anything.
            if (deleimglist.size() > 0) {
                newsbean.setImgUrls(AtUtils.listtoStringname(addlist));
                if (newsid == -1) {
                    AddNewsInfo(newsbean);
                } else {
                    UpdateNewsInfo(newsbean);
                }
            } else {
                newsbean.setImgUrls(AtUtils.listtoStringname(addlist));
                if (newsid == -1) {
                    AddNewsInfo(newsbean);
                } else {
                    UpdateNewsInfo(newsbean);
                }
            }
        }
    }


    /**
     * Sends the news with the given image keys, adding it when newsid is -1 and updating it
     * otherwise.
     */
    private void submitWithImages(ArrayList<String> imgKeys) {
        // Order of imgKeys is the grid order.
        newsbean.setImgUrls(AtUtils.listtoStringname(imgKeys));
        if (newsid == -1) {
            AddNewsInfo(newsbean);
        } else {
            UpdateNewsInfo(newsbean);
        }
    }


    /**
     * Listens for the video upload result action; RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");//视频上传结果
        ucActivieBR = new NewsActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(ucActivieBR);
    }

    /**
     * Takes the video path and cover path from the broadcast, switches the post to format 3, and
     * shows the cover in the grid.
     */
    public class NewsActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    newsFormat = 3;
                    newsbean.setNewsFormat(newsFormat);
                    newsFormat(publishtype4_im);
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath);
                    // Replaces the grid content with the cover and hides add-picture.
                    setVideoData();
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picture picker that come back with IMGADD_BACK are handled.
        if (requestCode == ADD_NEWSPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            // The grid shows the picker's image list from now on.
            loadimgList = imgList;
            // One or two images give format 1 and three or more give format 2; an empty list
            // leaves the format unchanged. Four images, for example, select format 2.
            if (loadimgList.size() > 0 && loadimgList.size() < 3) {
                newsFormat = 1;
                newsbean.setNewsFormat(newsFormat);
                newsFormat(publishtype2_im);
            } else if (loadimgList.size() > 2) {
                newsFormat = 2;
                newsbean.setNewsFormat(newsFormat);
                newsFormat(publishtype3_im);
            }
            gv_noScrollgridview.setVisibility(View.VISIBLE);
            // New adapter in picture mode, so every item shows its number.
            mImgAdapter = new ImgAdapter(PublishNewsManageActivity.this);
            mImgAdapter.settype(1);
            gv_noScrollgridview.setAdapter(mImgAdapter);
            mImgAdapter.refreshImgData(loadimgList);

            // Pictures and video do not mix: add-video is hidden while any picture is listed.
            if (loadimgList != null && loadimgList.size() > 0) {
                btn_news_addvid.setVisibility(View.GONE);
            } else {
                btn_news_addvid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces whatever the grid showed with a single entry, the video cover.
     */
    private void setVideoData() {
        if (loadimgList.size() > 0) {
            //清理数据
            loadimgList.clear();
        }
        loadimgList.add(vedioImagePath);
        gv_noScrollgridview.setVisibility(View.VISIBLE);
        mImgAdapter = new ImgAdapter(PublishNewsManageActivity.this);
        // Video mode shows the play icon instead of a number.
        mImgAdapter.settype(2);
        gv_noScrollgridview.setAdapter(mImgAdapter);
        mImgAdapter.refreshImgData(loadimgList);
        // A known cover hides add-picture; without one both add buttons are shown again.
        if (vedioImagePath != null) {
            btn_news_addpic.setVisibility(View.GONE);
        } else {
            btn_news_addpic.setVisibility(View.VISIBLE);
            btn_news_addvid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid adapter with its own list: type 1 shows numbered pictures, type 2 a video cover with a
     * play icon. Drag and delete change gridimgList directly.
     */
    public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
        /**
         * Payload that asks a bind to refresh only the number label.
         */
        public static final int NOTIFY_TVNUM = 100;
        private Context context;

        public ImgAdapter(Context context) {
            this.context = context;
        }

        /**
         * Filled by copying in refreshImgData; later changes to the caller's list do not show
         * until the next refresh.
         */
        private ArrayList<String> gridimgList = new ArrayList<>();
        private int type; //1为图片 2为视频

        @Override
        public long getItemId(int i) {
            // Item ids are simply positions.
            return i;
        }


        @Override
        public ImgHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, viewGroup, false);
            return new ImgHolder(view);
        }

        public void setitembackground(ImgHolder viewHolder) {
            viewHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }

        public void setitembackground2(ImgHolder viewHolder) {
            viewHolder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }

        /**
         * All binding happens in the payload overload below.
         */
        @Override
        public void onBindViewHolder(ImgHolder viewHolder, int position) {
        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) {
            // The superclass call reaches the empty two-argument overload above.
            super.onBindViewHolder(holder, position, payloads);
            // An empty payload list means a full bind; a non-empty one means a partial update.
            if (payloads.isEmpty()) {
                if (type == 2) {
                    holder.video.setVisibility(View.VISIBLE);
                    holder.img_num.setVisibility(View.GONE);
                    // Video mode hides the number and uses the video background.
                    holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                } else {
                    holder.video.setVisibility(View.INVISIBLE);
                    // Numbers start at 1: position 0 shows "1".
                    holder.img_num.setText(position + 1 + "");
                }

                if (gridimgList != null && gridimgList.size() > 0) {
                    String imgPath = gridimgList.get(position);
                    System.out.println("-------imgPath------" + imgPath);
                    // Server keys under image/todayNews or image/ehome load from imghostUrl plus
                    // "/" plus the key; anything else is read as a local file. All are
                    // center-cropped with corner radius 25.
                    if (imgPath.contains("image/todayNews")) {
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    } else if (imgPath.contains("image/ehome")) {
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imgPath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    } else {
                        Glide.with(context).load(new File(imgPath)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    }
                }
            } else {
                // Partial bind: only the NOTIFY_TVNUM payload is acted on, renumbering the label.
                if (payloads.size() > 0) {
                    if (payloads.get(0) instanceof Integer) {
                        final int notify_type = (int) payloads.get(0);
                        if (notify_type == NOTIFY_TVNUM) {
                            holder.img_num.setText(position + 1 + "");
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return gridimgList.size();
        }

        /**
         * Triggers a full rebind so items switch between picture and video display.
         */
        public void settype(int type) {
            this.type = type;
            notifyDataSetChanged();
        }

        public class ImgHolder extends RecyclerView.ViewHolder {
            ImageView blogimg_item, blogitem_delete, video, background_img;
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
                        // Removes the tapped item, shares the list with the activity and
                        // recomputes the format: an empty grid gives 0 when the title has text,
                        // else -1 with the grid hidden and add-video shown; one or two pictures
                        // left in picture mode give 1; three or more keep the current format.
                        gridimgList.remove(getPosition());
                        loadimgList = gridimgList;
                        notifyDataSetChanged();
                        if (loadimgList.size() == 0) {
                            if (et_news_titile.getText().toString().length() > 0) {
                                newsFormat = 0;
                                newsbean.setNewsFormat(newsFormat);
                                newsFormat(publishtype1_im);
                            } else if (et_news_titile.getText().toString().length() == 0) {
                                newsFormat = -1;
                                gv_noScrollgridview.setVisibility(View.GONE);
                                if (btn_news_addvid.getVisibility() == View.GONE) {
                                    btn_news_addvid.setVisibility(View.VISIBLE);
                                }
                                newsNoFormat();
                            }
                        } else if (loadimgList.size() > 0 && loadimgList.size() < 3 && type == 1) {
                            newsFormat = 1;
                            newsbean.setNewsFormat(newsFormat);
                            newsFormat(publishtype2_im);
                        }

                    }
                });
            }

        }

        /**
         * Copies the given entries into gridimgList, replacing what was there, and redraws every
         * item.
         */
        public void refreshImgData(ArrayList<String> loadimgList) {
            gridimgList.clear();
            gridimgList.addAll(loadimgList);
            notifyDataSetChanged();
        }

    }


}
