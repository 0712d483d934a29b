/*
 * Lets a user add a resident to the current community with identity tags, or change the tags of an
 * existing entry. A non-zero "identityid" extra selects edit mode, which fills the result panel
 * from the passed ResidentListInfo and hides the search area. Otherwise the user picks a region in
 * ProvincePickDialog, types a house number and searches, which fills masterId and setTags from the
 * server reply. The tag checkboxes are rebuilt in onResume and after each search from the
 * community's cached tag list, and toggling them rewrites setTags. The confirm button sends
 * setTags either as an update keyed by identityid or as a new entry keyed by masterId.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.bean.ResidentListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComIdentityActivity extends BaseActivity implements View.OnClickListener, PickDialogListener {
    private TextView hometitle_fanhui;
    private TextView manageidentity_btn;
    private TextView addidentity_button;
    private TextView search_button,peo_identitynum,tv_identityname;
    private TextView homttitle_name;
    private ImageView iv_identityhead;
    private EditText et_accurate_num;//寻址门牌号

    private RelativeLayout reslut_rela;
    private ProvincePickDialog dialog;
    private ArrayList<String> items = new ArrayList<>();
    private LinearLayout searchuser_rela;
    private LinearLayout ll_accurate_pro;
    private TextView tv_accurate_pro;
    /**
     * Index into pro_str chosen in the pick dialog; it stays 0 until a list item is clicked, and
     * it is also the numeric prefix of the search key.
     */
    private int proPosition;//省
    private String[] pro_str;
    private FlowLayout flow_identity_specs;
    /**
     * Tag ids of the resident as one string, in the form AtUtils parses and builds; the confirm
     * button submits it, and onResume passes it back in so tag choices survive a trip to the tag
     * manager screen.
     */
    private String setTags = "";
    /**
     * Ids of the checked tags as strings; setDetailsTagData replaces it on every rebuild, and the
     * checkbox listeners add ids to it and remove them.
     */
    private List<String> selecttaglist = new ArrayList<>();
    /**
     * Id of the existing entry being edited; 0 means add mode, and every mode branch tests this
     * value.
     */
    private long identityid;
    private ResidentListInfo identityinfo;
    /**
     * User id of the resident to be added; 0 means no resident is selected, and the confirm button
     * refuses to add until a search sets it.
     */
    private long masterId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addidentity);
        identityid = getIntent().getLongExtra("identityid",0);
        if(identityid != 0){
            // identityinfo is read only in edit mode, and the edit-mode setup below relies on it,
            // so a caller passing a non-zero id must also pass "identityinfo".
            identityinfo = (ResidentListInfo) getIntent().getSerializableExtra("identityinfo");
        }
        pro_str = getResources().getStringArray(R.array.area_pro);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        homttitle_name = findViewById(R.id.hometitle_name);
        searchuser_rela = findViewById(R.id.searchuser_rela);
        et_accurate_num =findViewById(R.id.et_accurate_num);
        ll_accurate_pro = findViewById(R.id.ll_accurate_pro);
        ll_accurate_pro.setOnClickListener(this);
        tv_accurate_pro = findViewById(R.id.tv_accurate_pro);
        search_button =findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        addidentity_button = findViewById(R.id.addidentity_button);
        if(identityid != 0){
            homttitle_name.setText("修改内部人员");
            searchuser_rela.setVisibility(View.GONE);
            addidentity_button.setText("保存修改");
        }else{
            homttitle_name.setText("新增内部人员");
            searchuser_rela.setVisibility(View.VISIBLE);
            addidentity_button.setText("确定");
        }
        addidentity_button.setOnClickListener(this);

        manageidentity_btn = findViewById(R.id.manageidentity_btn);
        manageidentity_btn.setOnClickListener(this);

        reslut_rela = findViewById(R.id.reslut_rela);

        iv_identityhead = findViewById(R.id.iv_identityhead);
        tv_identityname = findViewById(R.id.tv_identityname);
        peo_identitynum = findViewById(R.id.peo_identitynum);

        et_accurate_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            /**
             * 门牌号有内容时高亮查询按钮，为空时隐藏结果并置灰查询按钮
             * @param charSequence
             * @param i
             * @param i1
             * @param i2
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field hides the result and resets masterId, so a resident from an
                // earlier search cannot be added after the number is erased; a non-empty field
                // only restyles the search button.
                if (charSequence.length()!=0) {
                    String houseNumber = et_accurate_num.getText().toString();
                    search_button.setBackgroundResource(R.drawable.shape_login_btn);
                }else{
                    reslut_rela.setVisibility(View.GONE);
                    masterId = 0;
                    search_button.setBackgroundResource(R.drawable.shape_gray_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        flow_identity_specs = findViewById(R.id.flow_identity_specs);
        if(identityid != 0){
            // Edit mode starts from the stored user id and tags, so the tag flow built in onResume
            // shows the resident's current tags checked.
            masterId=identityinfo.getUserId();
            setTags = identityinfo.getTags();
            reslut_rela.setVisibility(View.VISIBLE);
            Glide.with(AddComIdentityActivity.this).load(FileHttpHelper.qiniuHostUrl + identityinfo.getHead())
                    .apply(new RequestOptions().circleCrop()).into(iv_identityhead);
            tv_identityname.setText(identityinfo.getName());
            // getProTypeId is used as an index into the region array, so it must lie within
            // R.array.area_pro.
            peo_identitynum.setText(pro_str[identityinfo.getProTypeId()] + identityinfo.getHouseNumber());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from the tag manager, so added, renamed or
        // removed tags appear, with setTags deciding which boxes are checked.
        setDetailsTagData(SharedPreferencesControl.getCommunityTag(this, String.valueOf(ChatglobalDef.communityid)), flow_identity_specs,setTags);
    }

    /**
     * 显示身份标签详情
     *
     * @param mflowcheckbox
     */
    private void setDetailsTagData(List<IdentityTagListinfo.Identitytaginfo> olist, FlowLayout mflowcheckbox,String usertags) {
        mflowcheckbox.removeAllViews();
        // Reset before parsing, so a rebuild without tags keeps no ids from a previous resident.
        selecttaglist = new ArrayList<>();
        System.out.println("--------usertags-------"+usertags);
        if (olist != null) {
            if (olist.size() > 0) {
                for (int i = 0; i < olist.size() + 1; i++) {
                    View mview = LayoutInflater.from(this).inflate(R.layout.identitytag_view, mflowcheckbox, false);
                    final CheckBox tv = (CheckBox) mview.findViewById(R.id.checkboxtxt);
                    if (i == 0) {
                        tv.setChecked(true);
                        tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        tv.setText("普通居民");
                    } else {
                        if(!TextUtils.isEmpty(usertags)){
                            // The same usertags string is parsed again for each tag; the result is
                            // also the working list the listeners toggle.
                            selecttaglist = AtUtils.getStringToList(usertags);
                            // A box is checked and styled only when its tag id appears in the
                            // list; the other boxes keep the layout's default background.
                            for (int j = 0; j < selecttaglist.size(); j++) {
                                if (selecttaglist.get(j).equals(String.valueOf(olist.get(i - 1).getId()))) {
                                    tv.setChecked(true);
                                    tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                                    break;
                                } else {
                                    tv.setChecked(false);
                                }
                            }
                        }

                    }
                    if (i != 0) {
                        tv.setText(olist.get(i - 1).getTagName());
                    }
                    mflowcheckbox.addView(mview);
                    // Captures the olist index for the listener; it is -1 for the fixed entry,
                    // which gets no listener.
                    final int finalX = i-1;
                    if (i > 0) {
                        // The listener is attached after the setChecked calls above, so the
                        // initial checks do not fire it and do not add ids to selecttaglist a
                        // second time.
                        tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                String tagname = tv.getText().toString();
                                String tagid =String.valueOf(olist.get(finalX).getId());
                                // 按是否已选中切换标签
                                if(!selecttaglist.contains(tagid)){
                                    tv.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                                    selecttaglist.add(tagid);
                                }else if(selecttaglist.contains(tagid)){
                                    tv.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                                    selecttaglist.remove(tagid);
                                }
                                // setTags is rebuilt from the whole list after each toggle, so the
                                // confirm button sends the current selection.
                                setTags = AtUtils.listtoStringname(selecttaglist);
                                System.out.println("------setTags-------"+setTags);
                            }
                        });
                    }

                }
            }

        }
    }

    /**
     * 查询居民身份信息
     */
    private void getResidenidentity(String homeNumber) {
        // homeNumber is the region index and the house number joined by an underscore. Only a
        // status code of 0 changes the screen; other codes leave the previous result and masterId
        // in place.
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.findResidenidentity(ChatglobalDef.communityid, homeNumber, new BaseCallBack<BaseResponse<ResidentListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ResidentListInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData() != null){
                        // A found resident replaces masterId and setTags, and the tag flow is
                        // rebuilt so that this resident's tags are checked.
                        masterId = model.getData().getUserId();
                        setTags = model.getData().getTags();
                        setDetailsTagData(SharedPreferencesControl.getCommunityTag(AddComIdentityActivity.this, String.valueOf(ChatglobalDef.communityid)), flow_identity_specs,setTags);
                        reslut_rela.setVisibility(View.VISIBLE);
                        Glide.with(AddComIdentityActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getHead())
                                .apply(new RequestOptions().circleCrop()).into(iv_identityhead);
                        tv_identityname.setText(model.getData().getName());
                        peo_identitynum.setText(pro_str[model.getData().getProTypeId()] + model.getData().getHouseNumber());
                    }else{
                        // An empty reply clears the selection, so the add button asks for a new
                        // search.
                        masterId = 0;
                        reslut_rela.setVisibility(View.GONE);
                    }

                }


            }
        });
    }
    /*
     * 添加内部人员
     */
    private void addCommunity(String textname) {
        // In the add body, userId is the searched resident's id taken from masterId, while the
        // "masterId" key carries the logged-in user's id from SharedPreferencesControl. A
        // JSONException is only printed, and the request is still sent.
        JSONObject itemObject = new JSONObject();
        try {
            itemObject.put("communityId", ChatglobalDef.communityid);
            itemObject.put("userId",masterId);
            itemObject.put("masterId", SharedPreferencesControl.getInstance().getUserId2());
            itemObject.put("type", 1);
            itemObject.put("tags", textname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加身份-----"+itemObject);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.addmcResident(itemObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen closes only on status 0; any other reply leaves it open with no
                // message.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast2("添加身份成功");
                    AddComIdentityActivity.this.finish();
                }
            }
        });
    }
    /**
     * 更新居民身份标签
     */
    private void updateIdentityTag(String textname) {
        // The update body targets the existing entry by identityid and sends only the community id
        // and the new tag string; no resident user id is sent.
        JSONObject itemObject = new JSONObject();
        try {
            itemObject.put("communityId", ChatglobalDef.communityid);
            itemObject.put("tags", textname);
            itemObject.put("id", identityid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------更新身份-----------"+itemObject);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.updateResidentTag(itemObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    AddComIdentityActivity.this.finish();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                AddComIdentityActivity.this.finish();
                break;
            case R.id.addidentity_button:
                // Edit mode updates directly, while add mode requires a resident found by a
                // search.
                if(identityid != 0){
                    updateIdentityTag(setTags);
                }else{
                    if(masterId == 0){
                        ToastUtil.showToast2("请查找要设置的人员");
                    }else{
                        addCommunity(setTags);
                    }

                }
                break;
            case R.id.search_button:
                // The region label keeps its default text until onRightBtnClick writes a region
                // name, and that text is how an unpicked region is detected.
                if (tv_accurate_pro.getText().equals("地区")) {
                    ToastUtil.showToast("请选择地区");
                    return;
                }
                if (et_accurate_num.getText() == null || et_accurate_num.getText().length() == 0) {
                    ToastUtil.showToast("请输入门牌号");
                    return;
                }
                // Builds the lookup key from the region index: for example, position 3 and house
                // number 1201 give "3_1201".
                getResidenidentity(proPosition + "_" + et_accurate_num.getText().toString());
                break;
            case R.id.ll_accurate_pro:
                // The option list is refilled from pro_str each time the dialog opens; the chosen
                // index arrives through onListItemClick and is applied in onRightBtnClick.
                dialog = new ProvincePickDialog(this, "京", AddComIdentityActivity.this);
                items.clear();
                for (int i = 0; i < pro_str.length; i++) {
                    items.add(pro_str[i]);
                }
                dialog.initListViewData(items);
                dialog.show();
                break;
            case R.id.manageidentity_btn:
                startActivity(new Intent(AddComIdentityActivity.this,ComIdentityTagListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Applies the last clicked index to the label; with no click, proPosition is still 0 and
        // the first region is shown.
        if (proPosition < pro_str.length) {
            tv_accurate_pro.setText(pro_str[proPosition]);
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onListItemClick(int position, String name) {
        // Only records the index; the label changes when the right button is pressed.
        proPosition = position;
    }

    @Override
    public void onListItemLongClick(int position, String name) {

    }
}
