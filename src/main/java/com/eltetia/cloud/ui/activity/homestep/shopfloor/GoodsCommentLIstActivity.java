/*
 * Shows the reviews of one goods item in a paged, filterable list and lets the user reply to a
 * single review. onCreate reads the goods id from the intent, requests the per-filter counts and
 * the first page, and sets up an XRecycleView whose header (HeadTypeView) holds eight filter
 * buttons. Every load goes through getCommentlist, which appends one page of up to 10 items for
 * the current type and page to commentlist, the list shared with GoodsCommentListAdapter. Refresh,
 * a filter change and a successful reply each clear that list and reset page to 1 first, while
 * load-more only increments page. Tapping reply on a row (onclick1) stores the target's ids and
 * opens the input bar; sending goes through comment(), which checks the text and posts it with
 * addComment.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.SFCommentNumInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.eltetia.cloud.widget.chat.ChatFaceView;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the title and input bars, as refresh and load-more listener of the
 * list, and as the adapter's reply callback. All of these share the fields below, so page, type
 * and commentlist must be changed together whenever a load is started.
 */
public class GoodsCommentLIstActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, GoodsCommentListAdapter.ClickCallBack {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private XRecycleView list_comment;
    private GoodsCommentListAdapter adapter;
    /**
     * Single backing list handed to the adapter. It is cleared and appended in place and never
     * replaced, so the adapter always sees the same instance.
     */
    private List<GiftGoodsCommentList.CommentList> commentlist = new ArrayList<>();
    /**
     * Page number starting at 1, sent with each list request. It is reset to 1 before every fresh
     * load and raised only by onLoadMore.
     */
    private int page = 1;
    /**
     * Filter code from 0 to 7, set by the header buttons in order (first button 0, eighth button
     * 7). It is sent with every list request, so load-more keeps paging inside the selected
     * filter.
     */
    private int type = 0;  //评论筛选类型，由头部按钮选择
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    LinearLayoutManager manager;
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount;

    private RelativeLayout bottom_commentrela;
    private ImageView img_hideedittext;
    private RelativeLayout rela_hideedittext;
    private EditText chat_editmessage;
    private ImageView i_brow;
    private Button btn_homeblog_details_comment_send;
    private ChatFaceView blogface_view;
    private LinearLayout bottom_linear, bottom_btnlinear, comment_linear, repost_linear, detailrela;

    private InputMethodManager immanager;
    /**
     * Goods whose reviews are listed. It is read from the intent and passed to every count and
     * list request.
     */
    private long goodsid;
    long replayId;  //回复的人的id
    long fatherId;  //正在回复的商品评价的id
    /**
     * Separate from goodsid: this value is copied from the tapped review in onclick1 and only goes
     * into the reply body.
     */
    long goodsId;  //商品id

