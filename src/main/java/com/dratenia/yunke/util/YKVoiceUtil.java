package com.dratenia.yunke.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records voice messages (AMR, MediaRecorder) and plays one voice at a time (MediaPlayer). Voices
 * live under the cache folder voice/&lt;user&gt;/; a voice known only by its URL is downloaded
 * there on first use.
 */
public class YKVoiceUtil {

    private static YKVoiceUtil INSTANCE;

    private MediaRecorder recorder;
    private File recordFile;
    private MediaPlayer player;
    private File playingFile;
    private PlayStatusListener playListener;
    private final Set<String> downloads = new HashSet<>();

    public static synchronized YKVoiceUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new YKVoiceUtil();
        }
        return INSTANCE;
    }

    private static File voiceDir(Context context, String user) {
        File dir = new File(context.getCacheDir(), "voice" + File.separator + user);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Starts recording into a new file of the user's folder, stopping any playback; null when the
     * recorder cannot start.
     */
    public File startRecord(Context context, String user) {
        stopRecord();
        onStop();
        File file = new File(voiceDir(context, user), System.currentTimeMillis() + ".amr");
        try {
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordFile = file;
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            file.delete();
            return null;
        }
    }

    /**
     * Stops the recorder and returns its file (null when none was recording).
     */
    public File stopRecord() {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet; the file then stays empty
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        File file = recordFile;
        recordFile = null;
        return file;
    }

    /**
     * The local file of a voice: the path itself when local, else the downloaded copy of the URL.
     * Null while there is none; a missing copy starts downloading.
     */
    public File getLocalFile(Context context, long userId, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            File file = new File(path);
            return file.exists() ? file : null;
        }
        final File file = new File(voiceDir(context, String.valueOf(userId)),
                Integer.toHexString(path.hashCode()) + ".amr");
        if (file.exists()) {
            return file;
        }
        download(path, file);
        return null;
    }

    private void download(final String url, final File file) {
        synchronized (downloads) {
            if (!downloads.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                        .build())
                        .execute(); FileOutputStream out = new FileOutputStream(part)) {
                    if (response.isSuccessful() && response.body() != null) {
                        out.write(response.body()
                                .bytes());
                        out.close();
                        part.renameTo(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    part.delete();
                    synchronized (downloads) {
                        downloads.remove(url);
                    }
                }
            }
        }).start();
    }

    /**
     * Plays the file and tells the listener; a tap on the voice that is playing stops it.
     */
    public void onVoicePlayer(Context context, File file, PlayStatusListener listener) {
        boolean same = file != null && file.equals(playingFile);
        onStop();
        if (same || file == null || !file.exists()) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onStop();
                }
            });
            player.prepare();
            player.start();
            playingFile = file;
            playListener = listener;
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    /**
     * Stops the playback, if any, and tells its listener.
     */
    public void onStop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
        PlayStatusListener listener = playListener;
        playingFile = null;
        playListener = null;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * A row now shows this file: it takes over the playing state when the file is playing, and
     * a row that played another file before is reset.
     */
    public void setPlayListener(File file, PlayStatusListener listener) {
        if (file != null && file.equals(playingFile)) {
            playListener = listener;
            listener.onStart();
        } else if (listener == playListener) {
            playListener = null;
            listener.onStop();
        }
    }

    public interface PlayStatusListener {
        void onStart();

        void onStop();
    }
}
