/*
 * Tests two library rules the app relies on. A RetrofitTask asked for a Retrofit a second time
 * with another token must send the newer token. CachingUtils.getCacheSize must count files inside
 * nested folders.
 */
package com.ixvero.listable;

import static org.junit.Assert.assertEquals;

import com.caldara.android.AppTestBase;
import com.ixvero.listable.tasks.RetrofitTask;
import com.ixvero.listable.utils.CachingUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/** The list library's rules that the app's requests and its cache rest on, set up as the app's tests are. */
public class ListLibraryTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tokenRequestsCarryTheLatestToken() throws Exception {
        RetrofitTask task = new RetrofitTask(context(), "http://localhost/");
        // The first call with "first" sets up a prior token, so the check below proves that the
        // later "second" replaces it.
        task.getRetrofit("first");
        Retrofit retrofit = task.getRetrofit("second");
        String[] sent = new String[1];
        // A copy of the call factory's client gets an extra interceptor that records the
        // Authorization header and answers 204 itself, so no network is touched. Interceptors
        // added through newBuilder run after the client's own, so the header they set is already
        // present.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            sent[0] = chain.request().header("Authorization");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(204).message("").body(ResponseBody.create(null, "")).build();
        }).build();
        client.newCall(new Request.Builder().url("http://localhost/").build()).execute().close();
        assertEquals("second", sent[0]);
    }

    @Test
    public void cacheSizeCountsTheFilesInSubfolders() throws Exception {
        File sub = folder.newFolder("images");
        try (RandomAccessFile file = new RandomAccessFile(new File(sub, "a.png"), "rw")) {
            // setLength makes a 3 × 1024 × 1024 byte file without writing any data, inside a
            // subfolder, and the size must then read 3.
            file.setLength(3L * 1024 * 1024);
        }
        assertEquals(3, CachingUtils.getCacheSize(folder.getRoot()));
    }
}
