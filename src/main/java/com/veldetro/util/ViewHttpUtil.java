/*
 * Sends one file and optional text fields to a URL as a multipart/form-data POST over
 * HttpURLConnection and returns the response body as a string. Text parts from the map are written
 * first, then the single file part, then the closing boundary, and only after the stream is
 * flushed and closed is the response code read. A 200 response yields its body, another code an
 * empty string, and a bad URL or I/O failure yields null.
 */
package com.veldetro.util;

import com.veldetro.view.FormFile;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class ViewHttpUtil {
    /**
     * One fixed boundary marks every part; the body is correct only if this string never occurs
     * inside the parameter values or the file bytes.
     */
    private static final String BOUNDARY = "----VeldetroFormBoundary7d4a6d158c9";

    /**
     * multipart/form-data方式上传文件：先写文本参数，再写文件，返回内容同HttpUtil.post
     *
     * @param formFile
     * @param strUrl
     * @param params
     * @return
     */
    public static String post(FormFile formFile, String strUrl, HashMap params) {
        HttpURLConnection connection = null;
        String res = null;
        StringBuffer buffer = new StringBuffer();
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Both connect and read time out after 6000 ms, and a timeout surfaces as an
            // IOException, so the method returns null.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            // With a null map no text parts are written and the body holds only the file part.
            // Each key is cast to String, so a non-String key throws ClassCastException, which
            // neither catch block handles.
            if (params != null) {
                Set keys = params.keySet();
                for (Object ks : keys) {
                    String s = (String) ks;
                    // Each text part is the boundary line, a Content-Disposition naming the field,
                    // a blank line, then the value and CRLF; params.get(s) is joined into the
                    // string, so a null value is sent as the text "null".
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + s
                            + "\"\r\n\r\n" + params.get(s) + "\r\n").getBytes("UTF-8"));
                }
            }
            // The file part header adds the filename and Content-Type from formFile before the
            // blank line that separates headers from the raw bytes written next.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + formFile.getFieldName()
                    + "\"; filename=\"" + formFile.getFileName() + "\"\r\nContent-Type: "
                    + formFile.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
            out.write(formFile.getData());
            // The closing delimiter is the boundary followed by two dashes; the leading CRLF ends
            // the file's bytes before it.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Only HTTP 200 fills the buffer; for any other status the buffer stays empty and the
            // method returns an empty string rather than null.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                // new String without a charset decodes the bytes with the platform default
                // charset.
                buffer.append(new String(HttpUtil.readStream(connection.getInputStream())));
            }
            res = buffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            res = null;
        } catch (IOException e) {
            e.printStackTrace();
            res = null;
        } finally {
            // disconnect runs on every path, success or exception, once the connection object
            // exists.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return res;
    }
}
