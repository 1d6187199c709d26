package se.tornetec.tornetec.data;

import java.util.List;

/**
 * An order, from the first sync to the paid ticket.
 */
public class OrderModel {
    public String orderId;
    public EventModel event;
    public int quantity;
    public double unitPrice;
    public double totalPrice;
    public double rewards;
    public Voucher voucher;
    public String qrUrl;
    public String ticketNumber;
    public String buyerInfo;

    public static class Voucher {
        public String description;
        public boolean valid;
        public List<String> errors;
        public Discount discount;
    }

    public static class Discount {
        public double total;
    }

    public String getPriceString() {
        return (int) totalPrice + " kr";
    }
}
