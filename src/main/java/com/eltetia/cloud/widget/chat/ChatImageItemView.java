/*
 * Shows an image message as a chat bubble; the same message type also carries location cards. The
 * CHAT_EM_MSG_TYPE attribute picks the form: empty means a plain image, anything else means a map
 * snapshot with address text. When the local image is missing, getBigImage downloads it to the
 * body's local URL and then asks the base class to update, and onUpdateView refreshes the adapter
 * so the row is bound again with the file present. Tapping the bubble opens the media preview, and
 * tapping the address card opens the map. A long press on a plain image scans it for a QR code to
 * decide which menu items to offer.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.chat.LocationMapActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.imagesetting.MediaPreviewActivity;
import com.eltetia.cloud.ui.zxing.ZxingResultActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.ChatInfoMakindDialog;
import com.eltetia.cloud.view.image.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatImageItemView extends ChatItemView {

    private ImageView imageView;
    /**
     * Assigned in setDataForView and again in onLongClick; getBigImage reads the remote URL and
     * secret from it.
     */
    private EMImageMessageBody imgBody;
    private ImageView adressImg;
    private View adressView;
    private TextView adressTv;

    public ChatImageItemView(Context context, EMMessage message, int position, BaseAdapter adapter, String UserName) {
        super(context, message, position, adapter, UserName);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.chat_item_receive_image : R.layout.chat_item_sent_image, this
        );

    }

    @Override
    protected void onFindViewById() {
        imageView = findViewById(R.id.chat_image_msg_tv);
        adressImg = findViewById(R.id.chat_adr_context_im);
        adressView = findViewById(R.id.bubble_adress);
        adressTv = findViewById(R.id.chat_adr_context_tv);
        // Only the address card is wired here; bubble clicks go through onBubbleClick in the base
        // class.
        adressView.setOnClickListener(v -> {
            showInMap();
        });
    }

    @Override
    protected void setDataForView() {
        // A missing attribute yields the default "", which selects the plain-image layout.
        String type = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
        imgBody = (EMImageMessageBody) message.getBody();

        if (type.equals("")) {
            buddleLayout.setVisibility(VISIBLE);
            adressView.setVisibility(GONE);
            File file= new File(imgBody.getLocalUrl());
            if (file.exists()){
                // The decode is bounded by the 300 by 300 arguments to BitmapUtil.getBitmap, not
                // by the full image size.
                Bitmap bitmap = BitmapUtil.getBitmap(imgBody.getLocalUrl(), 300, 300);
                imageView.setImageBitmap(bitmap);
            }else{
                String filePath = imgBody.getLocalUrl();
                // Downloading to the same local URL means the next bind finds the file. Passing
                // false skips the gallery copy and the save toast.
                getBigImage(filePath, false);
            }

        } else {
            buddleLayout.setVisibility(GONE);
            adressView.setVisibility(VISIBLE);
            String addres = message.getStringAttribute(ChatglobalDef.CHAT_ADRESS, "");
            adressTv.setText(addres);
            File file= new File(imgBody.getLocalUrl());
            if (file.exists()){
                // The map snapshot is decoded with compressImageFromFile rather than the bounded
                // getBitmap used for plain images.
                Bitmap mapImg = BitmapUtil.compressImageFromFile(imgBody.getLocalUrl());
                adressImg.setImageBitmap(mapImg);
            }else{
                String filePath = imgBody.getLocalUrl();
                getBigImage(filePath, false);
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // notifyDataSetChanged rebinds every visible row, and that rebinding is how a finished
        // download appears.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        // In a group chat the preview is keyed by the message's recipient, the group; otherwise by
        // message.getUserName(). In both cases it is keyed together with the message id.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            intent.putExtra("USER_NAME", message.getTo());
        } else {
            intent.putExtra("USER_NAME", message.getUserName());
        }
        intent.putExtra("MSG_ID", message.getMsgId());
        context.startActivity(intent);
    }

    /**
     * savePath is the download destination. When isTell is true, a successful download is also
     * copied to the device gallery with insertToSd and confirmed with a toast. A failed download
     * only hides the progress bar.
     */
    protected void getBigImage(String savePath, boolean isTell) {

        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(imgBody.getSecret())) {
            headers.put("share-secret", imgBody.getSecret());
        }
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (isTell) {
                            UrlLocaFileConfig urlLocaFileConfig = new UrlLocaFileConfig();
                            File file = new File(savePath);
                            urlLocaFileConfig.insertToSd(file, context);
                            ToastUtil.showToast("保存成功");
                        }

                        // Runs after the optional gallery copy, so the row is refreshed in both
                        // modes.
                        updateView();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(VISIBLE);
                        if (percentageView != null) {
                            percentageView.setText(progress + "%");
                        }
                    }
                });
            }
        };
        EMClient.getInstance().chatManager().downloadFile(imgBody.getRemoteUrl(), savePath, headers, callBack);
    }

    /**
     * The coordinates are stored as string attributes defaulting to "0". Double.valueOf throws
     * NumberFormatException on non-numeric text, and nothing here catches it.
     */
    public void showInMap() {
        Intent intent = new Intent(context, LocationMapActivity.class);
        String addres = message.getStringAttribute(ChatglobalDef.CHAT_ADRESS, "");
        String longtitude = message.getStringAttribute(ChatglobalDef.CHAT_LONGTITUDE, "0");
        String latitude = message.getStringAttribute(ChatglobalDef.CHAT_LATITUDE, "0");
        intent.putExtra("Latitude", Double.valueOf(latitude));
        intent.putExtra("Longitude", Double.valueOf(longtitude));
        intent.putExtra("adressInfo", addres);
        context.startActivity(intent);
    }

    /**
     * Only the order of width and height matters. A tall image (width < height) starts at 116 by
     * 282 dp and anything else, squares included, at 284 by 178 dp. Each box is then divided by
     * rateMax against a reference box.
     */
    public int[] getImageSize(int width, int height) {
        int w;
        int h;
        if (width < height) {
            //长图
            w = DisplayUtils.dp2px(context, 116);
            h = DisplayUtils.dp2px(context, 282);

        } else {
            //宽图
            w = DisplayUtils.dp2px(context, 284);
            h = DisplayUtils.dp2px(context, 178);
        }
        if (w <= h) {
            int minW = DisplayUtils.dp2px(context, 116);
            int minH = DisplayUtils.dp2px(context, 282);
            // w, h, minW and minH are ints, so the quotients are whole numbers. For the tall case
            // w equals minW and h equals minH, so rateMax is 1 and the size is unchanged.
            float rateMax = Math.max(w / minW, h / minH);
            w = Math.round(w / rateMax);
            h = Math.round(h / rateMax);
        } else {
            int minW = DisplayUtils.dp2px(context, 142);
            int minH = DisplayUtils.dp2px(context, 89);
            // At density 2 the wide box is 568 by 356 px against 284 by 178 px, so both quotients
            // are 2. rateMax is 2, and the result is 284 by 178 px, which is 142 by 89 dp.
            float rateMax = Math.max(w / minW, h / minH);
            w = Math.round(w / rateMax);
            h = Math.round(h / rateMax);
        }

        int[] ints = new int[2];
        ints[0] = w;
        ints[1] = h;
        return ints;
    }

    @Override
    public boolean onLongClick(View view) {
        String type = message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "");
        imgBody = (EMImageMessageBody) message.getBody();
        // Only plain images get a menu. A location card returns true without showing anything,
        // which still consumes the long press.
        if (type.equals("")) {
            Uri uri = Uri.fromFile(new File(imgBody.getLocalUrl()));
            // Decodes the local file for a QR code; a non-null result with non-null text adds a
            // fourth menu item.
            Result result1 = BitmapUtil.scanningImage(uri, context);
            String[] li;
            if (null != result1 && null != result1.getText()) {
                li = new String[]{"删除", "转发", "撤回", "识别图中二维码"};
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    li = new String[]{"删除", "转发", "保存到本地", "识别图中二维码"};
                }
            } else {
                li = new String[]{"删除", "转发", "撤回"};
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    li = new String[]{"删除", "转发", "保存到本地"};
                }
            }
            onMessageLongClick(li, new ChatInfoMakindDialog.LongClickInterface() {
                @Override
                public void result(int i) {
                    // Index 0 copies the local file into the gallery with insertToSd; index 1
                    // handles the scanned QR text held in result1.
                    if (0 == i) {
                        File file = new File(imgBody.getLocalUrl());
                        UrlLocaFileConfig urlLocaFileConfig = new UrlLocaFileConfig();
                        urlLocaFileConfig.insertToSd(file, context);
                        ToastUtil.showToast("保存成功");
                    } else if (i == 1) {
                        String result = result1.getText();
                        Intent intent = null;
                        // With every "add_friend" marker removed, the payload is five
                        // comma-separated fields: id, head, name, house number, pro type. For
                        // example, "add_friendu1,h.png,n,101,2" splits into
                        // ["u1","h.png","n","101","2"]. Fewer fields, or a non-numeric house
                        // number or type, fall back to showing the raw text.
                        if (result.contains("add_friend")) {
                            try {
                                intent = new Intent(context, AddFriendActivity.class);
                                // replace removes every occurrence of the marker, not just a
                                // leading one, and any fields after the fifth are ignored.
                                String[] split = result.replace("add_friend", "").split(",");
                                FriendBean friendBean = new FriendBean();

                                friendBean.setFriendId(split[0]);
                                friendBean.setHead(split[1]);
                                friendBean.setName(split[2]);
                                friendBean.setHouseNumber(Long.parseLong(split[3]));
                                friendBean.setProType(Integer.parseInt(split[4]));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Friendinfo", friendBean);
                                intent.putExtras(bundle);
                            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                intent = null;
                            }
                        }
                        // Text without the marker, or one that failed to parse, is shown as raw
                        // text in ZxingResultActivity.
                        if (intent == null) {
                            intent = new Intent(context, ZxingResultActivity.class);
                            intent.putExtra("result", result);
                        }
                        context.startActivity(intent);
                    }
                }
            });


        }
        return true;
    }


}
