package com.zensanex.tax.common.network.client;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body stays null so Volley sends no body; otherwise the JSON text becomes the
        // request body.
        super(method, url, jsonRequest == null ? null : NBSJSONObjectInstrumentation.toString(jsonRequest), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed;
        try {
            byte[] b = response.data;
            // The response charset comes from the Content-Type header, defaulting to utf-8 when
            // none is given.
            String charset = HttpHeaderParser.parseCharset(response.headers, "utf-8");
            String jsonString = new String(b, charset);
            // An empty body, for example a 204 or an empty 200, is treated as {"message":"ok"}, so
            // callers still get a success with a JSONObject instead of a ParseError.
            parsed = Response.success(NBSJSONObjectInstrumentation.init(TextUtils.isEmpty(jsonString) ? "{\"message\":\"ok\"}" : jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (JSONException je) {
            je.printStackTrace();
            parsed = Response.error(new ParseError(je));
        }
        return parsed;
    }
}
