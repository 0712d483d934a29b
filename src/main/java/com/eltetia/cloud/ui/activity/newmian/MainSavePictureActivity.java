/*
 * Shows one user's pictures in two tabs: a date-grouped grid of every picture, and a paged list of
 * albums. Both lists are filled by asynchronous server calls whose callbacks replace the cached
 * lists and refresh the adapters. Picture uploads go through the storage helper before the server
 * is told the joined keys. Album taps, long presses, password dialogs and menu choices all act on
 * the album at longClickPosition, so that index must be set before any of them runs. For another
 * user's pictures, the upload, delete and add-album controls are hidden, and a password is asked
 * before a locked album opens.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders.StickyGridHeadersGridView;
import com.eltetia.cloud.ui.activity.newmian.storeroom.CloudAlbumPictureActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.PrivateHouseDetailActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.NoPoitImgScanHelper;
import com.eltetia.cloud.view.dialog.SaveCalendarDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.io.Serializable;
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

/**
 * Serves as its own click listener for the tabs, bottom bar and password dialog buttons, as the
 * refresh and load-more listener of the album list, and as the grid adapter's selection callback.
 */
public class MainSavePictureActivity extends BaseActivity implements View.OnClickListener,OnLoadMoreListener,
        OnRefreshListener, AllImgRvAdapter.CallBackInterface {
    /**
     * Intent extra keys: the user whose pictures are shown, and whether the screen was opened to
     * pick pictures.
     */
    public static final String USER_ID = "user_id";
    public static final String IS_SELECT_VIEW = "is_select_view";
    private RelativeLayout allstate_rela,delestate_rela;
    private TextView allpicture_btn,xiangce_btn,addxiangce_btn,deleleimg_btn,emptyTv;
    private View allpicture_line,xiangce_line;

    private AllImgRvAdapter alleadapter;
    private RefreshRecyclerView rrvAlbum;
    private StickyGridHeadersGridView recycle_picture;

    /**
     * Paths passed back by the picture picker; loadimgList is also handed back to the picker on
     * the next upload so it can show the earlier choice.
     */
    private ArrayList<String> imgList, finishaddlist,delelist,
                            loadimgList;
    /**
     * Backing list for the picture grid; getData clears and refills it, and setSection stamps each
     * entry with its day group.
     */
    private List<ToTimeSavePicList.ToTimeSavePicBean> timedatalist = new ArrayList<>();
    private XiangceAlbumRvAdapter xiangceadapter;
    private CommonOptionPopupWindow groupManegePopu;
    /**
     * Stays -1 in this class; it is sent with uploaded pictures and used as the request code for
     * the album edit and password screens.
     */
    private int roomType = -1;
    private long userId;
    /**
     * False when the shown userId differs from the signed-in user; it decides whether locked
     * albums ask for a password.
     */
    private boolean isMyself = true;
    /**
     * When true, the FinishReceiver is registered so a broadcast can close this screen.
     */
    private boolean isSelectView;
    private static final int add_xiangce = 1000;     //相册追加请求码
    Dialog passWordDialog, deletepictDialog;
    Button dialogCancelBtn, dialogCommitBtn;
    TextView dialogTitle;
    EditText dialogInputTv;
    protected String passwrodTemp;
    CommonConfirmDialog deleteGalleryDialog;
    private View emptyView;
    int imgindex;
    String delepicStr;
    /**
     * Records why the password dialog opened: 1 for a long press (show the album menu next) and 2
     * for a tap (open the album next).
     */
    private int popuTag = -1;

    /**
     * looktype 0 is the pictures tab and 1 is the albums tab; type and date are the filter sent to
     * the picture query, and the date picker sets type to 1 and date to a yyyyMMdd integer.
     */
    private int looktype = 0, type = 0, date = 0, page = 1;
    private FinishReceiver finishReceiver;
    /**
     * sdf1 parses the server's picture timestamps, and mTime holds the current year in the text
     * form that getTime strips from day labels.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String mTime = new SimpleDateFormat("yyyy年").format(System.currentTimeMillis());

    /**
     * Maps a formatted day to the section number first given to it, so every picture from the same
     * day shares one header.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * Because it is static, the counter is not reset for a new instance or a new load, so section
     * numbers keep rising within the process.
     */
    private static int section = 1;
    /**
     * Album query paging; refresh sets pageNum back to 1, and load-more does not advance it.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savepicture);
        // The receiver is registered only in select mode, where another screen's broadcast can
        // finish this one.
        isSelectView = getIntent().getBooleanExtra(IS_SELECT_VIEW, isSelectView);
        if (isSelectView) {
            initReceiver();
        }
        // A missing or zero extra means the signed-in user's own pictures are shown.
        userId = getIntent().getLongExtra(USER_ID, 0l);
        if(userId == 0l){
            userId = SharedPreferencesControl.getInstance().getUserId2();
        }
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            isMyself = false;
        }
        imgList = new ArrayList<String>();
        loadimgList = new ArrayList<String>();
        finishaddlist = new ArrayList<String>();
        delelist = new ArrayList<String>();
        TextView fanhui_tv = findViewById(R.id.hometitle_fanhui);
        fanhui_tv.setOnClickListener(this);    //返回按钮
        TextView title_name = findViewById(R.id.hometitle_name);
        title_name.setText("图片");

        RelativeLayout allpicture_layout = findViewById(R.id.allpicture_rela);
        allpicture_layout.setOnClickListener(this);
        RelativeLayout xiangce_layout = findViewById(R.id.xiangce_rela);
        xiangce_layout.setOnClickListener(this);
        allpicture_btn = findViewById(R.id.allpicture_btn);
        xiangce_btn = findViewById(R.id.xiangce_btn);
        allpicture_line = findViewById(R.id.allpicture_line);
        xiangce_line = findViewById(R.id.xiangce_line);
        allstate_rela = findViewById(R.id.allstate_rela);
        delestate_rela = findViewById(R.id.delestate_rela);
        LinearLayout calendar_btn = findViewById(R.id.date_btn);
        calendar_btn.setOnClickListener(this);
        deleleimg_btn = findViewById(R.id.deleleimg_btn);
        deleleimg_btn.setOnClickListener(this);
        TextView updateimg_btn = findViewById(R.id.updateimg_btn);
        updateimg_btn.setOnClickListener(this);
        TextView delefinish_btn = findViewById(R.id.delefinish_btn);
        delefinish_btn.setOnClickListener(this);

        recycle_picture = findViewById(R.id.recycle_picture);
        rrvAlbum = findViewById(R.id.rrv_album_list);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rrvAlbum.setLayoutManager(layoutManage);
        rrvAlbum.setOnLoadMoreListener(this);
        rrvAlbum.setOnRefreshListener(this);
        xiangceadapter = new XiangceAlbumRvAdapter(this);
        rrvAlbum.setAdapter(xiangceadapter);
        addxiangce_btn = findViewById(R.id.addxiangce_btn);
        // looktype is 0 at this point, so the add-album button starts hidden until the albums tab
        // is chosen.
        if (looktype == 0) {
            addxiangce_btn.setVisibility(View.GONE);
        }
        // Viewing someone else's pictures removes every control that would change their content.
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
            addxiangce_btn.setVisibility(View.GONE);
            deleleimg_btn.setVisibility(View.GONE);
            updateimg_btn.setVisibility(View.GONE);
        }
        addxiangce_btn.setOnClickListener(this);
        xiangceadapter.setOnItemClickListener(new XiangceAlbumRvAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(int position) {
                //预览相册
                if(gallerylist.get(position).getAlbumPurview()>0l && gallerylist.get(position)
                        .getPassword() == null && !isMyself) {
                    longClickPosition = position;
                    popuTag = 2;
                    showInputPswDialog();
                } else {
                    Intent galleryDetailsIntent = new Intent(MainSavePictureActivity.this, PrivateHouseDetailActivity.class);
                    galleryDetailsIntent.putExtra("user_id", userId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GALEERYBEAN", (Serializable) gallerylist.get(position));
                    galleryDetailsIntent.putExtras(bundle);
                    startActivity(galleryDetailsIntent);
                }
            }
        });
        xiangceadapter.setOnItemLongClickListener(new XiangceAlbumRvAdapter.OnItemLongClicklistener() {

            @Override
            public void onItemLongClick(int position) {
                //创建PopupWindow
                longClickPosition = position;
                // The same lock test as for a tap; after a correct password checkPsw shows the
                // menu because popuTag is 1.
                if(gallerylist.get(position).getAlbumPurview()>0l && gallerylist.get(position)
                        .getPassword() == null && !isMyself) {
                    popuTag = 1;
                    showInputPswDialog();
                } else {
                    showPopuMenu();
                }
            }
        });
        recycle_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a tap opens the image viewer over every picture URL in grid
                // order, starting at the tapped position; in edit mode it flips that picture's
                // checked flag instead.
                if (!alleadapter.isEditMode) {
                    List<String> stringList = new ArrayList<>();
                    for (int s = 0; s < timedatalist.size(); s++) {
                        stringList.add(timedatalist.get(s).getImgUrl());
                    }
                    new NoPoitImgScanHelper(MainSavePictureActivity.this, stringList, position).show();
                } else {
                    boolean isChecked = (!alleadapter.list.get(position).isChecked());
                    alleadapter.list.get(position).setChecked(isChecked);
                    alleadapter.notifyDataSetChanged();
                    updateCheckNum();
                }
            }
        });
        recycle_picture.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(AdapterView<?> adapterView, View view, long l) {
                // Tapping a day header in edit mode flips the adapter's check-all state; outside
                // edit mode headers do nothing.
                if (alleadapter.isEditMode) {
                    alleadapter.setCheckAll(!alleadapter.isCheckAll());
                }
            }
        });
        alleadapter = new AllImgRvAdapter(this, recycle_picture, this);
        recycle_picture.setAdapter(alleadapter);
        emptyView = findViewById(R.id.empty_view);
        emptyTv = findViewById(R.id.text_none);
        emptyTv.setText("暂无图片，快去上传吧！");
        // Only the pictures tab is loaded at start, because looktype is 0 here; the albums load
        // when their tab is chosen.
        if (looktype == 0) {
            getData();
        } else if (looktype == 1) {
            findGalleryList();
        }
    }

    /**
     * Parses the item's timestamp, formats it as a day without the time, and removes the current
     * year's text, so days in the current year are shown without their year.
     */
    private String getTime(ToTimeSavePicList.ToTimeSavePicBean item) {
        Date date1 = null;
        try {
            date1 = sdf1.parse(item.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateFormatUtils.NoTimeformat(date1).replace(mTime, "");
    }

    /**
     * Walks the grid list in order and gives each picture the section of its day, creating a new
     * section the first time a day is seen; a picture whose time fails to parse keeps whatever
     * section it had.
     */
    private void setSection() {
        ListIterator<ToTimeSavePicList.ToTimeSavePicBean> iterator = timedatalist.listIterator();
        while (iterator.hasNext()) {
            ToTimeSavePicList.ToTimeSavePicBean item = iterator.next();
            try {
                String s = item.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date d = sdf.parse(s);
                // The day string is the key, so two pictures from the same day at different hours
                // get the same section number.
                if (!sectionMap.containsKey(DateFormatUtils.NoTimeformat(d))) {
                    item.setSection(section);
                    sectionMap.put(DateFormatUtils.NoTimeformat(d), section);
                    section++;
                } else {
                    int tag = sectionMap.get(DateFormatUtils.NoTimeformat(d));
                    item.setSection(tag);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for the finish action that closes this screen while it is used for picking pictures.
     */
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Asks for up to 1000 pictures of page 1 with the current type and date filter; on status 0 it
     * replaces the grid data, regroups it by day and switches between the grid and the empty view.
     */
    private void getData() {
        new MainHomeContract().findtimePicList(0, type, userId, date,
                page, 1000, new BaseCallBack<BaseResponse<ToTimeSavePicList>>(){
                    @Override
                    public void onSuccess(BaseResponse<ToTimeSavePicList> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            timedatalist.clear();
                            timedatalist.addAll(model.getData().getList());
                            setSection();
                            alleadapter.setAllData(timedatalist);
                            alleadapter.notifyDataSetChanged();
                            // An empty result hides the grid and the delete button, so edit mode
                            // cannot be entered with nothing to select.
                            if (timedatalist == null || timedatalist.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                rrvAlbum.setVisibility(View.GONE);
                                recycle_picture.setVisibility(View.GONE);
                                deleleimg_btn.setVisibility(View.GONE);
                            } else {
                                deleleimg_btn.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                recycle_picture.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    /**
     * Loads the album list for the shown user; the data is replaced only when the response holds
     * at least one album, so an empty response leaves the earlier list on screen.
     */
    private void findGalleryList() {
        new MainHomePresenter().findAlbumList(String.valueOf(userId), roomType,
                "null", pageNum, pageSize, new BaseCallBack<BaseResponse<List<GalleryBean>>>(){

            @Override
            public void onSuccess(BaseResponse<List<GalleryBean>> model) {
                super.onSuccess(model);
                if (model.getData()!=null && model.getData().size()!=0) {
                    gallerylist.clear();
                    gallerylist.addAll(model.getData());
                    xiangceadapter.loadDatas(gallerylist);
                    if (gallerylist.size() == 0) {
                        emptyTv.setText("暂无相册，快去新建吧！");
                    }
                }
                // The refresh and load-more spinners are stopped on every successful reply,
                // whatever the data was.
                rrvAlbum.setRefreshing(false);
                rrvAlbum.setLoadingMore(false);
            }
        });
    }

    private List<GalleryBean> gallerylist = new ArrayList<>();

    /**
     * Both the calendar pick and the search dialog set the same type and date filter, clear the
     * cached pictures and reload.
     */
    private void showCalendarDialog() {
        SaveCalendarDialog calendarDialog = new SaveCalendarDialog(MainSavePictureActivity.this,
                new SaveCalendarDialog.ComfirmCallBack() {
                    @Override
                    public void ComfirmCall(int year, int mount, int day) {
                        type = 1;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                        try {
                            // The picked parts are parsed leniently and reformatted with zero
                            // padding: month 3, day 5 end in 0305 after the four year digits, and
                            // that text becomes the integer date filter.
                            String temp=sdf2.format(sdf.parse(year+"-"+mount+"-"+day));
                             date = Integer.valueOf(temp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        System.out.println("-------date-------"+date);
                        if (timedatalist != null && timedatalist.size() > 0) {
                            timedatalist.clear();
                        }
                        getData();
                    }

                    @Override
                    public void SearchCall() {
                        new BirthDayCheckDialog(MainSavePictureActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                            @Override
                            public void checkCall(int year, int mount, int day, String dataStr) {
                                type = 1;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                                try {
                                    String temp=sdf2.format(sdf.parse(year+"-"+mount+"-"+day));
                                    date = Integer.valueOf(temp);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("-------date-------"+date);
                                if (timedatalist != null && timedatalist.size() > 0) {
                                    timedatalist.clear();
                                }
                                getData();
                            }
                        });
                    }
                }, 0);
    }

    /**
     * Builds a new password dialog on each call; its two buttons are routed to onClick by their
     * ids.
     */
    private void showInputPswDialog() {
        passWordDialog = new Dialog(this, R.style.Dialog);
        passWordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passWordDialog.setContentView(R.layout.dialog_manager_group_layout);
        dialogTitle = passWordDialog.findViewById(R.id.dialog_title_tv);
        dialogTitle.setText("输入密码");
        passWordDialog.findViewById(R.id.dialog_show_tv).setVisibility(View.GONE);
        passWordDialog.findViewById(R.id.input_showing_tv).setVisibility(View.GONE);
        dialogInputTv = passWordDialog.findViewById(R.id.dialog_input_tv);
        // The cancel button is relabeled so that it asks the server to clear the album's password
        // through resetPsw instead of just closing.
        dialogInputTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogInputTv.setHint("请输入密码");
        BaseTextUtils.SetEdittextSelection(dialogInputTv);
        dialogCancelBtn = passWordDialog.findViewById(R.id.dialog_cancel);    //取消按钮
        dialogCancelBtn.setOnClickListener(this);
        dialogCancelBtn.setText("忘记密码");
        dialogCommitBtn = passWordDialog.findViewById(R.id.dialog_commit);
        dialogCommitBtn.setOnClickListener(this);    //确定按钮
        passWordDialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add-album screen is started with add_xiangce, and onActivityResult reloads the
            // current tab when that request returns, whatever the result code.
            case R.id.addxiangce_btn://追加相册
                Intent addxiangceIntent = new Intent(MainSavePictureActivity.this, AddGalleryActivity.class);
                startActivityForResult(addxiangceIntent, add_xiangce);
                break;
            case R.id.allpicture_rela://全部按钮
                looktype = 0;
                addxiangce_btn.setVisibility(View.GONE);
                allpicture_btn.setTextColor(Color.parseColor("#5f9cf7"));
                allpicture_btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                xiangce_btn.setTextColor(Color.parseColor("#676767"));
                xiangce_btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                allpicture_line.setVisibility(View.VISIBLE);
                xiangce_line.setVisibility(View.INVISIBLE);
                rrvAlbum.setVisibility(View.GONE);
                delestate_rela.setVisibility(View.GONE);
                allstate_rela.setVisibility(View.VISIBLE);
                // Switching back to pictures uses the cached list to choose between grid and empty
                // view, without a new request.
                if(null == timedatalist || timedatalist.size()==0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycle_picture.setVisibility(View.GONE);
                    deleleimg_btn.setVisibility(View.GONE);
                    emptyTv.setText("暂无图片，快去上传吧！");
                }else {
                    emptyView.setVisibility(View.GONE);
                    recycle_picture.setVisibility(View.VISIBLE);
                    deleleimg_btn.setVisibility(View.VISIBLE);
                }
                // Either tab switch leaves edit mode, so checked states do not carry over into the
                // next visit.
                alleadapter.isEditMode = false;
                alleadapter.notifyDataSetChanged();
                updateCheckNum();
                break;
            case R.id.xiangce_rela://相册按钮
                looktype = 1;
                addxiangce_btn.setVisibility(View.VISIBLE);
                xiangce_btn.setTextColor(Color.parseColor("#5f9cf7"));
                xiangce_btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                allpicture_btn.setTextColor(Color.parseColor("#676767"));
                allpicture_btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                xiangce_line.setVisibility(View.VISIBLE);
                allpicture_line.setVisibility(View.INVISIBLE);
                recycle_picture.setVisibility(View.GONE);
                rrvAlbum.setVisibility(View.VISIBLE);
                delestate_rela.setVisibility(View.GONE);
                allstate_rela.setVisibility(View.GONE);
                alleadapter.isEditMode = false;
                alleadapter.notifyDataSetChanged();
                updateCheckNum();
                // Unlike the pictures tab, the albums tab is fetched from the server on each
                // switch.
                findGalleryList();
                break;
            case R.id.deleleimg_btn://删除按钮
                delestate_rela.setVisibility(View.VISIBLE);
                allstate_rela.setVisibility(View.GONE);
                // Entering delete mode swaps the bottom bar for the finish-delete bar and turns
                // the grid taps into selection toggles.
                if (!alleadapter.isEditMode) {
                    alleadapter.isEditMode = true;
                    alleadapter.notifyDataSetChanged();
                }
                break;
            case R.id.date_btn://查询按钮
                showCalendarDialog();
                break;
            case R.id.delefinish_btn:
                //完成删除
                showDeletepictDialog();
                break;
            case R.id.hometitle_fanhui://返回按钮
                finish();
                break;
            case R.id.updateimg_btn://上传按钮
                Intent intent = new Intent(MainSavePictureActivity.this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle","图片");
                // The picker returns its lists under request code 102, which onActivityResult
                // hands to submit for upload.
                startActivityForResult(intent, 102);
                break;
            case R.id.dialog_cancel:
                //取消按钮
                resetPsw();
                // The relabeled cancel button clears the album's password on the server and then
                // closes the dialog.
                passWordDialog.dismiss();
                break;
            case R.id.dialog_commit:
                //确定按钮
                String passWord = dialogInputTv.getText().toString();
                // The typed password is stored on the bean before the server answers; checkPsw's
                // failure branch sets it back to null, so a non-null password marks a locked album
                // as already opened.
                checkPsw(passWord);
                gallerylist.get(longClickPosition).setPassword(passWord);
                passWordDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // There is no further page to fetch here, so load-more just stops its spinner.
        rrvAlbum.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts album paging from the first page and reloads.
        pageNum = 1;
        findGalleryList();
    }

    @Override
    public void callBackclick() {
        updateCheckNum();
    }

    /**
     * Asks the server to set the album's password and old password to the text null; on success
     * the album is marked as unlocked by setting its purview to 0 and the list redraws.
     */
    public void resetPsw() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObj.put("id", gallerylist.get(longClickPosition).getId());
            jsonObj.put("password", "null");
            jsonObj.put("oldPassword", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().modifyAlbumPwd(jsonObj, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    gallerylist.get(longClickPosition).setAlbumPurview(0l);
                    xiangceadapter.notifyDataSetChanged();
                    ToastUtil.showToast("重置成功");
                }
            }
        });
    }

    /**
     * Sends the album id and the MD5 hash of the typed password; on success it marks the album
     * unlocked and then opens it or shows its menu, depending on popuTag.
     */
    public void checkPsw(String psw) {
        new MainHomePresenter().ckAlbumPass(gallerylist.get(longClickPosition).getId(),
                MD5.Md5(psw), new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Purview 1 makes the menu list the change-password and clear-password
                            // entries, and makes the edit screen open in reset mode.
                            gallerylist.get(longClickPosition).setAlbumPurview(1l);
                            if (popuTag == 2) {
                                Intent galleryDetailsIntent;
                                // The owner opens the album in the editable detail screen; another
                                // user's album opens in the view-only screen with the owner's id.
                                if(isMyself) {
                                    galleryDetailsIntent = new Intent(MainSavePictureActivity.this,
                                            PrivateHouseDetailActivity.class);
                                } else {
                                    galleryDetailsIntent = new Intent(MainSavePictureActivity.this,
                                            CloudAlbumPictureActivity.class);
                                    galleryDetailsIntent.putExtra("is_just_show", true);
                                    galleryDetailsIntent.putExtra("user_id", userId);
                                }
                                galleryDetailsIntent.putExtra("GALEERYBEAN", (Serializable) gallerylist.get(longClickPosition));
                                startActivity(galleryDetailsIntent);
                            } else if (popuTag == 1) {
                                showPopuMenu();
                            }
                        } else {
                            // Clearing the stored password lets the next tap or long press ask
                            // again.
                            gallerylist.get(longClickPosition).setPassword(null);
                            ToastUtil.showToast("密码错误");
                        }
                    }
                });
    }

    /**
     * Labels of the album menu, rebuilt by showPopuMenu before each show; the click handler reads
     * its length to map positions.
     */
    String[] items;
    private CommonOptionPopupWindow.OnOptionClickListener popuMemuItemClickListener
            = new CommonOptionPopupWindow.OnOptionClickListener() {
        @Override
        public void onOptionClick(int position) {
            // Without a password the "clear password" entry is absent, so later indices shift by one
            if (items.length == 4 && position > 1) {
                ++position;
            }
            // Positions follow the five-entry menu: with four entries, a tap on the third entry
            // (position 2, set cover) becomes 3 and the fourth becomes 4 (delete).
            switch (position) {
                case 0:
                    //编辑相册
                    Intent intent = new Intent(MainSavePictureActivity.this, AddGalleryActivity.class);
                    intent.putExtra("album_info", (Serializable) gallerylist.get(longClickPosition));
                    // The edit and password screens are started with roomType as request code, and
                    // onActivityResult refreshes albums when either returns result 10 or 11.
                    startActivityForResult(intent, roomType);
                    groupManegePopu.dismiss();
                    break;
                case 1:
                    //修改密码
                    Intent pswIntent = new Intent(MainSavePictureActivity.this,SetPicturePswActivity.class);
                    // An album without a password opens the screen in set mode, and a locked one
                    // opens it in reset mode.
                    pswIntent.putExtra("view_type", gallerylist.get(longClickPosition).getAlbumPurview() <= 0l ? SetPicturePswActivity.VIEW_TYPE_SET : SetPicturePswActivity.VIEW_TYPE_RESET);
                    pswIntent.putExtra("album_id", gallerylist.get(longClickPosition).getId());
                    startActivityForResult(pswIntent, roomType);
                    groupManegePopu.dismiss();
                    break;
                case 2:
                    resetPsw();
                    groupManegePopu.dismiss();
                    break;
                case 3:
                    //设置封面
                    groupManegePopu.dismiss();
                    break;
                case 4:
                    showDeleteDialog();
                    groupManegePopu.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Chooses five labels for a locked album and four otherwise, then shows the menu anchored to
     * the album list; the popup is made once and reused with new labels.
     */
    public void showPopuMenu() {
        if (gallerylist.get(longClickPosition).getAlbumPurview() > 0l) {
            items = new String[]{"编辑相册","修改密码","清除密码","设置封面", "删除相册"};
        } else {
            items = new String[]{"编辑相册", "设置密码", "设置封面","删除相册"};
        }
        if (groupManegePopu == null) {
            groupManegePopu = new CommonOptionPopupWindow(this);
            groupManegePopu.setOnOptionClickListener(popuMemuItemClickListener);
        }
        groupManegePopu.setOptionNames(items);
        groupManegePopu.show(rrvAlbum);
    }

    /**
     * The confirm dialog is made once; its listener deletes whichever album longClickPosition
     * points to at the time of the click.
     */
    private void showDeleteDialog() {
        if (deleteGalleryDialog == null) {
            deleteGalleryDialog = new CommonConfirmDialog(MainSavePictureActivity.this);
            deleteGalleryDialog.setMsgText("确定要删除此相册吗？");
            deleteGalleryDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doDeleteGalerry();
                    deleteGalleryDialog.dismiss();
                }
            });
        }
        deleteGalleryDialog.show();
    }

    public void doDeleteGalerry() {
        // A locked album of another user with no stored password sends the user to the password
        // dialog instead of deleting.
        if(gallerylist.get(longClickPosition).getAlbumPurview() > 0l && passwrodTemp == null && !isMyself) {
            showInputPswDialog();
            return;
        }
        new MainHomePresenter().delAlbum(SharedPreferencesControl.getInstance().getUserId(),
                gallerylist.get(longClickPosition).getId(),
                new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            passwrodTemp = null;
                            // The album is removed locally by index only after the server reports
                            // success, and the adapter is reloaded from the shortened list.
                            gallerylist.remove(longClickPosition);
                            xiangceadapter.loadDatas(gallerylist);
                        }
                    }
                });
    }

    /**
     * Index into gallerylist of the album last tapped or long-pressed; every dialog, menu and
     * server callback for albums reads it.
     */
    private int longClickPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更改密码是否成功
        if (requestCode == roomType && (resultCode == 10 || resultCode == 11)) {
            mHandler.sendEmptyMessageDelayed(0, 150);
        }
        if (requestCode == 102) {
            if (resultCode == PictureAddActivity.IMGADD_BACK) {
                //添加回调同步选中的图片
                finishaddlist = data.getStringArrayListExtra("finishaddlist");
                imgList = data.getStringArrayListExtra("imgurl");
                delelist = data.getStringArrayListExtra("deleurl");
                System.out.println("-------图片完后返回----" + finishaddlist.size()
                        + imgList.size() + delelist.size());
                loadimgList = imgList;
                submit();
            }
        }
        // Any return from the add-album screen reloads whichever tab is showing.
        if (requestCode == add_xiangce) {
            if (looktype == 0) {
                getData();
            } else if (looktype == 1) {
                findGalleryList();
            }
        }
    }

    /**
     * Handles only the delayed refresh message, whatever its what value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onRefresh();
        }
    };

    private void submit() {
        // With nothing picked, no loading view is shown and no upload starts.
        if (loadimgList != null && loadimgList.size() > 0) {
            showLoadingView("上传中...");
            uploadImg(loadimgList);
        }
    }

    String imageUrl = "";

    /**
     * Builds a comma-joined list of storage keys in picker order, and uploads each local file
     * under a new key; addImage runs once imgindex, which counts finished entries, reaches the
     * list size.
     */
    private void uploadImg(final ArrayList<String> addlist) {
        imageUrl = "";
        imgindex = 0;
        if (addlist == null || addlist.size() == 0) {
            return;
        }
        for (int i = 0; i < addlist.size(); i++) {
            // A path already holding the key prefix is taken as stored, so it counts as finished
            // at once and is not uploaded again.
            if (addlist.get(i).contains("image/ehome")) {
                if (i == 0) {
                    imageUrl = addlist.get(i);
                } else {
                    imageUrl = imageUrl + "," + addlist.get(i);
                }
                imgindex++;
                // Example: with three entries where only the first is already stored, imgindex is
                // 1 after the loop and the two upload successes raise it to 3, which triggers
                // addImage with all three keys.
                if (imgindex == addlist.size()) {
                    addImage(imageUrl);
                }
            } else {
                // A new key is made from the prefix and a generated .jpg name, and this key goes
                // into the joined list before its upload finishes.
                String fileName = FileHttpHelper.getInstance().getFileName(".jpg");
                final String s = "image/ehome" + fileName;
                if (i == 0) {
                    imageUrl = s;
                } else {
                    imageUrl = imageUrl + "," + s;
                }
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), s, new QiniuInterface() {

                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onSuccess(String filename) {
                        imgindex++;
                        if (imgindex == addlist.size()) {
                            addImage(imageUrl);
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed upload only hides the loading view; imgindex then cannot reach
                        // the list size, so addImage is not called for this batch.
                        hideLoadingView();
                    }
                });
            }
        }
    }

    /**
     * Registers the uploaded keys with the server as loose pictures (album id -1, name and
     * description as the text null) and reloads the grid once the server reports status 0.
     */
    public void addImage(String path) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObj.put("albumId", -1);
            jsonObj.put("name", "null");
            jsonObj.put("picDescribe", "null");
            jsonObj.put("roomType", roomType);
            jsonObj.put("imgUrl", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-------添加图片-------"+jsonObj);
        new MainHomePresenter().uploadPic(jsonObj, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    MainSavePictureActivity.this.hideLoadingView();
                    // The cached list is cleared before reloading, so the grid shows only what the
                    // next query returns.
                    if (timedatalist != null && timedatalist.size() > 0) {
                        timedatalist.clear();
                    }
                    getData();
                } else {
                    MainSavePictureActivity.this.hideLoadingView();
                    ToastUtil.showToast("上传失败");
                }
            }
        });
    }

    /**
     * Builds a new confirm dialog each time; confirming collects the checked pictures and sends
     * one grouped delete request.
     */
    private void showDeletepictDialog() {
        deletepictDialog = new Dialog(MainSavePictureActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(MainSavePictureActivity.this).inflate(R.layout.head_delete_dialog, null);
        deletepictDialog.setContentView(view);
        TextView btn1 = view.findViewById(R.id.autoupdate_ok);
        btn1.setText("确定");
        TextView btn2 = view.findViewById(R.id.autoupdate_cancel);
        btn2.setText("取消");
        TextView textView = view.findViewById(R.id.autoupdate_text);
        textView.setText("您确定要删除当前选中的所有图片吗？");
        textView.setGravity(Gravity.CENTER);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked pictures are taken in the adapter's order, which the grouping below
                // relies on.
                List<ToTimeSavePicList.ToTimeSavePicBean> deletelist = new ArrayList<ToTimeSavePicList.ToTimeSavePicBean>();
                for (ToTimeSavePicList.ToTimeSavePicBean bean : alleadapter.list) {
                    if (bean.isChecked()) {
                        deletelist.add(bean);
                    }
                }
                SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");

                // Builds "yyyyMMdd#id,id;yyyyMMdd#id" grouping the selected pictures by day
                for (int i=0; i<deletelist.size();i++) {
                    Date curDate = null;
                    Date lastDate = null;
                    try {
                        if (i > 0) {
                            curDate = sdf0.parse(deletelist.get(i).getTime());
                            lastDate = sdf0.parse(deletelist.get(i - 1).getTime());
                        } else {
                            curDate = sdf0.parse(deletelist.get(0).getTime());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only neighbouring pictures are compared, so same-day pictures join one group
                    // only if they are adjacent: ids 7 and 9 on one day followed by id 12 on the
                    // next give day1#7,9;day2#12, with each day in yyyyMMdd form.
                    if (i > 0) {
                        if (DateFormatUtils.NoTimeformat(curDate).equals(DateFormatUtils.NoTimeformat(lastDate))) {
                            delepicStr = delepicStr + "," + String.valueOf(deletelist.get(i).getId());
                        } else {
                            delepicStr = delepicStr + ";" + sdf1.format(curDate) + "#"
                                    + String.valueOf(deletelist.get(i).getId());
                        }
                    } else {
                        delepicStr = sdf1.format(curDate) + "#"
                                + String.valueOf(deletelist.get(0).getId());
                    }
                }
                deleteImageFromGallery(delepicStr);
                deletepictDialog.dismiss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletepictDialog.dismiss();
            }
        });

        deletepictDialog.show();
    }


    /**
     * 从相册中删除图片
     */
    public void deleteImageFromGallery(String str) {
        // Sends the grouped day#id string for the signed-in user; on status 0 it leaves edit mode,
        // restores the normal bottom bar and reloads the grid.
        new MainHomeContract().deltimePic(
                SharedPreferencesControl.getInstance().getUserId2(), str,
                new BaseCallBack<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            delestate_rela.setVisibility(View.GONE);
                            allstate_rela.setVisibility(View.VISIBLE);
                            alleadapter.isEditMode = false;
                            getData();
                        }
                    }
                });
    }

    private void updateCheckNum() {
    }

    /**
     * Closes this screen when the finish action is received; registration happens only in select
     * mode from onCreate.
     */
    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
