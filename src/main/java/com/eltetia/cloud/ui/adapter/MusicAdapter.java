/*
 * Shows a list of music entries, each row giving singer, duration, song name, a rounded cover
 * image and a play icon that marks the last tapped row. Each entry's audio maps to a local file
 * named after the last path segment of its music URL, inside the music directory. Tapping the row
 * plays that file through the MusicPlay callback, and tapping the row's button broadcasts the file
 * path and entry to a receiver. Either tap downloads the file first if it does not exist yet, then
 * acts on download success. Set musicPlay through setMusicPlay, because row taps and downloads
 * invoke it directly.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseAdapter {
    private Context context;
    private List<MusicDetailBean> list;
    /**
     * Position of the last tapped row, or -1 when none has been tapped. Each bind compares it with
     * the row position to choose the play icon.
     */
    private int index = -1;

    public MusicAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * When choce is true the new entries replace the list; when false they are appended. Either
     * way the view is refreshed.
     */
    public void addData(List<MusicDetailBean> list, boolean choce) {
        if (choce) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the tag, so views are looked up only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_music, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.loadData(list.get(position), position);

        return convertView;
    }

    public class ViewHolder {
        private TextView name;
        private TextView type;
        private TextView time;
        private TextView playBtn;
        private ImageView play;
        private ImageView icom;
        private View parentView;


        public ViewHolder(View view) {
            icom = view.findViewById(R.id.music_icon_im);
            play = view.findViewById(R.id.music_play_btn);
            name = view.findViewById(R.id.music_owner_tv);
            type = view.findViewById(R.id.music_type_tv);
            time = view.findViewById(R.id.music_time_tv);
            playBtn = view.findViewById(R.id.music_user_btn);
            parentView = view.findViewById(R.id.music_parent_view);
        }

        public void loadData(MusicDetailBean musicDetailBean, int position) {


            name.setText(musicDetailBean.getSinger());
            time.setText(musicDetailBean.getLengthTime());
            String mv_url = musicDetailBean.getMusicUrl();
            // Takes the segment after the last slash as the file name. For example
            // "music/2/song.mp3" gives "song.mp3", so localUrl becomes the music directory path
            // followed by "song.mp3". A URL with no slash is used whole.
            String[] result = mv_url.split("/");
            String name = result[result.length - 1];
            String localUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + name;
            // The listeners below capture this File and call exists() only when tapped, so a
            // download that finishes after binding is still seen.
            File file = new File(localUrl);


            // The cover path is relative, so the HTTP helper's host prefix is added before loading
            // it with 10-pixel rounded corners.
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + musicDetailBean.getCoverUrl())
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(10)))
                    .into(icom);
            type.setText(musicDetailBean.getSongName());
            // Only the row whose position equals index gets the alternate icon. It changes only
            // when rows are bound again.
            if (index == position) {
                play.setImageResource(R.mipmap.sp_btn_1125);
            } else {
                play.setImageResource(R.mipmap.sp_btn_1124);
            }

            // Tag 3 tells downLoad to broadcast the entry instead of playing it once the file
            // arrives.
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()) {
                        send(localUrl, musicDetailBean);
                    } else {
                        ToastUtil.showToast("下载中请稍等");
                        downLoad(localUrl, musicDetailBean.getMusicUrl(), 3,musicDetailBean);
                    }
                }
            });
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded before playback or download starts; the icon
                    // follows when the list is next redrawn.
                    index = position;

                    if (file.exists()) {
                        musicPlay.onPlay(localUrl);
                    } else {
                        downLoad(localUrl, musicDetailBean.getMusicUrl(), 2,musicDetailBean);
                    }
                }
            });

        }
    }


    /**
     * Downloads hosturl to localPath. On success, tag 2 plays the file and tag 3 broadcasts it;
     * any other tag does nothing. Failure only shows a toast, and progress and finish are ignored.
     */
    public void downLoad(String localPath, String hosturl, int tag, MusicDetailBean musicDetailBean) {
        FileHttpHelper.getInstance().downLoadFile(localPath, hosturl, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onProgress(int pro) {

            }

            @Override
            public void onfnish() {

            }

            @Override
            public void onfail() {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onsucess(String result) {
                if (tag == 2) {
                    musicPlay.onPlay(localPath);
                } else if (tag == 3) {
                    send(localPath, musicDetailBean);
                }

            }
        });

    }

    public void send(String path, MusicDetailBean musicDetailBean1) {
        // Receivers find the entry under "MUSIC_BEAN", as a Serializable extra, and the local file
        // path under "MUSIC_URL".
        Intent intent = new Intent("com.fast.licheng.cloud.video_music_check");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MUSIC_BEAN", musicDetailBean1);
        intent.putExtras(bundle);
        intent.putExtra("MUSIC_URL", path);
        context.sendBroadcast(intent);
    }

    /**
     * Callback through which the host screen plays a local audio file path.
     */
    public interface MusicPlay {
        void onPlay(String url);
    }

    MusicPlay musicPlay;

    public void setMusicPlay(MusicPlay musicPlay) {
        this.musicPlay = musicPlay;
    }
}
