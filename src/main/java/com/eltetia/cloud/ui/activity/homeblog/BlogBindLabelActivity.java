/*
 * Lets the user create or edit one content label tied to a published video, then sends it to the
 * server. onCreate fills the form from a BlogBindLabelInfo passed as the "labelinfo" extra, if
 * there is one. Clicks open a type wheel or child screens for content, address, logo, style and
 * shop. Their answers come back through onActivityResult into the views and into the fields type,
 * style, logo and shopId. The publish button validates these values, then addBlogLabels posts them
 * as JSON and, on status 0, hands the updated info back to the caller with result code 1.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogBindLabelInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogBindLabelActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private RelativeLayout rl_1, rl_5, rl_4, rl_6;
    private TextView text_btn1, text_btn4, text_btn6, labeladdress_ed;
    private EditText labeltitle_ed;
    private TextView labelcontent_ed;
    private LinearLayout adverti_showlinear;
    private TextView tipcontent;

    /**
     * Request codes for the child screens. onActivityResult tells the answers apart only by these
     * values, so each one must stay distinct.
     */
    private static int BACK_LABELCONTENT2 = 0x0064;
    private static int BACK_LABELAddress = 0x012C;
    private static int BACK_LABELSTYLE = 0x0190;
    private static int BACK_SELECTLABELINFO = 0x01F4;//选择实体店
    private static int ADD_LABELPICTURE = 0x00C8;

    private Button btn_label_publish;
    private long infoid;
    /**
     * Set just before the request is sent and cleared in the callback's onFinish, so publish taps
     * made while a request is pending are ignored.
     */
    private boolean isPublishing = false;
    /**
     * -1 means no advertisement style has been chosen; 0 and 1 are the two styles named in
     * text_btn6. A type 4 label cannot be published while this is still -1.
     */
    private int style = -1;
    /**
     * Set by the shop selection screen and reset to 0 when type 0 or 4 is confirmed. It is sent as
     * is, so it goes out as 0 if no shop was ever chosen.
     */
    private long shopId;

    /**
     * Replaced in onCreate by the "labelinfo" extra, which may be null; addBlogLabels creates a
     * new object in that case before filling it.
     */
    private BlogBindLabelInfo info = new BlogBindLabelInfo();
    /**
     * Index into NoticeUtils.labeltype. It stays -1 until a type is chosen or loaded, and
     * publishing is refused while it is -1. Type 4 is the case that shows the logo, address and
     * style block.
     */
    int type = -1;
    /**
     * Image URL from the logo chooser or from the passed info; a type 4 label needs it before
     * publishing.
     */
    private String logo;

    private ProgressBar pb_notice;//发布的时候的进度条
    private LinearLayout ProgressBar_ll;//进度条layout
    private TextView tv_notice_tip;//进度条提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogbindlabel);
        info = (BlogBindLabelInfo) getIntent().getSerializableExtra("labelinfo");

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("添加关联广告");

        tipcontent = (TextView) findViewById(R.id.tipcontent);
        SpannableString tiotext = new SpannableString("温馨提示：选择您要关联的内容标签，被关联的内容将会出现在您发布的视频展示界面中。");
        // Bold and orange cover only the first four characters, which form the lead before the
        // colon.
        tiotext.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tiotext.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4800")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipcontent.setText(tiotext);


        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_1.setOnClickListener(this);
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
        rl_5.setOnClickListener(this);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        rl_4.setOnClickListener(this);

        text_btn1 = (TextView) findViewById(R.id.text_btn1);
        text_btn4 = (TextView) findViewById(R.id.text_btn4);
        text_btn6 = (TextView) findViewById(R.id.text_btn6);
        labeltitle_ed = (EditText) findViewById(R.id.labeltitle_ed);
        btn_label_publish = findViewById(R.id.btn_label_publish);
        btn_label_publish.setOnClickListener(this);
        labelcontent_ed = (TextView) findViewById(R.id.labelcontent_ed);
        labelcontent_ed.setOnClickListener(this);
        labeladdress_ed =  findViewById(R.id.labeladdress_ed);

        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);
        rl_6.setOnClickListener(this);

        adverti_showlinear = (LinearLayout) findViewById(R.id.adverti_showlinear);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);

        // Editing an existing label. The stored type is used directly as an index into
        // NoticeUtils.labeltype, so it must be within that array's range.
        if (info != null) {
            type = info.getType();
            String values = NoticeUtils.labeltype[type];
            text_btn1.setText(values);
            labeltitle_ed.setText(info.getTitle());
            labelcontent_ed.setText(info.getContent());
            logo = info.getLogo();
            labeladdress_ed.setText(info.getUrls());
            style = info.getStyle();

            // Only type 4 shows the advertisement block, and for such a label the logo row is
            // marked as uploaded.
            if (type == 4) {
                adverti_showlinear.setVisibility(View.VISIBLE);
                text_btn4.setText("已上传");
            } else {
                adverti_showlinear.setVisibility(View.GONE);
            }

            // Style values other than 0 and 1, including -1, leave text_btn6 unchanged.
            if (style == 0) {
                text_btn6.setText("样式一");
            } else if (style == 1) {
                text_btn6.setText("样式二");
            }

        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rl_1:
                initLabeltypePopu();
                break;
            // Opens the shared text input screen with the current address and a cap of 300
            // characters; its answer returns under BACK_LABELAddress.
            case R.id.rl_5:
                intent = new Intent(BlogBindLabelActivity.this, InputLabelContentActivity.class);
                intent.putExtra("content", labeladdress_ed.getText().toString());
                intent.putExtra("content_txt", "地址");
                intent.putExtra("textnum", 300);
                startActivityForResult(intent, BACK_LABELAddress);
                break;
            case R.id.rl_6:
                intent = new Intent(this, AddAdvertisementActivity.class);
                intent.putExtra("style", style);
                startActivityForResult(intent, BACK_LABELSTYLE);
                break;
            // Same input screen used for the content, capped at 45 characters to match the limit
            // checked on publish.
            case R.id.labelcontent_ed:
                intent = new Intent(BlogBindLabelActivity.this, InputLabelContentActivity.class);
                intent.putExtra("content", labelcontent_ed.getText().toString());
                intent.putExtra("content_txt", "内容");
                intent.putExtra("textnum", 45);
                startActivityForResult(intent, BACK_LABELCONTENT2);
                break;
            case R.id.rl_4:
                // Passes the current logo URL so the chooser can show it; a new image returns
                // under ADD_LABELPICTURE with result code 2.
                intent = new Intent(this, ChooseLogoActivity.class);
                intent.putExtra("title_name", "logo图片");
                intent.putExtra("img_hourly", logo);
                startActivityForResult(intent, ADD_LABELPICTURE);
                break;
            case R.id.btn_label_publish:
                // Checks run in order and stop at the first failure with a toast: type chosen,
                // title of 1 to 10 characters, content of 1 to 45 characters, then, for type 4
                // only, logo present, address of 1 to 300 characters and a style chosen. For
                // example, type 2 with title "abc" and a 46-character content fails at the content
                // check, and the type 4 checks are never reached.
                if (isPublishing) {
                    return;
                }
                if (type == -1) {
                    ToastUtil.showToast2("请选择关联类型");
                    return;
                }
                if (!TextUtils.isEmpty(labeltitle_ed.getText().toString())
                        && labeltitle_ed.getText().length() <= 10) {
                    if (!TextUtils.isEmpty(labelcontent_ed.getText().toString())
                            && labelcontent_ed.getText().length() <= 45) {
                        if (type==4){
                            if (TextUtils.isEmpty(logo)) {
                                ToastUtil.showToast2("请上传您的logo");
                                return;
                            }
                            if (TextUtils.isEmpty(labeladdress_ed.getText().toString())) {
                                ToastUtil.showToast2("请填写地址");
                                return;
                            }
                            if (labeladdress_ed.getText().length()>300){
                                ToastUtil.showToast2("地址文字不能超出300字");
                                return;
                            }
                            if (style==-1){
                                ToastUtil.showToast2("请选择广告样式");
                                return;
                            }
                        }
                        isPublishing = true;
                        addBlogLabels();
                    } else {
                        ToastUtil.showToast2("内容不可为空并且最多45个字");
                    }

                } else {
                    ToastUtil.showToast2("标题不可为空并且最多10个字");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each child screen answers under its own request code, and only the expected result code
        // is accepted: 1 for content, address and style, 2 for logo and shop. A child closed with
        // any other code leaves the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_LABELCONTENT2 && resultCode == 1) {
            labelcontent_ed.setText(data.getStringExtra("content"));
        }
        if (requestCode == BACK_LABELAddress && resultCode == 1) {
            labeladdress_ed.setText(data.getStringExtra("content"));
        }
        if (requestCode == ADD_LABELPICTURE && resultCode == 2) {
            logo = data.getStringExtra("image_url");
            text_btn4.setText("已上传");
        }
        if (requestCode == BACK_LABELSTYLE && resultCode == 1) {
            // Keeps the current style if the extra is missing.
            style = data.getIntExtra("style", style);
            if (style == 0) {
                text_btn6.setText("样式一");
            } else if (style == 1) {
                text_btn6.setText("样式二");
            }
        }
        // A chosen shop fills the title and stores shopId for the request; content and address are
        // left as they were.
        if (requestCode == BACK_SELECTLABELINFO && resultCode == 2) {
            labeltitle_ed.setText(data.getStringExtra("shoptitle"));
            shopId = data.getLongExtra("shopid", shopId);
            System.out.println("------shopId------" + shopId);
        }
    }


    /**
     * Builds the request body from the current fields and view texts, not from info, so exactly
     * the validated values are sent. A JSONException only prints its trace, and the request is
     * still sent with whichever keys were already put.
     */
    private void addBlogLabels() {
        JSONObject json = new JSONObject();
        try {
            // The user id comes from SharedPreferencesControl.
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("shopId", shopId);
            json.put("type", type);
            json.put("title", labeltitle_ed.getText().toString());
            json.put("content", labelcontent_ed.getText().toString());
            json.put("logo", logo);
            json.put("urls", labeladdress_ed.getText().toString());
            json.put("style", style);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------新增关联标签-----" + json);
        new HomeBlogContract().addbindLabelinfo(json, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                // Any other status code leaves the screen open with the entered values, and
                // isPublishing is cleared in onFinish.
                if (model.getStatusCode()==0){
                    // no label info was passed in when adding a new label
                    if (info == null) {
                        info = new BlogBindLabelInfo();
                    }
                    // Copies the sent values into info so the caller receives the label as it now
                    // stands.
                    info.setShopId(shopId);
                    info.setType(type);
                    info.setTitle(labeltitle_ed.getText().toString());
                    info.setContent(labelcontent_ed.getText().toString());
                    info.setLogo(logo);
                    info.setUrls(labeladdress_ed.getText().toString());
                    info.setStyle(style);
                    // Result code 1 carries the server's new id as relationId, the title, and the
                    // full info object.
                    Intent intent = new Intent();
                    intent.putExtra("relationId",model.getData().getInfoId());
                    intent.putExtra("labeltitle", labeltitle_ed.getText().toString());
                    intent.putExtra("labelinfo", info);
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                isPublishing = false;
            }
        });
    }


    /**
     * Shows a bottom popup with a wheel of the NoticeUtils.labeltype entries. The activity window
     * is dimmed to 0.4 alpha while the popup is open. The dismiss listener restores full alpha,
     * whether the popup closes by confirm, cancel or an outside touch.
     */
    private void initLabeltypePopu() {
        View popuwindowView = getLayoutInflater().inflate(R.layout.search_degrees_popu,  null);
        final WheelView companyindustry_popuplistview = (WheelView) popuwindowView.findViewById(R.id.search_degrees_populistview);
        TextView confirmButton = (TextView) popuwindowView.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelButton = (TextView) popuwindowView.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView titileName = (TextView) popuwindowView.findViewById(R.id.search_marry_name);
        titileName.setText("标签类型");
        final PopupWindow popupindustry = new PopupWindow(popuwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupindustry.setFocusable(true);
        popupindustry.setOutsideTouchable(true);
        popupindustry.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4F;
        getWindow().setAttributes(lp);
        // The back view serves only as the anchor for the popup's window; the popup is placed at
        // the bottom center with no offset.
        popupindustry.showAtLocation(
                (View) findViewById(R.id.hometitle_fanhui),
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
        popupindustry.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });
        companyindustry_popuplistview.addChangingListener(this);
        companyindustry_popuplistview.setVisibleItems(1);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(BlogBindLabelActivity.this, NoticeUtils.labeltype);
        companyindustry_popuplistview.setViewAdapter(adapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The wheel position is read only on confirm and used directly as the type index,
                // so the wheel's order must match NoticeUtils.labeltype.
                type = companyindustry_popuplistview.getCurrentItem();
                String values = NoticeUtils.labeltype[type];
                text_btn1.setText(values);

                Intent intent;
                // Types 0 and 4 clear shopId, title, content and address instead of opening a
                // selection screen, and type 0 also shows a toast. Every other type opens
                // SelectTypeLabelActivity, whose choice returns under BACK_SELECTLABELINFO. For
                // example, confirming index 2 opens the selector with type 2 and that entry's
                // text.
                if (type == 0) {
                    ToastUtil.showToast2("功能开发中，敬请期待！");
                    shopId = 0;
                    labeltitle_ed.setText("");
                    labelcontent_ed.setText("");
                    labeladdress_ed.setText("");
                } else if (type == 4) {
                    shopId = 0;
                    labeltitle_ed.setText("");
                    labelcontent_ed.setText("");
                    labeladdress_ed.setText("");
                } else {
                    intent = new Intent(BlogBindLabelActivity.this, SelectTypeLabelActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("typetitle",values);
                    startActivityForResult(intent, BACK_SELECTLABELINFO);
                }
                if (type == 4) {
                    adverti_showlinear.setVisibility(View.VISIBLE);
                } else {
                    adverti_showlinear.setVisibility(View.GONE);
                }
                popupindustry.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupindustry.dismiss();
            }
        });
    }


    /**
     * Nothing needs handling while the wheel moves, because the value is read on confirm.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }


}
