package unnamed;

/**
 * Hands posted events on: an order's price goes to the statistics server's order/open request.
 */
final class EventDispatcher {
    private static EventDispatcher instance;

    static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    void post(Object event) {
        if (event instanceof OrderPriceEvent) {
            OrderPriceEvent priceEvent = (OrderPriceEvent) event;
            RequestQueueManager.getInstance().addRequest(new OpenOrderRequest(priceEvent.orderId, priceEvent.price));
        }
    }
}
