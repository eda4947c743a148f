package com.dalritix.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.partner.PartnerRepo;
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.Partner;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.util.network.model.S3Version;
import com.dalritix.util.network.model.SettingBucket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The partner code job through the app's own repository and Retrofit client, against the local stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRepoBackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start();
    }

    /** Calls back on OkHttp's thread or the main looper; runs the main looper until one answer came. */
    static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 300_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    @Test
    public void savedCodeComesBackParsed_andServerErrorReachesOnError() throws Exception {
        PartnerRepo repo = PartnerRepo.getInstance();

        AtomicReference<Object> before = new AtomicReference<>();
        repo.getCode("token-1", new CallbackListener<ArrayList<Partner.Result>>() {
            @Override public void onSuccess(ArrayList<Partner.Result> data) { before.set(data); }
            @Override public void onFailed() { before.set("failed"); }
            @Override public void onError(Error error) { before.set(error); }
        });
        // Nothing saved yet: the stand-in answers 404 with an error envelope, which ErrorInterceptor turns
        // into a parsed Error for onError instead of a failure.
        Object error = await(before);
        assertTrue(String.valueOf(error), error instanceof Error);
        assertEquals("404", ((Error) error).getCode());
        assertEquals("NotFound", ((Error) error).getType());

        AtomicReference<Object> saved = new AtomicReference<>();
        repo.putCode("token-1", "PARTNER7", new CallbackListener<ReturnBoolean>() {
            @Override public void onSuccess(ReturnBoolean data) { saved.set(data); }
            @Override public void onFailed() { saved.set("failed"); }
        });
        Object put = await(saved);
        assertTrue(String.valueOf(put), put instanceof ReturnBoolean && ((ReturnBoolean) put).isResult());

        AtomicReference<Object> listed = new AtomicReference<>();
        repo.getCode("token-1", new CallbackListener<ArrayList<Partner.Result>>() {
            @Override public void onSuccess(ArrayList<Partner.Result> data) { listed.set(data); }
            @Override public void onFailed() { listed.set("failed"); }
        });
        Object list = await(listed);
        assertTrue(String.valueOf(list), list instanceof ArrayList);
        ArrayList<?> results = (ArrayList<?>) list;
        assertEquals(1, results.size());
        assertEquals("PARTNER7", ((Partner.Result) results.get(0)).getCode());
    }

    /** A fixed host, the image bucket of the app's update check, goes to the stand-in, whose file S3Version reads at the top level. */
    @Test
    public void theUpdateCheckReadsTheImageBucketsVersionFile() throws Exception {
        com.dalritix.dalritix.ScreenTestSupport.INSTANCE.send("PUT", "/images/0_admin/version/android", "{\"version\":\"9.9.9\",\"must\":true}");
        AtomicReference<Object> read = new AtomicReference<>();
        S3BucketRepo.getInstance().getDalriTixRecentVersion(new CallbackListener<S3Version>() {
            @Override public void onSuccess(S3Version data) { read.set(data); }
            @Override public void onFailed() { read.set("failed"); }
        });
        Object version = await(read);
        assertTrue(String.valueOf(version), version instanceof S3Version);
        assertEquals("9.9.9", ((S3Version) version).getVersion());
        assertTrue(((S3Version) version).isMust());
    }

    /** Without a settings file the settings bucket answers 404, and the caller hears of it (its screens build their fallback). */
    @Test
    public void aMissingSettingsFileReachesOnFailed() throws Exception {
        com.dalritix.dalritix.ScreenTestSupport.INSTANCE.send("DELETE", "/" + LocalBackend.SETTINGS + "/settings.json", "{}");
        AtomicReference<Object> read = new AtomicReference<>();
        S3BucketRepo.getInstance().getSettings(true, new CallbackListener<SettingBucket>() {
            @Override public void onSuccess(SettingBucket data) { read.set(data); }
            @Override public void onFailed() { read.set("failed"); }
        });
        assertEquals("failed", await(read));
    }
}
