package unnamed;

/**
 * The price of an order as shown in its confirmation.
 */
final class OrderPriceEvent {
    final int orderId;
    final float price;

    OrderPriceEvent(int orderId, float price) {
        this.orderId = orderId;
        this.price = price;
    }
}
