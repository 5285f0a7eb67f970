/*
 * Sends the app's JSON API calls through one shared Volley queue and reports each outcome to a
 * ResponseListener. A caller passes an HTTP method, an action path and a BaseParam. request
 * serializes the param to JSON and puts it in the query string for GET and DELETE, or in the body
 * for POST and PUT. It then attaches headers built at send time and a policy that never retries,
 * and queues the request. The tag it returns is what cancelRequest takes later, while cancelAll
 * drops every request in the queue whichever caller added it.
 */
package com.zensanex.tax.common.network.client;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.approot.MyApplication;
import com.zensanex.tax.common.util.DebugLog;
import com.zensanex.tax.common.util.StringUtil;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.login.vo.UserAccountVO;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ApiClient {
    private DebugLog logger = DebugLog.getInstance(getClass().getCanonicalName());
    private RequestQueue volleyQueue;
    // 单例
    private static ApiClient instance = null;

    public static ApiClient getInstance() {
        // The instance and its queue are created on the first call and reused by every later
        // caller.
        if (instance == null) {
            instance = new ApiClient();
            instance.logger = DebugLog.getInstance(instance.getClass().getName());
            instance.volleyQueue = Volley.newRequestQueue(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * Post 和 Put 请求 数据都是放在 Body 中
     */
    public Object post(String actionName, BaseParam param, final ResponseListener listener) {
        return request(Request.Method.POST, actionName, param, listener);
    }

    public Object put(String actionName, BaseParam param, final ResponseListener listener) {
        return request(Request.Method.PUT, actionName, param, listener);
    }

    /**
     * Get、和 Del 请求，数据都放在 url 的后面
     */
    public Object get(String actionName, BaseParam param, final ResponseListener listener) {
        return request(Request.Method.GET, actionName, param, listener);
    }

    public Object delete(String actionName, BaseParam param, final ResponseListener listener) {
        return request(Request.Method.DELETE, actionName, param, listener);
    }

    private Object request(int method, String actionName, BaseParam param, final ResponseListener listener) {
        // 请求参数
        JSONObject jsonParams = null;
        // If serialization throws JSONException, jsonParams stays null. A GET or DELETE then goes
        // out with no query parameters, and a POST or PUT with no body.
        try {
            Gson gson = new Gson();
            String json = NBSGsonInstrumentation.toJson(gson,param);
            jsonParams = NBSJSONObjectInstrumentation.init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 实际请求的Url
        final String fullUrl = appendQueryParams(method, StringUtil.joinUrl(AppConstants.getServerUrl(), actionName), jsonParams);
        // 除 GET、DELETE 外，参数放在请求体中
        JSONObject body = (method != Request.Method.GET && method != Request.Method.DELETE) ? jsonParams : null;

        // create request
        JsonRequest<JSONObject> request = new JsonObjectRequest(method, fullUrl, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            // When the server answered with an error status, its own
                            // NetworkResponse is passed on, so the listener can read the real
                            // statusCode and body.
                            if (error.networkResponse != null) {
                                listener.onError(error.networkResponse);
                                // error.networkResponse is the NetworkResponse; its status and raw body bytes
                                // are logged, decoded with the platform default charset.
                                logger.print("NET RESPONSE ERROR <<<<<<: url: " + fullUrl + " statusCode:" + error.networkResponse.statusCode + new String(error.networkResponse.data));
                            } else {
                                listener.onError(new NetworkResponse(1000, null, null, false));
                            }
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt for every request from the current login state, so a token
                // obtained after the client was created is still sent.
                return ApiClient.this.getHeaders();
            }
        };

        // 定制重连策略
        request.setRetryPolicy(newRetryPolicy());
        // 添加到队列
        volleyQueue.add(request);
        // 加标签
        request.setTag(Integer.valueOf(request.hashCode()));

        // The tag is the request's hashCode boxed once and stored on the request. Volley's
        // cancelAll(Object) compares tags by identity, so cancelRequest finds this request only
        // when given this same returned object, not an equal Integer made later.
        return request.getTag();
    }

    private String appendQueryParams(int method, String actionName, JSONObject param) {
        // Only GET and DELETE carry parameters in the URL. For other methods, or when
        // serialization produced no object, the joined URL is returned unchanged.
        if ((method != Request.Method.GET && method != Request.Method.DELETE) || param == null) {
            return actionName;
        }

        String url = actionName;
        Iterator<?> it = param.keys();
        while (it.hasNext()) {
            try {
                String key = it.next().toString();
                // Each top-level key is appended with its optString value URL-encoded as UTF-8, so
                // a nested object is sent as its JSON text. For example, "name":"a b" is appended
                // as name=a+b. A key that throws is skipped and the rest are still appended.
                url =  StringUtil.appendParam(url, key, URLEncoder.encode(param.optString(key), "utf-8"));
            } catch (Exception ignored) {
            }
        }

        return url;
    }

    /**
     * 按标签取消队列中的请求
     */
    public void cancelRequest(Object tag) {
        volleyQueue.cancelAll(tag);
    }

    /**
     * 取消所有的网络请求
     */
    public void cancelAll() {
        // The filter accepts every request, so in-flight and waiting requests are all cancelled,
        // including ones whose tag no caller kept.
        volleyQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * 重新定制连接参数
     */
    private RetryPolicy newRetryPolicy() {
        return new ApiRetryPolicy();
    }

    /**
     * A new instance is made per request because attempts is per-request state. With maxRetries 0,
     * the first call to retry raises attempts to 1, which exceeds 0, so the error is rethrown and
     * Volley gives up. Each request is therefore tried once.
     */
    private class ApiRetryPolicy implements RetryPolicy {
        private int attempts = 0;
        private int maxRetries = 0;

        // 超时时间（毫秒）
        @Override
        public int getCurrentTimeout() {
            // The same 30 second timeout applies to the single attempt; there is no backoff since
            // no retry happens.
            return 30000;
        }

        @Override
        public int getCurrentRetryCount() {
            return attempts;
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            attempts++;
            if (attempts > maxRetries) {
                throw error;
            }
        }
    }

    /**
     * 获取请求的Header
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("MobileApp", "YES");
        // source and deviceId come from a fresh BaseData, so whatever values it holds at send time
        // are used.
        BaseParam.BaseData data = new BaseParam.BaseData();
        try {
            // The token header is added only for a logged-in user. If the login check throws, the
            // token is left out and the other headers are still sent.
            if (UserAccountVO.sharedInstance().isLogin()) {
                headers.put("token", data.token);
            }
        } catch (Exception ignored) {
        }
        headers.put("source", data.source);
        headers.put("deviceId", data.deviceId);
        return headers;
    }

    /**
     * 响应监听器
     */
    public interface ResponseListener {
        void onSuccess(JSONObject response);

        void onError(NetworkResponse errMsg);
    }
}
