/*
 * Lets the user build an ordered grid of at most select_size pictures, with an overflow grid
 * holding extra picks that can be moved in later. Pictures come from the picker activity through
 * onActivityResult. They can be reordered by dragging and removed by tap or by broadcast.
 * addllist, finishaddlist and deleimglist track the grid, this session's additions and removed
 * server pictures. On confirm, type 1 returns these lists at once, while other types upload new
 * local files, send the final list through the presenter, and finish in updatenineHead.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.adapter.PictureAddAdapter;
import com.eltetia.cloud.ui.adapter.PrePictureAdapter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The activity is its own click listener, presenter view and callback for both adapters, so every
 * adapter action arrives here as a position into addllist or preparelist.
 */
public class PictureAddActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.updatenineHeadView, PictureAddAdapter.MyClickListener, PrePictureAdapter.PreClickListener {


    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;
    private String picturetitle;
    private int picturetype;
    private ImageView addpicture_btn;
    private LinearLayout nopicture_linear;
    private PictureAddAdapter adapter;
    /**
     * Request code for the picker; onActivityResult only reacts to this code, so results of the
     * preview started with 101 are ignored.
     */
    private int ADD_PICTURE = 111;
    private RecyclerView recycler_grid, prepare_grid;
    private GridLayoutManager gridmanager, pregridmanager;
    private PrePictureAdapter prepareadapter;
    private ArrayList<String> addllist;
    private ArrayList<String> preparelist;//待选图列表
    /**
     * Server-side pictures the user removed; they are sent as delete URLs on confirm.
     */
    private ArrayList<String> deleimglist;
    /**
     * Final picture names in grid order; replaced by a fresh list on each upload confirm.
     */
    private ArrayList<String> loadlist;
    /**
     * The emptiness of this list decides whether the confirm path uploads anything.
     */
    private ArrayList<String> finishaddlist;//新添加的图片
    private MainHomePresenter presenter;
    private UserHeadInfoBean bean;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper mpreItemTouchHelper;
    /**
     * Set just before the presenter call to 1 (uploaded), 2 (deletions only) or 3 (no change), and
     * read in updatenineHead to pick the toast and the list to return.
     */
    private int addimgType;
    /**
     * Result code the caller receives for every confirmed return.
     */
    public static int IMGADD_BACK=100;
    /**
     * Grid capacity; pictures beyond it go to the overflow grid.
     */
    private int select_size = 9;
    private TextView text_content,text_tip,addimg_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addpicture_activity);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        initReceiver();
        preparelist = new ArrayList<>();
        deleimglist = new ArrayList<>();
        loadlist = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        presenter = new MainHomePresenter(this);
        bean = new UserHeadInfoBean();
        // The current value 9 is passed as the default, so it stays 9 when the caller sends no
        // select_size.
        select_size = getIntent().getIntExtra("select_size", select_size);
        picturetitle = getIntent().getStringExtra("picturetitle");
        addllist = getIntent().getStringArrayListExtra("loadimgList");
        picturetype = getIntent().getIntExtra("picturetype",0);
        // getStringArrayListExtra returns null when the extra is absent; an empty list lets the
        // size checks below run safely.
        if (addllist == null) {
            addllist = new ArrayList<>();
        }
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText(picturetitle);
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("导入图片");
        hometitle_qita.setOnClickListener(this);
        addpicture_btn = findViewById(R.id.addpicture_btn);
        addpicture_btn.setOnClickListener(this);
        nopicture_linear = findViewById(R.id.nopicture_linear);
        nopicture_linear.setOnClickListener(this);
        recycler_grid = findViewById(R.id.recycler_grid);
        prepare_grid = findViewById(R.id.prepare_grid);
        text_content=findViewById(R.id.text_content);
        text_tip=findViewById(R.id.text_tip);
        addimg_btn=findViewById(R.id.addimg_btn);
        addimg_btn.setOnClickListener(this);
        // Type 1 shows the extra add button and hides the tip; any other type does the reverse and
        // uses the different empty text.
        if (picturetype==1){
            text_content.setText("您还没有上传照片");
            text_tip.setVisibility(View.GONE);
            addimg_btn.setVisibility(View.VISIBLE);
        }else {
            text_content.setText("您还没有上传私房照");
            text_tip.setVisibility(View.VISIBLE);
            addimg_btn.setVisibility(View.GONE);
        }
        gridmanager = new GridLayoutManager(this, 3);
        recycler_grid.setLayoutManager(gridmanager);
        pregridmanager = new GridLayoutManager(this, 3);
        prepare_grid.setLayoutManager(pregridmanager);
        // Either the empty placeholder or the grid with its confirm button is shown, never both.
        if (addllist.size() > 0) {
            nopicture_linear.setVisibility(View.GONE);
            recycler_grid.setVisibility(View.VISIBLE);
            addpicture_btn.setVisibility(View.VISIBLE);
        } else {
            nopicture_linear.setVisibility(View.VISIBLE);
            recycler_grid.setVisibility(View.GONE);
            addpicture_btn.setVisibility(View.GONE);
        }
        // The adapter is built on addllist itself, and later code changes that list in place and
        // then notifies the adapter.
        adapter = new PictureAddAdapter(addllist, PictureAddActivity.this,PictureAddActivity.this);
        recycler_grid.setAdapter(adapter);
        prepareadapter = new PrePictureAdapter(preparelist, PictureAddActivity.this, this);
        prepare_grid.setAdapter(prepareadapter);

        // Only drag is enabled; swipe flags are 0 so onSwiped is never reached.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // With a grid layout items can move in all four directions; other layouts would
                // only allow vertical moves.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Adjacent swaps shift the items between the two ends, e.g. [A,B,C] from 0 to 2
                // swaps 0-1 then 1-2, giving [B,C,A].
                if (fromPosition < toPosition) {//分别把中间所有的item的位置重新排序
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(addllist, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(addllist, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                // notifyItemMoved only animates the two ends, so every cell is rebound with
                // payload NOTIFY_TV (10087) to refresh whatever the adapter shows per position.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(),PictureAddAdapter.NOTIFY_TV);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the cell when a drag starts; clearView restores its background when
                // the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    adapter.setitembackground((PictureAddAdapter.ViewHolder) viewHolder);//选中时设置底色

                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                adapter.setitembackground2((PictureAddAdapter.ViewHolder) viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        // Only the main grid gets drag support; the overflow grid keeps its fixed order.
        mItemTouchHelper.attachToRecyclerView(recycler_grid);
    }

    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("findtalents.deleteimg.txt");
        ucActivieBR = new ImgBroadcastReceiver();
        // On Android 13 and later a dynamic receiver must declare its export state;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ucActivieBR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(ucActivieBR, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ucActivieBR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.addimg_btn:
            // Both empty-state controls open the picker with the capacity as picture_size.
            case R.id.nopicture_linear://添加图片
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", select_size);
                startActivityForResult(intent, ADD_PICTURE);
                break;
            case R.id.hometitle_qita:
                Intent intent2 = new Intent(this, ActivityJBAddImg.class);
                intent2.putExtra("picture_size", select_size);
                startActivityForResult(intent2, ADD_PICTURE);
                break;
            case R.id.addpicture_btn:
                // Type 1 skips uploading and hands back the grid, deleted and newly added lists as
                // they are.
                if (picturetype==1){
                    Intent intent1=new Intent();
                    intent1.putStringArrayListExtra("imgurl",addllist);
                    intent1.putStringArrayListExtra("deleurl",deleimglist);
                    // Passed through the Serializable overload, not as a string-list extra.
                    intent1.putExtra("finishaddlist",finishaddlist);
                    setResult(IMGADD_BACK,intent1);
                    finish();
                }else {
                    // New local pictures exist, so they must be uploaded before the server list is
                    // updated.
                    if (finishaddlist.size() > 0) {//七牛上传
                        // Each confirm fills its own list, so callbacks of an earlier confirm
                        // that are still running cannot write into this one.
                        final ArrayList<String> batch = new ArrayList<>(Collections.nCopies(addllist.size(), (String) null));
                        loadlist = batch;
                        for (int i = 0; i < addllist.size(); i++) {
                            // Entries containing image/ehome are treated as already uploaded and
                            // copied directly; the others are uploaded under that prefix.
                            if (addllist.get(i).contains("image/ehome")) {
                                loadlist.set(i, addllist.get(i));
                            } else {
                                final int finalI = i;
                                // Uploads run in parallel, and each callback stores its result in
                                // loadlist at its grid position, so loadlist keeps grid order.
                                FileHttpHelper.getInstance().upLoadFile(addllist.get(i), "image/ehome", ".jpg", new QiniuInterface() {
                                    @Override
                                    public void progress(String s, double v) {
                                    }

                                    @Override
                                    public void onSuccess(final String fileName) {
                                        // A callback belonging to an older confirm finds loadlist
                                        // replaced and drops its result.
                                        if (batch != loadlist) {
                                            return;
                                        }
                                        loadlist.set(finalI, fileName);
                                        System.out.println("--------finalI--"+loadlist.size()+addllist.size()+finalI);
                                        // The request is sent only once every entry is accounted
                                        // for. A failed upload leaves its entry null, so no
                                        // request goes out and the page stays open.
                                        if (!loadlist.contains(null)) {//全部上传完了
                                            addimgType = 1;
                                            if (deleimglist.size() > 0) {
                                                // Delete URLs are only set when something was
                                                // removed.
                                                bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                                            }
                                            bean.setImageUrl(AtUtils.listtoStringname(loadlist));
                                            presenter.UpdateNineheadImg(bean);
                                        }
                                    }

                                    @Override
                                    public void onFail() {
                                        System.out.println("----七牛上传失败-----");
                                        ToastUtil.showToast("图片上传失败，请重试");
                                    }
                                });
                            }
                        }

                    } else {
                        // No uploads are needed, so the grid list is sent directly, type 2 when
                        // deletions exist and type 3 otherwise.
                        if (deleimglist.size() > 0) {//有删除数据，先删除再返回上级页面
                            addimgType = 2;
                            bean.setDelImageUrls(AtUtils.listtoStringname(deleimglist));
                            bean.setImageUrl(AtUtils.listtoStringname(addllist));
                            presenter.UpdateNineheadImg(bean);
                        } else {
                            addimgType = 3;
                            bean.setImageUrl(AtUtils.listtoStringname(addllist));
                            presenter.UpdateNineheadImg(bean);
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PICTURE) {
            // No data means the picker returned without a result, so nothing changes.
            if (data==null){
                return;
            }
            ArrayList<String> loadimgList = data.getStringArrayListExtra("IMAGE_URL");//被选中图片的地址
            if (loadimgList.size() > 0) {
                nopicture_linear.setVisibility(View.GONE);
                recycler_grid.setVisibility(View.VISIBLE);
                addpicture_btn.setVisibility(View.VISIBLE);
            }
            // A full grid sends every picked picture to the overflow grid.
            if (addllist.size() >= select_size) {//直接添加到待选区
                preparelist.addAll(loadimgList);
                prepare_grid.setVisibility(View.VISIBLE);
                prepareadapter = new PrePictureAdapter(preparelist, PictureAddActivity.this, this);
                prepare_grid.setAdapter(prepareadapter);
            } else {//判断加到那里
                // Pictures fill the grid until it reaches select_size and the rest overflow, e.g.
                // with 7 of 9 used and 3 picked, two join the grid and one goes to preparelist.
                for (int i = 0; i < loadimgList.size(); i++) {
                    if (addllist.size() < select_size) {
                        // Grid additions are also recorded as new so the confirm path uploads
                        // them.
                        finishaddlist.add(loadimgList.get(i));
                        addllist.add(loadimgList.get(i));
                        // The adapter is rebuilt and set again for each added picture.
                        adapter = new PictureAddAdapter(addllist, PictureAddActivity.this,PictureAddActivity.this);
                        recycler_grid.setAdapter(adapter);
                    } else {
                        prepare_grid.setVisibility(View.VISIBLE);
                        preparelist.add(loadimgList.get(i));
                        prepareadapter = new PrePictureAdapter(preparelist, PictureAddActivity.this, this);
                        prepare_grid.setAdapter(prepareadapter);
                    }
                }
            }
        }
    }

    @Override
    public void updatenineHead() {
        // Each type returns the list that matches what was sent: uploaded names for 1, the grid
        // list for 2 and 3.
        if (addimgType == 1) {
            ToastUtil.showToast("上传完成");
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imgurl", loadlist);
            intent.putStringArrayListExtra("deleurl", deleimglist);
            setResult(IMGADD_BACK, intent);
        } else if (addimgType == 2) {
            ToastUtil.showToast("删除成功");
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imgurl", addllist);
            intent.putStringArrayListExtra("deleurl", deleimglist);
            setResult(IMGADD_BACK, intent);

        } else if (addimgType == 3) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imgurl", addllist);
            intent.putStringArrayListExtra("deleurl", deleimglist);
            setResult(IMGADD_BACK, intent);

        }
        // Runs for every type, so the page closes after any successful presenter update.
        finish();
    }

    @Override
    public void onClick(View v, int p) {

        // Any of these path markers identifies a picture already on the server; only such pictures
        // are recorded for deletion, while local ones are just dropped.
        if (addllist.get(p).contains("image/ehome")||addllist.get(p).contains("image/ips")
                ||addllist.get(p).contains("image/activity")||addllist.get(p).contains("image/homeShop")
                ||addllist.get(p).contains("image/floorShop")){//已上传的图片，记入删除列表
            deleimglist.add(addllist.get(p));
        }
        // The value is read through index p before removal from addllist; reversing the two lines
        // would remove the wrong entry from finishaddlist.
        finishaddlist.remove(addllist.get(p));
        addllist.remove(p);
        adapter.notifyDataSetChanged();
        // Removing the last picture switches back to the empty placeholder.
        if (addllist.size() == 0) {
            nopicture_linear.setVisibility(View.VISIBLE);
            recycler_grid.setVisibility(View.GONE);
            addpicture_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onitemCliak(View v, int p) {//点击查看大图

        Intent intent = new Intent();
        intent.putExtra("picture_list", addllist);
        intent.putExtra("is_selectable_view", false);
        intent.putExtra("show_position", p);
        intent.setClass(PictureAddActivity.this, GalleryImagePreviewActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onPreClick(View v, int p) {
        // Removing from the overflow grid discards the picture with no server effect.
        preparelist.remove(p);
        prepareadapter.notifyDataSetChanged();
    }

    @Override
    public void onPreitemClick(View v, int p) {  //用户选择图片

        // This path caps the grid at select_size, like the picker path.
        if (addllist.size() >= select_size) {
            ToastUtil.showToast2("选中区图片最多" + select_size + "张，请删除选中区图片，再进行添加！");
        } else {
            // The first picture added to an empty grid swaps the placeholder for the grid.
            if (addllist.size() == 0) {
                nopicture_linear.setVisibility(View.GONE);
                recycler_grid.setVisibility(View.VISIBLE);
                addpicture_btn.setVisibility(View.VISIBLE);
            }
            // Read before preparelist.remove(p), since the removal shifts later entries down.
            finishaddlist.add(preparelist.get(p));
            addllist.add(preparelist.get(p));
            preparelist.remove(p);
            prepareadapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

    }

    private ImgBroadcastReceiver ucActivieBR;

    /**
     * Removes a grid picture named by position in a broadcast, the same way as a tap on its delete
     * control.
     */
    public class ImgBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "findtalents.deleteimg.txt":
                    // A missing extra defaults to position 0.
                    int deleposition = intent.getIntExtra("deleposition", 0);
                    System.out.println("--------deleposition---" + deleposition);
                    // Positions outside the current grid are ignored.
                    if (deleposition < 0 || deleposition >= addllist.size()) {
                        break;
                    }
                    // Unlike the tap path, every removed entry is recorded for deletion, whatever
                    // its path.
                    deleimglist.add(addllist.get(deleposition));
                    finishaddlist.remove(addllist.get(deleposition));
                    addllist.remove(deleposition);
                    adapter.notifyDataSetChanged();
                    if (addllist.size() == 0) {
                        nopicture_linear.setVisibility(View.VISIBLE);
                        recycler_grid.setVisibility(View.GONE);
                        addpicture_btn.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
