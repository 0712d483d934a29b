/*
 * Lets the user choose values for a category's brand properties and keep a separate list of extra
 * free-form properties, then returns both to the caller. onCreate reads the incoming selections
 * from the intent, requests the property list through StoreRoomPresenter and fills two lists.
 * Tapping a fetched property opens AddNqInfoActivity, and tapping an extra entry opens
 * EditStoreAttributeActvitiy, each for a result. onActivityResult folds those results into
 * attributestringlist, showtypelist, infolist and showinfolist, the state shared by every handler.
 * The title back button and onKeyDown both serialize that state with AtUtils into a result intent
 * and finish.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BrandPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsTypeActivity extends BaseActivity implements View.OnClickListener{
    private TextView text_back;
    private TextView text_title;
    private ImageView publish_storeattribute;//添加属性按钮
    private MyListview attribute_list;
    private MyListview newattribute_list;//新属性列表
    private long goodCategoryId;
    private long goodsBrandId;
    /**
     * Replaced by the server response in findGoodsAttribute; both the click handler and
     * onActivityResult index into it by list position.
     */
    private List<BrandPropertyInfo.BrandProperty> attributelist=new ArrayList<>();//属性列表
    private AttributeAdapter attributeadapter;
    private NewAttributeAdapter newattributeadapter;
    /**
     * Selected property entries shaped id_name_value, as built in onActivityResult; seeded from
     * the incoming propertyName.
     */
    private ArrayList<String> attributestringlist=new ArrayList<>();
    private static final int BACK_GOODSVALUE=6;
    private static final int EDIT_ATTRIBUTE=7;
    String selectname;//获取到的选择属性名
    private int valuteposition;//属性列表条目位置
    private long selectattriid;
    /**
     * Last entry built from a value result; when that value was empty, the exit paths use it to
     * drop the matching entry.
     */
    String attributetxt;
    private String specialProperty;//有规格要求的属性
    private String propertyName;//属性数组，以逗号分割
    private String allattribute;
    private ArrayList<String> showtypelist=new ArrayList<>();//进入显示的类型选择数据集合
    private String haveproperty;//首次进入存储的数据
    private ArrayList<String> infolist=new ArrayList<>();//要求集合
    private ArrayList<String> showinfolist=new ArrayList<>();//要求显示
    private String info;
    private String showspecial;
    private String selectproperty;//进入则表示的选择的属性
    /**
     * Index of the extra property being edited, or -1 when the add button started a new one;
     * onActivityResult uses it to choose between set, append and remove.
     */
    private int editposition=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storegoodstype);
        specialProperty = getIntent().getStringExtra("specialProperty");
        propertyName = getIntent().getStringExtra("propertyName");
        selectproperty=getIntent().getStringExtra("selectproperty");
        haveproperty=propertyName;
        if(!TextUtils.isEmpty(haveproperty)){
            attributestringlist=AtUtils.StringToList(haveproperty);
        }
        System.out.println("-----选择商品属性-------"+specialProperty+"----"+propertyName+"----"+selectproperty);
        // If the extra is missing, the field's current value, still 0 here, is the default.
        goodCategoryId = getIntent().getLongExtra("goodCategoryId", goodCategoryId);
        goodsBrandId = getIntent().getLongExtra("goodsBrandId", goodsBrandId);
        text_back=(TextView)findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title=(TextView)findViewById(R.id.hometitle_name);
        text_title.setText("请选择属性");
        publish_storeattribute=(ImageView)findViewById(R.id.publish_storeattribute);
        publish_storeattribute.setOnClickListener(this);//添加属性
        findGoodsAttribute(goodCategoryId, goodsBrandId);
        newattribute_list=(MyListview)findViewById(R.id.newattribute_list);
        newattribute_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded so the edited result replaces this row instead of being appended.
                editposition=position;
                //编辑新属性
                Intent intent=new Intent(SelectGoodsTypeActivity.this,EditStoreAttributeActvitiy.class);
                intent.putExtra("attributeinfo",infolist.get(position));
                startActivityForResult(intent,EDIT_ATTRIBUTE);

            }
        });

        attribute_list=(MyListview)findViewById(R.id.attribute_list);
        attribute_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered because onActivityResult builds the id_name_value entry from the
                // property at this position.
                valuteposition=position;
                selectattriid=attributelist.get(position).getId();
                Intent intent=new Intent(SelectGoodsTypeActivity.this,AddNqInfoActivity.class);
                intent.putExtra("goodsBrandPropertyId",attributelist.get(position).getId());
                intent.putExtra("goodsvaluename",attributelist.get(position).getName());
                startActivityForResult(intent,BACK_GOODSVALUE);
            }
        });
        // Example: "color,size" adds two names to showtypelist, while a value without a comma is
        // added as a single name.
        if (!TextUtils.isEmpty(selectproperty)){
            if(selectproperty.contains(",")){
                for(int i=0;i<selectproperty.split(",").length;i++){
                    String proper=selectproperty.split(",")[i];
                    showtypelist.add(proper);
                }
                System.out.println("-------选择属性---6----"+AtUtils.listtoStringname(showtypelist));
            }else{
                showtypelist.add(selectproperty);
                System.out.println("-------选择属性---7----"+AtUtils.listtoStringname(showtypelist));
            }
        }

        if(!TextUtils.isEmpty(specialProperty)){
            infolist=AtUtils.StringToList(specialProperty);
            for (int i=0;i<infolist.size();i++){
                // Only the text before the first underscore is shown; for "size_large" that is
                // "size", kept at the same index as its full entry.
                showinfolist.add(infolist.get(i).split("_")[0]);
            }
            // The adapter exists only when extras arrived; otherwise it is first created in
            // onActivityResult.
            newattributeadapter=new NewAttributeAdapter(SelectGoodsTypeActivity.this,infolist);
           newattribute_list.setAdapter(newattributeadapter);
        }
    }
    /***
     * 请求获取商品属性
     */
    private void findGoodsAttribute(long goodCategoryId, long goodsBrandId) {
        System.out.println("----类目"+goodCategoryId+"----品牌"+goodsBrandId);

        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.findBrandProperty(goodCategoryId, goodsBrandId,1,100, new BaseCallBack<BaseResponse<BrandPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<BrandPropertyInfo> model) {
                super.onSuccess(model);
                attributelist=model.getData().getList();
                attributeadapter=new AttributeAdapter(SelectGoodsTypeActivity.this,attributelist);
                attribute_list.setAdapter(attributeadapter);
                //默认显示选中的属性和属性值
                if ((propertyName != null) && (propertyName.length() != 0)) {
                    attributestringlist=AtUtils.StringToList(propertyName);
                    attributeadapter.getvalutedetail(attributestringlist);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加属性数据
        if((requestCode==BACK_GOODSVALUE)&&(resultCode==4)){//回调属性
            selectname=data.getStringExtra("selectname");
            // Example: id 12, name color, value red gives "12_color_red"; the prefix in no,
            // "12_color_", identifies earlier values of the same property.
            attributetxt=attributelist.get(valuteposition).getId()+"_"+attributelist.get(valuteposition).getName()+"_"+selectname;
            String no=attributelist.get(valuteposition).getId()+"_"+attributelist.get(valuteposition).getName()+"_";
            //属性名确定，值可能会多个选择覆盖
            for (int i=0;i<attributestringlist.size();i++){
                if(attributestringlist.get(i).contains(no)||no.contains(attributestringlist.get(i))){
                    attributestringlist.remove(attributestringlist.get(i));
                }
            }
            attributestringlist.add(attributetxt);
            attributeadapter.getvalutedetail(attributestringlist);
            System.out.println("------显示---8----"+AtUtils.listtoStringname(attributestringlist));
            //显示选择属性名
            if (selectname.length()!=0){
                if (!showtypelist.contains(attributelist.get(valuteposition).getName())){
                    showtypelist.add(attributelist.get(valuteposition).getName());
                    System.out.println("-------选择属性---8----"+AtUtils.listtoStringname(showtypelist));
                }
            }else{
                showtypelist.remove(attributelist.get(valuteposition).getName());
                System.out.println("-------选择属性---9----"+AtUtils.listtoStringname(showtypelist));
            }

        }
        //回传新编辑属性
        if((requestCode==EDIT_ATTRIBUTE)&&(resultCode==7)){
            info=data.getStringExtra("attributeinfo");
            System.out.println("------回显info-----"+info+editposition);
            // The text before the first underscore decides the action: if it is non-empty, the row
            // at editposition is replaced, or the entry is appended when editposition is -1; if it
            // is empty, the edited row is removed, and nothing happens for a new one.
            if(!TextUtils.isEmpty(info.split("_", 2)[0])){
                if (info.split("_")[0].length()==0){
                    infolist.remove(infolist.get(editposition));
                    showinfolist.remove(showinfolist.get(editposition));
                }else{
                    if(editposition>-1){
                        infolist.set(editposition,info);
                        showinfolist.set(editposition,info.split("_")[0]);
                    }else{
                        infolist.add(info);
                        showinfolist.add(info.split("_")[0]);
                    }
                }
            }else if(editposition>-1){
                infolist.remove(infolist.get(editposition));
                showinfolist.remove(showinfolist.get(editposition));
            }

            // A new adapter is set after every edit, which also creates it the first time an entry
            // is added to an initially empty list.
            newattributeadapter=new NewAttributeAdapter(SelectGoodsTypeActivity.this,infolist);
            newattribute_list.setAdapter(newattributeadapter);
        }
    }
    //监听物理返回键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the last value result was empty, the entry built from it is removed before the
        // selections are serialized.
        if ((TextUtils.isEmpty(selectname))&&(!TextUtils.isEmpty(attributetxt))){
            for (int i=0;i<attributestringlist.size();i++){
                if(attributestringlist.get(i).contains(attributetxt)||attributetxt.contains(attributestringlist.get(i))){
                    attributestringlist.remove(attributestringlist.get(i));
                }
            }
        }
        // The extra-property extras are attached only while at least one entry remains.
        if(infolist.size()>0){
            specialProperty=AtUtils.listtoString(infolist);
           showspecial=AtUtils.listtoStringname(showinfolist);
        }
        propertyName=AtUtils.listtoString(attributestringlist);
        allattribute=AtUtils.listtoStringname(showtypelist);
        Intent data=new Intent();
        data.putExtra("propertyName",propertyName);
        data.putExtra("allattribute",allattribute);
        if(infolist.size()>0){
            data.putExtra("specialProperty",specialProperty);
            data.putExtra("showspecial",showspecial);
        }
        // BACK_GOODSVALUE doubles as the result code the caller receives.
        SelectGoodsTypeActivity.this.setResult(BACK_GOODSVALUE,data);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                //先处理没有值的key
                if ((TextUtils.isEmpty(selectname))&&(!TextUtils.isEmpty(attributetxt))){
                    for (int i=0;i<attributestringlist.size();i++){
                        if(attributestringlist.get(i).contains(attributetxt)||attributetxt.contains(attributestringlist.get(i))){
                            attributestringlist.remove(attributestringlist.get(i));
                        }
                    }
                }

                if(infolist.size()>0){
                    specialProperty=AtUtils.listtoString(infolist);
                    showspecial=AtUtils.listtoStringname(showinfolist);
                }
                propertyName=AtUtils.listtoString(attributestringlist);
                allattribute=AtUtils.listtoStringname(showtypelist);
                Intent data=new Intent();
                data.putExtra("propertyName",propertyName);
                data.putExtra("allattribute",allattribute);
                if(infolist.size()>0){
                data.putExtra("specialProperty",specialProperty);
                data.putExtra("showspecial",showspecial);
            }
                SelectGoodsTypeActivity.this.setResult(BACK_GOODSVALUE,data);
                finish();
                break;
            case R.id.publish_storeattribute://增加属性
                //新增属性，不覆盖之前编辑的条目
                editposition=-1;
                Intent intent=new Intent(SelectGoodsTypeActivity.this,EditStoreAttributeActvitiy.class);
                startActivityForResult(intent,EDIT_ATTRIBUTE);
                break;
        }
    }

}
