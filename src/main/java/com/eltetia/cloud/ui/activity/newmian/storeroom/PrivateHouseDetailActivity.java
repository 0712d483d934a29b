/*
 * Shows one album's pictures in two grids and lets the album's owner upload new pictures and
 * delete selected ones. The all-pictures grid (recycle_picture) is filled page by page from
 * findAlbumPic, and the date grid (recycle_datepicture) is filled from findtimePicList after a
 * date is picked in a calendar dialog. Which grid is visible decides the branch taken by section
 * numbering, check counting, batch deletion and the post-delete cleanup. Uploads go from
 * PictureAddActivity's result through submit, uploadImg and addImage, then reload the list. Adds,
 * deletes and cover changes send the private_home_update broadcast with the album's room type.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.http.bean.AlbumPicDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.AllImgRvAdapter;
import com.eltetia.cloud.ui.adapter.PrivateHouseDetailRvAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.NoPoitImgScanHelper;
import com.eltetia.cloud.view.dialog.SaveCalendarDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateHouseDetailActivity extends BaseActivity implements View.OnClickListener,OnLoadMoreListener,
        OnRefreshListener, PictureImgRvAdapter.CallBackInterface, AllImgRvAdapter.CallBackInterface {

    /**
     * Intent extra key for the user whose album is shown; when it is absent onCreate falls back to
     * the logged-in user's id from SharedPreferencesControl.
     */
    public static final String USER_ID = "user_id";

    private GalleryBean albumInfo;
    private ArrayList<AlbumPicBean> images;
    private List<AlbumPicBean> selectorList;
    private RefreshRecyclerView rrvPicture;

    /**
     * Page size sent to findAlbumPic; the date query in getData uses a fixed size of 1000 instead.
     */
    private int pageCount = 20;
    private int page = 1;

    /**
     * Index of the long-pressed grid item, or -1 when none; the option popup's dismiss listener
     * resets it to -1.
     */
    private int longClickPosition = -1;
    int imgindex;
    private TextView titleName, deleleimg_btn , updateimg_btn,delefinish_btn;
    private TextView backBtn;
    private LinearLayout date_btn;
    private ImageView rightBtn;
    /**
     * Several lists are created in onCreate before initView runs, because initView and the later
     * callbacks read them.
     */
    private boolean isDeleteViewType = false;
    private ArrayList<String> selectImgPath;
    PopupWindow menuPopup;
    private String editImgPath;
    Dialog deleteDialog , deletepictDialog;
    private PrivateHouseDetailRvAdapter gridAdapter;
    SupportActivity.BaseBroadCase baseBroadCase;
    private ArrayList<String> imgList;
    private ArrayList<String> finishaddlist;
    private ArrayList<String> loadimgList;
    private ArrayList<String> delelist;
    private Dialog loadingDialog;
    private GridView recycle_picture;
    private GridView recycle_datepicture;
    private PictureImgRvAdapter alleadapter;
    private AllImgRvAdapter dateimgadapter;
    private RelativeLayout allstate_rela;
    private RelativeLayout delestate_rela;
    /**
     * Kept as a field; nothing in this class reads it.
     */
    String[] action = {"findtalents.deleteimg.txt"};
    private long userId;
    /**
     * Current page of the all-pictures grid; each successful getGalleryDetail replaces it with the
     * server's list rather than appending to it.
     */
    private List<AlbumPicBean> pictureimglist = new ArrayList<>();
    /**
     * Items checked for deletion in the all-pictures grid; filled by showDeletepictDialog and
     * removed from the adapter once deleteImageFromGallery succeeds.
     */
    private List<AlbumPicBean> pictureimgdelelist = new ArrayList<>();
    /*0/全部，1/时间*/
    private int type = 0;
    /*日期*/
    private int date = 0;
    /**
     * Pictures of the picked date for the date grid; deleteList holds the checked ones awaiting a
     * delete call.
     */
    private List<ToTimeSavePicList.ToTimeSavePicBean> timedatalist = new ArrayList<>();
    private List<ToTimeSavePicList.ToTimeSavePicBean> deleteList = new ArrayList<>();
    /**
     * Preview URLs in the order of pictureimglist, so a tap position in the all-pictures grid
     * picks its URL; imgUrlList2 plays the same role for timedatalist.
     */
    private List<String> imgUrlList = new ArrayList<String>();
    private List<String> imgUrlList2 = new ArrayList<String>();

    /**
     * Request code for PictureAddActivity, matched in onActivityResult together with
     * PictureAddActivity.IMGADD_BACK.
     */
    private static final int ADD_PICTUREIMG = 1000;
    private View llOption, llDelete, llCancel;

    /**
     * Reads the viewed user's id and the album from the intent, builds the views, then requests
     * the first page of pictures.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_house_detail);

        images = new ArrayList<>();
        selectorList = new ArrayList<>();

        // Without the USER_ID extra the album is treated as the logged-in user's own, which keeps
        // the upload and delete buttons visible.
        userId = getIntent().getLongExtra(USER_ID, SharedPreferencesControl.getInstance().getUserId2());
        // albumInfo must be read before initView, which uses its name for the title.
        albumInfo = (GalleryBean) getIntent().getExtras().get("GALEERYBEAN");
        imgList = new ArrayList<String>();
        loadimgList = new ArrayList<String>();
        finishaddlist = new ArrayList<String>();
        delelist = new ArrayList<String>();

        initView();
        getGalleryDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Binds views and click handlers, hides editing controls for other users' albums, and attaches
     * one adapter to each grid.
     */
    public void initView(){
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView)findViewById(R.id.hometitle_name);
        // An album with an empty name gets a fixed placeholder title.
        if (TextUtils.isEmpty(albumInfo.getName())){
            titleName.setText("未命名");
        }else {
            titleName.setText(""+albumInfo.getName());
        }

        date_btn = (LinearLayout)findViewById(R.id.date_btn);
        date_btn.setOnClickListener(this);

        deleleimg_btn = (TextView) findViewById(R.id.deleleimg_btn);
        deleleimg_btn.setOnClickListener(this);
        updateimg_btn = (TextView) findViewById(R.id.updateimg_btn);
        updateimg_btn.setOnClickListener(this);
        delefinish_btn = (TextView)findViewById(R.id.delefinish_btn);
        delefinish_btn.setOnClickListener(this);

        allstate_rela = (RelativeLayout)findViewById(R.id.allstate_rela);
        delestate_rela = (RelativeLayout)findViewById(R.id.delestate_rela);
        recycle_picture = (GridView) findViewById(R.id.recycle_picture);
        recycle_datepicture = (GridView)findViewById(R.id.recycle_datepicture);

        // Only the album owner can edit: when the viewed id differs from the logged-in id, the
        // delete and upload buttons are hidden.
        if (!(userId == SharedPreferencesControl.getInstance().getUserId2())){
            deleleimg_btn.setVisibility(View.GONE);
            updateimg_btn.setVisibility(View.GONE);
        }

        // Each grid owns its adapter; both adapters call back into this activity through
        // callBackclick.
        alleadapter = new PictureImgRvAdapter(this,recycle_picture, this);
        recycle_picture.setAdapter(alleadapter);
        dateimgadapter = new AllImgRvAdapter(this, recycle_datepicture, this);
        recycle_datepicture.setAdapter(dateimgadapter);

        recycle_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a tap opens the preview at that position over imgUrlList; in
                // edit mode the tap toggles the item's checked flag instead.
                if (!alleadapter.isEditMode) {
                    new NoPoitImgScanHelper(PrivateHouseDetailActivity.this, imgUrlList,position).show();
                } else {
                    // The flag is stored on the bean in the adapter's list, which is the same list
                    // showDeletepictDialog scans for checked items.
                    boolean checked = !alleadapter.list.get(position).isChecked();
                    alleadapter.list.get(position).setChecked(checked);
                    alleadapter.notifyDataSetChanged();
                    updateCheckNum();
                }
            }
        });
        // Same tap handling for the date grid, using imgUrlList2 for the preview.
        recycle_datepicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dateimgadapter.isEditMode) {
                    new NoPoitImgScanHelper(PrivateHouseDetailActivity.this, imgUrlList2,position).show();
                } else {
                    boolean checked = !dateimgadapter.list.get(position).isChecked();
                    dateimgadapter.list.get(position).setChecked(checked);
                    dateimgadapter.notifyDataSetChanged();
                    updateCheckNum();
                }
            }
        });
    }

    /**
     * Dispatches the title bar and bottom bar buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.date_btn:
                showCalendarDialog();
                break;
            // Switches the bottom bar to its delete layout and puts only the currently visible
            // grid's adapter into edit mode, so later checks and deletes apply to that grid.
            case R.id.deleleimg_btn:
                delestate_rela.setVisibility(View.VISIBLE);
                allstate_rela.setVisibility(View.GONE);
                if (recycle_picture.getVisibility() == View.VISIBLE){
                    if(!alleadapter.isEditMode){
                        alleadapter.isEditMode = true;
                        alleadapter.notifyDataSetChanged();
                        updateCheckNum();}
                } else {
                    if (!dateimgadapter.isEditMode){
                        dateimgadapter.isEditMode = true;
                        dateimgadapter.notifyDataSetChanged();
                        updateCheckNum();
                    }
                }
            break;
            // Opens the picker with the current loadimgList; the picked list comes back in
            // onActivityResult under ADD_PICTUREIMG.
            case R.id.updateimg_btn:
                Intent intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "图片");
                startActivityForResult(intent,ADD_PICTUREIMG);
                break;
            // The finish button on the delete bar starts the batch delete confirmation.
            case R.id.delefinish_btn:
                showDeletepictDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Opens the calendar dialog for this album; either a direct pick or a pick from the nested
     * birthday-style dialog switches to the date grid and queries that day.
     */
    private void showCalendarDialog() {
        System.out.println("-----albumId----1--"+albumInfo.getId());
        new SaveCalendarDialog(PrivateHouseDetailActivity.this, new SaveCalendarDialog.ComfirmCallBack() {
            @Override
            public void ComfirmCall(int year, int moth, int day) {
                recycle_picture.setVisibility(View.GONE);
                recycle_datepicture.setVisibility(View.VISIBLE);
                // Both grids' lists are reset so stale pictures from the previous view do not
                // remain while the new query runs.
                pictureimglist.clear();
                if (timedatalist != null && timedatalist.size() > 0){
                    timedatalist.clear();
                }
                // type 1 selects the by-date query in getData.
                type = 1;
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                try {
                    // Parsing "year-moth-day" with yyyy-MM-dd and reformatting as yyyyMMdd
                    // zero-pads the parts: month 3 and day 7 end in 0307 in the resulting number.
                    // If parsing fails, date keeps its previous value.
                    String formattime =format.format(sdf1.parse(year + "-" + moth + "-" + day));
                    date = Integer.valueOf(formattime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println("-------date-------"+date);
                getData();
            }

            // The search button opens a second date picker whose result is handled the same way as
            // a direct pick.
            @Override
            public void SearchCall() {
                new BirthDayCheckDialog(PrivateHouseDetailActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day,String dataStr) {
                        recycle_picture.setVisibility(View.GONE);
                        recycle_datepicture.setVisibility(View.VISIBLE);
                        pictureimglist.clear();
                        type = 1;
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                        try {
                            String formattime =format.format(sdf1.parse(year + "-" + moth + "-" + day));
                            date = Integer.valueOf(formattime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        System.out.println("-------date-------"+date);
                        if (timedatalist != null && timedatalist.size() > 0){
                            timedatalist.clear();
                        }
                        getData();
                    }
                });
            }
        },
                albumInfo.getId()
               );

    }

    /**
     * The popup is built once and then reused; each call only shows it under rightBtn with a
     * 5-pixel horizontal offset.
     */
    public void showMenuPopu(){
        if (menuPopup == null){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_album_detail_menu,null);
            view.findViewById(R.id.tv_pop_upload).setOnClickListener(this);
            view.findViewById(R.id.tv_pop_delete).setOnClickListener(this);

            menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
        }
        menuPopup.showAsDropDown(rightBtn, 5, 0);
    }

    /**
     * Sends the new cover URL together with the old cover as delUrls, then broadcasts the room
     * type so listeners reload.
     */
    public void changeGalleryCover(String imgName,String url){
        showLoadingView("请稍候...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",albumInfo.getId());
            jsonObject.put("imgCover", url);
            // The old cover is concatenated with an empty string, so a null cover is sent as the
            // text "null".
            jsonObject.put("delUrls",albumInfo.getImgCover()+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().updateAlbumCover(jsonObject, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The loading view is hidden only inside the status 0 branch.
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast("封面设置成功");
                    updataFrengment(albumInfo.getRoomType());
                    hideLoadingView();
                }
            }
        });
    }

    /**
     * Sets the request offset to the number of items currently held in images before loading.
     */
    @Override
    public void onLoadMore() {
        page = images.size();
        getGalleryDetail();
    }

    /**
     * Restarts from page 0 and empties images before reloading; addImage and the request-103
     * result both call this after a change.
     */
    @Override
    public void onRefresh() {
        page = 0;
        images.clear();
        getGalleryDetail();
    }

    /**
     * 获取相册详情
     */
    public void getGalleryDetail(){
        // The album password is sent as its MD5 hash; a null password is sent as the literal text
        // "null".
        String sign = albumInfo.getPassword();

        if (sign != null) {
            sign = MD5.Md5(sign);
        }else {
            sign = "null";
        }
        // Loads the all-pictures view: on status 0 it shows the all-pictures grid, hides the date
        // grid and clears date data, replaces pictureimglist and rebuilds imgUrlList in the same
        // order before numbering sections.
        new MainHomePresenter().findAlbumPic(String.valueOf(userId), albumInfo.getId(), "null", sign, page,pageCount,  new BaseCallBack<BaseResponse<AlbumPicDetail>>() {
            @Override
            public void onSuccess(BaseResponse<AlbumPicDetail> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    recycle_picture.setVisibility(View.VISIBLE);
                    recycle_datepicture.setVisibility(View.GONE);
                    if (timedatalist != null && timedatalist.size() > 0){
                        timedatalist.clear();
                    }
                    // images is cleared only when page is exactly 1.
                    if (page == 1) {
                        images.clear();
                    }
                    pictureimglist = model.getData().getList();
                    imgUrlList.clear();
                    for (int i = 0 ; i <pictureimglist.size();i++){
                        imgUrlList.add(pictureimglist.get(i).getImgUrl());
                    }
                    setSection();
                    // An empty page leaves the adapter's previous data in place; only the refresh
                    // call runs.
                    if (pictureimglist.size() != 0){
                        alleadapter.setPictureimgData(pictureimglist);
                    }
                    alleadapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * section is static, so its counter is shared by every instance of this activity and is never
     * reset, while sectionMap belongs to one instance. Together they give each calendar day one
     * section number that stays the same across reloads.
     */
    private static int section = 1;
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Numbers the list behind the visible grid by day: the first picture of an unseen day gets the
     * current counter and advances it, and later pictures of that day reuse the stored number.
     * Example: with section at 1, two pictures on one day both get 1, and a picture on another day
     * gets 2.
     */
    private void setSection(){
        if (recycle_picture.getVisibility() == View.VISIBLE){
            ListIterator<AlbumPicBean> iterator = pictureimglist.listIterator();
            String time;
            Date date;
            while (iterator.hasNext()) {
                AlbumPicBean next = iterator.next();
                try {
                    time = next.getTime();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    date =  sdf1.parse(time);
                    // The key is the picture's time with its clock part removed by
                    // DateFormatUtils.NoTimeformat, so every time on the same day maps to one
                    // entry.
                    if (!sectionMap.containsKey(DateFormatUtils.NoTimeformat(date))) {
                        next.setSection(section);
                        sectionMap.put(DateFormatUtils.NoTimeformat(date), section);
                        section++;
                    } else {
                        next.setSection(sectionMap.get(DateFormatUtils.NoTimeformat(date)));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Same numbering for the date grid's list, sharing the same counter and map, so a day
            // already seen in the all-pictures view keeps its number here.
            ListIterator<ToTimeSavePicList.ToTimeSavePicBean> iterator = timedatalist.listIterator();
            String time;
            Date date;
            while (iterator.hasNext()) {
                ToTimeSavePicList.ToTimeSavePicBean next = iterator.next();
                try {
                    time = next.getTime();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    date =  sdf1.parse(time);
                    if (!sectionMap.containsKey(DateFormatUtils.NoTimeformat(date))) {
                        next.setSection(section);
                        sectionMap.put(DateFormatUtils.NoTimeformat(date), section);
                        section++;
                    } else {
                        next.setSection(sectionMap.get(DateFormatUtils.NoTimeformat(date)));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the remote-image previewer over every URL in images, starting at showPosition, with
     * selection disabled.
     */
    private void previewImg(int showPosition) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(images.get(i).getImgUrl());
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("picture_list", (ArrayList<String>) list);
        intent.putExtra("is_local_path", false);
        intent.putExtra("is_selectable_view", false);
        intent.putExtra("show_position", showPosition);
        intent.setClass(this, GalleryImagePreviewActivity.class);
        startActivityForResult(intent, 101);
    }
    /**
     * Starts an upload only when there is something to upload; the loading view it shows is hidden
     * in addImage or in an upload's onFail.
     */
    private void submit() {
        if (loadimgList != null && loadimgList.size() > 0) {
            showLoadingView("上传中...");
            uploadImg(loadimgList);
        }
    }

    /**
     * 上传图片
     */
     String imageUrl = "";
    /**
     * Builds imageUrl as comma-joined keys in the same order as addlist, whatever order the
     * uploads finish in. Entries already containing "image/ehome" are server keys: they are reused
     * and counted at once. Other entries are local files that get a new key and are uploaded.
     * imgindex counts finished entries, and addImage is called once it reaches addlist.size():
     * from the upload callback, or after the loop when every entry is a key. Example: one server
     * key plus two local files counts 1 in the loop, then 2 and 3 in callbacks, and the third
     * callback sends all three keys.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        imageUrl = "";
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) return;
        for (int i = 0; i < addlist.size(); i++) {
            if (addlist.get(i).contains("image/ehome")){
                if (i == 0) {
                    imageUrl = addlist.get(i);
                } else {
                    imageUrl += "," + addlist.get(i);
                }
                imgindex ++;
                addlist.size();
            }else {
                String fileName = FileHttpHelper.getInstance().getFileName(".jpg");
                String url ="image/ehome"+ fileName;
                if (i == 0) {
                    imageUrl =  url;
                } else {
                    imageUrl += "," + url;
                }
                String srcFilePath = addlist.get(i);
                FileHttpHelper.getInstance().upLoadFile(srcFilePath, url, new QiniuInterface() {
                    @Override
                    public void onSuccess(final String imgUrl) {
                        imgindex ++;
                        if(imgindex == addlist.size()){
                            addImage(imageUrl);
                        }
                    }

                    @Override
                    public void progress(String key, double percent) {
                    }

                    // A failed upload only hides the loading view; imgindex then stays below the
                    // list size, so addImage is not called for this batch.
                    @Override
                    public void onFail() {
                        hideLoadingView();
                    }
                });

            }

        }
        if (imgindex == addlist.size()) {
            addImage(imageUrl);
        }
    }

    /**
     * Registers the uploaded keys with the album in one uploadPic call; imageUrl is the
     * comma-joined key list built by uploadImg.
     */
    public void addImage(String imageUrl){
       JSONObject jsonObject = new JSONObject();
       try {
           jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
           jsonObject.put("albumId", albumInfo.getId());
           // name and picDescribe are sent as the text "null".
           jsonObject.put("name",  "null");
           jsonObject.put("picDescribe",  "null");
           jsonObject.put("roomType",albumInfo.getRoomType());
           jsonObject.put("imgUrl", imageUrl);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       System.out.println("---------jsonObject-----"+jsonObject);
       new MainHomePresenter().uploadPic(jsonObject, new BaseCallBack<BaseResponse>(){
           @Override
           public void onSuccess(BaseResponse model) {
               super.onSuccess(model);
               // On success the list is reloaded from page 0 and listeners are told the room type;
               // on any other status a failure toast is shown.
               if (model.getStatusCode() == 0){
                    hideLoadingView();
                    onRefresh();
                    updataFrengment(albumInfo.getRoomType());
               } else {
                    hideLoadingView();
                    ToastUtil.showToast("上传失败");
               }
           }
       });
    }
    /**
     * Handles two results: the picker's picked list, which is uploaded at once, and request 103,
     * which reloads and broadcasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns three lists; only imgurl is uploaded, by becoming loadimgList before
        // submit runs.
        if (requestCode == ADD_PICTUREIMG && resultCode == PictureAddActivity.IMGADD_BACK){
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
            loadimgList = imgList;
            submit();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 103){
            onRefresh();
            updataFrengment(albumInfo.getRoomType());
        }
    }

    /**
     * Builds a local file path under a fixed external-storage folder from the last URL segment of
     * the first selected picture, prefixed with edit_; selectorList must not be empty.
     */
    private void editImg(){
        String currentImgUrl = selectorList.get(0).getImgUrl();
        String imgUrl = null;
        imgUrl = FileHttpHelper.qiniuHostUrl + currentImgUrl;

        String imgName = "edit_" + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        String localFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LichengPhoto/";
        editImgPath = localFileDir + imgName;
    }

    /**
     * Same path building as editImg with the icon_ prefix, stored in localpath.
     */
    private void setCoverImg(){
        String currentImgUrl = selectorList.get(0).getImgUrl();
        String imgUrl = null;
        imgUrl = FileHttpHelper.qiniuHostUrl + currentImgUrl;
        String imgName = "icon_" + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        String localFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LichengPhoto/";
        localpath = localFileDir + imgName;
    }

    String localpath;
    /**
     * 批量删除提示框
     */
    private void showDeleteDialog() {
        // Confirms deleting the pictures in selectorList; on OK their ids are joined with commas,
        // so ids 3, 7 and 9 become "3,7,9".
        deleteDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView tv_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        tv_ok.setText("确定");
        TextView tv_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        tv_cancel.setText("取消");
        TextView tv_text = (TextView) view.findViewById(R.id.autoupdate_text);
        tv_text.setText("确定要删除此图片吗？");
        tv_text.setGravity(Gravity.CENTER);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorList != null && selectorList.size() > 0) {
                    String delId = "";
                    for (int i = 0; i < selectorList.size(); i++) {
                        String tag = selectorList.get(i).getId();
                        if (i != selectorList.size() - 1) {
                            delId += tag + ",";
                        } else {
                            delId += tag;
                        }
                    }
                    deleteImageFromGallery(delId);
                }
                // The dialog is dismissed on OK even when nothing was selected and no request was
                // sent.
                deleteDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    CommonOptionPopupWindow pictreOpeionPop;

    /**
     * 长按弹出图片选项
     */
    public void showpictreOpeionPop(){
        // The option popup is created once with two options and reused; it is shown over the
        // window's decor view.
        if (pictreOpeionPop == null){
            String[] optionNames=new String[]{"设为封面","相册详情"};
            pictreOpeionPop=new CommonOptionPopupWindow(this);
            pictreOpeionPop.setOptionNames(optionNames);
            pictreOpeionPop.setOnOptionClickListener(popuMemuItemClickListener);
        }
        pictreOpeionPop.show(getWindow().getDecorView());
        // A fresh dismiss listener is set on each show; it clears longClickPosition so a stale
        // index is not reused.
        pictreOpeionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                longClickPosition = -1;
            }
        });
    }

    /**
     * Option 0 sets the long-pressed picture as the cover; option 1 opens its detail editor with
     * the album's room type.
     */
    private CommonOptionPopupWindow.OnOptionClickListener popuMemuItemClickListener = new CommonOptionPopupWindow.OnOptionClickListener() {
        @Override
        public void onOptionClick(int position) {
            if (position == 0) {
                String url = gridAdapter.getItem(longClickPosition).getImgUrl();
                // Takes the text between the last '/' and the last '_' and appends the extension:
                // "a/photo_123.jpg" gives "photo.jpg". The URL must contain '_' after the last '/'
                // and a '.', otherwise substring throws.
                String imgName = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('_')) + url.substring(url.lastIndexOf('.'));
                changeGalleryCover(imgName,url);
                pictreOpeionPop.dismiss();
            } else if (position == 1){
                // The editor opens only while a long-pressed position is recorded.
                if (longClickPosition != -1) {
                    Intent intent = new Intent(PrivateHouseDetailActivity.this, EditPictureDetailActivity.class);
                    intent.putExtra("picture_info", gridAdapter.getItem(longClickPosition));
                    intent.putExtra("roomType", albumInfo.getRoomType());
                    pictreOpeionPop.dismiss();
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Tells other screens to reload for the given room type through a broadcast with the ROOMTYPE
     * extra.
     */
    public void updataFrengment(int roomtype){
        Intent mIntent = new Intent("licheng.broadcast.action.private_home_update");
        mIntent.putExtra("ROOMTYPE",roomtype);
        sendBroadcast(mIntent);
    }

    /**
     * Adapters call this when an item's checked state changes inside them.
     */
    @Override
    public void callBackclick() {
        updateCheckNum();
    }

    /**
     * 更新选中图片的信息
     */
    private void updateCheckNum() {
        if (recycle_picture.getVisibility() == View.VISIBLE){
            int checkedNum = 0;
            for (AlbumPicBean album : alleadapter.list) {
                boolean checked = album.isChecked();
                if (checked) {
                    checkedNum ++;
                }
            }
        } else {
            int checkedNum = 0;
            for (ToTimeSavePicList.ToTimeSavePicBean album : dateimgadapter.list) {
                boolean checked = album.isChecked();
                if (checked) {
                    checkedNum ++;
                }
            }
        }
    }

    String delepicStr;
    /**
     * Item spacing for a three-column RecyclerView: items at positions 2, 5, 8 and so on (the
     * third column) get right padding of 10, the others get none; top and left are always 10 and
     * bottom 0.
     */
    private class GridDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {
                view.setPadding(10, 10, 10, 0);
            } else {
                view.setPadding(10, 10, 0, 0);
            }
        }
    }

    /**
     * Queries the pictures of the chosen date using the current type, user, yyyyMMdd date and
     * page, with a page size of 1000.
     */
    private void getData(){
        new MainHomeContract().findtimePicList(albumInfo.getId(),
                type, userId,
                date, page, 1000, new BaseCallBack<BaseResponse<ToTimeSavePicList>>() {
            @Override
            public void onSuccess(BaseResponse<ToTimeSavePicList> model) {
                super.onSuccess(model);
                // On status 0 the date list and its preview URLs are replaced together before
                // section numbering, so the preview positions match the grid.
                if (model.getStatusCode() == 0) {
                    timedatalist = model.getData().getList();
                    imgUrlList2.clear();
                    for (int i = 0 ; i <timedatalist.size();i++){
                        imgUrlList2.add(timedatalist.get(i).getImgUrl());
                    }
                    setSection();
                    dateimgadapter.setAllData(timedatalist);
                    dateimgadapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles a broadcast carrying a deleted position: it broadcasts the room type, deletes that
     * picture on the server, and drops it from images and the grid adapter.
     */
    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        int deleposition =  intent.getIntExtra("deleposition",-1);
        // A missing extra defaults to -1, so unrelated broadcasts change nothing.
        if (deleposition >= 0){
            updataFrengment(albumInfo.getRoomType());
            deleteImageFromGallery(images.get(deleposition).getId());
            images.remove(deleposition);
            gridAdapter.loadData(images);
        }
    }


    /**
     * 批量删除提示框
     */
    private void showDeletepictDialog() {
        // Collects the checked items of the visible grid, refuses batches over 100, and asks for
        // confirmation before deleting.
        if (recycle_datepicture.getVisibility() == View.VISIBLE){
            deleteList.clear();
            for (ToTimeSavePicList.ToTimeSavePicBean album : dateimgadapter.list) {
                boolean checked = album.isChecked();
                if (checked) {
                    deleteList.add(album);
                }
            }
            // More than 100 checked items only shows a toast; no dialog opens and deleteList keeps
            // the collected items.
            if (deleteList.size() > 100){
                ToastUtil.showToast2("您一次最多只能删除100张图片");
                return;
            }
            deletepictDialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
            deletepictDialog.setContentView(view);
            TextView tv_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
            tv_ok.setText("确定");
            TextView tv_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
            tv_cancel.setText("取消");
            TextView tv_text = (TextView) view.findViewById(R.id.autoupdate_text);
            tv_text.setText("您确定要删除当前选中的所有图片吗？");
            tv_text.setGravity(Gravity.CENTER);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the delete string in list order: the first item gives "yyyyMMdd#id",
                    // a next item on the same day as the one before appends ",id", and a day
                    // change appends ";yyyyMMdd#id". Example: ids 5 and 6 on day A and id 9 on day
                    // B give "A#5,6;B#9" with A and B in yyyyMMdd form.
                    for (int i = 0 ; i <deleteList.size() ; i ++){
                        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date inDate = null;
                        Date inDate1 = null,inDate2 = null;
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                        try {
                            // Only neighbouring items are compared, so a day that appears again
                            // after another day starts a new group.
                            if (i > 0){
                                inDate1 = sdformat.parse(deleteList.get(i).getTime());
                                inDate2 = sdformat.parse(deleteList.get(i-1).getTime());
                            } else {
                                inDate = sdformat.parse(deleteList.get(0).getTime());
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (i > 0){
                            if ( (DateFormatUtils.NoTimeformat(inDate1)).equals(DateFormatUtils.NoTimeformat(inDate2))){
                                delepicStr = delepicStr  + ","+ String.valueOf(deleteList.get(i).getId());
                            }else {
                                delepicStr = delepicStr+ ";" + format.format(inDate1) + "#"+ String.valueOf(deleteList.get(i).getId());
                            }
                        }else {
                            // The first item overwrites delepicStr, so text from an earlier batch
                            // does not carry into this one.
                            delepicStr = format.format(inDate)+"#"+String.valueOf(deleteList.get(0).getId());
                        }
                    }
                    System.out.println("------deleidlist--1----"+delepicStr);
                    // The server clears the items from the list; the local lists are trimmed only
                    // in deleteImageFromGallery's success callback.
                    deleteImageFromGallery(delepicStr);
                    deletepictDialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears the collected items but leaves edit mode and the checked flags
                    // as they are.
                    deleteList.clear();
                    deletepictDialog.dismiss();
                }
            });
        }else {
            // Same collection, limit and string format for the all-pictures grid, using
            // pictureimgdelelist.
            pictureimgdelelist.clear();
            for (AlbumPicBean album : alleadapter.list) {
                boolean checked = album.isChecked();
                if (checked) {
                    pictureimgdelelist.add(album);
                }
            }
            if (pictureimgdelelist.size() > 100){
                ToastUtil.showToast2("您一次最多只能删除100张图片");
                return;
            }
            deletepictDialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog, null);
            deletepictDialog.setContentView(view);
            TextView tv_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
            tv_ok.setText("确定");
            TextView tv_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
            tv_cancel.setText("取消");
            TextView tv_text = (TextView) view.findViewById(R.id.autoupdate_text);
            tv_text.setText("您确定要删除当前选中的所有图片吗？");
            tv_text.setGravity(Gravity.CENTER);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0 ; i <pictureimgdelelist.size() ; i ++){
                        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date inDate = null;
                        Date inDate1 = null,inDate2 = null;
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                        try {
                            if (i > 0){
                                inDate1 = sdformat.parse(pictureimgdelelist.get(i).getTime());
                                inDate2 = sdformat.parse(pictureimgdelelist.get(i-1).getTime());
                            } else {
                                inDate = sdformat.parse(pictureimgdelelist.get(0).getTime());
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (i > 0){
                            if ( (DateFormatUtils.NoTimeformat(inDate1)).equals(DateFormatUtils.NoTimeformat(inDate2))){
                                delepicStr = delepicStr  + ","+ pictureimgdelelist.get(i).getId();
                            }else {
                                delepicStr = delepicStr+ ";" + format.format(inDate1) + "#"+pictureimgdelelist.get(i).getId();
                            }
                        }else {
                            delepicStr = format.format(inDate)+"#"+pictureimgdelelist.get(0).getId();
                        }
                    }
                    System.out.println("------deleidlist--1----"+delepicStr);
                    deleteImageFromGallery(delepicStr);
                    deletepictDialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pictureimgdelelist.clear();
                    deletepictDialog.dismiss();
                }
            });
        }
        // Reached only when the count check passed in whichever branch ran, since both branches
        // return before creating a dialog.
        deletepictDialog.show();
    }

    List<String> deleidlist = new ArrayList<>();
    /**
     * 删除相册图片
     *
     */
    public void deleteImageFromGallery(String pictureId) {
        // Sends the delete with the logged-in user's id; the visible grid at callback time decides
        // which pending list is removed from its adapter.
        new MainHomeContract().deltimePic(SharedPreferencesControl.getInstance().getUserId2(), pictureId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (recycle_picture.getVisibility() == View.VISIBLE){
                        // removeAll drops the items collected by showDeletepictDialog, then edit
                        // mode ends and the bottom bar returns to its normal layout.
                        alleadapter.list.removeAll(pictureimgdelelist);
                        pictureimgdelelist.clear();
                        delestate_rela.setVisibility(View.GONE);
                        allstate_rela.setVisibility(View.VISIBLE);
                        alleadapter.isEditMode = false;
                        alleadapter.notifyDataSetChanged();
                        updateCheckNum();
                    }else {
                        // Same cleanup for the date grid using deleteList.
                        dateimgadapter.list.removeAll(deleteList);
                        deleteList.clear();
                        delestate_rela.setVisibility(View.GONE);
                        allstate_rela.setVisibility(View.VISIBLE);
                        dateimgadapter.isEditMode = false;
                        dateimgadapter.notifyDataSetChanged();
                        updateCheckNum();
                    }
                }
            }
        });
    }
}
