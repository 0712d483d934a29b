/*
 * Shows one pass-card application to a reviewer and sends the reviewer's decision to the server.
 * onCreate reads the record id from the intent, binds the views and calls getPasscardinfo. Its
 * callback fills the screen from the server record and, for any type other than 0, fills a grid of
 * lease-contract images. The two decision buttons go through onClick to AuditTypeupdate, which
 * posts the id, the feedback text, the community id and a review code, then closes the screen when
 * the status code is 0. The id field is shared by the load and the decision request.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditingPassCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView btn_checkok, btn_nocheck;

    private TextView attestation_state;
    private TextView name_community;
    private TextView text_housenews, text_housestatue;
    private GridView rentingcontract_grid;
    private LinearLayout rentingcontract_ll;
    private RentingContractAdapter contractadapter;
    private TextView select_numbertype;
    private TextView membername_edit;
    private TextView memberidcard_edit;
    private TextView memberphone_edit;
    private TextView ed_remarks;
    private CardView feedback_view;
    private EditText ed_newsfeedback;


    /**
     * Replaced by the parsed contract list in the load callback. The grid's click listener reads
     * this field when it is clicked, so the image viewer gets the current list.
     */
    private ArrayList<String> imglist = new ArrayList<>();
    /**
     * Stays 0 when the intent has no "id" extra. That 0 is then used for both the fetch and the
     * decision.
     */
    private long id;
    /**
     * Starts as an empty record and is replaced by the server data only on a status code of 0.
     */
    private PassWardInformationInfo.PassWardList residentInfo = new PassWardInformationInfo.PassWardList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditingpasscard);
        // The field itself is the fallback, and it is still 0 at this point.
        id = getIntent().getLongExtra("id", id);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("出入证审核");

        feedback_view = (CardView) findViewById(R.id.feedback_view);
        ed_newsfeedback = (EditText) findViewById(R.id.ed_newsfeedback);

        attestation_state = (TextView) findViewById(R.id.attestation_state);
        name_community = (TextView) findViewById(R.id.name_community);
        text_housenews = (TextView) findViewById(R.id.text_housenews);
        text_housestatue = (TextView) findViewById(R.id.text_housestatue);
        rentingcontract_grid = (GridView) findViewById(R.id.rentingcontract_grid);
        rentingcontract_ll = (LinearLayout) findViewById(R.id.rentingcontract_ll);
        select_numbertype = (TextView) findViewById(R.id.select_numbertype);
        membername_edit = (TextView) findViewById(R.id.membername_edit);
        memberidcard_edit = (TextView) findViewById(R.id.memberidcard_edit);
        memberphone_edit = (TextView) findViewById(R.id.memberphone_edit);
        ed_remarks = (TextView) findViewById(R.id.ed_remarks);

        btn_nocheck = (TextView) findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_checkok = (TextView) findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);
        // Called last because the callback writes into every view bound above.
        getPasscardinfo(id);

    }


    /**
     * Fetches the record asynchronously and fills the views in the callback. Nothing is cleared
     * beforehand, so the layout's own contents show until the response arrives.
     */
    private void getPasscardinfo(long id) {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findPasscard(id, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>() {
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo.PassWardList> model) {
                super.onSuccess(model);
                // Any non-zero status leaves the screen as inflated, without a message.
                if (model.getStatusCode() == 0) {
                    residentInfo = model.getData();
                    name_community.setText("小区名称：" + residentInfo.getVillageName());
                    // Joins the numbers with unit labels looked up by index in FindFriendUtil
                    // arrays. For example, house number 3 with houseCompany 0 gives "3" followed
                    // by houseItems[0]. Each company index must fall inside its array.
                    text_housenews.setText("房屋信息：" + residentInfo.getHouseNumber() + FindFriendUtil.houseItems[residentInfo.getHouseCompany()] + residentInfo.getUnitNumber() + FindFriendUtil.unit[residentInfo.getUnitCompany()] + residentInfo.getRoomNumber() + "室");
                    // Only states 0 and 1 set the text. Any other value leaves the field as the
                    // layout defines it.
                    if (residentInfo.getRoomState() == 0) {
                        text_housestatue.setText("房屋状态：" + "自住");
                    } else if (residentInfo.getRoomState() == 1) {
                        text_housestatue.setText("房屋状态：" + "出租");

                    }

                    // The verified state depends only on whether the real name is empty. A null
                    // name counts as empty here.
                    if (TextUtils.isEmpty(residentInfo.getRealName())) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        //设置添加图片的大小
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // setCompoundDrawables uses the bounds already set on the drawable, so
                        // setBounds must come first or the icon has no size.
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        //设置内容
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                        //设置添加图片的大小
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        //设置内容
                        attestation_state.setText("已实名");
                        attestation_state.setTextColor(Color.parseColor("#62be06"));
                    }
                    // The type indexes the label array and also decides below whether the contract
                    // section is shown.
                    select_numbertype.setText(FindFriendUtil.passcardertype[residentInfo.getEventReportingType()]);
                    memberidcard_edit.setText(residentInfo.getIdCard());
                    membername_edit.setText(residentInfo.getRealName());
                    memberphone_edit.setText(residentInfo.getPhone());
                    // An empty or null remark shows a placeholder instead of a blank field.
                    if (TextUtils.isEmpty(residentInfo.getRemarks())) {
                        ed_remarks.setText("无");
                    } else {
                        ed_remarks.setText(residentInfo.getRemarks());
                    }

                    // Pre-fills the feedback box with the stored message. AuditTypeupdate sends
                    // this box's text, so a decision made without editing resubmits it.
                    if (!TextUtils.isEmpty(residentInfo.getMessage())) {
                        ed_newsfeedback.setText(residentInfo.getMessage());
                    }


                    // Type 0 hides the contract section. Any other type converts the
                    // lease-contract string into the image path list with AtUtils.
                    if (residentInfo.getEventReportingType() == 0) {
                        rentingcontract_ll.setVisibility(View.GONE);
                    } else {
                        rentingcontract_ll.setVisibility(View.VISIBLE);
                        imglist = AtUtils.getStringToList(residentInfo.getLeaseContract());
                        contractadapter = new RentingContractAdapter(AuditingPassCardActivity.this, imglist);
                        rentingcontract_grid.setAdapter(contractadapter);
                        // The grid position equals the index in imglist, so the viewer opens on
                        // the image that was tapped.
                        rentingcontract_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                new ImgScanHelper(AuditingPassCardActivity.this, imglist, position).show();
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * Read-only grid adapter over a list of image paths. It shows one cell per path and draws
     * nothing else.
     */
    private class RentingContractAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<String> imglist;

        public RentingContractAdapter(Context context, ArrayList<String> imglist) {
            this.context = context;
            this.imglist = imglist;
        }

        private class ViewHolder {
            private ImageView item_delete;
            private ImageView ivItem;
            private ImageView background_img;
        }

        @Override
        public int getCount() {
            // A null list is never passed in from this screen, but an empty list gives an empty
            // grid.
            return imglist.size();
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child lookups only for new cells. Recycled cells reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.rentingcontract_item, parent, false);
                holder.ivItem = (ImageView) convertView.findViewById(R.id.img_item);
                holder.background_img = (ImageView) convertView.findViewById(R.id.background_img);
                holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The delete icon is hidden on every cell because this screen only views contracts.
            holder.item_delete.setVisibility(View.GONE);
            holder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
            //获取图片
            if (imglist.get(position).contains("image/community")) {
                // Paths containing "image/community" are treated as server-relative. They are
                // loaded from imghostUrl plus "/" plus the path.
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imglist.get(position)).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
            } else {
                // Any other string is loaded as a local file path. Both branches crop to fill the
                // cell and round the corners by 25 pixels.
                Glide.with(context).load(new File(imglist.get(position))).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.ivItem);
            }
            return convertView;
        }
    }

    /**
     * Builds the decision payload from the record id, the feedback box text, the global community
     * id and the review code. It then submits the payload.
     */
    private void AuditTypeupdate(int review) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("message",ed_newsfeedback.getText().toString());
            object.put("communityId", ChatglobalDef.communityid);
            object.put("review", review);

        } catch (JSONException e) {
            // If put fails, the error is only printed and the request still goes out with whatever
            // keys were added.
            e.printStackTrace();
        }
        System.out.println("------审核-------" + object);

        CommunityPresenter presenter = new CommunityPresenter();
        presenter.ExaminePassProve(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 shows the success toast and closes the screen. Other codes leave
                // it open, so the reviewer can press a button again.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("审核操作成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:  //返回
                finish();
                break;
            case R.id.btn_nocheck:
                // The reject button sends review code 2.
                AuditTypeupdate(2);
                break;
            case R.id.btn_checkok:
                // The approve button sends review code 1.
                AuditTypeupdate(1);
                break;
            default:
                break;
        }
    }
}
