/*
 * Runs a search screen where typing a name shows two choices, album search or picture search, and
 * tapping one asks MainHomePresenter for matches and shows them in the single shared RecyclerView.
 * The query is kept in flag by doSearch and read by both search calls. The option panel and the
 * result list take turns being visible. Albums are shown as a vertical list and pictures as a
 * 3-column grid, so each refresh method swaps in its own layout manager and adapter. Tapping a
 * picture opens a preview with request code 101, and the list it returns replaces pictureList.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.http.bean.AlbumPicDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSearchActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvAlbumSearch;
    private TextView tvPictureSearch;
    private List<GalleryBean> albumList;
    private EditText etInput;
    private ImageButton ivClear;
    private TextView tvMenu;
    private RecyclerView rvContent;
    private View optionView;
    private TextView tvBack;
    /**
     * Last non-empty trimmed query. Only doSearch writes it, so an empty edit leaves the previous
     * query in place for the search buttons.
     */
    private String flag;
    private PictureAdapter pictureAdapter;
    private ArrayList<AlbumPicBean> pictureList;
    private AlbumAdapter albumAdapter;
    /**
     * Sets padding on the item view itself and leaves outRect at zero. Every third adapter
     * position also gets right padding. For example, position 2 gives (2+1)%3 == 0, so its padding
     * is 10,10,10,0, while positions 0 and 1 get 10,10,0,0.
     */
    private class GridDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if((parent.getChildAdapterPosition(view) + 1) % 3 == 0){
                view.setPadding(10,10,10,0);
            }else {
                view.setPadding(10,10,0,0);
            }
        }
    }
    /**
     * One shared instance, added by both refresh methods whenever they install a new adapter.
     */
    GridDecoration gridDecoration = new GridDecoration();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_search);
        initView();
    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back);
        etInput = findViewById(R.id.et_input);
        ivClear = findViewById(R.id.iv_clear);
        tvMenu = findViewById(R.id.tv_menu);
        rvContent = findViewById(R.id.rv_content);
        optionView = findViewById(R.id.ll_search_option);
        tvAlbumSearch = findViewById(R.id.tv_album_search);
        tvPictureSearch = findViewById(R.id.tv_picture_search);
        tvBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        tvAlbumSearch.setOnClickListener(this);
        tvPictureSearch.setOnClickListener(this);

        // Only afterTextChanged acts, so doSearch runs after every edit. That includes the clear
        // button's setText(""), which therefore shows the empty-input toast.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                doSearch();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_clear:
                etInput.setText("");
                break;
            case R.id.tv_album_search:
                doAlbumSearch();
                break;
            case R.id.tv_picture_search:
                doPictureSearch();
                break;
        }
    }

    /**
     * On empty input it only shows a toast, keeping the current results and flag. Otherwise it
     * brings the option panel back in place of the result list and writes the query into both
     * option labels.
     */
    private void doSearch() {
        String input = etInput.getText().toString().trim();
        if (input.isEmpty()) {
            ToastUtil.showToast("请输入要搜索的名字");
            return;
        }
        flag = input;
        if (optionView.getVisibility() == View.GONE) {
            optionView.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        }
        tvAlbumSearch.setText("相册：" + flag);
        tvPictureSearch.setText("图片：" + flag);
    }
    /**
     * Sends the user id from SharedPreferencesControl and the current flag. A non-zero status code
     * is ignored silently. An empty or null result shows a toast and leaves the screen as it is.
     */
    private void doAlbumSearch() {
        MainHomePresenter presenter = new MainHomePresenter();
        presenter.findAlbumList(SharedPreferencesControl.getInstance().getUserId(), -1, flag, 0, 10, new BaseCallBack<BaseResponse<List<GalleryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GalleryBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() == null || model.getData().size() == 0) {
                        ToastUtil.showToast("没有找到您要查找的内容");
                        return;
                    }
                    // The option panel is swapped for the list only on the first successful result
                    // shown after a doSearch.
                    if (rvContent.getVisibility() == View.GONE) {
                        optionView.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    }
                    // Created lazily and then refilled in place, because AlbumAdapter reads this
                    // field directly on every bind.
                    if (albumList == null) {
                        albumList = new ArrayList<>();
                    }
                    albumList.clear();
                    albumList.addAll(model.getData());
                    refreshAlbumData();
                }
            }
        });
    }

    /**
     * Mirrors doAlbumSearch, but the items sit one level deeper, in the AlbumPicDetail list. A
     * null detail, a null list or an empty list all count as no result.
     */
    private void doPictureSearch() {
        new MainHomePresenter().findAlbumPic(SharedPreferencesControl.getInstance().getUserId(), 0L, flag, "null", 1 ,10, new BaseCallBack<BaseResponse<AlbumPicDetail>>() {
            @Override
            public void onSuccess(BaseResponse<AlbumPicDetail> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() == null || model.getData().getList() == null || model.getData().getList().size() == 0) {
                        ToastUtil.showToast("没有找到您要查找的内容");
                        return;
                    }
                    if (rvContent.getVisibility() == View.GONE) {
                        optionView.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    }
                    if (pictureList == null) {
                        pictureList = new ArrayList<>();
                    }
                    pictureList.clear();
                    pictureList.addAll(model.getData().getList());
                    refreshPictureData();
                }
            }
        });
    }

    /**
     * Builds a new vertical layout manager and AlbumAdapter when there is no adapter yet or a grid
     * is attached. Otherwise it only notifies the existing adapter that albumList changed.
     */
    public void refreshAlbumData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        if(albumAdapter == null || rvContent.getLayoutManager() instanceof GridLayoutManager) {
            rvContent.setLayoutManager(layoutManager);
            albumAdapter = new AlbumAdapter();
            rvContent.setAdapter(albumAdapter);
            rvContent.addItemDecoration(gridDecoration);
        }
        albumAdapter.notifyDataSetChanged();
    }

    public void refreshPictureData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // GridLayoutManager is itself a LinearLayoutManager, so this test is true whenever either
        // kind is attached. Every call therefore installs a fresh grid manager and PictureAdapter.
        if(pictureAdapter == null || rvContent.getLayoutManager() instanceof LinearLayoutManager) {
            rvContent.setLayoutManager(layoutManager);
            pictureAdapter = new PictureAdapter();
            rvContent.setAdapter(pictureAdapter);
            rvContent.addItemDecoration(gridDecoration);
        }
        pictureAdapter.notifyDataSetChanged();
    }


    /**
     * Request code 101 is started only from a PictureAdapter click, so pictureAdapter exists here.
     * The adapter reads the pictureList field at bind time, so assigning the returned list and
     * notifying is enough to show it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            pictureList = (ArrayList<AlbumPicBean>)data.getSerializableExtra("picture_list");
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds albumList by position. Its item count follows that list, so albumList must be filled
     * before this adapter is attached.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_privatehouse_gallery, null);
            return new AlbumViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
            holder.galleryNameTv.setText(albumList.get(position).getName());
            holder.galleryNumsTv.setText(albumList.get(position).getPhotoSize()+"张");
            holder.galleryTypeTv.setText("类别:"+albumList.get(position).getAlbumType());
            holder.galleryDeatilTv.setText("描述:"+albumList.get(position).getAlbumDescribe());
            holder.galleryTimeTv.setText(albumList.get(position).getCreateTime());
            // A non-null cover path is appended to FileHttpHelper.qiniuHostUrl and loaded with an
            // error placeholder. A null cover clears the Glide request and the drawable, so a
            // recycled holder does not keep the previous album's cover.
            if(albumList.get(position).getImgCover()!=null) {
                Glide.with(PictureSearchActivity.this).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.jfj_image_637)).load(FileHttpHelper.qiniuHostUrl + albumList.get(position).getImgCover()).into(holder.galleryCoverIm);
            } else {
                Glide.with(PictureSearchActivity.this).clear(holder.galleryCoverIm);
                holder.galleryCoverIm.setImageDrawable(null);
            }
            // The tag image is shown only when getAlbumPurview() is above zero.
            if (albumList.get(position).getAlbumPurview() > 0L) {
                holder.pswTagIm.setVisibility(View.VISIBLE);
            } else {
                holder.pswTagIm.setVisibility(View.GONE);
            }

            // The position is captured when the holder is bound. The album at that position is
            // sent to PrivateHouseDetailActivity under the key "GALEERYBEAN".
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(PictureSearchActivity.this, PrivateHouseDetailActivity.class);
                    Bundle b=new Bundle();
                    b.putSerializable("GALEERYBEAN",(Serializable) albumList.get(position));
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }
    }

    /**
     * Shows each picture's getImgUrl() appended to qiniuHostUrl, one image per grid cell.
     */
    private class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder>{

        @Override
        public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.homering_publish_addimg_item, null);
            return new PictureViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
            Glide.with(PictureSearchActivity.this).load(FileHttpHelper.qiniuHostUrl + pictureList.get(position).getImgUrl()).into(holder.contentIv);
            // Sends the whole pictureList and the tapped position, as non-local and
            // non-selectable, with request code 101 so that onActivityResult takes back the list.
            holder.contentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("picture_list", pictureList);
                    intent.putExtra("is_local_path", false);
                    intent.putExtra("is_selectable_view", false);
                    intent.putExtra("show_position", position);
                    intent.setClass(PictureSearchActivity.this, GalleryImagePreviewActivity.class);
                    startActivityForResult(intent, 101);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictureList.size();
        }
    }

    private class AlbumViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView galleryCoverIm;
        private ImageView pswTagIm;
        private TextView galleryNameTv;
        private TextView galleryNumsTv;
        private TextView galleryTypeTv;
        private TextView galleryDeatilTv;
        private TextView galleryTimeTv;
        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            galleryCoverIm=itemView.findViewById(R.id.gallery_cover_im);
            pswTagIm = itemView.findViewById(R.id.gallery_psw_tag_im);
            galleryNameTv=itemView.findViewById(R.id.gallery_name_tv);
            galleryNumsTv=itemView.findViewById(R.id.gallery_num_tv);
            galleryTypeTv=itemView.findViewById(R.id.gallery_type_tv);
            galleryDeatilTv=itemView.findViewById(R.id.gallery_deatil_tv);
            galleryTimeTv=itemView.findViewById(R.id.gallery_time_tv);
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView contentIv;
        TextView checkIv;
        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            // The select view in this item layout is hidden, because this grid offers no
            // selection.
            contentIv = itemView.findViewById(R.id.id_item_image);
            checkIv = itemView.findViewById(R.id.id_item_select);
            checkIv.setVisibility(View.GONE);
        }
    }
}
