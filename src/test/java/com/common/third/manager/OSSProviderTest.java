/*
 * Runs the OSS upload provider against a local OssServer on port 18609, which is started once for
 * the class and stopped after it. listen builds a listener that completes a future with the URL on
 * success or with the exception on failure, so each test can wait for or read the single outcome.
 * One test uploads a zipped file and inspects the stored object. The other passes an empty path
 * and a missing file, and expects failures with nothing stored.
 */
package com.common.third.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.route.oss.OSSProvider;

import component.ComponentRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import ossserver.OssServer;

@RunWith(RobolectricTestRunner.class)
public class OSSProviderTest {
    private static OssServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new OssServer(18609);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Hands the listener back through the one-element array because the method already returns the
     * future; the caller passes listener[0] to the provider.
     */
    private static CompletableFuture<Object> listen(CompletableFuture<Object> result, OSSProvider.OnUploadListener[] out) {
        out[0] = new OSSProvider.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                result.complete(url);
            }

            @Override
            public void onFailed(Exception e) {
                result.complete(e);
            }
        };
        return result;
    }

    @Test
    public void aFileIsZippedAndUploadedIntoItsFolder() throws Exception {
        File log = folder.newFile("run.log");
        Files.write(log.toPath(), "logcat lines".getBytes());
        OSSProvider.OnUploadListener[] listener = new OSSProvider.OnUploadListener[1];
        CompletableFuture<Object> result = listen(new CompletableFuture<>(), listener);

        ComponentRegistry.getInstance().getComponent(OSSProvider.class)
                .uploadFileAsync("game-logs", "logs", "report", log.getPath(), true, listener[0]);

        // Bucket game-logs, folder logs and name report, with zip set, give the object key
        // logs/report.zip, which the URL carries after /oss/game-logs/.
        assertEquals("http://127.0.0.1:18609/oss/game-logs/logs/report.zip", result.get(10, TimeUnit.SECONDS));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.object("game-logs", "logs/report.zip")))) {
            assertEquals("run.log", zip.getNextEntry().getName());
            assertArrayEquals("logcat lines".getBytes(), zip.readAllBytes());
        }
        // Checks that no report.zip was left beside run.log in the test's temporary folder.
        assertTrue("the zip is the SDK's own copy", !new File(log.getParent(), "report.zip").exists());
    }

    @Test
    public void aMissingFileOrPathFailsAndKeepsNothing() throws Exception {
        OSSProvider provider = ComponentRegistry.getInstance().getComponent(OSSProvider.class);
        OSSProvider.OnUploadListener[] listener = new OSSProvider.OnUploadListener[1];
        CompletableFuture<Object> noPath = listen(new CompletableFuture<>(), listener);
        provider.uploadFile("game-logs", null, "report", "", false, listener[0]);
        // getNow(null) returns null while the future is incomplete, so this also requires
        // uploadFile to call the listener before it returns.
        assertTrue(noPath.getNow(null) instanceof IllegalArgumentException);

        CompletableFuture<Object> noFile = listen(new CompletableFuture<>(), listener);
        provider.uploadFile("game-logs", null, "gone.txt", new File(folder.getRoot(), "gone.txt").getPath(), false, listener[0]);
        assertTrue(noFile.getNow(null) instanceof Exception);
        // The failed upload leaves no object under gone.txt on the server.
        assertEquals(null, server.object("game-logs", "gone.txt"));
    }
}
