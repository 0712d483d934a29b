/*
 * Plays a video stream named by the launching Intent's URLS extra in a VideoView, titled from the
 * URLSNAME extra, with its own play/pause and full-screen buttons instead of the standard
 * controller. onCreate wires the views and listeners. searchVideos then seeds the time labels and
 * the SeekBar from startTimeStr and endTimeStr, whose difference in seconds becomes the bar's
 * range. The fullscreen flag is shared by the full-screen task, the back button and the Back key:
 * the task requests landscape or portrait, onConfigurationChanged resizes the video for that
 * orientation, and Back either returns to portrait or closes the screen. A grid below the player
 * opens WebViewActivity for the chosen entry.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.MyGridView;

/**
 * @Description: 视频详情
 */
public class TvVideoDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Raw stream address, read from the URLS extra in onCreate.
     */
    String url;

    private VideoView videoview;

    /**
     * True after the full-screen task has requested landscape; the back button and Back key read
     * it to choose between returning to portrait and closing the activity.
     */
    private boolean fullscreen;

    private RelativeLayout backtv_btn;

    private ImageView videomax_btn, play_btn;

    private TextView txt_starttime;

    private TextView txt_duration;

    private TextView txt_videotitle;

    private SeekBar seekbar_play;

    /**
     * Starts true in onCreate and is flipped by each tap on idshowed.
     */
    private boolean displayScreen;

    private LinearLayout idshowed;

    private MyGridView television_grid;

    private TelevisionGridAdapter tvadapter;

    private String URLSNAME;

    /**
     * Supplies the arrays behind the grid: images and names for the adapter, and addresses and
     * names for the item click.
     */
    FindFriendUtil manage = new FindFriendUtil();

    /**
     * Both time strings use the HH:MM:SS form that totalSeconds and getCheckTimeBySeconds split on
     * colons.
     */
    private String startTimeStr = "00:00:00";

    private String endTimeStr = "00:00:00";

    /**
     * Seconds between startTimeStr and endTimeStr, used as the SeekBar maximum.
     */
    private int totalSeconds = 0;

    private float moveStep = 0;

    /**
     * Static, so the width written by onConfigurationChanged is shared by every instance of this
     * activity.
     */
    private static int vWidth, vHeight;

    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fullscreen = false;
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tvvideo);
        backtv_btn = (RelativeLayout) findViewById(R.id.backtv_btn);
        backtv_btn.setOnClickListener(this);
        url = getIntent().getStringExtra("URLS");
        URLSNAME = getIntent().getStringExtra("URLSNAME");
        // The launch must carry a URLS extra, because Uri.parse throws on null.
        Uri uri = Uri.parse(url);
        displayScreen = true;
        videoview = (VideoView) findViewById(R.id.videoview);

        // The controller is attached but kept GONE; play_btn and videomax_btn are the visible
        // controls.
        MediaController mediacontroller = new MediaController(this);
        mediacontroller.setVisibility(View.GONE);
        videoview.setMediaController(mediacontroller);
        videoview.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoview.setVideoURI(uri);
        // Playback starts at once, so the first tap on play_btn takes the pause branch.
        videoview.start();
        videoview.requestFocus();
        videomax_btn = (ImageView) findViewById(R.id.videomax_btn);
        videomax_btn.setOnClickListener(this);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        idshowed = (LinearLayout) findViewById(R.id.idshowed);
        idshowed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the flag changes here; no view's visibility is touched.
                if (displayScreen) {
                    // 隐藏


                    displayScreen = false;
                } else {
                    // 显示

                    displayScreen = true;
                }
            }
        });
        txt_starttime = (TextView) findViewById(R.id.txt_starttime);

        txt_duration = (TextView) findViewById(R.id.txt_duration);
        txt_videotitle = (TextView) findViewById(R.id.txt_videotitle);
        txt_videotitle.setText(URLSNAME);
        seekbar_play = (SeekBar) findViewById(R.id.seekbar_play);
        // Must run after the SeekBar and both time labels are found, because it writes to all
        // three.
        searchVideos();

        seekbar_play.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress counts seconds from startTimeStr, so the label shows clock time and not
                // elapsed seconds; this also fires for progress set from code, such as
                // setProgress(0) in searchVideos.
                txt_starttime.setText(getCheckTimeBySeconds(progress, startTimeStr));
            }
        });
        television_grid = (MyGridView) findViewById(R.id.television_grid);
        tvadapter = new TelevisionGridAdapter(TvVideoDetailActivity.this, manage.tvimgs, manage.areatvtxt);
        television_grid.setAdapter(tvadapter);
        television_grid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TvVideoDetailActivity.this, WebViewActivity.class);
                // The same grid position indexes areatvurl and areatvtxt, so both arrays need an
                // entry for every grid cell.
                intent.putExtra("URLS", manage.areatvurl[position]);
                intent.putExtra("URLSNAME", manage.areatvtxt[position]);
                startActivity(intent);
            }
        });

        new DoEveryDayTaskHelper(this).finishTask(9, 0);

    }

    /**
     * Resets both labels and the bar from the two time strings, giving the bar totalSeconds as its
     * maximum and a start at 0. With both strings still at "00:00:00", the maximum is 0.
     */
    public void searchVideos() {
        txt_starttime.setText(startTimeStr);
        txt_duration.setText("/" + endTimeStr);
        totalSeconds = totalSeconds(startTimeStr, endTimeStr);
        seekbar_play.setEnabled(true);
        seekbar_play.setMax(totalSeconds);
        seekbar_play.setProgress(0);
        moveStep = (float) (screenWidth / (float) totalSeconds * 0.80);
    }

    /**
     * Subtracts field by field and then sums, so negative parts cancel out. For example,
     * "01:10:05" to "02:05:00" gives 3600 - 300 - 5 = 3295. An end earlier than the start gives a
     * negative result. A non-numeric part throws NumberFormatException, and fewer than three parts
     * throw ArrayIndexOutOfBoundsException.
     */
    private static int totalSeconds(String startTime, String endTime) {
        String[] arr1 = startTime.split(":");
        String[] arr2 = endTime.split(":");
        int hours1 = Integer.valueOf(arr1[0]);
        int minutes1 = Integer.valueOf(arr1[1]);
        int secondes1 = Integer.valueOf(arr1[2]);
        int hours2 = Integer.valueOf(arr2[0]);
        int minutes2 = Integer.valueOf(arr2[1]);
        int secondes2 = Integer.valueOf(arr2[2]);
        int spaceHours = (hours2 - hours1) * 3600;
        int spaceMinutes = (minutes2 - minutes1) * 60;
        int spaceSeconds = secondes2 - secondes1;
        return spaceHours + spaceMinutes + spaceSeconds;
    }

    /**
     * Adds progress seconds to startTime and formats the result as HH:MM:SS, carrying once from
     * seconds and once from minutes; one carry is enough because each sum stays under 120.
     * Example: progress 3725 from "00:59:50" splits into 1 h 2 min 5 s. Seconds 5+50 give 55;
     * minutes 2+59 give 61, which wraps to 01 and carries; hours 1+1+0 give 2. The result is
     * "02:01:55". Hours never wrap at 24 and can grow past two digits.
     */
    private static String getCheckTimeBySeconds(int progress, String startTime) {
        String[] arr = startTime.split(":");
        int hours = Integer.valueOf(arr[0]);
        int minutes = Integer.valueOf(arr[1]);
        int secondes = Integer.valueOf(arr[2]);
        String hoursStr = "";
        String minutesStr = "";
        String secondesStr = "";
        int hr = progress / 3600;
        int mi = (progress % 3600) / 60;
        int se = (progress % 3600) % 60 + secondes;
        if (se >= 60) {
            se = se % 60;
            mi += +1;
            secondesStr = se >= 10 ? se + "" : "0" + se;
        } else {
            secondesStr = se >= 10 ? se + "" : "0" + se;
        }
        mi = mi + minutes;
        if (mi >= 60) {
            mi = mi % 60;
            hr += 1;
            minutesStr = mi >= 10 ? mi + "" : "0" + mi;
        } else {
            minutesStr = mi >= 10 ? mi + "" : "0" + mi;
        }
        hr += hours;
        hoursStr = hr >= 10 ? hr + "" : "0" + hr;
        return hoursStr + ":" + minutesStr + ":" + secondesStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Outside full screen this closes the activity; in full screen it only requests
            // portrait and clears the flag, leaving the activity open.
            case R.id.backtv_btn:

                System.out.println("----------fullscreen-----back-------" + fullscreen);
                if (!fullscreen) {
                    finish();
                    fullscreen = true;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                }
                break;
            case R.id.videomax_btn:
                // The task flips fullscreen and the requested orientation; its empty-string
                // argument is overwritten before it is returned.
                new MyClickTask().execute("");
                break;
            case R.id.play_btn:
                // Decides from the player's current state and swaps the icon to match the new
                // state.
                if (videoview.isPlaying()) {
                    videoview.pause();
                    play_btn.setImageResource(R.mipmap.ds_btn_871);
                } else {
                    videoview.start();
                    play_btn.setImageResource(R.mipmap.ds_btn_868);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors backtv_btn. In full screen, returning true consumes the key so the activity
        // stays open. Otherwise finish() is called and the key still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("----------fullscreen-----Down-------" + fullscreen);
            if (!fullscreen) {
                finish();
                fullscreen = true;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreen = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the video takes the full display width and height, and the status bar is
        // hidden.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TvVideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            TvVideoDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            System.out.println("-----------------onConfigurationChanged--------->:1");
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）
            vWidth = width;
            ViewGroup.LayoutParams layoutParams = videoview.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            videoview.setLayoutParams(layoutParams);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TvVideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            System.out.println("-----------------onConfigurationChanged--------->:2");
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）
            vWidth = width;
            ViewGroup.LayoutParams layoutParams = videoview.getLayoutParams();
            layoutParams.width = width;
            // In portrait, the video spans the full width but only 0.382 of the display height,
            // e.g. 1920 * 0.382 = 733.44, truncated to 733 px; the system UI is then shown again.
            layoutParams.height = (int) (height * 0.382);
            videoview.setLayoutParams(layoutParams);
            TvVideoDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        }
    }

    /**
     * 异步任务
     */
    class MyClickTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Reads and writes fullscreen and requests the opposite orientation: landscape when not in
         * full screen, portrait when in it. The returned label tells onPostExecute which mode was
         * entered.
         */
        @Override
        protected String doInBackground(String... arg0) {
            String s = arg0[0];
            if (!fullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                System.out.println("----------ful-------asyncTask--------->:1" + fullscreen);
                fullscreen = true;
                s = "窗口";
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                System.out.println("----------ful--------asyncTask--------->:2" + fullscreen);
                fullscreen = false;
                s = "全屏";
            }

            return s;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs after doInBackground returns and sets videomax_btn's image from the returned
            // label.
            if (result == "窗口") {
                videomax_btn.setImageDrawable(getResources().getDrawable(R.mipmap.ds_btn_870));
            } else {
                videomax_btn.setImageDrawable(getResources().getDrawable(R.mipmap.ds_btn_870));
            }

        }
    }

    /**
     * 视频播放完成监听
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Completion is ignored: nothing restarts, resets the labels or navigates away here.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {

        }

    }
}
