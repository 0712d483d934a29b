/*
 * Turns a TextView into a press-and-hold voice recorder for chat. Pressing starts an AMR recording
 * and shows a popup with a level animation; releasing either cancels or sends the clip through
 * ChatControl. The touch listener drives startRecoderSounds, upAmplitude and stopRecoder, which
 * share the mediaRecorder field and locaPath, the current file. upAmplitude reposts itself every
 * 200 ms and feeds the Handler, which swaps the popup image. initUserName must be called before a
 * release can send anything, because sendVocieMessage needs userName.
 */
package com.eltetia.cloud.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;

import java.io.File;
import java.io.IOException;

public class VoiceRecordHelp {


    protected String fileName = "record";
    private TextView textView;
    private Context context;
    private MediaRecorder mediaRecorder;
    private long mLastClickTime = 0;
    private long nowTime;
    String locaPath = null;
    PopupWindow popupWindow; //录音时调用
    ImageView animateImage;
    AnimationDrawable animationDrawable;
    protected FriendBean friendBean; //对话对象
    protected int ChatType; //对话类型 个人/群组

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this helper. Levels map to images in steps of 25: a max amplitude of 1000 gives 60 dB and
     * lands on animate[2], and anything from 75 up uses animate[3].
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (animateImage==null)
                return;
            int db = msg.arg1; // 音量大小

            if (db >= 0 && db < 25)
                animateImage.setImageResource(animate[0]);
            else if (db >= 25 && db < 50)
                animateImage.setImageResource(animate[1]);
            else if (db >= 50 && db < 75)
                animateImage.setImageResource(animate[2]);
            else
                animateImage.setImageResource(animate[3]);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            upAmplitude();
        }
    };

    float startx;

    public VoiceRecordHelp(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
        initTouch();
    }

    private int[] animate = new int[]{R.mipmap.jygj_btn_291, R.mipmap.jygj_btn_292, R.mipmap.jygj_btn_293, R.mipmap.jygj_btn_294, R.mipmap.jygj_btn_294};

    private void initTouch() {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch first checks storage and microphone permissions. If either is
                // missing, the dialog offers to request them and the event is refused, so no
                // recording starts.
                if (!((BaseActivity) context).checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO})) {
                    PermissionUtils.showPermissionDialog("录制音频功能需要申请麦克风权限，文件存储存储权限，您是否同意申请此权限？", context, new PermissionUtils.OnAgreeListener() {
                        @Override
                        public void onAgress() {
                            ((BaseActivity) context).getPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }

                        @Override
                        public void unAgress() {

                        }
                    });
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // startx holds the raw Y of the press, which is compared on release to
                        // detect an upward slide.
                        startx = event.getRawY();
                        nowTime = System.currentTimeMillis();
                        startRecoderSounds();
                        showPopu();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        mLastClickTime = System.currentTimeMillis();
                        stopRecoder();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        float rawY = event.getRawY();
                        // Sliding up further than the view's height cancels. With a 120 px view,
                        // pressing at 900 and releasing at 700 gives 200, so the file is deleted
                        // and nothing is sent.
                        if (startx - rawY > v.getHeight()) {
                            //取消 删除录音
                            if (locaPath != null) {
                                File file = new File(locaPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            return true;
                        }

                        // Presses of 500 ms or less send nothing, and their file is left in place.
                        if (mLastClickTime - nowTime > 500) {
                            sendVocieMessage();
                        }

                        break;
                    // A cancelled gesture stops recording and hides the popup but neither sends
                    // nor deletes the file.
                    case MotionEvent.ACTION_CANCEL:
                        stopRecoder();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    //启动录音
    private void startRecoderSounds() {
        String data = String.valueOf(System.currentTimeMillis());

        // Each take goes to a new temp file named record plus the current millis, in the voice
        // folder resolved by UrlLocaFileConfig.getFilePath. Recording is capped at 10 seconds.
        File videoDir = new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VOICE_URL));
        videoDir.mkdirs();
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置文件录音的位置
            File file = File.createTempFile(fileName + data, ".amr", videoDir);
            locaPath = file.getAbsolutePath();
            mediaRecorder.setMaxDuration(10000);

            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            upAmplitude();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and locaPath cleared, so a later release neither
            // sends nor deletes a file.
            stopRecoder();
            locaPath = null;
        }
    }

    //录音振幅
    private void upAmplitude() {
        if (mediaRecorder!=null){
            // getMaxAmplitude reports the peak since the previous call, so each 200 ms tick
            // measures its own window. Values above 1 become 20 times log10, which reaches about
            // 90 dB at the 32767 maximum.
            double ratio  = mediaRecorder.getMaxAmplitude();

            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);

            Message message = new Message();
            message.arg1 = (int) db;
            handler.sendMessage(message);
            // The loop ends once stopRecoder nulls mediaRecorder, because the next tick finds it
            // null and posts nothing.
            handler.postDelayed(runnable, 200);

            Log.e("getMaxAmplitude---", "110---" + db);
        }
    }

    //结束录音
    private void stopRecoder() {
        if (mediaRecorder != null) {
            try {
                // stop throws if too little audio was captured; the exception is ignored so
                // release always runs.
                mediaRecorder.stop();
            }catch (RuntimeException e){

            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    private String userName;
    private void sendVocieMessage() {
        // The duration from MediaUtils.getTimeFromVideo2 is parsed as an int for the voice
        // message. Receiver details are attached only for chat type 0 with a friend set.
        if (userName != null && locaPath != null) {
            String timeFromVideo2 = MediaUtils.getTimeFromVideo2(locaPath);
            EMMessage emMessage = EMMessage.createVoiceSendMessage(locaPath, Integer.parseInt(timeFromVideo2), userName);

            if (ChatType == 0 && friendBean != null) {
                emMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                emMessage.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                emMessage.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            }

            ChatControl.getInstance().sendChatMessage(emMessage);

        }
    }

    /**
     * Sets the recipient name and chat context that sendVocieMessage reads on each release.
     */
    public void initUserName(String name,FriendBean friendBean,int ChatType) {
        this.ChatType = ChatType;
        this.friendBean = friendBean;
        userName = name;
    }

    private void showPopu() {
        // The popup and its animation image are built once and reused. Each press shows it centred
        // on the window, offset 300 px down.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.viice_record_popw, null));

            animateImage = popupWindow.getContentView().findViewById(R.id.record_animate);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(false);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 300);
    }


}
