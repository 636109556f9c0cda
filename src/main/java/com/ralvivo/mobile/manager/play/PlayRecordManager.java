package com.ralvivo.mobile.manager.play;

import android.os.SystemClock;

import com.tellato.xmedia.requester.XMediaPlayImp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Counts how long the current content really plays (the player pauses the count while it
 * buffers or is paused) and reports that time to play/duration. Each report sends the time since
 * the previous one.
 */
public class PlayRecordManager {
    private static final PlayRecordManager INSTANCE = new PlayRecordManager();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String contentId, type, playCode;
    private long playedMs;
    /**
     * Start of the running stretch, or -1 while paused.
     */
    private long resumedAt = -1;

    public static PlayRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Names what later reports are for. The count starts again from zero.
     */
    public synchronized void setPlayInfo(String contentId, String type, String playCode) {
        this.contentId = contentId;
        this.type = type;
        this.playCode = playCode;
        playedMs = 0;
        if (resumedAt >= 0) resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void resume() {
        if (resumedAt < 0) resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            playedMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    /**
     * Sends the played seconds off the main thread. Nothing is sent before setPlayInfo.
     */
    public synchronized void report() {
        if (contentId == null) return;
        long now = SystemClock.elapsedRealtime();
        if (resumedAt >= 0) {
            playedMs += now - resumedAt;
            resumedAt = now;
        }
        final String seconds = String.valueOf(playedMs / 1000);
        playedMs = 0;
        final String id = contentId, kind = type, code = playCode;
        EXECUTOR.execute(() -> new XMediaPlayImp().playDurationRecord(id, kind, code, seconds, "0"));
    }
}
