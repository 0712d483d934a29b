/*
 * Shows the music-cutting screen for one track passed in as a serialized MusicDetailBean. Without
 * that bean it closes at once. Otherwise it fills the title, a cover loaded with Glide, the song
 * name and singer, and looks up a DragView. Of the two buttons it wires, only back has a handler.
 */
package com.eltetia.cloud.ui.activity.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.widget.record.DragView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

public class RecordMusicEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the MUSIC_BEAN extra; init depends on it being non-null.
     */
    MusicDetailBean musicDetailBean;
    private TextView titleView;
    private ImageView imageView;
    private TextView songName, singer;
    private DragView dragView;
    PLShortVideoEditor mShortVideoEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_record_music_edit);
        musicDetailBean = ((MusicDetailBean) getIntent().getSerializableExtra("MUSIC_BEAN"));
        // Returning right after finish keeps init from reading a null bean.
        if (musicDetailBean == null) {
            finish();
            return;
        }
        String[] musicName = musicDetailBean.getMusicUrl().split("/");
        init();
    }

    public void init() {
        titleView = ((TextView) findViewById(R.id.title_name_tv));
        titleView.setText("剪音乐");
        findViewById(R.id.back_im).setOnClickListener(this);
        findViewById(R.id.ok_im).setOnClickListener(this);
        imageView = findViewById(R.id.musci_cover);
        // The cover address is the host URL followed by the bean's cover path, drawn with 10-pixel
        // rounded corners.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + musicDetailBean.getCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(10))).into(imageView);
        songName = findViewById(R.id.song_name_tv);
        singer = findViewById(R.id.singer_name_tv);
        songName.setText(musicDetailBean.getSongName());
        singer.setText(musicDetailBean.getSinger());
        dragView = findViewById(R.id.drag_view);
    }

    @Override
    public void onClick(View view) {
        // Only back_im has a case; other clicks fall through with no action.
        switch (view.getId()) {
            case R.id.back_im:
                finish();
                break;
        }
    }

}
