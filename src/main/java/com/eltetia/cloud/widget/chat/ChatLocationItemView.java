/*
 * Chat row for a location-sharing request, built on the ChatItemView hooks. Tapping a received
 * request asks the user to agree or refuse. Agreeing takes one location fix, records it on the
 * message, sends it back through ChatPresenter and opens the family map. Tapping a sent request
 * opens the map only once its share_tag is "ok". The request state lives only in the message's
 * share_tag attribute: absent, "ok" or "error".
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.family.FamilyMapActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

public class ChatLocationItemView extends ChatItemView {

    public ChatLocationItemView(Context context, EMMessage message, int position, BaseAdapter adapter, String guidToActivityId) {
        super(context, message, position, adapter, guidToActivityId);
    }

    @Override
    protected void onInflatView() {
        // The direction picks the received or the sent layout, and both must contain the ids the
        // base class looks up.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_location : R.layout.chat_item_sent_location, this);

    }

    @Override
    protected void onFindViewById() {

    }

    @Override
    protected void onUpdateView() {
        // Any send result refreshes the whole list, not just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        // The receiver answers the request. The sender can open the map only once share_tag is
        // "ok".
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            shareAdress();
        } else {
            String stringAttribute = message.getStringAttribute("share_tag", null);
            if ("ok".equals(stringAttribute)) {
                goMap();
            } else {
                ToastUtil.showToast("对方尚未同意共享位置信息");
            }
        }
    }

    @Override
    protected void setDataForView() {
    }

    public void shareAdress() {
        // An absent share_tag means the request is unanswered, "ok" means agreed and "error" means
        // refused. Any other value does nothing on tap.
        final String stringAttribute = message.getStringAttribute("share_tag", null);
        if (stringAttribute == null) {//对方发过来的消息
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText("对方想要获取你的位置信息");
            dialog.setTitleTvGONE();
            dialog.setBtnOkText("同意");
            dialog.setTitleText(null);
            dialog.setBtnCancelText("拒绝");
            dialog.setCancelListener(new View.OnClickListener() {//拒绝
                @Override
                public void onClick(View view) {//拒绝
                    // Refusing only marks the local message, and nothing is sent back.
                    message.setAttribute("share_tag", "error");
                    dialog.dismiss();
                }
            });

            dialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the location request starts.
                    dialog.dismiss();
                    getLatlon();
                }
            });
            dialog.show();
        } else if (stringAttribute.equals("ok")) {
            goMap();
        } else if (stringAttribute.equals("error")) {
            ToastUtil.showToast("已拒绝");
        }

    }

    public void goMap() {
        // All four coordinate attributes must hold numbers, because Double.valueOf throws on a
        // missing or non-numeric one.
        String stringAttribute1 = message.getStringAttribute(ChatglobalDef.Shared_invitation_longitud, null);
        String stringAttribute2 = message.getStringAttribute(ChatglobalDef.Shared_invitation_lat, null);
        String stringAttribute3 = message.getStringAttribute(ChatglobalDef.Shared_agreed_longitud, null);
        String stringAttribute4 = message.getStringAttribute(ChatglobalDef.Shared_agreed_lat, null);

        LatLng latLngMy;
        LatLng latLngYou;
        // On a received message the invitation pair goes to LATLNG and the agreed pair to SLATLNG,
        // and on a sent one the pairs swap. Each LatLng takes latitude first.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            latLngMy = new LatLng(Double.valueOf(stringAttribute2), Double.valueOf(stringAttribute1));
            latLngYou = new LatLng(Double.valueOf(stringAttribute4), Double.valueOf(stringAttribute3));
        } else {
            latLngYou = new LatLng(Double.valueOf(stringAttribute2), Double.valueOf(stringAttribute1));
            latLngMy = new LatLng(Double.valueOf(stringAttribute4), Double.valueOf(stringAttribute3));
        }
        Intent intent = new Intent(context, FamilyMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LATLNG", latLngMy);
        bundle.putParcelable("SLATLNG", latLngYou);
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        bundle.putInt("FROM", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void getLatlon() {
        // A new location service is built for each agreement. The listener stops it on the first
        // fix, so only one reading is used.
        final LocationService locationService = new LocationService(context);
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationService.stop();
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                message.setAttribute("share_tag", "ok");
                message.setAttribute(ChatglobalDef.Shared_agreed_longitud, String.valueOf(latLng.longitude));
                message.setAttribute(ChatglobalDef.Shared_agreed_lat, String.valueOf(latLng.latitude));
                //发送给对面请求同意的经纬度
                new ChatPresenter().sendLatlon(friendBean.getFriendId(), latLng, message.getMsgId());
                goMap();
            }
        });
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

    }
}
