/*
 * Drives real downloads through DownloadSubscribe against the test server and checks the app's
 * crash handler end to end. Recorder copies each observer callback into a plain field, and each
 * test polls those fields with Screens.waitUntil until the asynchronous download reports back. The
 * crash test works differently: it starts MainActivity so the handler is in place, throws on a
 * background thread, then inspects the toast and the log file left in external storage.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.belsaren.bang.okhttp.download.FileDownloadObserver;
import com.belsaren.bang.okhttp.netsubscribe.DownloadSubscribe;
import com.belsaren.bang.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.HttpException;

/**
 * File downloads from the server and the app's crash handler.
 */
public class DownloadAndCrashTest extends AppTest {

    /** What a download told its observer. */
    private static class Recorder extends FileDownloadObserver<File> {
        /**
         * Every percentage reported, in order; the first test reads it to show that progress came
         * in more than one step before reaching 100.
         */
        final List<Integer> progress = new ArrayList<>();
        /**
         * Set on success and polled as the completion signal; stays null when the download fails.
         */
        File saved;
        Throwable failure;

        @Override
        public void onDownLoadSuccess(File file) {
            saved = file;
        }

        @Override
        public void onDownLoadFail(Throwable throwable) {
            failure = throwable;
        }

        @Override
        public void onProgress(int percent, long total) {
            progress.add(percent);
        }
    }

    @Test
    public void downloadsAFileIntoTheGivenFolderWithProgress() throws Exception {
        // A fixed seed gives the same 20000 bytes on every run, and the assertions below expect
        // more than one progress report below 100 for a file of this size.
        byte[] data = new byte[20000];
        new Random(7).nextBytes(data);
        String url = server.putObject("files/guide.pdf", data);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        Recorder recorder = new Recorder();

        DownloadSubscribe.downloadFile(url, dir.getPath(), "guide.pdf", recorder);
        // Both conditions are awaited because success and the final 100 percent report arrive as
        // separate callbacks.
        Screens.waitUntil(() -> recorder.saved != null && recorder.progress.contains(100));

        assertEquals(new File(dir, "guide.pdf"), recorder.saved);
        assertArrayEquals(data, Files.readAllBytes(recorder.saved.toPath()));
        assertTrue(recorder.progress.size() > 1);
        assertTrue(recorder.progress.get(0) < 100);
    }

    @Test
    public void aMissingFileFailsAndSavesNothing() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing");
        Recorder recorder = new Recorder();

        // Storing one object and swapping its name keeps the server's host and path valid while
        // pointing at a name that was never stored, so the request is expected to get a 404.
        String url = server.putObject("files/some.pdf", new byte[1]).replace("some.pdf", "none.pdf");

        DownloadSubscribe.downloadFile(url, dir.getPath(), "none.pdf", recorder);
        Screens.waitUntil(() -> recorder.failure != null);

        assertEquals(404, ((HttpException) recorder.failure).code());
        // A failed download must not leave any file under the requested name.
        assertFalse(new File(dir, "none.pdf").exists());
    }

    @Test
    public void anUncaughtExceptionIsToldLoggedAndClosesTheApp() throws Exception {
        // External storage must be mounted for the crash log to be written under the external
        // storage directory checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Screens.launch(MainActivity.class);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("broken worker");
        });
        worker.start();
        // Joining makes sure the exception has been thrown and handed on before the test starts
        // waiting for the activity to finish.
        worker.join();

        Screens.waitUntil(main::isFinishing);
        assertEquals("很抱歉，程序出现异常，即将退出", ShadowToast.getTextOfLatestToast());
        File[] logs = new File(Environment.getExternalStorageDirectory(), "crash_logInfo").listFiles();
        assertEquals(1, logs.length);
        // Exactly one log is expected, named crash- followed by digits and .log, and it must hold
        // the exception's type and message.
        assertTrue(logs[0].getName().matches("crash-\\d+\\.log"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8)
                .contains("java.lang.IllegalStateException: broken worker"));
    }
}
