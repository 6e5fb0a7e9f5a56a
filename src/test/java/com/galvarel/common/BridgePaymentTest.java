/*
 * Checks the payment half of the bridge: pay, order check, IAP events and the product list.
 * Unity's callbacks are recorded as "type action msg", and PayTools.getInstance(activity) changes
 * the paid state and the catalogue between calls. Results arrive through the main looper, so each
 * call is followed by AndroidHost.idle().
 */
package com.galvarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yoloogames.gaming.toolbox.CommonResponseDataProduct;
import com.yoloogames.gaming.toolbox.payment.PayTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgePaymentTest {

    private GalvarelActivity activity;
    private YolooGamingSDKBridge bridge;
    private List<String> unity;

    @Before
    public void launch() {
        activity = AndroidHost.launch().get();
        bridge = YolooGamingSDKBridge.getInstance();
        unity = AndroidHost.listenAsUnity();
    }

    @Test
    public void payNowReportsUnpaidWithPayMessageAndPaidWithOrderState() {
        bridge.payNow(1001, "gem");
        AndroidHost.idle();
        PayTools.getInstance(activity).setPaid(true);
        bridge.payNow(1002, "vip");
        AndroidHost.idle();

        // One callback per payNow call: the unpaid one carries action -1 and a JSON body with the
        // product id and extra, the paid one carries action 1.
        assertEquals(2, unity.size());
        assertTrue(unity.get(0).startsWith("2001 -1 {"));
        assertTrue(unity.get(0).contains("\"productId\":1001") && unity.get(0).contains("\"extra\":\"gem\""));
        assertTrue(unity.get(1).startsWith("2001 1 {") && unity.get(1).contains("\"productId\":1002"));
    }

    @Test
    public void iapEventsReachPayToolsAndBadSkuThrows() {
        bridge.showIapProduct("12");
        bridge.sendIapReward();

        assertTrue(GalvarelActivityTest.logged("PayTools", "showIapProductEvent: 12"));
        assertTrue(GalvarelActivityTest.logged("PayTools", "sendIapRewardEvent"));
        // The SKU is parsed as an integer on the calling thread, so a non-numeric one throws
        // straight back to the caller.
        assertThrows(NumberFormatException.class, () -> bridge.showIapProduct("abc"));
    }

    @Test
    public void checkOrderReportsNoMissedOrder() {
        bridge.checkOrder();
        AndroidHost.idle();

        // With no missed order the callback has action 0 and an empty message.
        assertEquals(List.of("2002 0 "), unity);
    }

    @Test
    public void getProductsSendsCatalogueAsJsonListString() {
        bridge.getProducts();
        AndroidHost.idle();
        PayTools.getInstance(activity).addProduct(new CommonResponseDataProduct(7, "Gems", "100 gems", 600, "gem_100"));
        PayTools.getInstance(activity).addProduct(new CommonResponseDataProduct(8, "VIP", "no ads", 1200, "vip"));
        bridge.getProducts();
        AndroidHost.idle();

        // An empty catalogue gives a list field holding the string "[]", not a JSON array.
        assertEquals("2003 1 {\"list\":\"[]\"}", unity.get(0));
        assertTrue(unity.get(1).startsWith("2003 1 "));
        Gson gson = new Gson();
        // substring(7) drops the seven characters of "2003 1 "; the list field is itself JSON
        // text, so it is parsed a second time.
        String list = gson.fromJson(unity.get(1).substring(7), JsonObject.class).get("list").getAsString();
        JsonArray products = gson.fromJson(list, JsonArray.class);
        // The items are compared as parsed JSON, so spacing does not matter; every field, numbers
        // included, is expected as a string, such as goodsId "7" and price "600".
        assertEquals(gson.fromJson("[{\"goodsId\":\"7\",\"name\":\"Gems\",\"desc\":\"100 gems\",\"price\":\"600\",\"item\":\"gem_100\"},"
                + "{\"goodsId\":\"8\",\"name\":\"VIP\",\"desc\":\"no ads\",\"price\":\"1200\",\"item\":\"vip\"}]", JsonArray.class), products);
    }
}
