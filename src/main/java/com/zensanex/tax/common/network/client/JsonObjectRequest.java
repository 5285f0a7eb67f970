package com.zensanex.tax.common.network.client;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.i;
import com.android.volley.toolbox.e;
import com.android.volley.toolbox.j;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonObjectRequest extends j {

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, i.b_2<JSONObject> listener, com.android.volley.i.a_2 errorListener) {
        // A null body stays null so Volley sends no body; otherwise the JSON text becomes the
        // request body.
        super(method, url, jsonRequest == null ? null : !(jsonRequest instanceof JSONObject) ? jsonRequest.toString() : NBSJSONObjectInstrumentation.toString(jsonRequest), listener, errorListener);
    }

    @Override
    protected i<JSONObject> a(NetworkResponse response) {
        i<JSONObject> parsed;
        try {
            byte[] b = response.b;
            // The response charset comes from the Content-Type header, defaulting to utf-8 when
            // none is given.
            String charset = e.a(response.c, "utf-8");
            String jsonString = new String(b, charset);
            // An empty body, for example a 204 or an empty 200, is treated as {"message":"ok"}, so
            // callers still get a success with a JSONObject instead of a ParseError.
            parsed = i.a(NBSJSONObjectInstrumentation.init(TextUtils.isEmpty(jsonString) ? "{\"message\":\"ok\"}" : jsonString), e.a(response));
        } catch (UnsupportedEncodingException e) {
            parsed = i.a(new ParseError(e));
        } catch (JSONException je) {
            je.printStackTrace();
            parsed = i.a(new ParseError(je));
        }
        return parsed;
    }
}
