/*
 * Lets the user pick descriptive tags for one of four profile sections, chosen by the "title"
 * extra, and for the "择友/择偶要求" section also a region. initData reads the extras and initView then
 * builds one MyZhuyeTagChooseView row per entry of the matching MyHomeZhuyeDetailsInformation
 * arrays. Every row's check listener edits the single shared selectedTagList. On save, the list is
 * either handed back as result 101 or, when open_type_state is 2, turned into per-row option
 * numbers and sent through MainHomePresenter. updetailInterface then receives the server reply,
 * sets a result code and closes the screen.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.UpUserDetailInfo;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.MyHomeZhuyeDetailsInformation;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑详细资料
 * */
public class MyHomeZhuyeEditDetails extends BaseActivity implements View.OnClickListener , MainHomeContract.upDetailinfoView {
    private TextView homttitle_name,hometitle_fanhui, hometitle_qita;
    private LinearLayout ll_group;
    /**
     * zy_address keeps the "请选择" default unless the mate-requirements title reads it from the
     * intent, and it is passed to every row as the current region text.
     */
    private String title_name,zy_address = "请选择";
    private Context mContext;
    /**
     * One list instance is shared by every row and every listener, so a check in any row changes
     * what onClick later saves.
     */
    private List<String> selectedTagList;//已有的标签--p1，未改动前的标签列表
    /**
     * zy_addressNum starts as the incoming code string and is overwritten by a confirmed region
     * pick. addressNum stays empty until the popup is confirmed.
     */
    private String zy_addressNum,addressNum = "";
    /**
     * Defaults to 1 when the extra is absent; only 2 makes save send the data to the server
     * instead of returning it to the caller.
     */
    private int  open_type_state;
    private MainHomePresenter presenter;

