/*
 * Offers static helpers for checking connectivity and for making blocking HTTP calls with OkHttp.
 * isOnline asks the system connectivity service about the active network. The two GET helpers
 * differ only in their timeouts, 15 seconds versus 180 seconds. The two POST helpers send a string
 * body as JSON or as markdown text. Each call builds its own client and blocks the calling thread
 * until the whole body has been read, so callers have to run them off the Android main thread.
 */
package ads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyConnection {

    /**
     * Any exception, such as a missing service or a permission failure, is turned into false
     * instead of being thrown.
     */
    public static boolean isOnline(Context mActivity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network; a network that is still
            // connecting already counts as online.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Connect, write and read each time out after 15 seconds, and a timeout surfaces as an
     * IOException; the body is returned for any status code, error pages included.
     */
    public static String getBodyByUrl_ADX(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Identical to the ADX variant except that each phase may take up to 180 seconds before an
     * IOException is thrown.
     */
    public static String getBodyByUrl(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unlike postBodyText, a non-2xx status is not rejected: whatever body the server sends is
     * returned, and try-with-resources closes the response afterwards.
     */
    public static String postBodyJSON(String url, String json) throws IOException {
        OkHttpClient client = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static String postBodyText(String url, final String postBody) throws IOException {
        OkHttpClient client = new OkHttpClient();
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.get("text/x-markdown; charset=utf-8");
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, postBody))
                .build();

        try (Response response = client.newCall(request).execute()) {
            // The exception message embeds the Response's string form, which includes the status
            // code and URL.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            return response.body().string();
        }
    }
}
