/*
 * Confirms that a second-hand listing was published or changed, showing its first image, price
 * text and title taken from the UseredPhone passed in. It can repost the listing to the blog feed
 * by building a JSON body with the user id, listing fields and a share reference. This runs once
 * on open when isSameBlog is 1, and again on each tap of the second share button. The other
 * buttons open the share screen, the listing detail screen, or the publish screen with the earlier
 * tags and category ids so another listing can be started.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.bean.UseredPhone;
import com.eltetia.cloud.ui.activity.notice.NoticeShareActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//发布成功界面
public class UseredPubliahFinishActivity extends BaseActivity implements View.OnClickListener,HomeBlogContract.addblogVIew{
    private TextView hometitle_fanhui, hometitle_name,price_usered,title_usered;
    private ImageView publish_img,share1,share2;
    private TextView btn_look_publish,btn_again_publish;
    private UseredPhone userph;
    long infoId;
    /**
     * A publictype of 1 gives the "published" title and 2 gives the "modified" title; any other
     * value leaves the layout's title.
     */
    int publictype;
    private ArrayList<String> checkedTagList;
    private HomeBlogPresenter addblogPre;
    private int isSameBlog ;

    String useredtype,shareinfoId;

    /**
     * Category ids default to -1 when the extra is absent, and they are passed unchanged to the
     * publish screen.
     */
    private int usedSort1=-1;
    private int usedSort2=-1;
    private int usedSort3=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usered_publiah_finish);

        addblogPre=new HomeBlogPresenter(this);

        isSameBlog = getIntent().getIntExtra("isSameBlog", isSameBlog);
        userph = (UseredPhone) getIntent().getSerializableExtra("userph");
        infoId= getIntent().getLongExtra("infoId",infoId);
        publictype=getIntent().getIntExtra("publictype",publictype);
        checkedTagList = getIntent().getStringArrayListExtra("checkedTagList");
        // The empty branch keeps a list that has entries; a null or empty extra is replaced with a
        // new empty list, so the republish intent never gets null.
        if (checkedTagList !=null&&checkedTagList.size()>0){

        }else {
            checkedTagList=new ArrayList<>();
        }
        usedSort1=getIntent().getIntExtra("usedSort1",usedSort1);
        usedSort2=getIntent().getIntExtra("usedSort2",usedSort2);
        usedSort3=getIntent().getIntExtra("usedSort3",usedSort3);
        // The blog post is sent here, before any view is looked up, and sending it does not depend
        // on the screen's views.
        if(isSameBlog==1){
            //同步生活圈
            publishBlogall();
        }

        hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name= (TextView) findViewById(R.id.hometitle_name);
        if(publictype==1){
            hometitle_name.setText("发布成功");
        }else if(publictype==2){
            hometitle_name.setText("修改成功");
        }



        publish_img=(ImageView) findViewById(R.id.publish_img);
        price_usered=(TextView) findViewById(R.id.price_usered);
        title_usered=(TextView) findViewById(R.id.title_usered);

        // imgUrl is a comma-separated list of paths, and only the first one is shown; userph must
        // be present, or this line fails.
        Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+userph.getImgUrl().split(",")[0]).into(publish_img);
        // Negotiable 1 shows the price, or the "gift" label when the price is exactly 0;
        // negotiable 2 shows the "negotiable" label; any other value leaves the layout text.
        if(userph.getNegotiable()==1){
            if(userph.getSellingPrice()==0d){
                price_usered.setText("赠送");
            }else{
                price_usered.setText(String.valueOf(userph.getSellingPrice()));
            }

        }else if(userph.getNegotiable()==2){
            price_usered.setText("面议");
        }
        title_usered.setText(userph.getTitle());


        share1=(ImageView) findViewById(R.id.share1);
        share2=(ImageView) findViewById(R.id.share2);
        share1.setOnClickListener(this);
        share2.setOnClickListener(this);

        btn_look_publish=(TextView) findViewById(R.id.btn_look_publish);
        btn_look_publish.setOnClickListener(this);
        btn_again_publish=(TextView) findViewById(R.id.btn_again_publish);
        btn_again_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui://返回
                finish();
                break;

            case R.id.share1://分享
                Intent intent =new Intent(this, NoticeShareActivity.class);
                // Share type 3, together with infoId and the serialized listing, tells the share
                // screen what it is sharing.
                intent.putExtra("sharetype",3);
                intent.putExtra("infoId",infoId);
                Bundle infos = new Bundle();
                infos.putSerializable("shareinfo", userph);
                intent.putExtras(infos);
                startActivity(intent);
                break;

            case R.id.share2://分享生活圈
                // Each tap sends another post, so when isSameBlog was 1 a tap here posts the
                // listing a second time.
                publishBlogall();
                break;

            case R.id.btn_look_publish://查看宝贝
                Intent intent2=new Intent(this,UseredPhoneDetailActivity.class);
                intent2.putExtra("infoId",infoId);
                intent2.putExtra("userid", SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent2);
                // Finishing here means Back from the detail screen skips this confirmation screen.
                finish();
                break;
            case R.id.btn_again_publish:
                Intent intent3 =new Intent(this,UserdPublishActivity.class);
                intent3.putStringArrayListExtra("checkedTagList",checkedTagList);

                intent3.putExtra("usedSort1",usedSort1);
                intent3.putExtra("usedSort2",usedSort2);
                intent3.putExtra("usedSort3",usedSort3);
                System.out.println("----usedSort1---3--"+usedSort1+usedSort2+usedSort3);
                startActivity(intent3);
                finish();
                break;

        }

    }

    /**
     * The post result is ignored, so the screen shows no success or failure after posting.
     */
    @Override
    public void addblogInterface(PublishBlogRespone blogbean) {

    }

    private void publishBlogall(){
        useredtype=String.valueOf(2);
        shareinfoId=String.valueOf(infoId);
        // The share reference is "1,<listing id>,2"; for infoId 57 it becomes "1,57,2".
        String shareinfo="1,"+shareinfoId+","+useredtype;

        JSONObject params = new JSONObject();
        try {
            params.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            params.put("title",userph.getTitle());
            params.put("content",userph.getContent());
            params.put("imgUrl",userph.getImgUrl());
            params.put("sendType",1);
            params.put("classify",0);
            params.put("tag",30);
            params.put("blogType",0);
            params.put("shareInfo",shareinfo);
            params.put("anonymousType",0);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        System.out.println("--------分享生活圈---------"+params);
        addblogPre.addHomeBlogs(params);
    }

}
