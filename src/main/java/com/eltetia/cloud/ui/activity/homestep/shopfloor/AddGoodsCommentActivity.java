/*
 * Lets a shopper review one ordered item with a star score, text with a remaining-count label, an
 * anonymity flag, picked images and an optional recorded video with its cover. The publish button
 * checks the score and text, then runs an upload chain driven through mHandler. Every image is
 * uploaded, then the video cover and the video, and only after the last success does addComment
 * post the JSON through ShopFloorPresenter. The upload callbacks share fields such as imgUrl,
 * videoUrl, videoCoverUrl and isPublishing, which must be filled before addComment runs.
 * ImgAdapter shows the cover in cell 0 when there is one and the images after it, lets them be
 * dragged or deleted, and writes its list back into loadimgList.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.CommentProgressDialog;
import com.eltetia.cloud.view.RatingBar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_back;
    private TextView text_title;
    private TextView hometitle_qita;
    private ImageView iv_cover;
    private TextView comment_goodstitle;
    private RatingBar rb_level;
    private EditText edit_commentcontent;
    private TextView text_num;
    /**
     * Holds the text as it stood just before the latest edit, captured by beforeTextChanged and
     * read in afterTextChanged.
     */
    private CharSequence temp;
    private int content_length;
    private ImageView add_commentimg;
    private CheckBox hw_anonymity;
    private ImageView add_commentvideo;
    private RecyclerView grid_imgvideo;
    private GridLayoutManager pregridmanager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Image paths in upload order. After a drag or delete this field points at the adapter's own
     * gridimgList, so later edits to either list show in both.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * Set only by the video result broadcast. videoPath is the recorded file and vedioImagePath is
     * its cover; both are cleared when the cover cell is deleted.
     */
    private String videoPath;
    private String vedioImagePath;
    private ImgAdapter mImgAdapter;
    private FloorOrderInfo orderinfo;
    private int replyType;
    /**
     * Stays null until every image upload succeeds. Then it holds the comma-joined upload names in
     * list order.
     */
    private String imgUrl;
    /**
     * These default to empty strings, so a comment without a video still sends both keys, with
     * empty values.
     */
    private String videoUrl = "";
    private String videoCoverUrl ="";
    /**
     * 0 means named and 1 means anonymous. The checkbox click handler flips it and sets the box to
     * match.
     */
    private int anonymousType = 0;
    private boolean isPublishing = false;
    /**
     * Built by uploadImg before any upload finishes, so the name order follows loadimgList and not
     * the order in which uploads complete.
     */
    String blogimgurl;
    private CommentProgressDialog publishBlogProgessDialog;

    private final static int ADD_GIFTGOODSCOMMENT = 1000;// PictureAddActivity回传

    /**
     * Message codes for mHandler. UPDATE_BLOGIMG starts the image uploads and UPDATE_BLOGVIDEO
     * starts the cover-then-video uploads.
     */
    private final static int UPDATE_BLOGIMG = 1;
    private final static int UPDATE_BLOGVIDEO = 2;

    private UcActivieBR ucActivieBR;
    private int likeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgoodscomment);
        // The screen needs this extra. The goods string is split on commas and indexed up to 6
        // below, so it must hold at least seven fields.
        orderinfo = (FloorOrderInfo) getIntent().getSerializableExtra("orderinfo");
        // Falls back to the field's initial value 0 when the extra is absent.
        replyType= getIntent().getIntExtra("replyType",replyType);

        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("发表评价");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("发布");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        // Registered in onCreate and unregistered in onDestroy, so a video result broadcast is
        // caught for as long as this screen exists.
        initReceiver();
        publishBlogProgessDialog = new CommentProgressDialog(this, R.style.CustomDialog);

        iv_cover = findViewById(R.id.iv_cover);
        comment_goodstitle = findViewById(R.id.comment_goodstitle);
        rb_level = findViewById(R.id.rb_level);

        edit_commentcontent = findViewById(R.id.edit_commentcontent);
        text_num = findViewById(R.id.text_num);
        // Sets text_num to 500 minus the length of temp after each change, so the label follows
        // the length captured just before the edit.
        edit_commentcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content_length = 500 - temp.length();
                text_num.setText("还可以输入" + content_length + "字");
            }
        });
        add_commentimg = findViewById(R.id.add_commentimg);
        add_commentimg.setOnClickListener(this);
        hw_anonymity = findViewById(R.id.hw_anonymity);
        hw_anonymity.setOnClickListener(this);
        add_commentvideo = findViewById(R.id.add_commentvideo);
        add_commentvideo.setOnClickListener(this);
        grid_imgvideo = findViewById(R.id.grid_imgvideo);
        // Three cells per row. The cover and images share one grid.
        pregridmanager = new GridLayoutManager(this, 3);
        grid_imgvideo.setLayoutManager(pregridmanager);
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Repeated adjacent swaps move one entry from fromPosition to toPosition and shift
                // the ones in between. Moving 0 to 2 turns [a,b,c] into [b,c,a]. loadimgList order
                // is the upload order, so it also sets the order in imgUrl. A video cover takes
                // cell 0 and stays there, so image i is at cell i+1.
                int offset = mImgAdapter.videostring != null ? 1 : 0;
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Returning false refuses the move, so a drag onto or from the cover cell leaves
                // both the list and the grid as they were.
                if (fromPosition < offset || toPosition < offset) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mImgAdapter.gridimgList, i - offset, i + 1 - offset);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mImgAdapter.gridimgList, i - offset, i - 1 - offset);
                    }
                }
                // Pointing loadimgList at the reordered list makes the next upload use the new
                // order.
                loadimgList = mImgAdapter.gridimgList;
                mImgAdapter.notifyItemMoved(fromPosition, toPosition);
                // The NOTIFY_TVNUM payload makes onBindViewHolder update only the number labels,
                // without reloading images, because a move changes the number of every cell
                // between the two positions.
                mImgAdapter.notifyItemRangeChanged(0, mImgAdapter.getItemCount(), ImgAdapter.NOTIFY_TVNUM);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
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
        mItemTouchHelper.attachToRecyclerView(grid_imgvideo);
        // Field 5 of the goods string is joined to the image host as a path. RoundedCorners takes
        // its radius in pixels.
        Glide.with(getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + orderinfo.getGoods().split(",")[5])
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((20))))
                .into(iv_cover);
        // Field 2 of the goods string is shown as the title. Field 1 is sent as goodsId and field
        // 6 as specs in addComment.
        comment_goodstitle.setText(orderinfo.getGoods().split(",")[2]);
    }

    /**
     * Runs last in every publish path: directly when there is no media, after the final image
     * upload, or after the video upload. It reads whatever imgUrl, videoUrl and videoCoverUrl hold
     * at that moment. A JSONException leaves a partly built object, which is still sent.
     */
    private void addComment() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("goodsId",orderinfo.getGoods().split(",")[1]);
            object.put("content",edit_commentcontent.getText().toString());
            object.put("score",rb_level.getStatStep());
            // With org.json, putting a null value removes the key, so imgUrl is left out entirely
            // when no images were uploaded.
            object.put("imgUrl",imgUrl);
            object.put("videoUrl",videoUrl);
            object.put("videoCoverUrl",videoCoverUrl);
            object.put("orderId",orderinfo.getId());
            object.put("anonymousType",anonymousType);
            object.put("specs",orderinfo.getGoods().split(",")[6]);
            object.put("recipientId",orderinfo.getRecipientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set again here because the image and video paths reach this method long after onClick
        // set it.
        isPublishing = true;
        System.out.println("------新增pinglun-----"+object);
        new ShopFloorPresenter().addFloorGoodsComment(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 closes the screen; onFinish dismisses the dialog on any answer.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("发布成功");
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Any other answer, or no answer, leaves the screen open for another try.
                isPublishing = false;
                publishBlogProgessDialog.dismiss();
            }
        });
    }
    /**
     * Back finishes the screen; the publish title button validates and publishes; the image button
     * opens the picture picker; the checkbox toggles anonymity; the video button opens recording.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // A score step of 0 means no star was chosen. The text must also be non-empty
                // before anything is uploaded.
                if (rb_level.getStatStep() == 0) {
                    ToastUtil.showToast2("请您选择星级评分");
                } else if (edit_commentcontent.getText().toString().length() == 0) {
                    ToastUtil.showToast2("请填写您的真实使用感受，帮助更多小伙伴了解到商品的真实情况");
                } else {
                    // isPublishing is set here, before any upload starts, and cleared when an
                    // upload fails or the comment request ends, so repeated taps cannot start a
                    // second upload chain meanwhile.
                    if (isPublishing) {
                        System.out.println("发布中....");
                        return;
                    }
                    isPublishing = true;
                    // Images come first and the image chain goes on to the video itself, so
                    // UPDATE_BLOGVIDEO is sent here only when there are no images. The video check
                    // uses the cover path, not videoPath.
                    if (loadimgList.size() > 0 && loadimgList != null) {
                        //有图片
                        Message message = new Message();
                        message.what = UPDATE_BLOGIMG;
                        mHandler.sendMessage(message);
                    } else if (vedioImagePath != null && loadimgList.size() == 0) {
                        //只传视频
                        Message message = new Message();
                        message.what = UPDATE_BLOGVIDEO;
                        mHandler.sendMessage(message);
                    } else {
                        addComment();
                    }

                }
                break;
            case R.id.add_commentimg:
                // Passes the current list so the picker can start from it. The edited list comes
                // back in onActivityResult under request code ADD_GIFTGOODSCOMMENT.
                Intent intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "评论图片");
                startActivityForResult(intent, ADD_GIFTGOODSCOMMENT);
                break;
            case R.id.hw_anonymity:
                //匿名评论
                if (anonymousType == 0) {
                    anonymousType = 1;
                    hw_anonymity.setChecked(true);
                } else {
                    anonymousType = 0;
                    hw_anonymity.setChecked(false);
                }
                break;
            case R.id.add_commentvideo:
                //添加视频
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
        }
    }

    //处理数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's IMGADD_BACK result is handled. Its list replaces loadimgList and a new
        // adapter is built from it.
        if (requestCode == ADD_GIFTGOODSCOMMENT && resultCode == PictureAddActivity.IMGADD_BACK) {
            loadimgList = data.getStringArrayListExtra("imgurl");
            grid_imgvideo.setVisibility(View.VISIBLE);
            mImgAdapter = new ImgAdapter(this);
            mImgAdapter.settype(1);
            grid_imgvideo.setAdapter(mImgAdapter);
            // A new adapter has no cover, so an existing video cover is added back first to keep
            // it in cell 0.
            if (vedioImagePath != null) {
                mImgAdapter.refreshvideoData(vedioImagePath);
            }
            mImgAdapter.refreshImgData(loadimgList);

        }

    }

    /**
     * Runs on the main thread's looper, so each upload chain starts from the UI thread whether it
     * is triggered by onClick or by an upload callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_BLOGIMG:
                    // Always passes the current loadimgList, so the order from the last drag is
                    // the upload order.
                    uploadImg(loadimgList);
                    break;
                case UPDATE_BLOGVIDEO:
                    upLoadVideo(vedioImagePath, videoPath);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //上传图片

    double imgindex;
    /**
     * progress holds the last per-file fraction for a single upload. imgindex counts finished
     * image uploads and is a double, so imgindex / size is a fraction and not an integer division.
     */
    private double progress;


    /**
     * Starts one upload per image in a single loop without waiting between them, so the uploads
     * can finish in any order. Only the callback that brings imgindex up to the list size moves on
     * to the video or to addComment.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        blogimgurl = "";
        imgindex = 0;
        for (int i = 0; i < addlist.size(); i++) {
            // Each name comes from FileHttpHelper with the image/floorShop prefix. The adapter
            // uses that same prefix to tell uploaded paths from local files.
            String filename = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
            if (i == 0) {
                blogimgurl = filename;
            } else {
                blogimgurl = blogimgurl + "," +  filename;
            }
            QiniuInterface qiniuInterface = new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    imgindex++;
                    // With several images, progress moves in whole-file steps. For example, 1 of 3
                    // done gives 0.3333, which is formatted as 0.33 and shown as 33.
                    if (addlist.size() > 1) {
                        double numOne = addlist.size();
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        String numindex = df.format(imgindex / numOne);
                        publishBlogProgessDialog.showprogress((int) ((Double.parseDouble(numindex)) * 100));

                    }
                    // Only when every image has succeeded does imgUrl receive the joined names.
                    // Then the video chain runs if a cover exists; otherwise the comment is
                    // posted.
                    if (imgindex == addlist.size()) {
                        imgUrl = blogimgurl;
                        if (vedioImagePath != null) {
                            Message message = new Message();
                            message.what = UPDATE_BLOGVIDEO;
                            mHandler.sendMessage(message);
                        } else {
                            addComment();
                        }
                    }
                }

                @Override
                public void onFail() {
                    // One failed image clears the publish guard and hides the dialog, so the user
                    // can tap publish again.
                    isPublishing = false;
                    publishBlogProgessDialog.dismiss();
                }

                @Override
                public void progress(String key, double percent) {
                    // Byte-level progress is shown only for a single image. With several images,
                    // the per-file fraction would jump back and forth between files.
                    if (addlist.size() == 1) {
                        progress = percent;
                        publishBlogProgessDialog.showprogress((int) (progress * 100));
                    }
                }
            };
            // The callback closes over this call's addlist, so its size checks use the list as it
            // was when the uploads started.
            FileHttpHelper.getInstance().upLoadFile(addlist.get(i), filename, qiniuInterface);
        }

    }



    /**
     * When videostring is set, cell 0 is the cover and image i is at cell i+1; otherwise image i
     * is at cell i. Every index change below follows this offset.
     */
    private class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
        private int type;
        private Context context;
        private String videostring;
        /**
         * Filled by copying in refreshImgData, but a drag or delete then hands this same list to
         * loadimgList.
         */
        private ArrayList<String> gridimgList = new ArrayList<>();
        /**
         * Payload that asks onBindViewHolder to renumber the labels only.
         */
        public static final int NOTIFY_TVNUM = 100;

        public ImgAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.homepublish_selected_img_item, parent, false);
            ImgHolder imgholder = new ImgHolder(view);
            return imgholder;
        }

        /**
         * Backgrounds shown while a cell is dragged and after it is released.
         */
        public void setitembackground(ImgAdapter.ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1057);
        }

        public void setitembackground2(ImgAdapter.ImgHolder holder) {
            holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055);
        }


        @Override
        public void onBindViewHolder(ImgHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);

            if (payloads.isEmpty()) {
                holder.item_imgrela.setVisibility(View.VISIBLE);
                // For a cover and two images, cells 0, 1 and 2 show the video mark, 1 and 2.
                // Without a cover, the same two images show 1 and 2 in cells 0 and 1.
                if (videostring != null) {
                    if (position == 0) {
                        holder.video.setVisibility(View.VISIBLE);
                        holder.img_num.setVisibility(View.GONE);
                        holder.background_img.setBackgroundResource(R.mipmap.zc_img_1055_2);
                    } else {
                        holder.video.setVisibility(View.INVISIBLE);
                        holder.img_num.setVisibility(View.VISIBLE);
                        int num = position - 1 + 1;
                        holder.img_num.setText("" + num);
                    }
                } else {
                    holder.video.setVisibility(View.INVISIBLE);
                    holder.img_num.setVisibility(View.VISIBLE);
                    holder.img_num.setText("" + (position + 1));
                }
                if (videostring != null) {
                    if (position == 0) {
                        // Paths holding the upload prefix are loaded from the image host; any
                        // other path is loaded as a local file.
                        if(videostring.contains("image/floorShop")){
                            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + videostring).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                        }else{
                            Glide.with(context).load(new File(videostring)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                        }

                    } else {
                        String urlstring = gridimgList.get(position - 1);
                        if(urlstring.contains("image/floorShop")){
                            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + urlstring).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                        }else{
                            Glide.with(context).load(new File(urlstring)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                        }
                    }
                } else {
                    String urlstring = gridimgList.get(position);
                    if(urlstring.contains("image/floorShop")){
                        Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + urlstring).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    }else{
                        Glide.with(context).load(new File(urlstring)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.blogimg_item);
                    }
                }
            } else {
                if (payloads.size() > 0) {
                    // Uses the same numbering as a full bind: position with a cover, position + 1
                    // without one.
                    if (payloads.get(0) instanceof Integer && (int) payloads.get(0) == NOTIFY_TVNUM) {
                        holder.img_num.setText("" + (videostring != null ? position : position + 1));
                    }

                }
            }
        }

        @Override
        public void onBindViewHolder(ImgHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            if (videostring != null) {
                return gridimgList.size() + 1;
            } else {
                return gridimgList.size();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Setting a cover moves every image one cell to the right.
         */
        public void refreshvideoData(String videocover) {
            videostring = videocover;
            notifyDataSetChanged();
        }

        public void settype(int visibletype) {
            this.type = visibletype;
            notifyDataSetChanged();
        }

        /**
         * Copies the given list into gridimgList. If top were gridimgList itself, clear() would
         * empty it before the copy.
         */
        public void refreshImgData(ArrayList<String> top) {
            gridimgList.clear();
            gridimgList.addAll(top);
            notifyDataSetChanged();
        }

        public class ImgHolder extends RecyclerView.ViewHolder {
            RelativeLayout item_imgrela;
            ImageView blogimg_item;
            ImageView video;
            TextView img_num;
            ImageView blogitem_delete;
            ImageView background_img;

            public ImgHolder(View itemView) {
                super(itemView);
                item_imgrela = itemView.findViewById(R.id.item_imgrela);
                blogimg_item = itemView.findViewById(R.id.blogimg_item);
                background_img = itemView.findViewById(R.id.background_img);
                video = itemView.findViewById(R.id.iv_blogvideo);
                img_num = itemView.findViewById(R.id.img_num);
                blogitem_delete = itemView.findViewById(R.id.blogitem_delete);
                // Deleting the cover clears the video fields, so publish will not try to upload a
                // video. Deleting an image removes it at the position minus the cover offset.
                blogitem_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (videostring != null) {
                            if (getPosition() == 0) {
                                item_imgrela.setVisibility(View.GONE);
                                videoPath = null;
                                vedioImagePath = null;
                                videostring = null;
                            } else {
                                gridimgList.remove(getPosition() - 1);
                            }
                        } else {
                            gridimgList.remove(getPosition());
                        }
                        // After this, loadimgList and gridimgList are one list, so the next
                        // publish uploads exactly what is shown.
                        loadimgList = gridimgList;
                        notifyDataSetChanged();
                    }
                });

            }
        }

    }

    /**
     * Receives the recording result. Each broadcast replaces the video paths and rebuilds the grid
     * with the new cover in cell 0 and the current images after it.
     */
    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":


                    // KEY_URL is the video file and KEY_IMG_URL its cover. Only a non-null cover
                    // makes publish upload the video.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath);
                    grid_imgvideo.setVisibility(View.VISIBLE);
                    // A new adapter is built here rather than updating the current one, so any
                    // drag order already copied into loadimgList is kept.
                    mImgAdapter = new ImgAdapter(AddGoodsCommentActivity.this);
                    mImgAdapter.settype(2);
                    grid_imgvideo.setAdapter(mImgAdapter);
                    mImgAdapter.refreshvideoData(vedioImagePath);
                    mImgAdapter.refreshImgData(loadimgList);
                    break;
            }
        }
    }

    /**
     * Listens only for the video upload result action.
     */
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new UcActivieBR();
        // RECEIVER_NOT_EXPORTED accepts this action only from inside the app.
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ucActivieBR);
        unregister(this);
    }

    /**
     * Uploads the cover first; only its success starts the video upload, and only the video's
     * success calls addComment. A failure at either step clears isPublishing and hides the dialog.
     */
    private void upLoadVideo(String videocoverImg, String activityVideo) {
        QiniuInterface videoImglistener = new QiniuInterface() {
            @Override
            public void onSuccess(final String vediomgurl) {
                // Stored before the video upload starts, so addComment later sends both the cover
                // and the video names.
                videoCoverUrl = vediomgurl;
                QiniuInterface videoListener = new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        videoUrl = fileName;
                        System.out.println("------视频----"+videoPath);
                        addComment();
                    }

                    @Override
                    public void onFail() {
                        isPublishing = false;
                        publishBlogProgessDialog.dismiss();
                    }

                    @Override
                    public void progress(String key, double percent) {
                        // Progress is shown for the video only; the cover upload reports none.
                        publishBlogProgessDialog.showprogress((int) (percent * 100));
                    }
                };
                // Uses the overload that takes a prefix and an extension. The name passed back on
                // success becomes videoUrl.
                FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/floorShop", ".mp4", videoListener);
            }

            @Override
            public void onFail() {
                isPublishing = false;
                publishBlogProgessDialog.dismiss();
            }

            @Override
            public void progress(String key, double percent) {

            }
        };
        FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/floorShop", ".jpg", videoImglistener);
    }

}
