/*
 * Lets the user repost an existing blog entry with an optional comment and location. The original
 * entry arrives as the "info" extra, and transmitType says which bean type it is: 1 for a list
 * item, 2 for a detail item. initView fills the preview from that entry. A tap on send copies the
 * editor text, and the location if one was picked, into transmitBlog. TransmitBlog then turns it
 * into JSON for the presenter's addHomeBlogs. Location fields exist only after onActivityResult
 * gets a result from the location picker. The presenter calls addblogInterface back on success,
 * which closes the screen.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.PublishBlogRequset;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class BlogTransmitActivity extends BaseActivity implements View.OnClickListener, HomeBlogContract.addblogVIew {
    private TextView tv_send, tv_title, tv_transpond_content_prompt, tv_open, location_name;
    private int transmitType;
    /**
     * Filled only when transmitType is 1; otherwise null.
     */
    private HomeBlogListBean.HomeBlogList info;
    /**
     * Filled only when transmitType is 2; otherwise null.
     */
    private BlogShowList.BlogShow showinfo;
    private ImageView iv_transmit_img, location_img;
    private EditText et_transmit;
    private RelativeLayout homering_publish_competence, homering_publish_location;
    private HomeBlogPresenter transblogPre;
    private PublishBlogRequset transmitBlog;

    /**
     * Stays 0 until a location is picked; every "cityId > 0" check uses it to decide whether
     * location data goes into the request.
     */
    private int cityId;
    private double latitude;
    private double longitude;
    private String homelocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmit);
        transblogPre=new HomeBlogPresenter(this);
        transmitBlog=new PublishBlogRequset();
        // The default is the field's own value, 0, so a missing extra gives type 0, neither bean
        // is read, and later type-specific branches are skipped.
        transmitType=getIntent().getIntExtra("transmitType",transmitType);
        if (transmitType==1){
            info= (HomeBlogListBean.HomeBlogList) getIntent().getSerializableExtra("info");
        }else if (transmitType==2){
            showinfo= (BlogShowList.BlogShow) getIntent().getSerializableExtra("info");
        }
        initView();
    }

    private void initView() {
        TextView hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView homename= (TextView) findViewById(R.id.hometitle_name);
        homename.setText("转发");
        tv_send= (TextView) findViewById(R.id.hometitle_qita);
        tv_send.setText("发送");
        tv_send.setVisibility(View.VISIBLE);
        tv_send.setOnClickListener(this);
        et_transmit= (EditText) findViewById(R.id.et_transmit);
        tv_title= (TextView) findViewById(R.id.tv_title);
        iv_transmit_img= (ImageView) findViewById(R.id.iv_transmit_img);
        location_name= (TextView) findViewById(R.id.location_name);
        iv_transmit_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        location_img= (ImageView) findViewById(R.id.location_img);
        location_img.setVisibility(View.GONE);
        homering_publish_competence= (RelativeLayout) findViewById(R.id.homering_publish_competence);
        homering_publish_competence.setOnClickListener(this);
        tv_open= (TextView) findViewById(R.id.tv_open);
        homering_publish_location= (RelativeLayout) findViewById(R.id.homering_publish_location);
        homering_publish_location.setOnClickListener(this);
        tv_transpond_content_prompt= (TextView) findViewById(R.id.tv_transpond_content_prompt);
        et_transmit.addTextChangedListener(mTextWatcher);
        // Both branches do the same work on different bean types; a change to one usually needs
        // the same change in the other.
        if (transmitType==1){
            if (info.getReprintContent()!=null && info.getReprintContent().length()>0){
                et_transmit.setText(info.getReprintContent());
            }
            if (info.getTitle()!=null && info.getTitle().length()>0){
                // The title is wrapped in book-title brackets; an empty or null title shows a
                // fixed placeholder instead.
                tv_title.setText("《"+info.getTitle()+"》");
            }else {
                tv_title.setText("《标题》");
            }
            if (info.getImgUrl()!=null && info.getImgUrl().length()>0){
                String imgUrl;
                // A comma-separated list shows only its first image, so "a.jpg,b.jpg" loads
                // "a.jpg"; a single name is used as is.
                if (info.getImgUrl().contains(",")){
                    String[] imgUrls=info.getImgUrl().split(",");
                    imgUrl=imgUrls[0];
                }else{
                    imgUrl=info.getImgUrl();
                }
                // Image paths are relative and are joined to the image host with "/".
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgUrl).into(iv_transmit_img);
            }else {
                // An entry with no images previews its author's head image.
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+info.getUserHead()).into(iv_transmit_img);
            }
        }else if (transmitType==2){
            if (showinfo.getReprintContent()!=null && showinfo.getReprintContent().length()>0){
                et_transmit.setText(showinfo.getReprintContent());
            }
            if (showinfo.getTitle()!=null && showinfo.getTitle().length()>0){
                tv_title.setText("《"+showinfo.getTitle()+"》");
            }else {
                tv_title.setText("《标题》");
            }
            if (showinfo.getImgUrl()!=null && showinfo.getImgUrl().length()>0){
                String imgUrl;
                if (showinfo.getImgUrl().contains(",")){
                    String[] imgUrls=showinfo.getImgUrl().split(",");
                    imgUrl=imgUrls[0];
                }else{
                    imgUrl=showinfo.getImgUrl();
                }
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgUrl).into(iv_transmit_img);
            }else {
                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+showinfo.getUserHead()).into(iv_transmit_img);
            }
        }
    }
    /**
     * Builds the repost request from the original entry's ids, sendType and tag, plus the editor
     * content and optional location. classify 0, blogType 1 and anonymousType 0 are fixed for
     * every repost.
     */
    private void TransmitBlog(PublishBlogRequset Blogpublish){
        JSONObject object=new JSONObject();
        try {
            // If a put throws, the exception is only printed and the request is still sent with
            // whatever fields were added before it.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            if (transmitType==1){
                object.put("sendType",info.getSendType());
                object.put("classify",0);
                object.put("tag",info.getTag());
                object.put("blogType",1);
                object.put("origBlogId",info.getId());
                object.put("origUserId",info.getUserId());
            }else if (transmitType==2){
                object.put("sendType",showinfo.getSendType());
                object.put("classify",0);
                object.put("tag",showinfo.getTag());
                object.put("blogType",1);
                object.put("origBlogId",showinfo.getId());
                object.put("origUserId",showinfo.getUserId());
            }
            object.put("reprintContent",Blogpublish.getReprintContent());//内容
            // The location fields are copied from Blogpublish, which onClick fills under the same
            // cityId check, so both checks must stay in step.
            if (cityId>0){
                object.put("longitude",Blogpublish.getLongitude());//经度
                object.put("latitude",Blogpublish.getLatitude());//维度
                object.put("position",Blogpublish.getPosition());
                object.put("cityId",Blogpublish.getCityId());//定位城市编码
            }
            object.put("anonymousType",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------转发生活圈---------"+object);
        // The reply comes back through addblogInterface; nothing here waits for it.
        transblogPre.addHomeBlogs(object);
    }
    /**用文字图片替换光标前输入的字符*/
    private void setAtImageSpan(final String myName, final String name) {
        if (name!=null && name.length()>0){
            int location = et_transmit.getSelectionStart();
            // The check stops a replace with a negative start when the cursor is at position 0.
            if (location >= 1) {
                et_transmit.getText().replace(location - 1, location, "");
            }
            SpannableString span = new SpannableString(myName);
            String temp;
            switch (name){
                case "\"":
                case "&":
                case "<":
                case ">":
                    temp = name;
                    break;
                default:
                   temp = "@" + name;
                   break;
            }

            // The bitmap is made once, and getDrawable wraps the same bitmap each time the span is
            // drawn.
            final Bitmap bmp = AtUtils.getTextBitmap(temp);
            // The span covers all of myName, so the text still holds myName (for example "&amp;",
            // 5 chars) while the bitmap is drawn in its place.
            span.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

                @Override
                public Drawable getDrawable() {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                    drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                    return drawable;
                }
            }, 0, myName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_transmit.append(span); // 设置内容
        }

    }
    /**
     * Set by onTextChanged when the text really changed, and cleared before afterTextChanged
     * rewrites the text, so that rewrite does not loop.
     */
    boolean isInputText = false;
    TextWatcher mTextWatcher = new TextWatcher() {
        // A snapshot of the text taken in beforeTextChanged, which the framework calls before
        // onTextChanged, so it is set before the comparison reads it.
        String temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!temp.toString().equals(s.toString())) {
                isInputText = true;
            }

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s.toString();
        }
        @Override
        public void afterTextChanged(Editable s) {
            int start = et_transmit.getSelectionStart();
            // Re-parsing runs only after a real change and only when the character just before the
            // cursor is '&'. The start check keeps charAt in range when the cursor is at position 0.
            if (isInputText && start > 0 && s.length() >= start && s.charAt(start - 1) == '&') {
                // Cleared before setText: setText fires this watcher again with the same
                // characters, so onTextChanged leaves the flag false and this branch does not run
                // again.
                isInputText = false;
                SpannableString strContent = new SpannableString(s.toString());
                // The colon form "&:...:&" is processed first and the plain "&...&" form second;
                // each pattern needs digits and an underscore after the opening marker.
                strContent = AtUtils.processText(BlogTransmitActivity.this, strContent, "&:(\\d+_.*?):&", 2);
                strContent = AtUtils.processText(BlogTransmitActivity.this, strContent, "&(\\d+_.*?)&", 1);
                et_transmit.setText(strContent);
                // setText moves the cursor, so the old cursor offset is restored.
                et_transmit.setSelection(start);
            }
            // The counter is 140 minus the current length; 30 characters show 110, and text over
            // 140 shows a negative number.
            tv_transpond_content_prompt.setText("还可以输入"+(140-s.length())+"字");
        }
    };
    private class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
            }
            if (source.toString().equals("&")) {
                setAtImageSpan("&amp;", "&");
            }
            // 双引号、小于号、大于号
            if (source.toString().equals("\"")) {
                setAtImageSpan("&quot;", "\"");
            }
            if (source.toString().equals("<")) {
                setAtImageSpan("&lt;", "<");
            }
            if (source.toString().equals(">")) {
                setAtImageSpan("&gt;", ">");
            }
            return source;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita://发布
                // The full editor text is sent, including any entity text held under image spans.
                String reprintContent=et_transmit.getText().toString();
                transmitBlog.setReprintContent(reprintContent);
                // Location is attached only after a pick has set cityId; otherwise the earlier
                // values stay unused.
                if (cityId>0){
                    transmitBlog.setLongitude(longitude);
                    transmitBlog.setLatitude(latitude);
                    transmitBlog.setPosition(homelocation);
                    transmitBlog.setCityId(cityId);
                    System.out.println("------定位-----"+longitude+"/"+latitude+"/"+homelocation+"/"+cityId);
                }
                TransmitBlog(transmitBlog);
                break;
            case R.id.homering_publish_competence://权限
                ToastUtil.showToast("此功能暂未开通");
                break;
            case R.id.homering_publish_location://定位
                // Request code 20 must match the check in onActivityResult.
                Intent intent=new Intent(this, LocationGetActivity.class);
                intent.putExtra("act",3);
                startActivityForResult(intent,20);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 20 as well as request code 20; any other result
        // leaves the location unchanged.
        if (requestCode==20 && resultCode==20){
            Bundle bundle= data.getExtras();
            String mlocation=bundle.getString("latLng");
            cityId=bundle.getInt("CITY_CODE",0);
            System.out.println("------cityid-----"+cityId+"/"+mlocation);
            // The "latLng" string is split on "@": index 1 is the place name, 2 the latitude and 3
            // the longitude; index 0 is not read.
            String[] latlng=mlocation.split("@");
            homelocation=latlng[1];
            location_name.setText(latlng[1]);
            location_img.setVisibility(View.VISIBLE);
            // Coordinates are rounded to six decimals with Locale.US so the formatted text always
            // uses "." and parses back. For example, 31.23041789 becomes 31.230418 and
            // 121.47370123 becomes 121.473701.
            String straddress=String.format(Locale.US,"%.6f",Double.parseDouble(latlng[2]));
            latitude=Double.parseDouble(straddress);
            String strlongitud=String.format(Locale.US,"%.6f", Double.parseDouble(latlng[3]));
            longitude=Double.parseDouble(strlongitud);
        }
    }
    @Override
    public void addblogInterface(PublishBlogRespone respone) {
        ToastUtil.showToast("转发成功");
        finish();
    }
}
