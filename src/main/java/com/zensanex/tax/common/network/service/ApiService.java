/*
 * Wraps each API call in a service object that subclasses configure and that can be cancelled
 * alone or by group. A subclass sets param and a result instance of the expected type, then calls
 * one of the four *WithApi methods, which forward to ApiClient and keep the returned request tag.
 * On success the response JSON is parsed into result's runtime class and the listener gets
 * onServiceSuccess; on error it gets onServiceFailed. Either way, the service then leaves the
 * static list of live services. The static cancelAll methods walk that list under serviceListLock,
 * report status 999 to listeners and cancel the matching Volley requests.
 */
package com.zensanex.tax.common.network.service;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zensanex.tax.common.network.client.ApiClient;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.login.vo.UserAccountVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

@NBSInstrumented
public class ApiService {
    /**
     * Holds each service from construction until its response, error or cancel removes it.
     */
    private static List<ApiService> mServiceList = new ArrayList<>();
    private static Lock serviceListLock = new ReentrantLock();

    public String token;
    public String userInfo;
    public BaseParam param;
    public BaseResult result;
    // 分组类型
    public int groupTag;
    // 请求标签
    public Object requestTag;
    // 监听器
    public ServiceListener mListener;

    /**
     * Registration happens before any request is sent. A service that never calls a *WithApi
     * method stays listed until cancel or the no-argument cancelAll removes it.
     */
    protected ApiService() {
        mServiceList.add(this); // 保存到网络列表中
        // token is copied only when a login result exists; otherwise it stays null.
        if (UserAccountVO.sharedInstance().getLoginResult() != null) {
            token = UserAccountVO.sharedInstance().getLoginResult().token;
        }
    }

    // GET 请求
    protected void getWithApi(String actionName, final ServiceListener listener) {
        // The callbacks read mListener rather than the parameter, so when cancelAll sets it to
        // null, later callbacks no longer reach the listener.
        mListener = listener;
        // requestTag must be kept as the exact object ApiClient returned, because cancellation
        // matches it by identity.
        requestTag = ApiClient.getInstance().get(actionName, param, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // result is parsed before the listener runs so the listener receives the filled
                // object.
                parseResponse(response);
                if (mListener != null) {
                    mListener.onServiceSuccess(ApiService.this, result);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }

            @Override
            public void onError(NetworkResponse errMsg) {
                if (mListener != null) {
                    mListener.onServiceFailed(ApiService.this, errMsg);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }
        });
    }

    // POST 请求
    protected void postWithApi(String actionName, final ServiceListener listener) {
        // Same flow as getWithApi, but ApiClient sends the parameters as the JSON body.
        mListener = listener;
        requestTag = ApiClient.getInstance().post(actionName, param, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                parseResponse(response);
                if (mListener != null) {
                    mListener.onServiceSuccess(ApiService.this, result);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }

            @Override
            public void onError(NetworkResponse errMsg) {
                if (mListener != null) {
                    mListener.onServiceFailed(ApiService.this, errMsg);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }
        });
    }

    // put
    protected void putWithApi(String actionName, final ServiceListener listener) {
        // Same flow as postWithApi, sent with PUT.
        mListener = listener;
        requestTag = ApiClient.getInstance().put(actionName, param, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                parseResponse(response);
                if (mListener != null) {
                    mListener.onServiceSuccess(ApiService.this, result);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }

            @Override
            public void onError(NetworkResponse errMsg) {
                if (mListener != null) {
                    mListener.onServiceFailed(ApiService.this, errMsg);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }
        });
    }

    // delete
    protected void deleteWithApi(String actionName, final ServiceListener listener) {
        // Same flow as getWithApi, sent with DELETE and parameters in the query string.
        mListener = listener;
        requestTag = ApiClient.getInstance().delete(actionName, param, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                parseResponse(response);
                if (mListener != null) {
                    mListener.onServiceSuccess(ApiService.this, result);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }

            @Override
            public void onError(NetworkResponse errMsg) {
                if (mListener != null) {
                    mListener.onServiceFailed(ApiService.this, errMsg);
                }
                // 从服务列表中删除
                removeService(ApiService.this);
            }
        });
    }

    /**
     * The target type is read from result's runtime class, so result must hold an instance of the
     * expected type before the response arrives. If result is null or the JSON cannot be read, the
     * exception is only printed and result keeps its previous value.
     */
    private void parseResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
           String json = NBSJSONObjectInstrumentation.toString(response);
            Class<? extends BaseResult> resultClass = result.getClass();
            result = NBSGsonInstrumentation.fromJson(gson, json, resultClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // requestTag is cleared after cancelling so a repeated cancel does not pass it to
        // ApiClient again.
        if (requestTag != null) {
            ApiClient.getInstance().cancelRequest(requestTag);
            requestTag = null;
        }

        if (mListener != null) {
            mListener.onServiceFailed(this, new NetworkResponse(999, null, null, false));
        }

        // 从服务列表中删除
        removeService(this);
    }

    /**
     * 取消一组请求
     */
    public static void cancelAll(int groupTag) {
        // Listener callbacks below run while this lock is held.
        serviceListLock.lock();

        List<ApiService> tmp = new ArrayList<>();
        try {
            // Matches are collected in tmp and removed after the loop, since removing from
            // mServiceList while iterating would throw ConcurrentModificationException. Group
            // members whose listener is already null are neither notified nor removed.
            for (ApiService service : mServiceList) {
                if (service.mListener != null && service.groupTag == groupTag) {
                    service.mListener.onServiceFailed(service, new NetworkResponse(999, null, null, false));
                    // Clearing mListener before cancelling means any callback that still arrives
                    // finds no listener, so the 999 failure is the only notification.
                    service.mListener = null;
                    ApiClient.getInstance().cancelRequest(service.requestTag);
                    tmp.add(service);
                }
            }
            mServiceList.removeAll(tmp);
        } catch (Exception ignored) {
        } finally {
            serviceListLock.unlock();
        }
    }

    /**
     * Unlike the grouped version, this cancels every request in ApiClient's queue and empties the
     * whole list, including services whose listener was already null.
     */
    public static void cancelAll() {
        serviceListLock.lock();
        try {
            for (ApiService service : mServiceList) {
                if (service.mListener != null) {
                    service.mListener.onServiceFailed(service, new NetworkResponse(999, null, null, false));
                    service.mListener = null;
                }
            }

            ApiClient.getInstance().cancelAll();
            mServiceList.clear();
        } catch (Exception ignored) {
        } finally {
            serviceListLock.unlock();
        }
    }

    /**
     * Takes the same lock as the cancelAll methods, so a removal from another thread waits until
     * their walk over the list is done.
     */
    private static void removeService(ApiService service) {
        serviceListLock.lock();
        try {
            mServiceList.remove(service);
        } catch (Exception ignored) {
        } finally {
            serviceListLock.unlock();
        }
    }

    /**
     * 服务监听器
     */
    public interface ServiceListener {
        /**
         * response is result as left by parseResponse, which may be null if result was null before
         * parsing.
         */
        void onServiceSuccess(ApiService service, BaseResult response);

        /**
         * errMsg has statusCode 999 when the service was cancelled, 1000 when no server response
         * came back, and otherwise is the server's error response.
         */
        void onServiceFailed(ApiService service, NetworkResponse errMsg);
    }
}
