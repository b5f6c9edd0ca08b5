/*
 * Posts a JSON body to a URL off the main thread and hands the reply body back on the main thread,
 * with helpers to check and parse that reply.
 */
package common.app.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JsonRequestHelper {

    public interface ResponseCallback {
        void onStart();

        /**
         * Called on the main thread with the reply body, or null when the request failed.
         */
        void onResponse(String result);
    }

    public JsonRequestHelper(Context context) {
    }

    /**
     * Calls onStart at once, then posts the body with Content-Type application/json on a thread of
     * its own. A reply with an error status is handed on too, since its body says what went wrong.
     */
    public void sendRequest(final String url, final String json, final ResponseCallback callback) {
        callback.onStart();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = post(url, json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String response = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A reply is an error when it is null or empty, is not a JSON object, or carries an "error"
     * member. With showMessage the error's text, or a plain one when it has none, is shown in a
     * toast.
     */
    public static boolean isErrorResponse(Context context, String result, boolean showMessage) {
        String error = null;
        if (result == null || result.isEmpty()) {
            error = "";
        } else {
            try {
                JSONObject response = new JSONObject(result);
                if (response.has("error")) {
                    error = response.optString("error");
                }
            } catch (JSONException e) {
                error = "";
            }
        }
        if (error == null) {
            return false;
        }
        if (showMessage) {
            Toast.makeText(context, error.isEmpty() ? "The server sent no usable reply" : error,
                    Toast.LENGTH_LONG).show();
        }
        return true;
    }

    public static JSONObject parseResponse(String result) throws JSONException {
        return new JSONObject(result);
    }
}
