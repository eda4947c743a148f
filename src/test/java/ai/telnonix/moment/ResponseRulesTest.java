/*
 * Checks two things the SDK's calls depend on: ApiClient with its ConfigCache, against a
 * DeviceApiServer named by the moment.api.url property, and the mapping
 * ExceptionMapperKt.toMomentException makes from failures to ErrorCode. The cache test seeds
 * through a client, reads, reseeds, and shows that the config is kept in memory and in a file
 * while lists are answered from files until they are too old. age backdates a file named
 * moment_<message type>.pb in filesDir to stand for elapsed time. Each test builds its own
 * ApiClient and ConfigCache instead of the shared one.
 */
package ai.telnonix.moment;

import static org.junit.Assert.assertEquals;

import ai.telnonix.moment.exception.ErrorCode;
import ai.telnonix.moment.exception.ExceptionMapperKt;
import ai.telnonix.moment.exception.MomentException;
import ai.telnonix.moment.http.RequestException;
import ai.telnonix.moment.http.cache.ConfigCache;
import ai.telnonix.moment.http.client.ApiClient;
import ai.telnonix.moment.http.raw.HttpMethod;
import ai.telnonix.moment.http.raw.StatusCode;
import ai.telnonix.moment.proto.BusinessMatchInfo;
import ai.telnonix.moment.proto.CashbackProgram;
import ai.telnonix.moment.proto.DeviceConfig;
import ai.telnonix.moment.proto.GetConfigResponse;
import ai.telnonix.moment.proto.ListBusinessMatchResponse;
import ai.telnonix.moment.proto.ListCashbackProgramResponse;
import ai.telnonix.moment.server.DeviceApiServer;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response cache that the SDK's calls go through, and how failures map to the SDK's error codes. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {
    private DeviceApiServer server;
    private Context context;

    @Before
    public void setUp() {
        server = new DeviceApiServer(0);
        System.setProperty("moment.api.url", server.getUrl());
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("moment.api.url");
    }

    @Test
    public void configStaysCachedAndListsExpireByTheirTimeToLive() throws Exception {
        // A private client and cache, so memory state from other tests cannot answer these reads.
        ApiClient client = new ApiClient(new Credentials(), new ConfigCache());
        seed(client, "device_config", config("https://a.example", 60_000L));
        seed(client, "device_cashback_program", programs("gmarket"));
        seed(client, "business_match", matches("gmarket"));
        // These first reads fetch from the server and leave the files that later reads fall back
        // on.
        assertEquals("https://a.example", client.getConfig(context).getFairyWebUrlCashbackMain());
        assertEquals("gmarket", client.getCashbackPrograms(context).getCashbackProgram(0).getBusinessId());
        assertEquals(1, client.getBusinessMatches(context).getBusinessMatchInfoCount());

        seed(client, "device_config", config("https://b.example", 60_000L));
        seed(client, "device_cashback_program", programs("temu"));
        seed(client, "business_match", ListBusinessMatchResponse.getDefaultInstance());
        // The config is kept for good, also by a new cache that reads it back from its file.
        assertEquals("https://a.example", client.getConfig(context).getFairyWebUrlCashbackMain());
        // A new ConfigCache starts with empty memory, so this answer can only come from the
        // config's file.
        ApiClient restarted = new ApiClient(new Credentials(), new ConfigCache());
        assertEquals("https://a.example", restarted.getConfig(context).getFairyWebUrlCashbackMain());
        // Fresh lists are answered from the files.
        assertEquals("gmarket", restarted.getCashbackPrograms(context).getCashbackProgram(0).getBusinessId());
        assertEquals(1, restarted.getBusinessMatches(context).getBusinessMatchInfoCount());

        // Business matches live as long as the config's cacheTtlMillis (60 s); programs one hour.
        age("ListBusinessMatchResponse", 120_000L);
        age("ListCashbackProgramResponse", 120_000L);
        assertEquals(0, restarted.getBusinessMatches(context).getBusinessMatchInfoCount());
        assertEquals("gmarket", restarted.getCashbackPrograms(context).getCashbackProgram(0).getBusinessId());
        // 3_700_000 ms exceeds one hour (3_600_000 ms), so programs are fetched again and the
        // reseeded business is returned.
        age("ListCashbackProgramResponse", 3_700_000L);
        assertEquals("temu", restarted.getCashbackPrograms(context).getCashbackProgram(0).getBusinessId());
    }

    @Test
    public void failuresMapToTheSdkErrorCodes() {
        // Forbidden maps to authentication, 429 to too many requests, both gateway errors to a
        // temporary server error, and a timeout or I/O failure to a network requirement.
        assertEquals(ErrorCode.AUTHENTICATION_FAILED, map(new RequestException(StatusCode.Forbidden, "no")));
        assertEquals(ErrorCode.TOO_MANY_REQUESTS, map(new RequestException(StatusCode.TooManyRequests, "")));
        assertEquals(ErrorCode.TEMPORARY_SERVER_ERROR, map(new RequestException(StatusCode.BadGateway, "")));
        assertEquals(ErrorCode.TEMPORARY_SERVER_ERROR, map(new RequestException(StatusCode.GatewayTimeout, "")));
        assertEquals(ErrorCode.NETWORK_CONNECTION_REQUIRED, map(new TimeoutException()));
        assertEquals(ErrorCode.NETWORK_CONNECTION_REQUIRED, map(new IOException("reset")));

        // A not-found status keeps the server's text as the exception message.
        MomentException notFound = ExceptionMapperKt.toMomentException(
                new RequestException(StatusCode.NotFound, "Not found: x"), context);
        assertEquals(ErrorCode.ERROR_OCCURRED, notFound.getErrorCode());
        assertEquals("Not found: x", notFound.getMessage());
        // An exception with no message gets the localized error_occurred_error_msg text.
        MomentException blank = ExceptionMapperKt.toMomentException(new IllegalStateException(), context);
        assertEquals(context.getString(R.string.error_occurred_error_msg), blank.getMessage());
        MomentException given = new MomentException(ErrorCode.EMPTY_USER_ID, context);
        // A MomentException passes through with its code intact, compared by equals.
        assertEquals(given, ExceptionMapperKt.toMomentException(given, context));
    }

    private ErrorCode map(Exception e) {
        return ExceptionMapperKt.toMomentException(e, context).getErrorCode();
    }

    private void age(String message, long millis) {
        // The file name comes from the message type, so "ListCashbackProgramResponse" gives
        // moment_ListCashbackProgramResponse.pb.
        File file = new File(context.getFilesDir(), "moment_" + message + ".pb");
        file.setLastModified(System.currentTimeMillis() - millis);
    }

    private void seed(ApiClient client, String path, MessageLite message) {
        client.send(context, path, HttpMethod.POST, message.toByteArray());
    }

    private static GetConfigResponse config(String mainUrl, long cacheTtlMillis) {
        return GetConfigResponse.newBuilder().setFairyWebUrlCashbackMain(mainUrl)
                .setDeviceConfig(DeviceConfig.newBuilder().setCacheTtlMillis(cacheTtlMillis)).build();
    }

    private static ListCashbackProgramResponse programs(String businessId) {
        return ListCashbackProgramResponse.newBuilder()
                .addCashbackProgram(CashbackProgram.newBuilder().setBusinessId(businessId).build()).build();
    }

    /** One map entry (field 1: key 1, value 2) in protobuf's wire form. */
    private static ListBusinessMatchResponse matches(String businessId) throws IOException {
        BusinessMatchInfo info = BusinessMatchInfo.getDefaultInstance();
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(entry);
        out.writeString(1, businessId);
        out.writeMessage(2, info);
        out.flush();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        CodedOutputStream outer = CodedOutputStream.newInstance(whole);
        outer.writeByteArray(1, entry.toByteArray());
        outer.flush();
        return ListBusinessMatchResponse.parseFrom(whole.toByteArray());
    }
}
