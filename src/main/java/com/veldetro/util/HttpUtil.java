/*
 * Static network helpers: a GET that decodes an image, a form-encoded POST that returns the
 * response text, a stream-to-bytes reader used by the image download, and a check for any
 * connected network. Each call opens its own HttpURLConnection and blocks until the response is
 * read, so it belongs off the Android main thread.
 */
package com.veldetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
    /**
     * 图片下载
     */
    public static Bitmap downloadBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");
        InputStream inputStream = null;
        // Any status other than 200 leaves the stream null and ends in a RuntimeException rather
        // than a null result.
        if (conn.getResponseCode() == 200) {
            inputStream = conn.getInputStream();
        }
        if (inputStream == null)
            throw new RuntimeException("stream is null");
        try {
            // readStream closes the input stream itself. Decoding errors are printed and fall
            // through to a null return, and decodeByteArray also gives null for bytes that are not
            // an image.
            byte[] data = HttpUtil.readStream(inputStream);
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputStream.close();
        return null;
    }

    /**
     * post的方式获取字符串
     * 
     * @param strUrl
     * @param params
     * @return
     */
    public static String post(String strUrl, Map params) {
        HttpURLConnection connection = null;
        String res = null;
        StringBuffer buffer = new StringBuffer();
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            OutputStream out = connection.getOutputStream();
            // Each pair is written as "&key=value" with both parts URL-encoded, in map iteration
            // order, so {a=1, b="x y"} gives "&a=1&b=x+y". Keys must be Strings, and a null value
            // becomes "null".
            if (params != null) {
                Set keys = params.keySet();
                for (Object ks : keys) {
                    String s = (String) ks;
                    out.write(("&" + URLEncoder.encode(s, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params.get(s)), "UTF-8")).getBytes());
                }
            }
            out.flush();
            out.close();
            // A non-200 status skips reading and still returns an empty string, while URL and I/O
            // errors give null.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStreamReader in = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(in, 8192);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line body comes back joined into one
                    // line.
                    buffer.append(line);
                }
                reader.close();
                in.close();
            }
            res = buffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            res = null;
        } catch (IOException e) {
            e.printStackTrace();
            res = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return res;
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        // Closes the caller's stream once it is drained, so the stream cannot be read again.
        inputStream.close();
        return data;
    }

    /**
     * 判断是否有已连接的网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Returns true as soon as any network reports CONNECTED; having no service or
                    // no network info gives false.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
