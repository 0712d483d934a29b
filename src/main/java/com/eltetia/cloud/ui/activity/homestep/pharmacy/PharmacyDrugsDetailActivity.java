/*
 * Shows a single drug record, fetched by the id passed in the "drugsid" extra, with optional edit
 * and delete actions. onCreate reads the extras, binds the views and decides whether the two
 * action buttons are shown. onResume calls getdrugsinfo every time the screen comes to the
 * foreground, so changes saved on the edit screen appear on return. The fetched record is kept in
 * drugsinfo, and the edit button reads its pharmacy id and drug id from it. Delete sends the
 * intent's id and closes the screen once the server answers with status 0.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.F_DetailImgAdapter;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;

/**
 * @ClassName: PharmacyDrugsDetailActivity
 * @Description: 药品详情
 */
public class PharmacyDrugsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name,
            text_drugsname, text_drugstype,txt_drugsnature,text_drugsguige,text_drugscompany,  text_drugsnum, text_drugsprice, text_drugscontent, btn_drugsedit, btn_drugsdetel;

    private AutoListview detail_imglist;
    /**
     * Drug id from the "drugsid" extra, 0 when the extra is absent; it is used both for the fetch
     * and for the delete request.
     */
    private long id;
    /**
     * Read from the "ishidebtn" extra; only the value 1 hides edit and delete, and a missing extra
     * reads as 0, which shows them.
     */
    private int ishidebtn;

    /**
     * Starts as a fresh instance so the edit click has an object to read even before the first
     * successful fetch replaces it.
     */
    private PharmacydrugsBean.Pharmacydrugs drugsinfo=new PharmacydrugsBean.Pharmacydrugs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugsdetail);
        id = getIntent().getLongExtra("drugsid", 0);
        ishidebtn = getIntent().getIntExtra("ishidebtn", 0);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("药品详情");

        text_drugsname = findViewById(R.id.text_drugsname);
        text_drugstype = findViewById(R.id.text_drugstype);
        txt_drugsnature=findViewById(R.id.txt_drugsnature);
        text_drugsguige=findViewById(R.id.text_drugsguige);
        text_drugscompany=findViewById(R.id.text_drugscompany);
        text_drugsnum = findViewById(R.id.text_drugsnum);
        text_drugsprice = findViewById(R.id.text_drugsprice);
        text_drugscontent = findViewById(R.id.text_drugscontent);
        btn_drugsedit = (TextView) findViewById(R.id.btn_drugsedit);
        btn_drugsedit.setOnClickListener(this);
        btn_drugsdetel = (TextView) findViewById(R.id.btn_drugsdetel);
        btn_drugsdetel.setOnClickListener(this);
        detail_imglist = findViewById(R.id.detail_imglist);
        if (ishidebtn==1){
            btn_drugsedit.setVisibility(View.GONE);
            btn_drugsdetel.setVisibility(View.GONE);
        }else{
            btn_drugsedit.setVisibility(View.VISIBLE);
            btn_drugsdetel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here rather than in onCreate is what refreshes the fields after returning
        // from AddDrugsActivity.
        getdrugsinfo();
    }

    private void getdrugsinfo(){
        new PharmacyContract().findPharmacyDrugs(id, new BaseCallBack<BaseResponse<PharmacydrugsBean.Pharmacydrugs>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacydrugsBean.Pharmacydrugs> model) {
                super.onSuccess(model);
                // Any status other than 0 leaves the views as they were, either empty or showing
                // the previous record.
                if (model.getStatusCode() == 0) {
                    drugsinfo = model.getData();
                    // The picture field is turned into a list by AtUtils.getStringToList and shown
                    // as a list of images through F_DetailImgAdapter.
                    F_DetailImgAdapter adapter1 = new F_DetailImgAdapter(AtUtils.getStringToList(drugsinfo.getPicture()), PharmacyDrugsDetailActivity.this);
                    detail_imglist.setAdapter(adapter1);
                    text_drugsname.setText(drugsinfo.getName());
                    // Prescription type, nature type and company are integers used as indexes into
                    // the FindFriendUtil label arrays, so each must lie within its array's range.
                    text_drugstype.setText(FindFriendUtil.drugsprescriptionType[drugsinfo.getPrescriptionType()]);
                    txt_drugsnature.setText(FindFriendUtil.drugsnatureType[drugsinfo.getNatureType()]);
                    text_drugsguige.setText(drugsinfo.getSpecifications());
                    text_drugscompany.setText(FindFriendUtil.drugscompany[drugsinfo.getCompany()]);
                    // Appending an empty string makes the value text; if it is an int, passing it
                    // bare would select the setText overload that treats it as a string resource
                    // id.
                    text_drugsnum.setText(drugsinfo.getNumbers()+"");
                    text_drugsprice.setText(drugsinfo.getCost()+"");
                    text_drugscontent.setText(drugsinfo.getDescribes());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_drugsedit:
                Intent intent=new Intent(this, AddDrugsActivity.class);
                // The ids come from the fetched record, not from the intent, so they reflect what
                // the server returned.
                intent.putExtra("pharmacyid",drugsinfo.getPharmacyId());
                intent.putExtra("drugsid",drugsinfo.getId());
                startActivity(intent);
                break;
            case R.id.btn_drugsdetel:
                deteledrugs();
                break;
        }
    }

    private void deteledrugs() {
        // The delete request takes the id as a string; the screen closes only on status 0, and
        // otherwise stays open with no message.
        new PharmacyContract().delPharDrugs(String.valueOf(id), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    finish();
                }
            }
        });
    }

}
