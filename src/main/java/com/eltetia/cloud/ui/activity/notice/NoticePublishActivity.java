/*
 * Shows a grid of publishing categories and opens the publish form for the tapped tile. initData
 * loads the labels from a string array resource and builds a matching array of nine icon ids;
 * initView gives both to the grid adapter and dispatches taps by position. Most tiles start their
 * form and finish this chooser, while the recruitment tile asks EnterprisePresenter whether the
 * user has a company and waits for isEnterpriseIner. A second callback, isPublishInterface, leads
 * either to a fresh NoticePublishMarriageActivity or to a dialog that reopens that screen with a
 * stored infoId.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.ui.activity.notice.applyjobs.PublishFindJobsActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployManageActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeMissingPersonActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticePublishMarriageActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ScreenPhoneTypeActivity;
import com.eltetia.cloud.ui.activity.notice.othernotice.OtherNoticePublishActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishRentingInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishSellHouseActivity;
import com.eltetia.cloud.ui.adapter.NoticeGridViewAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

/**
 * The activity acts as the view for two presenters and as the click listener for the title bar.
 */
public class NoticePublishActivity extends BaseActivity implements View.OnClickListener, NoticeContract.isPublishM, EnterpriseContract.isEnterpriseView {

     private static final String TAG = NoticePublishActivity.class.getSimpleName();
     private TextView hometitle_fanhui;
     private TextView hometitle_name;
     private TextView hometitle_qita;
     private MyGridView gv_notice_type;
     private String[] notice_public_type_txtarr;
     private int[] notice_public_type_imgarr;
     private Context mContext;
     private NoticePresenter marrPre;
     private int PUBLISH_TYPE = 0;
     /**
      * Remains -1 until isPublishInterface receives stat 341; modifyNotice then passes it on as
      * the infoId extra.
      */
     private long infoId = -1;
     private EnterprisePresenter isEnterpPre;//是否创建公司

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_notice_publish);
          //presenter
          marrPre = new NoticePresenter(this);
          isEnterpPre = new EnterprisePresenter(this);

          // initData must run first because initView passes these arrays to the adapter; in the
          // other order the adapter would get null arrays.
          initData();
          initView();

     }

     private void initData() {
          mContext = this;
          notice_public_type_txtarr = getResources().getStringArray(R.array.notice_public_type_txtarr);
          // There are nine icon ids here, one for each grid position handled by cases 0 to 8 in
          // initView, and the switch goes by position alone.
          notice_public_type_imgarr = new int[]{R.mipmap.ygh_btn_909, R.mipmap.ygh_btn_910, R.mipmap.ygh_btn_911,
                  R.mipmap.jm_btn_5156, R.mipmap.jm_btn_5157, R.mipmap.ygh_btn_912,
                  R.mipmap.ygh_btn_913, R.mipmap.ygh_btn_914, R.mipmap.ygh_btn_925};
     }

     /**
      * The user id is read from SharedPreferencesControl at call time; the reply comes back
      * through isEnterpriseIner.
      */
     public void ispublishState() {
          isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
     }

     //提示先创建企业
     private void setcreateDialog() {
          final CommonNotitleDialog createDialog = new CommonNotitleDialog(this);
          createDialog.setvisibility(true);
          createDialog.setcontexttxt("您还没有创建企业，请先创建企业，再发布招聘信息");
          createDialog.setBtnok("去创建");
          createDialog.setBtncancel("取消");
          createDialog.setokListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // These extras match the ones NoticeMyNoticePageActivity sends to the same
                    // form for the same state.
                    Intent intent = new Intent(mContext, PublishCompanyInfoActivitiy.class);
                    intent.putExtra("infoId", -1);
                    intent.putExtra("addType", 0);//0代表新增
                    intent.putExtra("inputType", 1);//新增企业
                    startActivity(intent);
                    createDialog.dismiss();
               }
          });
          createDialog.setcancelListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    createDialog.dismiss();
               }
          });
          createDialog.show();
     }

     private void initView() {

          //标题栏
          hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
          hometitle_fanhui.setOnClickListener(this);                    //返回
          hometitle_name = (TextView) findViewById(R.id.hometitle_name);
          hometitle_name.setText("发布");
          hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
          // The right-hand title item is shown and labelled here so it can act as the link to
          // NoticeMyNoticePageActivity in onClick.
          hometitle_qita.setVisibility(View.VISIBLE);
          hometitle_qita.setText("我的");
          hometitle_qita.setOnClickListener(this);

          gv_notice_type = (MyGridView) findViewById(R.id.gv_notice_type);
          NoticeGridViewAdapter adapter = new NoticeGridViewAdapter(notice_public_type_txtarr, notice_public_type_imgarr, NoticePublishActivity.this);
          gv_notice_type.setAdapter(adapter);

          gv_notice_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // Positions 0 to 8 each have a case; a position outside that range does
                    // nothing.
                    switch (i) {
                         case 0:
                              //填写手机信息
                              Intent intent = new Intent(mContext, ScreenPhoneTypeActivity.class);
                              intent.putExtra("infoId", -1);//-1为新增
                              startActivity(intent);
                              // Finishing removes this chooser from the back stack, so leaving the
                              // form returns to the screen that opened the chooser.
                              finish();
                              break;
                         case 1:
                              // 跳转到发布求职
                              Intent intent2 = new Intent(mContext, PublishFindJobsActivity.class);
                              startActivity(intent2);
                              finish();
                              break;
                         case 2:
                              // This case does not finish, because the activity must stay alive to
                              // get the company check result and show its dialog.
                              ispublishState();//查看是否创建企业
                              break;
                         case 3:
                              //发布租房信息
                              Intent naintent = new Intent(mContext, PublishRentingInfoActivity.class);
                              startActivity(naintent);
                              finish();
                              break;
                         case 4://发布二手房信息
                              // naintent is declared in case 3 and only assigned here, which is
                              // allowed because both cases share the switch's scope.
                              naintent = new Intent(mContext, PublishSellHouseActivity.class);
                              startActivity(naintent);
                              finish();
                              break;

                         case 5:
                              // Positions 5, 6 and 7 all open NoticeMissingPersonActivity with
                              // inputid 0 and differ only in maintype: position 5 sends 2,
                              // position 6 sends 1 and position 7 sends 3, so position order does
                              // not follow maintype order.
                              Intent nself_sminthintent = new Intent(mContext, NoticeMissingPersonActivity.class);
                              nself_sminthintent.putExtra("inputid", 0);
                              nself_sminthintent.putExtra("maintype", 2);//0、未选择，1、求助寻人   2、已招到 ，3、我走丢了
                              startActivity(nself_sminthintent);
                              finish();
                              break;
                         case 6:
                              Intent intent3 = new Intent(mContext, NoticeMissingPersonActivity.class);
                              intent3.putExtra("inputid", 0);
                              intent3.putExtra("maintype", 1);//0、未选择，1、求助寻人   2、已招到 ，3、我走丢了
                              startActivity(intent3);
                              finish();
                              break;
                         case 7:
                              // intent2 was declared in case 1 and is reassigned here, which the
                              // shared switch scope allows.
                              intent2 = new Intent(mContext, NoticeMissingPersonActivity.class);
                              intent2.putExtra("inputid", 0);
                              intent2.putExtra("maintype", 3);//0、未选择，1、求助寻人   2、已招到 ，3、我走丢了
                              startActivity(intent2);
                              finish();
                              break;
                         case 8:
                              Intent oinintent = new Intent(mContext, OtherNoticePublishActivity.class);

                              startActivity(oinintent);
                              finish();
                              break;
                    }
               }
          });
     }

     //查看用户是否已发布了婚恋交友的信息
     private void checkoutIsPublished() {
          marrPre.isPublishMarry(SharedPreferencesControl.getInstance().getUserId2());
     }

     @Override
     public void onClick(View view) {
          switch (view.getId()) {
               case R.id.hometitle_fanhui: //返回
                    finish();
                    break;
               case R.id.hometitle_qita:
                    startActivity(new Intent(mContext, NoticeMyNoticePageActivity.class));
                    break;

          }

     }

     //跳转到消息发布界面
     private void toPublishNoticeActivity() {
          // No infoId extra is sent here, unlike modifyNotice, and this chooser is finished after
          // the launch.
          startActivity(new Intent(mContext, NoticePublishMarriageActivity.class));
          finish();
     }

     /**
      * 提示框
      *
      * @param context
      * @param tipContent 提示内容
      */
     private void showTipDialog(Context context, String tipContent) {
          //对话框
          final Dialog dialog = new Dialog(context, R.style.Dialog);
          // The layout is inflated with a null root and then set as the dialog's whole content
          // below.
          View contentView = View.inflate(context, R.layout.dialog_ok_cancle, null);
          TextView tvTipContent = (TextView) contentView.findViewById(R.id.tv_tip_content);
          tvTipContent.setText(tipContent);
          TextView ok = (TextView) contentView.findViewById(R.id.tv_ok);
          TextView cancle = (TextView) contentView.findViewById(R.id.tv_cancle);

          //添加按钮响应事件
          cancle.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    dialog.dismiss();
               }
          });
          ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // OK leads to modifyNotice, which opens the form with the stored infoId and
                    // finishes this activity.
                    modifyNotice();
               }
          });
          //设置dialog内容、属性
          dialog.setContentView(contentView);
          dialog.show(); // 在show之后设置宽度
          // The window attributes are read, changed and written back with setAttributes so the new
          // width takes effect on the dialog's window.
          WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
          // The width comes from passing 290 to Common.dip2px for this context.
          params.width = Common.dip2px(context, 290.0F);
          dialog.getWindow().setAttributes(params);
     }

     /**
      * 修改已发布的消息
      */
     private void modifyNotice() {
          // Sends the infoId stored by isPublishInterface, so the form opens for the earlier
          // notice rather than a new one.
          Intent intent = new Intent(mContext, NoticePublishMarriageActivity.class);
          intent.putExtra("infoId", infoId);
          startActivity(intent);
          finish();
     }


     @Override
     public void isPublishInterface(int stat, IsPublishBean date) {
          // Stat 0 opens the publish screen directly, 341 offers to modify the earlier notice, and
          // any other value does nothing.
          if (stat == 0) {
               toPublishNoticeActivity();
          } else if (stat == 341) {
               showTipDialog(mContext, "您已发布过婚恋交友的公告，您需要修改之前的公告信息吗？");
               // The id is stored after show() returns, and it is read only when OK is tapped and
               // modifyNotice runs.
               infoId = date.getInfoId();
          }
     }

     @Override
     public void isEnterpriseIner(IsPublishEnterprise bean) {
          // Same handling as in NoticeMyNoticePageActivity: state 0 shows the create dialog, state
          // 1 opens management with companyId, and any other state is ignored.
          int state = bean.getState();
          if (state == 0) {//去创建
               setcreateDialog();
          } else if (state == 1) {//公司管理页
               Intent intent = new Intent(mContext, EmployManageActivity.class);
               intent.putExtra("companyId", bean.getCompanyId());
               startActivity(intent);
          }
     }
}
