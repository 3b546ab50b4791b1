/* Stand-in for DSBridge (stubs/). */
package com.sp.sdk.dsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** The page calls _dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": "cb"}') and is answered with cb(value). */
public class DWebView extends WebView {
    private final Map<String, Object> mObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argsJson) {
                dispatch(method, argsJson);
                // Always empty here; DSBridge returns synchronous methods' results from this call.
                return "";
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, object);
    }

    private void dispatch(String method, String argsJson) {
        int dot = method.lastIndexOf('.');
        Object target = mObjects.get(dot < 0 ? "" : method.substring(0, dot));
        try {
            JSONObject args = new JSONObject(argsJson);
            final String callback = args.optString("_dscbstub");
            // Only (Object, CompletionHandler) methods are found; DSBridge also calls one-argument
            // synchronous ones.
            Method m = target.getClass().getMethod(method.substring(dot + 1), Object.class, CompletionHandler.class);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(method);
            }
            m.invoke(target, args.opt("data"), new CompletionHandler<Object>() {
                @Override
                public void complete(final Object retValue) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            evaluateJavascript(callback + "(" + JSONObject.quote(String.valueOf(retValue)) + ")", null);
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e("DWebView", method + ": " + e);
        }
    }
}
