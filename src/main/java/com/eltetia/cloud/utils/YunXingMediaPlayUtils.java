/*
 * Helpers for recording and playing voice clips, plus a microphone probe and a cached
 * AudioManager. Recording hands the started MediaRecorder and its file path to a callback, and the
 * caller keeps the recorder until it passes it to stopRecoder. playMedia stores the last prepared
 * player in a static field that stopSounds stops, while stopMedia acts only on the player it is
 * given.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.IOException;

public class YunXingMediaPlayUtils  {
    private static YunXingMediaPlayUtils playUtils;
    /**
     * Creates the shared instance on the first call.
     */
    public static YunXingMediaPlayUtils instance(){
        if (playUtils == null)
            playUtils = new YunXingMediaPlayUtils();
        return playUtils;
    }

    //录音
    public void startRecoderSounds(String filename, RecoderSoundsCallBack recoderSoundsCallBack) {
        // Writes to a new temp .amr file in the voice folder, named filename plus the current
        // millis, capped at 30 seconds.
        String data = String.valueOf(System.currentTimeMillis());

        File videoDir = new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VOICE_URL));
        videoDir.mkdirs();

        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setMaxDuration(1000 * 30);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        String path = null;
        //设置文件录音的位置
        try {
            File file = File.createTempFile(filename+ data, ".amr", videoDir);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            path = file.getAbsolutePath();
            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and only error is called, so recoderSoundscb
            // never receives it.
            mediaRecorder.release();
            recoderSoundsCallBack.error();
            return;
        }

        recoderSoundsCallBack.recoderSoundscb(mediaRecorder,path);

    }

    public interface RecoderSoundsCallBack {
        void  recoderSoundscb (MediaRecorder mediaRecorder,String path);
        void  error ();
    }

    //结束录音
    public MediaRecorder stopRecoder(MediaRecorder mediaRecorder) {
        // Returns null in every case, so a caller can assign the result back to drop its
        // reference. A stop failure is swallowed after releasing.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            }catch (RuntimeException e){
                mediaRecorder.release();
                return null;
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        return mediaRecorder;
    }

    /**
     * 播放语音
     */
    public MediaPlayer playMedia(String filePath){
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            // Only a player that prepared without error becomes the one stopSounds controls;
            // otherwise the unprepared player is still returned. In both cases the player is not
            // started.
            this.mPlayer = mPlayer;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mPlayer;
    }
    /**
     * 停止播放
     */
    public MediaPlayer stopMedia(MediaPlayer mediaPlayer) {
        // A player that is not playing comes back unchanged and unreleased. Only a playing one is
        // stopped, released and replaced by null.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    private static MediaPlayer mPlayer;

    public void stopSounds() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Probes microphone access by starting a 44100 Hz stereo 16-bit AudioRecord. It returns true
     * only if the state reaches recording, and the recorder is released on both paths.
     */
    public static boolean isHasPermission() {
        int SAMPLE_RATE_IN_HZ = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }

    }

    public static AudioManager audioManager;
    public static AudioManager initAudioManager(Context context){
        // Only the first call gets the service, sets communication mode and turns the speakerphone
        // on. Later calls return the cached manager and ignore the context they pass.
        if (audioManager == null){
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

            audioManager.setSpeakerphoneOn(true);
        }



        return audioManager;
    }
}