    PLVideoView videoView;
    ImageView play_btn2;
    ImageView morevideo_img;
    /**
     * These buttons live in the list header and are assigned inside HeadTypeView's constructor.
     * getCommentNum writes count labels onto seven of them.
     */
    private TextView comment_btn1, comment_btn2, comment_btn3, comment_btn4, comment_btn5, comment_btn6, comment_btn7, comment_btn8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodscommentlist);
        // Used to hide or toggle the soft keyboard around the reply input bar.
        immanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The default argument is the field's current value, which is still 0 here, so a missing
        // extra yields goods id 0.
        goodsid = getIntent().getLongExtra("goodsid", goodsid);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("商品评价");

        // Both requests start before the list, adapter, empty-state views and header buttons are
        // assigned below. Their callbacks use those fields, so they depend on the responses being
        // handled after onCreate has finished.
        getCommentNum(goodsid);
        getCommentlist(goodsid);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);


        list_comment = (XRecycleView) findViewById(R.id.list_comment);
        // The header is added before any count response can be shown, because constructing
        // HeadTypeView is what assigns comment_btn1 through comment_btn8.
        list_comment.addHeadView(new HeadTypeView(this));
        // The adapter gets this activity as its ClickCallBack, so a reply tap arrives in onclick1
        // with a position into commentlist.
        adapter = new GoodsCommentListAdapter(this, commentlist, this);
        list_comment.setAdapter(adapter);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list_comment.setLayoutManager(manager);
        // Load-more starts enabled. getCommentlist switches it off through
        // setLoadMoreEnabled2(false) when a page comes back short.
        list_comment.setLoadMoreEnabled(true);
        list_comment.setRefreshAndLoadMoreListener(this);
        ((SimpleItemAnimator) list_comment.getItemAnimator()).setSupportsChangeAnimations(false);

        bottom_commentrela = (RelativeLayout) findViewById(R.id.bottom_commentrela);
        bottom_btnlinear = (LinearLayout) findViewById(R.id.bottom_btnlinear);
        img_hideedittext = (ImageView) findViewById(R.id.img_hideedittext);
        rela_hideedittext = (RelativeLayout) findViewById(R.id.rela_hideedittext);
        rela_hideedittext.setOnClickListener(this);
        chat_editmessage = (EditText) findViewById(R.id.chat_editmessage);

        i_brow = (ImageView) findViewById(R.id.i_brow);
        i_brow.setOnClickListener(this);
        btn_homeblog_details_comment_send = (Button) findViewById(R.id.btn_homeblog_details_comment_send);
        btn_homeblog_details_comment_send.setOnClickListener(this);
        blogface_view = (ChatFaceView) findViewById(R.id.blogface_view);
        // A face picked in the panel is appended to the input box as an image span.
        blogface_view.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String faceName, int blogfaceimgid) {
                setBlogFaceToTextview(faceName, blogfaceimgid);
            }
        });
    }

    /**
     * Posts its work with a 1 ms delay. It empties the list and notifies the adapter at once so
     * the old rows vanish, resets page to 1 and starts the request. setReFreshComplete is called
     * as soon as the request is started, not when its response arrives.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentlist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getCommentlist(goodsid);
                list_comment.setReFreshComplete();
            }
        }, 1);
    }

    /**
     * After a 500 ms delay, advances page and requests the next page. For example, with page 1
     * loaded, page becomes 2 and the result is appended after the first 10 rows.
     * setloadMoreComplete is called right away, before the response.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getCommentlist(goodsid);
                list_comment.setloadMoreComplete();
            }
        }, 500);
    }

    /**
     * Labels the filter buttons with per-category counts, only when the status code is 0. The
     * seven count fields map in order to button 1 and buttons 3 to 8; for example getCont2() lands
     * on comment_btn4. comment_btn2 gets no count and keeps its layout text.
     */
    private void getCommentNum(long goodsid) {
        new ShopFloorPresenter().getFloorCommentNum(goodsid, new BaseCallBack<BaseResponse<SFCommentNumInfo>>() {
            @Override
            public void onSuccess(BaseResponse<SFCommentNumInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    comment_btn1.setText("全部(" + model.getData().getCont0()+")");
                    comment_btn3.setText("好评(" + model.getData().getCont1()+")");
                    comment_btn4.setText("中评(" + model.getData().getCont2()+")");
                    comment_btn5.setText("差评(" + model.getData().getCont3()+")");
                    comment_btn6.setText("有图(" + model.getData().getCont4()+")");
                    comment_btn7.setText("视频(" + model.getData().getCont5()+")");
                    comment_btn8.setText("追评(" + model.getData().getCont6()+")");
                }
            }
        });
    }

    /**
     * Requests one page of 10 for the current type and page and appends it to commentlist. It
     * never clears the list, so a caller wanting a fresh list must clear commentlist and reset
     * page first. Only a status code of 0 changes anything; other responses leave the list and the
     * load-more state as they were.
     */
    private void getCommentlist(long goodsid) {
        new ShopFloorPresenter().getFloorCommentList(goodsid, type, page, 10, new BaseCallBack<BaseResponse<GiftGoodsCommentList>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsCommentList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The page is appended, not swapped in, which is what lets load-more grow the
                    // list.
                    commentlist.addAll(model.getData().getList());
                    if (commentlist != null && commentlist.size() > 0) {
                        list_comment.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        list_comment.setLoadMoreEnabled(true);
                        // Load-more is turned off when fewer than 10 rows are held in total, or
                        // when the page just received was short. Trace: page 1 returns 10, so
                        // total is 10 and the last page is 10, and it stays on. Page 2 returns 4,
                        // so total is 14 and the last page is 4, and it turns off. A first page of
                        // 7 gives a total below 10 and turns it off at once.
                        if (commentlist.size() < 10) {
                            list_comment.setLoadMoreEnabled2(false);

                        } else {
                            if (model.getData().getList().size() < 10) {
                                list_comment.setLoadMoreEnabled2(false);
                            } else {
                                list_comment.setLoadMoreEnabled(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        list_comment.setLoadMoreEnabled2(false);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无评论");
                    }
                }
            }
        });
    }

    /**
     * Posts a reply to the review chosen in onclick1, so replayId, fatherId and goodsId come from
     * the last tapped row; with no tap yet they are still 0 and 0 is sent. The body carries the
     * user id from SharedPreferencesControl, replyType fixed at 1 and the input text. On status 0
     * it shows a toast and reloads page 1 of the current filter, so the new reply can appear.
     */
    private void addComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("replayId", replayId);
            // The text is read here, before this method returns, which is why comment() can clear
            // the box right after calling it. Faces added by setBlogFaceToTextview are sent as
            // their face text, because toString keeps the characters and drops the spans.
            jsonObject.put("content", chat_editmessage.getText().toString());
            jsonObject.put("replyType", 1);
            jsonObject.put("fatherId", fatherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增pinglun-----" + jsonObject);
        new ShopFloorPresenter().addFloorGoodsComment(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("回复完成");
                    // The list is cleared and page reset before the request, because
                    // getCommentlist only appends.
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_homeblog_details_comment_send:
                comment();
                break;
            case R.id.i_brow:
                // Toggles the face panel. The keyboard is hidden in both branches, whether the
                // panel is opening or closing.
                if (blogface_view.getVisibility() == View.VISIBLE) {
                    blogface_view.setVisibility(View.GONE);
                } else {
                    blogface_view.setVisibility(View.VISIBLE);
                }
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                break;
            case R.id.rela_hideedittext:
                // Leaves reply mode: the bottom button bar comes back, the keyboard is hidden and
                // the input bar opened by onclick1 is hidden again.
                bottom_btnlinear.setVisibility(View.VISIBLE);
                immanager.hideSoftInputFromWindow(chat_editmessage.getWindowToken(), 0);
                bottom_commentrela.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter callback for replying to the row at positions. It shows the input bar, focuses the
     * edit box and toggles the keyboard, then stores the reply target. positions is used directly
     * as an index into commentlist, so it must lie between 0 and size minus 1. The stored ids stay
     * until another row is tapped, so further sends reply to the same review.
     */
    @Override
    public void onclick1(int positions) {
        bottom_commentrela.setVisibility(View.VISIBLE);
        chat_editmessage.requestFocus();  //强制获得焦点
        // toggleSoftInput flips the keyboard's current state instead of always showing it.
        immanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replayId = commentlist.get(positions).getUserId();
        fatherId = commentlist.get(positions).getId();
        goodsId = commentlist.get(positions).getGoodsId();
    }

    /**
     * Rejects input that is empty or only whitespace with a toast. Otherwise it sends, then clears
     * the box and closes the face panel. The check uses the trimmed text, but addComment sends the
     * text untrimmed.
     */
    private void comment() {
        if (chat_editmessage.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("评论内容不可为空哦");
            return;
        }
        addComment();
        chat_editmessage.setText("");
        blogface_view.setVisibility(View.GONE);
    }

    /**
     * Appends faceText to the input box with an ImageSpan over its whole length, so the box shows
     * the icon while the underlying characters stay the face text. id indexes
     * YunXinImageUtil.icons and must be inside that array. The bitmap is always scaled to 40 by 40
     * pixels, whatever its source size.
     */
    private void setBlogFaceToTextview(String faceText, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), YunXinImageUtil.icons[id]);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        String str = faceText;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(imageSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds at the end of the text, not at the cursor.
        chat_editmessage.append(spannableString);
    }

    /**
     * List header holding the eight filter buttons. The constructor inflates the layout into this
     * view and assigns the activity's comment_btn fields. Each button's listener gives that button
     * tag_checked_bg_shape and white text, gives the other seven the plain background and dark
     * text, sets type and reloads page 1 of that filter.
     */
    private class HeadTypeView extends RelativeLayout {

        public HeadTypeView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_commenthead_view, this);
            comment_btn1 = (TextView) findViewById(R.id.comment_btn1);
            // Each listener uses buttons assigned later in this constructor. This works because a
            // click can only come after construction has ended.
            comment_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    comment_btn1.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 0;  //全部
                    // Order matters: type is set first, then commentlist is cleared and page
                    // reset, and only then is getCommentlist called, since that request reads type
                    // and page and only appends. notifyDataSetChanged runs straight after, so the
                    // old rows disappear while the request is in flight.
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn2 = (TextView) findViewById(R.id.comment_btn2);
            comment_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    comment_btn2.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn2.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    // Second button, type 1. It is the only filter button that getCommentNum
                    // leaves without a count.
                    type = 1;
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn3 = (TextView) findViewById(R.id.comment_btn3);
            comment_btn3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same steps as the first button's handler; only the highlighted button and
                    // the type code differ.
                    comment_btn3.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 2;  //好评
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn4 = (TextView) findViewById(R.id.comment_btn4);
            comment_btn4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fourth button, type 3. The header button count is fixed at eight, so adding
                    // a filter means resetting its style in every other handler too.
                    comment_btn4.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 3;  //中评
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn5 = (TextView) findViewById(R.id.comment_btn5);
            comment_btn5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fifth button, type 4, with the same highlight-and-reload sequence.
                    comment_btn5.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 4;  //差评
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn6 = (TextView) findViewById(R.id.comment_btn6);
            comment_btn6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sixth button, type 5. The count shown on it comes from getCont4(), while the
                    // request sends type 5.
                    comment_btn6.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 5;  //有图
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn7 = (TextView) findViewById(R.id.comment_btn7);
            comment_btn7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Seventh button, type 6. The count shown on it comes from getCont5().
                    comment_btn7.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn8.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn7.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 6;  //视频
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
            comment_btn8 = (TextView) findViewById(R.id.comment_btn8);
            comment_btn8.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Eighth button, type 7. Here the seventh button's text is reset to dark in
                    // the slot the other handlers use for the eighth, and the eighth gets white.
                    comment_btn8.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    comment_btn2.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn3.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn4.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn5.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn6.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn1.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setBackgroundResource(R.drawable.background_comment_btn);
                    comment_btn7.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn8.setTextColor(Color.parseColor("#ffffff"));
                    comment_btn2.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn3.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn4.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn5.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn6.setTextColor(Color.parseColor("#2f2f2f"));
                    comment_btn1.setTextColor(Color.parseColor("#2f2f2f"));
                    type = 7;  //追评
                    commentlist.clear();
                    page = 1;
                    getCommentlist(goodsid);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
