// Stand-in for EasyHttp (com.github.getActivity:EasyHttp, not served): a form POST of the request object's fields to
// host + api path over OkHttp; the response is parsed by the configured IRequestHandler into the listener's type.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Flattens the request object into form fields, adds global params, lets the interceptor edit
 * them, posts over OkHttp with the configured retry count, and parses the reply through the
 * configured handler. Listener calls are posted to the main thread in the order start, then
 * success or fail, then end.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PostRequest {

    private static final Gson GSON = new Gson();

    private final LifecycleOwner owner;
    private IRequestApi api;

    public PostRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public PostRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    /** Sends the request; callbacks arrive on the main thread: start, success or fail, end. */
    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestApi requestApi = api;
        Type type = resultType(listener);

        Map<String, String> params = new LinkedHashMap<>();
        // Fields are read through Gson, so @SerializedName names and transient exclusions apply
        // and nested objects are sent as JSON text; the library reads them by reflection with its
        // own rename and ignore annotations.
        JsonElement tree = GSON.toJsonTree(requestApi);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                JsonElement value = entry.getValue();
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        for (Map.Entry<String, String> entry : config.getParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // Headers start empty here and only the interceptor fills them; the library also collects
        // header fields from the request object.
        Map<String, String> headers = new LinkedHashMap<>();
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.interceptArguments(requestApi, params, headers);
        }

        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(joinUrl(config.getServer().getHost(), requestApi.getApi()))
                .headers(Headers.of(headers))
                .post(body.build())
                .build();
        config.log("PostUrl = " + request.url() + "\nParams = " + params);

        deliver(() -> listener.onHttpStart(requestApi));
        enqueue(config, request, requestApi, type, listener, config.getRetryCount());
    }

    private void enqueue(EasyConfig config, Request request, IRequestApi requestApi, Type type,
                         OnHttpListener listener, int retriesLeft) {
        Call call = config.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A destroyed owner only stops retries and drops callbacks; unlike the library,
                // which cancels the call when the lifecycle ends, the request itself still runs to
                // completion.
                if (retriesLeft > 0 && !call.isCanceled() && !isDestroyed()) {
                    config.log("Retry " + request.url());
                    enqueue(config, request, requestApi, type, listener, retriesLeft - 1);
                    return;
                }
                fail(config, requestApi, listener, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                IRequestHandler handler = config.getHandler();
                Object result;
                try {
                    result = handler.requestSuccess(requestApi, response, type);
                } catch (Exception e) {
                    fail(config, requestApi, listener, e);
                    return;
                } finally {
                    response.close();
                }
                config.log("Response = " + result);
                deliver(() -> {
                    listener.onHttpSuccess(result);
                    listener.onHttpEnd(requestApi);
                });
            }
        });
    }

    private void fail(EasyConfig config, IRequestApi requestApi, OnHttpListener listener, Throwable cause) {
        Throwable error = config.getHandler().requestFail(requestApi, cause);
        config.log("Fail = " + error);
        deliver(() -> {
            listener.onHttpFail(error);
            listener.onHttpEnd(requestApi);
        });
    }

    private boolean isDestroyed() {
        return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Runs on the main thread unless the owner is gone by then. */
    private void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isDestroyed()) {
                runnable.run();
            }
        });
    }

    private static String joinUrl(String host, String path) {
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    /** The type argument the listener gives OnHttpListener, e.g. HttpData<User> for HttpCallbackProxy<HttpData<User>>. */
    private static Type resultType(Object listener) {
        Class<?> clazz = listener.getClass();
        while (clazz != null && clazz != Object.class) {
            Type found = typeArgument(clazz.getGenericSuperclass());
            if (found == null) {
                for (Type face : clazz.getGenericInterfaces()) {
                    found = typeArgument(face);
                    if (found != null) {
                        break;
                    }
                }
            }
            if (found != null) {
                return found;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) type;
        Type raw = parameterized.getRawType();
        if (raw instanceof Class && OnHttpListener.class.isAssignableFrom((Class<?>) raw)) {
            Type argument = parameterized.getActualTypeArguments()[0];
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                return argument;
            }
        }
        return null;
    }
}
