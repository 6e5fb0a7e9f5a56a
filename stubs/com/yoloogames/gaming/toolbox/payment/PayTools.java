// Stand-in for the billing service: no store here, so every order is answered unpaid and the
// catalogue is empty, unless a test's own call sets it paid or adds products. One instance per
// context. Every answer is posted to the main looper.
package com.yoloogames.gaming.toolbox.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.yoloogames.gaming.toolbox.CommonResponseDataProduct;
import com.yoloogames.gaming.toolbox.YolooException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayTools {
    private static final String TAG = "PayTools";

    public interface NativePayListener {
        void onPaySuccess(int orderState, String cpOrderID);

        void onPayFailure(YolooException yolooException);
    }

    public interface CheckNativeOrderListener {
        void onSuccess(int orderState);

        void onFailure(YolooException yolooException);
    }

    public interface ProductListListener {
        void onSuccess(List<CommonResponseDataProduct> data);

        void onFailure(YolooException yolooException);
    }

    private static PayTools instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CommonResponseDataProduct> catalogue = new ArrayList<>();
    private boolean paid;
    private int orderCount;
    private String payMessage;

    private PayTools(Context context) {
        this.context = context;
    }

    public static PayTools getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new PayTools(context);
        }
        return instance;
    }

    /** For tests only: later orders are answered as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only: adds a product to the catalogue. */
    public void addProduct(CommonResponseDataProduct product) {
        catalogue.add(product);
    }

    public void nativePay(int productId, String extra, NativePayListener listener) {
        String cpOrderId = "order-" + (++orderCount);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cpOrderId", cpOrderId);
        order.put("productId", productId);
        order.put("extra", extra);
        order.put("paid", paid);
        payMessage = new Gson().toJson(order);
        if (paid) {
            handler.post(() -> listener.onPaySuccess(1, cpOrderId));
        } else {
            handler.post(() -> listener.onPayFailure(new YolooException("order " + cpOrderId + " was not paid")));
        }
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void checkMissOrder(CheckNativeOrderListener listener) {
        handler.post(() -> listener.onSuccess(0));
    }

    public void getProductList(ProductListListener listener) {
        List<CommonResponseDataProduct> products = new ArrayList<>(catalogue);
        handler.post(() -> listener.onSuccess(products));
    }

    public void showIapProductEvent(int sku) {
        Log.i(TAG, "showIapProductEvent: " + sku);
    }

    public void sendIapRewardEvent() {
        Log.i(TAG, "sendIapRewardEvent");
    }
}
