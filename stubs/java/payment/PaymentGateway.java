// Stand-in for the Alipay payment service through which the ad account is recharged. No real
// payment can be made here, so every payment answers unpaid; only a test may declare it paid.
package payment;

public class PaymentGateway {
    private static boolean paid = false;

    /**
     * For tests only: makes the following payments answer paid (true) or unpaid (false).
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Pays the amount for the order number; true only when the payment went through.
     */
    public static boolean pay(String orderNo, String amount) {
        return paid;
    }
}
