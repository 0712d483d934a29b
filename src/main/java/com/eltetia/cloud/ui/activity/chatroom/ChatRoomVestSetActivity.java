/*
 * Lets the signed-in user view, edit, save or clear a chat-room alias profile (the vest). On
 * creation the layout is bound and the stored profile is fetched by user id. If one exists, its
 * values fill the labels and the clear button shows. Each row opens an editor (a name screen, a
 * wheel popup, a birthday dialog or an address picker) whose result goes into the shared response
 * bean, and some also update a label. The done button posts that bean as JSON, the clear button
 * deletes it, and either one closes the screen on status code 0.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatRoomVestBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomVestSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Country labels loaded from resources in initView; used as the wheel items when the popup is
     * opened for position 6.
     */
    String[] country;
    private TextView titelNametv;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_hometown;
    private TextView tv_marital_status;
    private TextView tv_degree;
    private EditText et_signature;
    private TextView clearBtn;

    /**
     * Working copy of the vest that the editors write into and addUserEestInfo reads from. It
     * starts as an empty bean in getUserEestInfo and is replaced by the server copy only when that
     * copy has an id.
     */
    ChatRoomVestBean response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_chat_room_vest);
        // initView must run before the fetch, because showData writes into the views it binds.
        initView();
        getUserEestInfo();
    }

    public void getUserEestInfo(){
        // Created before the request, so editors and saving have a bean even when the fetch
        // returns no vest or never succeeds.
        response = new ChatRoomVestBean();
        FriendPresenter presenter = new FriendPresenter();
        presenter.findChatVest(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<ChatRoomVestBean>>(){
            @Override
            public void onSuccess(BaseResponse<ChatRoomVestBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the screen blank, with the empty bean in place.
                if (model.getStatusCode() == 0) {
                    showData(model.getData());
                }
            }
        });
    }

    public void addUserEestInfo(){
        // Checks the displayed labels, not the bean, for the four required fields; if one is empty
        // a toast asks the user to complete them and nothing is sent.
        if (tv_name.getText().equals("")||tv_birthday.getText().equals("")
                ||tv_hometown.getText().equals("")||tv_sex.getText().equals("")){
            ToastUtil.showToast("请完善必填项");
            return;
        }
        // Every field except the signature comes from the response bean, so a label change that
        // did not also reach the bean is not saved; the signature is read straight from the edit
        // text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId());
            obj.put("name", response.getName());
            obj.put("sex", response.getSex());
            obj.put("birthday", response.getBirthday());
            obj.put("country", response.getCountry());
            obj.put("province", response.getProvince());
            obj.put("city", response.getCity());
            obj.put("district", response.getDistrict());
            obj.put("studyRank", response.getStudyRank());
            obj.put("maritalStatus", response.getMaritalStatus());
            obj.put("gxqm", et_signature.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FriendPresenter presenter = new FriendPresenter();
        presenter.setChatVest(obj, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status code 0 shows the success toast and closes the screen; other codes
                // leave it open.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("马甲设置成功");
                    ChatRoomVestSetActivity.this.finish();
                }
            }
        });
    }

    public void clearUserEestInfo(){
        FriendPresenter presenter = new FriendPresenter();
        // Deletes the vest by the current user id; status code 0 shows a toast and closes the
        // screen.
        presenter.deleteChatVest(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("马甲清除成功");
                    ChatRoomVestSetActivity.this.finish();
                }
            }
        });
    }


    public void initView(){
        titelNametv = (TextView) findViewById(R.id.hometitle_name);
        // The title bar's extra button becomes the done button that saves the vest.
        TextView okbtn = (TextView) findViewById(R.id.hometitle_qita);
        okbtn.setText("完成");
        titelNametv.setText("换马甲");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        okbtn.setVisibility(View.VISIBLE);
        okbtn.setOnClickListener(this);

        clearBtn = (TextView) findViewById(R.id.vest_clear_btn);
        clearBtn.setOnClickListener(this);
        country = getResources().getStringArray(R.array.country);

        tv_name = (TextView) findViewById(R.id.tv_item1);
        tv_sex = (TextView) findViewById(R.id.tv_item2);
        // Field names do not follow the ids: the birthday is item5, the hometown item10, the
        // marital status item8 and the degree list item9.
        tv_birthday = (TextView) findViewById(R.id.tv_item5);
        tv_hometown = (TextView) findViewById(R.id.tv_item10);
        tv_marital_status = (TextView) findViewById(R.id.tv_item8);
        tv_degree = (TextView) findViewById(R.id.tv_item9);

        et_signature = (EditText) findViewById(R.id.et_edit);

        // Each row container routes its taps to onClick, which dispatches on these ids.
        findViewById(R.id.ll_item1).setOnClickListener(this);
        findViewById(R.id.ll_item2).setOnClickListener(this);
        findViewById(R.id.ll_item5).setOnClickListener(this);
        findViewById(R.id.ll_item10).setOnClickListener(this);
        findViewById(R.id.ll_item8).setOnClickListener(this);
        findViewById(R.id.ll_item9).setOnClickListener(this);

    }

    public void showData(ChatRoomVestBean res){
        // A null result, or one without an id, means no vest is stored: the clear button is hidden
        // and the empty bean stays in place.
        if (res == null||res.getId()==null){
            clearBtn.setVisibility(View.GONE);
        } else {
            response = res;
            clearBtn.setVisibility(View.VISIBLE);
            tv_name.setText(response.getName());

            // Sex codes map 1 to male, 2 to female and anything else to the unrestricted label;
            // the sex wheel uses the same mapping on submit.
            if (response.getSex() == 1){
                tv_sex.setText("男");
            } else if (res.getSex() == 2){
                tv_sex.setText("女");
            } else{
                tv_sex.setText("不限");
            }
            tv_birthday.setText(response.getBirthday());
            // The three stored area codes are turned into a display string, while the codes
            // themselves stay in the bean for saving.
            tv_hometown.setText(Common.formatNumToAddress(response.getProvince(),
                    response.getCity(), response.getDistrict()));

            String[] marr = this.getResources().getStringArray(R.array.marry);
            // Marital status and study rank are used directly as indexes into their label arrays,
            // so a stored value of 2 shows the third label.
            tv_marital_status.setText(marr[response.getMaritalStatus()]);
            String[] d = FindFriendUtil.degrees;
            tv_degree.setText(d[response.getStudyRank()]);
            et_signature.setText(response.getGxqm());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns no intent changes nothing.
        if (data == null) {
            return;
        }
        // Request code 0 is the name editor launched from the first row; the returned name goes
        // into both the bean and the label.
        if (data != null && requestCode == 0) {
            String name = data.getExtras().getString("name");
            response.setName(name);
            tv_name.setText(name);
        }
    }

    /**
     * Shows a wheel popup at the bottom of the screen listing arry, and on submit applies the
     * chosen index to the field selected by position.
     */
    private void initDegreesPopu(final String[] arry, final int position) {
        String[] str = new String[]{"姓名", "性别", "职业", "生日", "民族", "国籍", "婚姻", "心情","家乡"};
        // The title is the entry at position minus one, so position 2 shows the second entry; a
        // position outside 1 to 9 makes this lookup throw.
        String name = str[position-1];
        View pView = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView wheel = (WheelView) pView.findViewById(R.id.search_degrees_populistview);
        final TextView submitBtn = (TextView) pView
                .findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelBtn = (TextView) pView
                .findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView degreesTitleTV = (TextView) pView
                .findViewById(R.id.search_marry_name);
        degreesTitleTV.setText(name);
        final PopupWindow popupDegrees = new PopupWindow(pView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40 percent while the popup is open; the dismiss listener
        // below restores full opacity however the popup closes.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener((new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        }));
        wheel.setVisibleItems(1);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, arry));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index is stored as it is. For sex, index 1 saves code 1 and shows
                // male, which matches the mapping in showData.
                int index = wheel.getCurrentItem();
                switch (position) {
                case 2:
                    response.setSex(index);
                    if (index == 1){
                        tv_sex.setText("男");
                    } else if (index == 2){
                        tv_sex.setText("女");
                    } else{
                        tv_sex.setText("不限");
                    }
                    break;
                // Country only updates the bean; no label shows it.
                case 6:
                    response.setCountry(index);
                    break;
                case 7:
                    // Marital status and degree store the index and show the label at that same
                    // index.
                    response.setMaritalStatus(index);
                    String[] marr = ChatRoomVestSetActivity.this.getResources().getStringArray(R.array.marry);
                    tv_marital_status.setText(marr[index]);
                    break;
                case 8:
                    response.setStudyRank(index);
                    String[] d = FindFriendUtil.degrees;
                    tv_degree.setText(d[index]);
                    break;
                default:
                    break;
                }
                // The popup closes for every position, including ones the switch does not handle,
                // which change nothing.
                popupDegrees.dismiss();
            }
        });
    }



    /**
     * Pads one-digit numbers with a leading zero: 5 becomes "05" and 12 stays "12".
     */
    private String format(int i) {
        String s = i + "";
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vest_clear_btn:
                clearUserEestInfo();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                addUserEestInfo();
                break;
            case R.id.ll_item1:
                Intent nickname_intent = new Intent(ChatRoomVestSetActivity.this,
                        InputNameActivity.class);
                // The current label text is passed as the name extra; the result comes back in
                // onActivityResult under request code 0.
                nickname_intent.putExtra("name", tv_name.getText());
                startActivityForResult(nickname_intent, 0);
                break;
            case R.id.ll_item2:
                initDegreesPopu(FindFriendUtil.sexs, 2);
                break;
            case R.id.ll_item5:
                // The chosen date is rebuilt as year-month-day with padded parts, e.g. 1990, 3, 7
                // gives 1990-03-07, and that text is copied into the bean; the dialog's own
                // dateStr is not used.
                new BirthDayCheckDialog(ChatRoomVestSetActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int month, int day, String dateStr) {
                        tv_birthday.setText(String.valueOf(year + "-" + format(month) + "-"
                                + format(day)));
                        response.setBirthday(tv_birthday.getText().toString());
                    }
                });
                break;
            case R.id.ll_item7:
                initDegreesPopu(country, 6);
                break;
            case R.id.ll_item8:
                initDegreesPopu(FindFriendUtil.maritalstatus, 7);
                break;
            case R.id.ll_item9:
                initDegreesPopu(FindFriendUtil.degrees, 8);
                break;
            case R.id.ll_item10://修改籍贯
                AddressPopu(tv_hometown, "家乡");
                break;
            default:
                break;
        }
    }



    /**
     * Opens the area picker, passes msg to setUpViews and dims the window. On submit, the picked
     * province, city and district become three codes for the bean and a formatted string for
     * textView.
     */
    private void AddressPopu(final TextView textView, String msg) {
        final AreaSelectCommon area = new AreaSelectCommon(this,this.getWindowManager());
        area.initAddressPopu();
        area.setUpViews(msg);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // formatNum returns the three codes in the order province, city, district.
                int[] data = Common.formatNum(area.getPro(), area.getCity(), area.getdistrict());
                int pro = data[0]; int city = data[1]; int dis = data[2];
                area.setPopuDismiss(area.popupAddress);
                // The window is brightened again in submit, cancel and the dismiss listener alike.
                lp.alpha = 1f; getWindow().setAttributes(lp);
                String address = Common.formatCityString(area.getStrAddres());
                textView.setText(address);
                response.setProvince(pro);
                response.setCity(city);
                response.setDistrict(dis);
            }
        });

        area.search_address_popuconfirm_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        area.setPopuDismiss(area.popupAddress);
                        lp.alpha = 1f; getWindow().setAttributes(lp);
                        String pealce_check_it = getString(R.string.pealce_check_it);
                        // On cancel the placeholder string is shown only when the label has no
                        // text object, so an existing value stays.
                        if (textView.getText() == null) {
                            textView.setText(pealce_check_it);
                        }
                    }
                });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f; getWindow().setAttributes(lp);
            }
        });

    }

}
