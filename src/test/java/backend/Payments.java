package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** What only a test may do: report a payment as made, as the payment service's notice would. */
public final class Payments {

    /** Reports the newest lottery order paid. */
    public static void markLatestLotteryOrderPaid(BackendServer server) {
        synchronized (server.store) {
            String latest = null;
            for (Map.Entry<String, ?> order : server.store.lotteryOrders.entrySet()) {
                latest = order.getKey();
            }
            server.store.lotteryOrders.getAsJsonObject(latest).addProperty("paid", true);
        }
    }

    /** A copy of the newest pay order that a card payment made. */
    public static JsonObject latestPayOrder(BackendServer server) {
        synchronized (server.store) {
            JsonArray orders = server.store.payOrders();
            return orders.get(orders.size() - 1).getAsJsonObject().deepCopy();
        }
    }
}
