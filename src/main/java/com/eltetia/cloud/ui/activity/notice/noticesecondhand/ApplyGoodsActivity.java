/*
 * Builds a return request form with a back action, a type selector, amount and description fields,
 * and a grid of image thumbnails. The type selector opens a two-option dialog that stores the pick
 * in serveChoice and writes its label into apply_type. When the dialog is opened again, its
 * checkboxes are restored from serveChoice. The grid adapter shows one cell per path in imgList,
 * followed by a trailing add cell that opens ActivityJBAddImg. The commit button opens
 * ApplyDetailActivity without reading any of the entered fields.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

public class ApplyGoodsActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name, commit_btn,apply_cause;
    private RelativeLayout applycause_rela;
    private RelativeLayout applytype_rela;
    private TextView apply_type, money_hint;
    private EditText apply_money, apply_describe;
    /**
     * 1 marks the first dialog row and 0 the second. It starts at 1, so the first dialog opens
     * with the first box checked. Any other value would leave both boxes in their layout state.
     */
    private int serveChoice = 1;
    private MyGridView gv_noScrollgridview;
    private ImgAdapter imgadapter;
    /**
     * The adapter keeps this same list object rather than a copy of its elements, so the grid
     * shows whatever the list holds each time it is redrawn.
     */
    private ArrayList<String> imgList;
    /**
     * Kept as a field so the row listeners can dismiss it. showTipDialog replaces it with a new
     * Dialog on every call.
     */
    Dialog applyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applygoods);
        imgList = new ArrayList<>();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("申请退货");
        applytype_rela = (RelativeLayout) findViewById(R.id.applytype_rela);
        applytype_rela.setOnClickListener(this);
        applycause_rela=findViewById(R.id.applycause_rela);
        apply_cause=findViewById(R.id.apply_cause);
        apply_type = (TextView) findViewById(R.id.apply_type);
        commit_btn = (TextView) findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        apply_money = (EditText) findViewById(R.id.apply_money);
        money_hint = (TextView) findViewById(R.id.money_hint);
        apply_describe = (EditText) findViewById(R.id.apply_describe);
        gv_noScrollgridview = (MyGridView) findViewById(R.id.gv_noScrollgridview);
        imgadapter = new ImgAdapter(imgList);
        gv_noScrollgridview.setAdapter(imgadapter);

    }

    /**
     * Builds a fresh dialog on each call and sets its checkboxes from serveChoice. Each row
     * listener then checks its own box, unchecks the other, stores 1 or 0, dismisses the dialog
     * and shows the matching label.
     */
    private void showTipDialog() {

        applyDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.applymoney_popup, null);
        applyDialog.setContentView(view);

        RelativeLayout rela1 = (RelativeLayout) view.findViewById(R.id.apply_rela1);
        RelativeLayout rela2 = (RelativeLayout) view.findViewById(R.id.apply_rela2);

        final CheckBox apply_checkbox1 = (CheckBox) view.findViewById(R.id.apply_checkbox1);
        final CheckBox apply_checkbox2 = (CheckBox) view.findViewById(R.id.apply_checkbox2);
        // Example: after the second row was picked, serveChoice is 0, so reopening shows box 2
        // checked and box 1 unchecked.
        if (serveChoice == 1) {
            apply_checkbox1.setChecked(true);
            apply_checkbox2.setChecked(false);
        } else if (serveChoice == 0) {
            apply_checkbox1.setChecked(false);
            apply_checkbox2.setChecked(true);
        }

        rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_checkbox1.setChecked(true);
                apply_checkbox2.setChecked(false);
                serveChoice = 1;
                applyDialog.dismiss();
                apply_type.setText("退货退款");
            }
        });
        rela2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_checkbox1.setChecked(false);
                apply_checkbox2.setChecked(true);
                serveChoice = 0;
                applyDialog.dismiss();
                apply_type.setText("仅退款");
            }
        });
        applyDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                startActivity(new Intent(ApplyGoodsActivity.this, ApplyDetailActivity.class));
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.applytype_rela:
                showTipDialog();

                break;

        }
    }

    class ImgAdapter extends BaseAdapter {

        private ArrayList<String> list;

        public ImgAdapter(ArrayList<String> list) {

            this.list = list;
        }

        @Override
        public int getCount() {

            // One extra slot holds the add cell. With three paths the count is 4: positions 0 to 2
            // are images and 3 is the add cell. With an empty list the count is 1, so only the add
            // cell shows.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // View holder pattern: a recycled convertView carries its holder in its tag, so
            // inflation and findViewById run only for new views.
            ImgHolder holder = null;

            if (convertView == null) {
                holder = new ImgHolder();
                convertView = LayoutInflater.from(ApplyGoodsActivity.this).inflate(
                        R.layout.homering_publish_selected_img_item, parent, false);
                holder.img = (ImageView) convertView
                        .findViewById(R.id.homering_publish_selected_img_item);
                convertView.setTag(holder);
            } else {
                holder = (ImgHolder) convertView.getTag();
            }
            // The position equal to list.size() is always the last one, the add cell.
            if (position == list.size()) {
                holder.img.setImageResource(R.mipmap.es_btn_211);


                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started with startActivity, so no result comes back to this screen.
                        Intent intent=new Intent(ApplyGoodsActivity.this,ActivityJBAddImg.class);
                        startActivity(intent);
                    }
                });
            } else {
                // Paths containing "/storage/" are loaded from the local file. Paths containing
                // "image/" are appended to RetrofitHelper.imghostUrl after a slash, so
                // "image/a.jpg" becomes imghostUrl + "/image/a.jpg". Any other path starts no
                // load.
                if (list != null && list.size() > 0) {
                    String path = list.get(position);
                    if (path.contains("/storage/")) {
                        // Glide is bound to the application context, so the request follows the
                        // application lifecycle instead of this activity's.
                        Glide.with(getApplicationContext()).load(new File(path)).into(holder.img);

                    } else if (path.contains("image/")) {
                        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + path).into(holder.img);
                    }
                }
            }

            return convertView;
        }

        class ImgHolder {
            ImageView img;
        }

    }
}
