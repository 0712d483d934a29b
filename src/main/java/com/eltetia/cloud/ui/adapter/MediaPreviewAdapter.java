/*
 * Shows chat image and video messages as full-screen pages in a ViewPager, one page per message
 * passed to loadData. Image pages load the message's local file into a zoomable PhotoView. Video
 * pages show the thumbnail and a play button; a tap plays the local file in a ChatTextureView, or
 * starts a download when the file is not present yet. The only shared state is the mediaPlayer
 * field, which is set when a video is prepared and is stopped and released on a page change, but
 * only once setViewPager has registered that listener. A tap on the photo or video view posts the
 * string event "finish" on the default EventBus.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.ChatTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MediaPreviewAdapter extends PagerAdapter {
    private Context context;
    private List<EMMessage> list;
    ViewPager viewPager;
    MediaPlayer mediaPlayer;
    public MediaPreviewAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    /**
     * Copies the given messages into the adapter's own list, so later changes to the caller's list
     * do not affect the pager.
     */
    public void loadData(List<EMMessage> d) {
        list.clear();
        list.addAll(d);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // Changing page stops and releases the current video player, so audio does not carry
        // on from a page that is off screen.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                if(mediaPlayer!=null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself, the same object that instantiateItem
        // returns.
        return view ==  object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_media_preview, container, false);
        ChatTextureView videoView = (ChatTextureView)v.findViewById(R.id.media_pre_vv);
        PhotoView pview = v.findViewById(R.id.my_image_view);
        ImageView palyBtn = v.findViewById(R.id.play_btn);
        // Any message whose type is not IMAGE is treated as a video and its body is cast to
        // EMVideoMessageBody.
        EMMessage message = list.get(position);

        // Both the video view and the play button start hidden; only the branch for the message
        // type shows what it needs.
        palyBtn.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        if(message.getType() == EMMessage.Type.IMAGE){
            pview.setVisibility(View.VISIBLE);
            palyBtn.setVisibility(View.GONE);
            EMImageMessageBody messageBody = (EMImageMessageBody) message.getBody();
            Glide.with(context).load(messageBody.getLocalUrl()).into(pview);
        }else{
            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
            Glide.with(context).load(videoBody.getLocalThumb()).into(pview);
            pview.setVisibility(View.VISIBLE);
            palyBtn.setVisibility(View.VISIBLE);
            palyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The play button is hidden once it is tapped and the video is local.
                    if(new File(videoBody.getLocalUrl()).exists()){
                        palyBtn.setVisibility(View.GONE);
                    }
                    playView(videoBody,videoView,pview);
                }
            });
        }
        // The photo view and the video view post the same "finish" event when tapped.
        pview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("finish");
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("finish");
            }
        });
        // The pager does not add pages itself: the page is added to the container here and removed
        // in destroyItem.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    /**
     * When the local file exists, the cover is hidden, the video view is shown and playback starts
     * once the player is prepared. Otherwise the cover stays visible and a download is started.
     * Nothing calls this method when the download finishes, because onSuccess only logs, so a
     * later tap finds the file and plays it.
     */
    public void playView(EMVideoMessageBody videoBody, ChatTextureView videoView,ImageView conver) {
        File vided = new File(videoBody.getLocalUrl());
        if (vided.exists()) {
            videoView.setPreparedListener(new ChatTextureView.PreparedListener() {
                @Override
                public void OnPreparedListener(MediaPlayer mp) {
                    Log.e("ChatTextureView", "handleMessage");
                    // Storing the prepared player in the shared field lets the page-change
                    // listener stop and release it.
                    mediaPlayer = mp;
                    mp.start();
                }
            });
            videoView.setCompletionListener(new ChatTextureView.CompletionListener() {
                @Override
                public void OnCompletionListener(MediaPlayer mp) {
                }
            });
            conver.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.playVideo(videoBody.getLocalUrl());

        } else {
            conver.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            DownLoadVideo(videoBody,videoView);
        }
    }

    /**
     * Creates the chat video directory if it is missing, then asks the chat manager to download
     * the remote URL to the message's local path; the callback only logs success, errors and
     * progress.
     */
    public void DownLoadVideo(EMVideoMessageBody videoBody ,ChatTextureView videoView){
        //未添加加载进度条
        File file=new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL));
        if(!file.exists()){
            file.mkdirs();
        }
        Map<String,String> headers=new HashMap<String,String>();
        // The share-secret header is sent only when the message carries a non-empty secret.
        if(!TextUtils.isEmpty(videoBody.getSecret())){
            headers.put("share-secret", videoBody.getSecret());
        }
        EMCallBack callBack = new EMCallBack() {
            @Override public void onSuccess() {
                Log.e("videoView","onSuccess");
            }
            @Override public void onError(int error, String msg) {
                Log.e("videoView","onError"+error+"--"+msg);
            }
            @Override public void onProgress(final int progress, String status) {
                Log.e("videoView","onProgress"+progress);
            }
        };
        EMClient.getInstance().chatManager().downloadFile(videoBody.getRemoteUrl() ,videoBody.getLocalUrl(),headers,callBack);
    }
}
