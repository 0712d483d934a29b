/*
 * Plays a local video file onto this TextureView with MediaPlayer. playVideo only registers a
 * surface listener. Once the surface is available and the file exists, the listener wraps the
 * SurfaceTexture in a Surface and prepares the player synchronously. It then wires the caller's
 * prepared, completion and error listeners, plus a size callback that resizes the view's layout to
 * the video's aspect ratio. When the surface is destroyed, the player and the Surface are
 * released. mediaPlayer and videoSurface are shared by the callbacks, pause and stop, and each of
 * these checks mediaPlayer for null.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;

public class ChatTextureView extends TextureView {
    public ChatTextureView(Context context) {
        super(context);
    }

    public ChatTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These fields are read when each event fires, so the setters may be called before or after
     * playVideo.
     */
    private ErrorListener errorListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;

    private MediaPlayer mediaPlayer;
    private Surface videoSurface;
    /**
     * Nothing in this class calls start(). The caller starts playback through the MediaPlayer
     * passed to its listeners.
     */
    public void playVideo(final String url) {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
                // A path that is not an existing local file is skipped silently: no player is
                // created and no error listener is called.
                if(new File(url).exists()) {
                    // run() is called directly, so setup happens on the thread that delivered the
                    // surface callback rather than on a new thread.
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.e("ChatTextureView", "handleMessage");
                            mediaPlayer = new MediaPlayer();
                            try {
                                // The Surface is kept in a field so that onSurfaceTextureDestroyed
                                // can release it.
                                videoSurface = new Surface(surface);
                                mediaPlayer.setSurface(videoSurface);
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//mp准备完后通知监听
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        Log.e("ChatTextureView", "handleMessage");

                                        if (preparedListener == null)
                                            return;
                                        preparedListener.OnPreparedListener(mp);
                                    }
                                });
                                // prepare() is synchronous. Setup failures throw IOException here
                                // and are passed to errorListener in the catch below.
                                mediaPlayer.prepare();
                                // The completion, error and size listeners are attached only after
                                // prepare() returns, so none of them is set if prepare() throws.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (completionListener == null)
                                            return;
                                        completionListener.OnCompletionListener(mp);
                                    }
                                });
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Returning true marks the error as handled, so
                                        // MediaPlayer skips the completion callback. With no error
                                        // listener, returning false lets onCompletion run as well.
                                        if (errorListener == null)
                                            return false;
                                        errorListener.OnErrorListener(mp);
                                        return true;
                                    }
                                });

                                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                                    // The parameter shadows the field here, but autoFitVideoSize
                                    // reads the field. The view is refit only when the video size
                                    // differs from its measured size, and that measured size is
                                    // used as the box.
                                    @Override
                                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                                        // 设置所要播放视频的大小
                                        //动态强制设置View的宽和高
                                        if (mediaPlayer.getVideoWidth()
                                                != getMeasuredWidth() || mediaPlayer.getVideoHeight()
                                                != getMeasuredHeight()) {
                                            autoFitVideoSize(getMeasuredWidth(), getMeasuredHeight());
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("ChatTextureView", "handleMessage");
                                // The listener is called before release, so it receives the player
                                // while it still exists. The field is nulled afterwards so that
                                // later pause and stop calls skip it.
                                if (errorListener != null)
                                    errorListener.OnErrorListener(mediaPlayer);
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }

                            }
                        }
                    }.run();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                try {
                    // stop() can throw IllegalStateException in some player states; the finally
                    // block releases the player either way.
                    if(mediaPlayer!=null){
                        mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    Log.e("IllegalStateException", e.toString());
                } finally {
                    if(mediaPlayer!=null){
                        mediaPlayer.release();
                        mediaPlayer=null;
                    }
                }
                if(videoSurface!=null){
                    videoSurface.release();
                    videoSurface=null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 动态强制设置View的宽和高
     */
    public void autoFitVideoSize(float textureviewWidth, float textureviewHeight) {
        // Fits the video inside the view and keeps its aspect ratio by scaling with the larger
        // ratio. In portrait (orientation 1), a 1920x1080 video in a 1080x1920 view gives scale
        // max(1.778, 0.5625) = 1.778, so the new size is 1080x608. The measured view sides are
        // used as they are in both orientations.
        int videoWidth = mediaPlayer.getVideoWidth();
        // mediaPlayer must be non-null here because the video size is read from the field, not
        // passed in.
        int videoHeight = mediaPlayer.getVideoHeight();
        float scale = Math.max(videoWidth / textureviewWidth, videoHeight / textureviewHeight);
        //新的宽和高
        int newVideoWidth = (int) Math.ceil(videoWidth / scale);
        int newVideoHeight = (int) Math.ceil(videoHeight / scale);
        // Writing the fitted width and height into the existing layout params and setting them
        // back requests a new layout at that size. This needs the view to already have layout
        // params from a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = newVideoWidth;
        layoutParams.height = newVideoHeight;
        setLayoutParams(layoutParams);

    }



    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }


    /**
     * Each listener receives the MediaPlayer involved. For a setup error, that is the player just
     * before it is released.
     */
    public interface ErrorListener {
        void OnErrorListener(MediaPlayer mp);
    }

    public interface PreparedListener {
        void OnPreparedListener(MediaPlayer mp);
    }

    public interface CompletionListener {
        void OnCompletionListener(MediaPlayer mp);
    }

    /**
     * Pauses only a player that is playing; an IllegalStateException from pause() is ignored.
     */
    public void pause(){
        if(mediaPlayer!=null){
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                try {
                    mediaPlayer.pause();
                }catch (IllegalStateException e){

                }
            }
        }
    };
    /**
     * Stops and releases the player only while it is playing. A paused or merely prepared player
     * is left in place until the surface is destroyed.
     */
    public void stop(){
        if(mediaPlayer!=null){
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }
    };
}
