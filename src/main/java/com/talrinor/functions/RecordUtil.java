package com.talrinor.functions;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具: 用 MediaRecorder 把麦克风录成 AMR 文件
 */
public class RecordUtil {

    private final String mPath;
    private MediaRecorder mRecorder;

    /**
     * @param path 录音文件保存路径
     */
    public RecordUtil(String path) {
        mPath = path;
    }

    /**
     * 开始录音,目录不存在时先创建
     */
    public synchronized void start() throws IOException {
        File dir = new File(mPath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mPath);
        mRecorder.prepare();
        mRecorder.start();
    }

    /**
     * 停止录音并释放录音器
     */
    public synchronized void stop() throws IOException {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when almost nothing was recorded; callers drop such
            // short recordings anyway.
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Loudest sample since the previous call (0 to 32767), 0 when not recording. Called from the
     * callers' polling threads, hence synchronized with stop.
     */
    public synchronized double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        return mRecorder.getMaxAmplitude();
    }

}
