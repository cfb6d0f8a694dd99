/*
 * Builds and caches Retrofit clients for a base URL fixed at construction, each parsing bodies
 * with Gson. The plain instance uses default client settings. The token instances share one OkHttp
 * client whose interceptor adds headers read from fields at request time, with 30-second timeouts
 * and one queued request at a time. Every getter first checks connectivity and may show a red
 * no-connection toast, but it returns the instance either way. The two logging interceptor
 * builders append log lines to a file on external storage.
 */
package com.ixvero.listable.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ixvero.listable.R;
import com.ixvero.listable.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTask {

    /**
     * Built on the first getRetrofit(boolean) call and reused after that; it carries no
     * interceptors.
     */
    private Retrofit retrofit;
    /**
     * Created by whichever token overload runs first; later calls reuse it and only update the
     * oAuth and fcmToken fields it reads.
     */
    private Retrofit retrofitOAuth;
    /**
     * The interceptor reads this on every request, so a new value set by a later getRetrofit call
     * applies to the next request without rebuilding the client.
     */
    private String oAuth;
    private String fcmToken;
    private String baseUrl;
    private ToastUtils toastUtils;
    private Context context;
    /**
     * Only the token overloads consult this flag; getRetrofit(boolean) uses its own argument
     * instead.
     */
    private boolean showToast = true;
    private final long TIME_OUT_SECONDS = 30L;
    private final String filenameExternal = "lynxpro.txt";

    public RetrofitTask(Context context, String baseUrl){
        this.baseUrl = baseUrl;
        this.context = context;
        toastUtils = new ToastUtils();
    }

    /**
     * Treats the device as online only when the active network type is Wi-Fi or mobile; with no
     * active network, or any other type, it returns false.
     */
    private boolean checkNetwork(Context context){
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        boolean isWifiConn = false;
        boolean isMobileConn = false;
        if(activeNetwork != null){
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifiConn = true;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileConn = true;
            }
        }

        return isWifiConn || isMobileConn;
    }

    /**
     * To show no internet connection message or not
     *
     * @param showToast whether to show a toast when there is no connection
     * @return the shared Retrofit instance
     */
    public Retrofit getRetrofit(boolean showToast) {

        // The toast only warns: the instance is still built and returned while offline.
        if (!checkNetwork(context) && showToast) {
            toastUtils.showToast(context,
                    context.getString(R.string.msg_no_internet_connection),
                    R.color.color_red);
        }

        // Created once, lazily; no client is passed, so Retrofit supplies a default OkHttp client
        // without the timeouts or headers of the token instance.
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        return retrofit;
    }

    /**
     * Same as the two-argument constructor, but lets callers turn off the offline toast used by
     * the token overloads.
     */
    public RetrofitTask(Context context, String baseUrl, boolean showToast){
        this.baseUrl = baseUrl;
        this.context = context;
        this.showToast = showToast;
        toastUtils = new ToastUtils();
    }

    /**
     * Appends the message to a file in the external storage root; it returns silently when storage
     * is not mounted, and prints and swallows any write error.
     */
    private void writeFileExternalStorage(String logMessage) {
        //make sure we can write to the external storage:
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return;

        File downloadDir = new File(Environment.getExternalStorageDirectory(), filenameExternal);
        try {
            // createNewFile does nothing when the file already exists, and the true flag below
            // appends to the file rather than overwriting it.
            downloadDir.createNewFile();
            FileOutputStream fos = new FileOutputStream(downloadDir, true);
            fos.write(logMessage.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a logger at BASIC level, which writes one line per request and per response, and
     * sends each line to the external log file.
     */
    private HttpLoggingInterceptor getInterceptor() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                writeFileExternalStorage(message + "\n");
            }
        };

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return httpLoggingInterceptor;
    }

    /**
     * Sends lines to the same file as getInterceptor but at HEADERS level, so every request and
     * response header is written as well.
     */
    private HttpLoggingInterceptor getNetworkLogger() {
        HttpLoggingInterceptor.Logger loggerNetwork = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                writeFileExternalStorage(message + "\n");
            }
        };

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(loggerNetwork);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return httpLoggingInterceptor;
    }

    /**
     * To set token in all network call
     *
     * @param oAuth value of the Authorization header
     * @return the Retrofit instance with the token set
     */
    public Retrofit getRetrofit(final String oAuth) {

        if (!checkNetwork(context) && showToast) {
            toastUtils.showToast(context,
                    context.getString(R.string.msg_no_internet_connection),
                    R.color.color_red);
        }

        // Both token overloads share retrofitOAuth. Whichever runs first fixes which headers are
        // sent; each call sets the token that later requests carry.
        this.oAuth = oAuth;
        // The builder below runs only once per instance; a later call with a different token
        // reaches this check with the client already built.
        if (retrofitOAuth == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request original = chain.request();

                    // Request customization: add request headers
                    HttpUrl originalHttpUrl = original.url();
                    // Rebuilds the URL unchanged, so the request keeps its original address.
                    HttpUrl url = originalHttpUrl.newBuilder()
                            .build();

                    // header() replaces any Authorization value already on the request; the method
                    // and body are copied so that POST payloads pass through.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", RetrofitTask.this.oAuth)
                            .url(url)
                            .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
            httpClient.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
            httpClient.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);

            Dispatcher dispatcher = new Dispatcher();
            // With a maximum of one, enqueued asynchronous calls run strictly one after another;
            // for example, three enqueued calls each wait for the earlier ones to finish.
            dispatcher.setMaxRequests(1);
            httpClient.dispatcher(dispatcher);
            OkHttpClient client = httpClient.build();

            retrofitOAuth = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofitOAuth;
    }

    /**
     * To set token in all network call with FCMToken
     *
     * @param oAuth value of the Authorization header
     * @param FCMToken value of the fcmToken header
     * @return the Retrofit instance with the tokens set
     */
    public Retrofit getRetrofit(final String oAuth, final String FCMToken) {

        if (!checkNetwork(context) && showToast) {
            toastUtils.showToast(context,
                    context.getString(R.string.msg_no_internet_connection),
                    R.color.color_red);
        }

        // Both fields are updated even when the client already exists, so the new values apply to
        // later requests.
        this.oAuth = oAuth;
        this.fcmToken = FCMToken;
        if (retrofitOAuth == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request original = chain.request();

                    // Request customization: add request headers
                    HttpUrl originalHttpUrl = original.url();
                    HttpUrl url = originalHttpUrl.newBuilder()
                            .build();

                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", RetrofitTask.this.oAuth)
                            .header("fcmToken", fcmToken)
                            .url(url)
                            .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
            httpClient.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
            httpClient.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);

            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(1);
            httpClient.dispatcher(dispatcher);
            OkHttpClient client = httpClient.build();

            retrofitOAuth = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofitOAuth;
    }
}