    /**
     * Created fresh in initData; only its introduction is read, when the upload JSON is built.
     */
    private UpUserDetailInfo detailbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_zhuye_edit_details);
        // The presenter gets this activity as its view so that updetailInterface is called after
        // an upload. initData must run before initView because initView reads title_name and
        // selectedTagList.
        presenter = new MainHomePresenter(this);
        initData();
        initView();
    }

    private void initData(){
        detailbean = new UpUserDetailInfo();
        mContext = this;
        title_name = "";
        title_name = getIntent().getStringExtra("title");
        selectedTagList = getIntent().getStringArrayListExtra("selectedTagList");
        if (title_name.equals("择友/择偶要求")) {//先判读一下标题【是这个的时候】，然后单独校验地区
            zy_address = getIntent().getStringExtra("zy_address");
            zy_addressNum = getIntent().getStringExtra("zy_addressNum");
            // remove(Object) drops only the first match. The region is taken out of the ordinary
            // tags because onClick appends it again at the end of the saved list.
            if (selectedTagList != null && selectedTagList.contains(zy_address)) {//若存在，放到ll_group的最后一个，所以先给删除
                selectedTagList.remove(zy_address);
            }
        }
        // Both a missing and an empty extra are replaced with a new ArrayList, so the add and
        // remove listeners always have a list to change.
        if (selectedTagList == null || selectedTagList.size() <= 0){
            selectedTagList = new ArrayList<>();//标签
        }
        open_type_state = getIntent().getIntExtra("open_type_state",1);
    }

    private void initView(){
        //显示标题
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);//返回键
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText(title_name);
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        // Weight 1 with MATCH_PARENT width makes each row fill the group's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        List<MyHomeZhuyeEditDetailsViewInfo> list = new ArrayList<>();
        // An unrecognised title falls to default, leaves the list empty and so adds no rows.
        switch (title_name) {
            case "择友/择偶要求":
                list = listSetData(list, MyHomeZhuyeDetailsInformation .imgId1, MyHomeZhuyeDetailsInformation .title1, MyHomeZhuyeDetailsInformation .tagData1, selectedTagList);
                break;
            case "相貌标签":
                list = listSetData(list, MyHomeZhuyeDetailsInformation .imgId2, MyHomeZhuyeDetailsInformation .title2, MyHomeZhuyeDetailsInformation .tagData2, selectedTagList);
                break;
            case "生活态度":
                list = listSetData(list, MyHomeZhuyeDetailsInformation .imgId3, MyHomeZhuyeDetailsInformation .title3, MyHomeZhuyeDetailsInformation .tagData3, selectedTagList);
                break;
            case "其他资料":
                list = listSetData(list, MyHomeZhuyeDetailsInformation .imgId4, MyHomeZhuyeDetailsInformation .title4, MyHomeZhuyeDetailsInformation .tagData4, selectedTagList);
                break;
            default:
                break;
        }

        for (MyHomeZhuyeEditDetailsViewInfo aList : list) {
            MyZhuyeTagChooseView myZhuyeTagChooseView = new MyZhuyeTagChooseView(mContext);
            myZhuyeTagChooseView.setDatas(aList.getImgId(), aList.getTitle(), aList.getArrTag(), aList.getSelectedTagList(), zy_address);
            myZhuyeTagChooseView.setLayoutParams(params);
            myZhuyeTagChooseView.setMyOncheckedChangedListener(new MyZhuyeTagChooseView.MyOncheckedChangedListener() {
                @Override
                public void addSelectedTag(String checkedTag) {
                    // The contains check keeps each tag at most once even if a row reports the
                    // same check twice.
                    if (!selectedTagList.contains(checkedTag)) selectedTagList.add(checkedTag);
                }

                @Override
                public void removeSelectedTag(String checkedTag) {
                    if (selectedTagList.contains(checkedTag)) selectedTagList.remove(checkedTag);
                }

                @Override
                public void chooseAddress(CheckBox tv_choose_address) {
                    showAddressPopu(tv_choose_address, "地区");
                }
            });
            ll_group.addView(myZhuyeTagChooseView);
        }
    }


    /**
     * The arrays are read in parallel by index up to imgId.length, so title and tagData need at
     * least that many entries. Every built entry holds the same selectedTagList reference, not a
     * copy.
     */
    public List<MyHomeZhuyeEditDetailsViewInfo> listSetData(List<MyHomeZhuyeEditDetailsViewInfo> list, int[] imgId, String[] title, String[][] tagData, List<String> selectedTagList) {
        for (int i = 0; i < imgId.length; i++) {
            MyHomeZhuyeEditDetailsViewInfo aList = new MyHomeZhuyeEditDetailsViewInfo();
            aList.setImgId(imgId[i]);
            aList.setTitle(title[i]);
            aList.setArrTag(tagData[i]);
            aList.setSelectedTagList(selectedTagList);
            list.add(aList);
        }
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent();
                // Saving works on a copy so that appending the region does not leave it inside
                // selectedTagList if the user saves again.
                ArrayList<String> alllist = new ArrayList<>();
                alllist.addAll(selectedTagList);

                if (title_name.equals("择友/择偶要求")) {//先判读一下标题【是这个的时候】，然后单独校验地区
                    intent.putExtra("addressNum", addressNum);
                    // The region text is added last and only when the code converts to something
                    // other than the "请选择" placeholder.
                    if (!Common.formatNumToAddress(addressNum).equals("请选择")) {
                        alllist.add(Common.formatNumToAddress(addressNum));
                    }
                }

                // With open_type_state 2 the result is delivered later by updetailInterface;
                // otherwise the caller gets result 101 with the list at once.
                if(open_type_state == 2){

                    System.out.println("-------selectedTagList------"+selectedTagList+alllist);
                    saveDataInNet(alllist);
                }else{
                    intent.putStringArrayListExtra("selectedTagList", alllist);//select_tag集合
                    setResult(101, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A title outside the four known ones sends nothing and leaves the screen open.
     */
    private void saveDataInNet(ArrayList<String> alllist) {
        if(title_name.equals("择友/择偶要求")){//修改择偶要求
            modifyDetailsInfo(1, formatArrTag(alllist, MyHomeZhuyeDetailsInformation.tagData1));

        }else if(title_name.equals("相貌标签")){
            modifyDetailsInfo(2, formatArrTag(alllist, MyHomeZhuyeDetailsInformation.tagData2));

        }else if(title_name.equals("生活态度")){
            modifyDetailsInfo(3, formatArrTag(alllist, MyHomeZhuyeDetailsInformation.tagData3));

        }else if(title_name.equals("其他资料")){
            modifyDetailsInfo(4, formatArrTag(alllist, MyHomeZhuyeDetailsInformation.tagData4));

        }
    }



    /**
     * 修改资料
     * @param type 1:修改择偶要求 2:相貌标签 3:生活态度 4:其他资料
     * @param Tags 各标签选中项的序号
     * */
    private void modifyDetailsInfo(final int type, int[] Tags){
        // Tags holds one number per row of that section's tag table, in row order. The switch maps
        // positions to server fields; in case 1 position 5 is not sent and mateRegion is sent
        // instead. That value comes from zy_addressNum, or is "-1,-1,-1" when no region code is
        // held.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());

            jsonObject.put("introduction", detailbean.getIntroduction());

            switch (type){
                case 1:
                    jsonObject.put("mateAge", Tags[0]);
                    jsonObject.put("mateSex", Tags[1]);
                    jsonObject.put("mateHeight", Tags[2]);
                    jsonObject.put("mateMaritalStatus", Tags[3]);
                    jsonObject.put("mateStudyRank", Tags[4]);
                    if(null!=zy_addressNum&&zy_addressNum.length()>0){
                        jsonObject.put("mateRegion", zy_addressNum);
                    }else{
                        jsonObject.put("mateRegion", "-1,-1,-1");
                    }
                    jsonObject.put("mateCharacter", Tags[6]);
                    break;
                case 2:
                    jsonObject.put("appearanceTag", Tags[0]);
                    jsonObject.put("somatotypes", Tags[1]);
                    jsonObject.put("height", Tags[2]);
                    jsonObject.put("feature", Tags[3]);
                    jsonObject.put("haircolor", Tags[4]);
                    break;
                case 3:
                    jsonObject.put("temper", Tags[0]);
                    jsonObject.put("lifeStyle", Tags[1]);
                    jsonObject.put("appointment", Tags[2]);
                    jsonObject.put("matrimony", Tags[3]);
                    break;
                case 4:
                    jsonObject.put("bloodType", Tags[0]);
                    jsonObject.put("religion", Tags[1]);
                    jsonObject.put("workHabits", Tags[2]);
                    jsonObject.put("drinking", Tags[3]);
                    jsonObject.put("bigCost", Tags[4]);
                    jsonObject.put("romance", Tags[5]);
                    jsonObject.put("majors", Tags[6]);
                    jsonObject.put("lifeSkills", Tags[7]);
                    break;
            }
            System.out.println("------详细资料params-----"+jsonObject);

            // Any JSONException skips this call, so nothing is uploaded and the screen stays open.
            presenter.upUserdetailinfo(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //地区popuView
    private void showAddressPopu(final CheckBox textView, final String title) {
        // While the region popup is open the window is dimmed to alpha 0.4. The confirm, cancel
        // and dismiss paths each restore it to 1.0.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews(title);
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                lp.alpha = 1.0f;
                MyHomeZhuyeEditDetails.this.getWindow().setAttributes(lp);
                String address = area.getStrAddres();
                // Trims the picked address at the first "不限" part, so the shown text can fall back
                // to "请选择".
                address = formatCityString(address);
                area.getAddressNum();
                int[] data = Common.formatNum(area.getPro(), area.getCity(), area.getdistrict());
                // The three numbers from Common.formatNum are joined with commas, e.g. {1,2,3}
                // becomes "1,2,3". The result is stored in both fields, so saving sends it both as
                // the mateRegion value and as the addressNum extra.
                zy_addressNum = data[0] + ","+ data[1] + "," + data[2];
                addressNum = zy_addressNum;
                textView.setText(address);
                // The background shows whether a real region is chosen or the placeholder is
                // showing.
                if(!address.equals("请选择")){
                    textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                }else{
                    textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                }
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                lp.alpha = 1.0f;
                MyHomeZhuyeEditDetails.this.getWindow().setAttributes(lp);
                String hintStr= getString(R.string.pealce_check_it);
                if (textView.getText() == null) {
                    textView.setText(hintStr);
                }
            }
        });
        // Covers closing the popup by other means than the two buttons, so the dim never stays.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lp.alpha = 1.0f;
                MyHomeZhuyeEditDetails.this.getWindow().setAttributes(lp);
            }
        });
    }

    //地区拼接，遇到"不限"时返回已拼接的部分
    private String formatCityString(String address) {
        String[] arrCity = address.split("-");
        String string = "请选择";
        for (int i = 0; i < arrCity.length; i++) {
            String city = arrCity[i];
            if (i == 0) {
                if (city.equals("不限")) {
                    return string;
                }
                string = city;
            } else {
                if (city.equals("不限")) {
                    return string;
                }
                string = string + "-" + city;
            }
        }
        return string;
    }

    //根据Arr[]+selectedTagList得到对应的arrNum
    private int[] formatArrTag(List<String> selectedTagList, String[][] getTagData) {

        int[] getData = new int[getTagData.length];
        if(selectedTagList != null && selectedTagList.size() > 0){
            for (int i = 0; i < getTagData.length; i++) {//row
                String[] arrTag = getTagData[i];
                getData[i] = 0;
                for (int j = 0; j < arrTag.length; j++) {//column
                    String tag = arrTag[j];
                    for (String tag2 : selectedTagList) {
                        if (tag.equals(tag2)) {
                            getData[i] = j + 1;
                        }
                    }
                }
            }
        }else{//空类型
            for (int i = 0; i < getTagData.length; i++) {//row
                getData[i] = 0;
            }
        }
        return getData;
    }

    @Override
    public void updetailInterface() {

        switch (title_name){
            case "择友/择偶要求":
                setResult(1);
                break;
            case "相貌标签":
                setResult(2);
                break;
            case "生活态度":
                setResult(3);
                break;
            case "其他资料":
                setResult(4);
                break;
        }
        finish();
    }
}
