/*
 * Lets the user edit a goods description and its list of detail images, then returns both to the
 * calling screen. The text and the image list arrive as the extras "content" and "detailimglist".
 * The text sits in an EditText inside a header view of the ListView, and the images appear as rows
 * below it. Adding images opens PictureAddActivity with the current list, and its result replaces
 * loadimgList and rebuilds the adapter. Finishing returns the text, the current list and the newly
 * added list with result code 2.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.view.image.ResizableImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 商品描述
 */
public class AddGoodsDescribeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code for the picture screen, checked again in onActivityResult.
     */
    private static final int ADD_GOODSDESCRIB = 10;

    private AddImgAdapter adapter;
    /**
     * Read by the HeadView constructor, so it must be assigned before the header is created in
     * onCreate.
     */
    private String content;
    private TextView text_back;
    private TextView text_title;
    private TextView hometitle_qita;
    private TextView add_goodsimg;
    private TextView edit_finish;
    /**
     * Not found in onCreate; HeadView assigns it when it inflates the header layout.
     */
    private EditText add_goodsdescrib;
    private ListView grid_goods;
    /**
     * Paths shown by AddImgAdapter. Entries containing "image/homeShop" or "image/floorShop" are
     * server paths; all others are read as local files.
     */
    private ArrayList<String> loadimgList = new ArrayList<>();
    /**
     * Images newly added in the picture screen, returned to the caller as "detailnewimglist".
     */
    private ArrayList<String> finishaddlist = new ArrayList<>();
    private ArrayList<String> delelist = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdescribe);
        // These extras are read before the header view is built, so the header can prefill the
        // text.
        content = getIntent().getStringExtra("content");
        loadimgList = getIntent().getStringArrayListExtra("detailimglist");

        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("商品描述");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("清空图片");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        add_goodsimg = findViewById(R.id.add_goodsimg);
        add_goodsimg.setOnClickListener(this);
        edit_finish = findViewById(R.id.edit_finish);
        edit_finish.setOnClickListener(this);

        grid_goods = findViewById(R.id.grid_goods);
        // The header is added before setAdapter, which ListView required before API 19.
        grid_goods.addHeaderView(new HeadView(AddGoodsDescribeActivity.this));
        adapter = new AddImgAdapter();
        grid_goods.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The adapter reads loadimgList directly, so clearing it and notifying leaves only
                // the header visible.
                loadimgList.clear();
                finishaddlist.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.add_goodsimg:
                Intent intent = new Intent(AddGoodsDescribeActivity.this, PictureAddActivity.class);
                // The picture screen gets the current list so it can start from the images already
                // chosen.
                intent.putStringArrayListExtra("loadimgList", loadimgList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "商品");
                intent.putExtra("select_size", 20);
                startActivityForResult(intent, ADD_GOODSDESCRIB);
                break;
            case R.id.edit_finish:
                // The text is taken from the header's EditText only at this point, so edits are
                // kept only if the user taps finish.
                content = add_goodsdescrib.getText().toString();
                Intent intent1 = new Intent();
                intent1.putExtra("content", content);
                intent1.putExtra("detailimglist", loadimgList);
                intent1.putExtra("detailnewimglist", finishaddlist);
                // The caller must check for result code 2 to read these extras.
                setResult(2, intent1);
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the picture screen with PictureAddActivity.IMGADD_BACK is handled;
        // any other result leaves the lists unchanged.
        if (requestCode == ADD_GOODSDESCRIB && resultCode == PictureAddActivity.IMGADD_BACK){
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());

            // The picker's "imgurl" list becomes the displayed list, and a new adapter is set so
            // the rows are rebuilt from it.
            loadimgList = imgList;
            adapter = new AddImgAdapter();
            grid_goods.setAdapter(adapter);
        }
    }

    /**
     * Builds one row per loadimgList entry, reading the field on each call so that it always
     * follows the current list.
     */
    class AddImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loadimgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddGoodsDescribeActivity.this).inflate(R.layout.item_goodsdescrib, viewGroup, false);
                holder.item_imgs = convertView.findViewById(R.id.item_imgs);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For example, "image/homeShop/a.jpg" loads imghostUrl + "/image/homeShop/a.jpg",
            // while "/sdcard/b.jpg" matches neither check and loads as a File.
            if (loadimgList.get(position).contains("image/homeShop")){
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + loadimgList.get(position)).into(holder.item_imgs);

            }else if(loadimgList.get(position).contains("image/floorShop")){
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl +  "/" + loadimgList.get(position)).into(holder.item_imgs);

            }else {
                Glide.with(getApplicationContext()).load(new File(loadimgList.get(position))).into(holder.item_imgs);
            }

            return convertView;
        }

        class ViewHolder{
            ResizableImageView item_imgs;
        }

    }

    /**
     * Header row: it inflates the description layout into itself, binds add_goodsdescrib to the
     * activity and fills in any incoming content.
     */
    private class HeadView extends RelativeLayout {

        public HeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_goodsdescribe_head, this);
            add_goodsdescrib = findViewById(R.id.add_goodsdescrib);
            if (content != null){
                add_goodsdescrib.setText(content);
            }
        }
    }
}
