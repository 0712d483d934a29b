/*
 * Loads one pass-certificate record by the id passed in the Intent and fills the read-only detail
 * views. It shows the community-proof images in an editable grid and any lease-contract images in
 * a view-only grid. The proof grid opens PictureAddActivity for a result, and onActivityResult
 * replaces the proof list with the list it returns. The reject and approve buttons go through
 * uploadImg, which uploads local paths, joins every storage key into the comma-separated
 * communityProve field and calls AuditTypeupdate once the imgindex counter reaches the list size.
 * AuditTypeupdate posts the decision and closes the screen on status 0; communityProve and
 * imgindex are fields shared across these asynchronous steps.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证明审核
 */

public class AuditingCercificationActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    /**
     * Record id read from the Intent extra "id". It is the lookup key for findPasscard and also
     * the "id" sent with the review; it stays 0 when the extra is absent, because the field's
     * default is passed as the fallback.
     */
    private long id;

    private CardView feedback_view;
    private EditText ed_newsfeedback;
    private TextView attestation_state;
    private LinearLayout rentingcontract_ll;
    private LinearLayout ProgressBar_ll;

    private TextView name_community;
    private TextView text_housenews;
    private TextView text_housestatue;

    private GridView newsfeedback_grid;
    private CertificationImgAdapter certificationadapter;
    /**
     * Proof-image list, filled from getCommunityProve or from the picker result. It is read by
     * CertificationImgAdapter.getView and changed by its delete click.
     */
    private ArrayList<String> imgList;
    private GridView rentingcontract_grid;
    private RentingContractAdapter contractadapter;
    /**
     * Lease-contract list behind RentingContractAdapter and the full-screen viewer; it is
     * reassigned each time contracts are shown.
     */
    private ArrayList<String> imglist = new ArrayList<>();

    private TextView select_numbertype;
    private TextView membername_edit;
    private TextView memberidcard_edit;
    private TextView text_certificationtype;
    private TextView memberphone_edit;
    private TextView ed_remarks;
    /**
     * Starts as an empty record so the field is non-null before findPasscard answers; it is
     * replaced by the response data on status 0.
     */
    private PassWardInformationInfo.PassWardList residentInfo = new PassWardInformationInfo.PassWardList();

    /**
     * Images the review buttons submit; approval requires it to be non-empty.
     */
    private ArrayList<String> loadimgList;
    private ArrayList<String> finishaddlist;
    private ArrayList<String> delelist;

    private TextView btn_nocheck;
    private TextView btn_checkok;

    /**
     * Request code used by both add tiles in startActivityForResult and matched in
     * onActivityResult. The result is taken only when resultCode equals
     * PictureAddActivity.IMGADD_BACK.
     */
    private static final int ADD_CERTIFICATIONPICTURE = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditingcertification);

        // The lists are created before the views and the network call, so onClick and the adapter
        // find them non-null even before the record loads.
        loadimgList = new ArrayList<>();
        imgList = new ArrayList<>();
        finishaddlist = new ArrayList<>();
        delelist = new ArrayList<>();


        id = getIntent().getLongExtra("id", id);

        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("证明审核");
        feedback_view = (CardView) findViewById(R.id.feedback_view);
        ed_newsfeedback = (EditText) findViewById(R.id.ed_newsfeedback);
        attestation_state = (TextView) findViewById(R.id.attestation_state);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);

        // Caption of the progress overlay that uploadImg shows while a review is being submitted.
        TextView textView = (TextView) findViewById(R.id.tv_notice_tip);
        textView.setText("正在提交");

        name_community = (TextView) findViewById(R.id.name_community);
        text_housenews = (TextView) findViewById(R.id.text_housenews);
        text_housestatue = (TextView) findViewById(R.id.text_housestatue);

        rentingcontract_grid = (GridView) findViewById(R.id.rentingcontract_grid);
        rentingcontract_ll = (LinearLayout) findViewById(R.id.rentingcontract_ll);

        select_numbertype = (TextView) findViewById(R.id.select_numbertype);
        membername_edit = (TextView) findViewById(R.id.membername_edit);
        memberidcard_edit = (TextView) findViewById(R.id.memberidcard_edit);
        text_certificationtype = (TextView) findViewById(R.id.text_certificationtype);
        memberphone_edit = (TextView) findViewById(R.id.memberphone_edit);
        ed_remarks = (TextView) findViewById(R.id.ed_remarks);

        btn_nocheck = (TextView) findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_checkok = (TextView) findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);

        newsfeedback_grid = (GridView) findViewById(R.id.newsfeedback_grid);
        // The adapter starts empty, so the grid first shows only the add tile until the record or
        // the picker supplies images.
        certificationadapter = new CertificationImgAdapter(AuditingCercificationActivity.this);
        newsfeedback_grid.setAdapter(certificationadapter);

        //请求网络
        getPasscardinfo(id);
    }


    /**
     * 获取居委会证明详情
     */
    private void getPasscardinfo(long id) {
        // The response is handled only on status 0; any other code leaves every view at its layout
        // default.
        new CommunityPresenter().findPasscard(id, new BaseCallBack<BaseResponse<PassWardInformationInfo.PassWardList>>() {
            @Override
            public void onSuccess(BaseResponse<PassWardInformationInfo.PassWardList> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    residentInfo = model.getData();
                    name_community.setText("小区名称：" + residentInfo.getVillageName());
                    // houseItems and unit are indexed by getHouseCompany and getUnitCompany, so
                    // the text reads building number plus its unit word, unit number plus its
                    // word, then room number and "室". Both codes must be valid indexes into those
                    // arrays.
                    text_housenews.setText("房屋信息：" + residentInfo.getHouseNumber() + FindFriendUtil.houseItems[residentInfo.getHouseCompany()] + residentInfo.getUnitNumber() + FindFriendUtil.unit[residentInfo.getUnitCompany()] + residentInfo.getRoomNumber() + "室");
                    // Room state 0 shows 自住 and 1 shows 出租; any other value leaves the status text
                    // as laid out.
                    if (residentInfo.getRoomState() == 0) {
                        text_housestatue.setText("房屋状态：自住");
                    } else if (residentInfo.getRoomState() == 1) {
                        text_housestatue.setText("房屋状态：出租");
                    }
                    // Real-name status comes from whether getRealName is empty, not from a
                    // separate flag. setBounds is needed because setCompoundDrawables draws a
                    // drawable using only the bounds it already has.
                    if (TextUtils.isEmpty(residentInfo.getRealName())) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("已实名");
                        attestation_state.setTextColor(Color.parseColor("#62be06"));
                    }
                    text_certificationtype.setText(residentInfo.getTypePassProve());
                    // passcardertype is indexed by the event reporting type, the same value that
                    // decides below whether the lease-contract section is shown.
                    select_numbertype.setText(FindFriendUtil.passcardertype[residentInfo.getEventReportingType()]);
                    memberidcard_edit.setText(residentInfo.getIdCard());
                    membername_edit.setText(residentInfo.getRealName());
                    memberphone_edit.setText(residentInfo.getPhone());

                    // Empty remarks show "无" so the row is never blank.
                    if (TextUtils.isEmpty(residentInfo.getRemarks())) {
                        ed_remarks.setText("无");
                    } else {
                        ed_remarks.setText(residentInfo.getRemarks());
                    }

                    // The server sends the proof images as one joined string that AuditTypeupdate
                    // also rebuilds; getStringToList splits it. loadimgList becomes the very same
                    // list object as imgList, so a change made through one is seen through the
                    // other.
                    if (!TextUtils.isEmpty(residentInfo.getCommunityProve())) {
                        imgList = AtUtils.getStringToList(residentInfo.getCommunityProve());

                        loadimgList = imgList;
                        // setConteactimg copies the entries into the adapter's own list rather
                        // than keeping this reference.
                        certificationadapter.setConteactimg(imgList);
                    }

                    // Any earlier reviewer message prefills the box, and whatever the box holds is
                    // sent as "message" on submit.
                    if (!TextUtils.isEmpty(residentInfo.getMessage())) {
                        ed_newsfeedback.setText(residentInfo.getMessage());
                    }


                    // Type 0 has no lease contract. Any other type shows the contract images read
                    // from getLeaseContract, when it sent any (only 租赁合同 uploads them).
                    if (residentInfo.getEventReportingType() == 0) {
                        rentingcontract_ll.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(residentInfo.getLeaseContract())) {
                        rentingcontract_ll.setVisibility(View.VISIBLE);
                        // A nonzero type with an empty getLeaseContract leaves the section at its
                        // layout visibility, with no adapter set.
                        imglist = AtUtils.getStringToList(residentInfo.getLeaseContract());
                        contractadapter = new RentingContractAdapter(AuditingCercificationActivity.this, imglist);
                        rentingcontract_grid.setAdapter(contractadapter);
                        rentingcontract_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Opens the full-screen viewer over the whole contract list,
                                // starting at the tapped cell.
                                new ImgScanHelper(AuditingCercificationActivity.this, imglist, position).show();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 提交审核
     */
    private void AuditTypeupdate(int review) {
        // Request body holds the id, the reviewer message, the comma-joined proof keys, the
        // community id from ChatglobalDef and the review code; the buttons pass 2 for reject and 1
        // for approve. communityProve is read as uploadImg last left it. A reject with no images
        // skips uploadImg, and org.json drops a key whose value is null.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("message", ed_newsfeedback.getText().toString());
            object.put("communityProve", communityProve);
            object.put("communityId", ChatglobalDef.communityid);
            object.put("review", review);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------审核-------" + object);

        new CommunityPresenter().ExaminePassProve(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The overlay is hidden on any response that reaches onSuccess. Only status 0
                // shows a toast and closes the screen, so any other code leaves it open for
                // another try.
                ProgressBar_ll.setVisibility(View.GONE);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("审核操作成功");
                    finish();
                }
            }
        });
    }

    /**
     * Comma-joined storage keys, built by uploadImg and read by AuditTypeupdate.
     */
    String communityProve;


    /**
     * Walks addlist in order. A path that already contains "image/community" is kept as a stored
     * key; any other path is uploaded as a local file under a new key, "image/community" plus a
     * generated .jpg name. The keys are joined with commas in list order, so a stored key followed
     * by a local file gives "storedKey,image/community<name>.jpg". imgindex counts ready items:
     * stored ones right away and uploads on success. The call that brings it to addlist.size()
     * submits AuditTypeupdate with the same review code. For a null or empty list only the overlay
     * appears.
     */
    private void uploadImg(int review, ArrayList<String> addlist) {


        // The overlay goes up first; AuditTypeupdate's response or an upload failure takes it
        // down.
        ProgressBar_ll.setVisibility(View.VISIBLE);

        // Both values are reset on every call, so a second tap starts a new key string and a new
        // count.
        communityProve = "";
        imgindex = 0;
        if (addlist != null && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {

                if (addlist.get(i).contains("image/community")) {
                    // The first item takes no leading comma, which keeps the string in the "a,b,c"
                    // form that getStringToList splits.
                    if (i == 0) {
                        communityProve = addlist.get(i);
                    } else {
                        communityProve = communityProve + "," + addlist.get(i);
                    }
                    imgindex++;
                    // When every item is already stored, this branch alone reaches the size and
                    // submits right away from inside the loop.
                    if (imgindex == addlist.size()) {
                        if (review == 2) {

                            AuditTypeupdate(2);

                        } else if (review == 1) {

                            AuditTypeupdate(1);

                        }
                    }
                } else {
                    // The key is made before the upload starts, so the joined string keeps list
                    // order whatever order the uploads finish in.
                    String mPath = "image/community" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        communityProve = mPath;
                    } else {
                        communityProve = communityProve + "," + mPath;
                    }


                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), mPath, new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onSuccess(final String fileName) {
                            // Success callbacks only count, because the key is already in
                            // communityProve. The callback that finishes last triggers the
                            // submission.
                            imgindex++;
                            if (imgindex == addlist.size()) {
                                if (review == 2) {
                                    AuditTypeupdate(2);

                                } else if (review == 1) {
                                    AuditTypeupdate(1);


                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            // After a failure imgindex never reaches the size, so this attempt
                            // sends no review. Tapping a button again resets the key string and
                            // the count.
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("图片上传失败，请重试");
                        }
                    });
                }

            }


        }
    }

    /**
     * Number of items in the current uploadImg run that are ready, shared by the loop and the
     * upload callbacks.
     */
    int imgindex;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_nocheck:
                // Reject: with images it uploads first; with none it submits review 2 at once.
                if (loadimgList != null && loadimgList.size() > 0) {


                    uploadImg(2, loadimgList);
                } else {
                    AuditTypeupdate(2);
                }

                break;
            case R.id.btn_checkok:

                // Approve needs at least one proof image; otherwise it only shows a toast.
                if (loadimgList != null && loadimgList.size() > 0) {

                    uploadImg(1, loadimgList);
                } else {
                    ToastUtil.showToast2("请上传清晰准确的居委会证明图片，才可进行审核操作");
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for a matching code and result. The picker's full list under "imgurl"
        // becomes both imgList and loadimgList as one object, then is copied into the adapter.
        if (requestCode == ADD_CERTIFICATIONPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");

            System.out.println("-------predelelist----" + imgList + ";;" + delelist);
            loadimgList = imgList;
            certificationadapter.setConteactimg(loadimgList);
        }
    }


    /**
     * 证书adapter
     */
    private class CertificationImgAdapter extends BaseAdapter {
        private Context context;
        /**
         * The adapter's own copy; setConteactimg changes it in place, so this reference never
         * changes.
         */
        private ArrayList<String> imglist = new ArrayList<>();

        public CertificationImgAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears this list and copies every entry in, so later edits to the caller's list reach
         * the grid only through another call.
         */
        public void setConteactimg(ArrayList<String> getimglist) {
            if (this.imglist.size() > 0) {
                imglist.clear();
            }
            imglist.addAll(getimglist);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Up to 8 images get one extra cell for the add tile, and 9 or more get none. For
            // example, 3 images give 4 cells and 9 images give 9.
            if (imglist == null && imglist.size() == 0) {
                return 1;
            } else if (imglist != null && imglist.size() > 8) {
                return imglist.size();
            } else {
                return imglist.size() + 1;
            }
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // The ViewHolder kept in the tag lets a recycled cell skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.rentingcontract_item, viewGroup, false);
                viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.img_item);
                viewHolder.background_img = (ImageView) convertView.findViewById(R.id.background_img);
                viewHolder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // With no images, the only cell is the add tile, which opens the picker.
            if (imglist.size() == 0) {

                viewHolder.item_delete.setVisibility(View.GONE);
                viewHolder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
                viewHolder.background_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PictureAddActivity.class);
                        intent.putStringArrayListExtra("loadimgList", imglist);
                        intent.putExtra("picturetype", 1);
                        intent.putExtra("picturetitle", "居委会证明");
                        startActivityForResult(intent, ADD_CERTIFICATIONPICTURE);
                    }
                });

            } else if (imgList.size() > 8) {
                // Past 8 images every cell shows an image. An entry containing "image/community"
                // is a server key loaded from imghostUrl plus "/" plus the key; anything else is
                // loaded as a local file.
                viewHolder.item_delete.setVisibility(View.VISIBLE);
                viewHolder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
                if (imgList.get(i).contains("image/community")) {
                    Glide.with(getApplicationContext())
                            .load(RetrofitHelper.imghostUrl + "/" + imgList.get(i))
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into(viewHolder.ivItem);
                } else {
                    Glide.with(context)
                            .load(new File(imglist.get(i)))
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into(viewHolder.ivItem);
                }
                // Clearing the listener matters with recycling: a reused add-tile view would
                // otherwise still open the picker from an image cell.
                viewHolder.background_img.setOnClickListener(null);

            } else {
                //下标小于实际图片数 显示图片
                if (i < imgList.size()) {
                    // Indexes below the image count show an image, chosen as server key or local
                    // file by the same "image/community" test.
                    viewHolder.item_delete.setVisibility(View.VISIBLE);
                    viewHolder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);
                    if (imgList.get(i).contains("image/community")) {
                        Glide.with(getApplicationContext())
                                .load(RetrofitHelper.imghostUrl + "/" + imgList.get(i))
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(viewHolder.ivItem);
                    } else {
                        Glide.with(context)
                                .load(new File(imglist.get(i)))
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                .into(viewHolder.ivItem);
                    }

                    viewHolder.background_img.setOnClickListener(null);

                } else if (i == imgList.size()) {
                    // The cell right after the last image is the add tile, with delete hidden. It
                    // passes the current list to the picker as "loadimgList", with picturetype 1
                    // and the title.
                    viewHolder.item_delete.setVisibility(View.GONE);
                    viewHolder.background_img.setBackgroundResource(R.mipmap.sq_image_7000);
                    viewHolder.background_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PictureAddActivity.class);
                            intent.putStringArrayListExtra("loadimgList", imglist);
                            intent.putExtra("picturetype", 1);
                            intent.putExtra("picturetitle", "居委会证明");
                            startActivityForResult(intent, ADD_CERTIFICATIONPICTURE);
                        }
                    });
                }
            }

            // The delete handler is set on every cell, the add tile included, and captures this
            // cell's position.
            viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the captured position from the activity's imgList and
                    // copies that list back in. When loadimgList is the same object, after a
                    // loaded record or a picker result, the removal also changes what the buttons
                    // submit.
                    imgList.remove(i);
                    setConteactimg(imgList);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivItem;
            private ImageView item_delete;
            private ImageView background_img;
        }
    }

    /**
     * 合同adapter
     */
    private class RentingContractAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> imglist;

        /**
         * Keeps the caller's list reference rather than a copy, so it shows the same list the
         * viewer opens.
         */
        public RentingContractAdapter(Context context, ArrayList<String> imglist) {
            this.context = context;
            this.imglist = imglist;
        }

        @Override
        public int getCount() {
            // One cell per image, with no add tile.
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.rentingcontract_item, viewGroup, false);
                viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.img_item);
                viewHolder.background_img = (ImageView) convertView.findViewById(R.id.background_img);
                viewHolder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The delete icon is always hidden, so this grid only shows images.
            viewHolder.item_delete.setVisibility(View.GONE);
            viewHolder.background_img.setBackgroundResource(R.mipmap.sq_image_7001);

            // The same "image/community" test chooses between a server key under imghostUrl and a
            // local file path.
            if (imglist.get(i).contains("image/community")) {
                Glide.with(getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + imglist.get(i))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(viewHolder.ivItem);
            } else {
                Glide.with(context)
                        .load(new File(imglist.get(i)))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                        .into(viewHolder.ivItem);
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView ivItem;
            private ImageView item_delete;
            private ImageView background_img;
        }
    }
}
