/*
 * Holds the card details the user enters, checks them with regular expressions, and turns them
 * into the JSON body used by the card and order calls. getParams encrypts each field through
 * API.INSTANCE.encryptString and adds the card type worked out from the number.
 */
package se.tornetec.tornetec.data;

import com.google.gson.JsonObject;

public class CreditCard {
    private static final String LOG_TAG = "CreditCard";

    public String name = "TEMP NAME";
    public String number;
    public String cvv;
    public String expiry;

    /**
     * number and expiry must be set before calling, since matches and replace are called on them.
     */
    public JsonObject getParams() {
        String type = getTypeForNumber(number);

        JsonObject obj = new JsonObject();
        obj.addProperty("cardName", API.INSTANCE.encryptString(name));
        obj.addProperty("cardNumber", API.INSTANCE.encryptString(number));
        obj.addProperty("cardCVV", API.INSTANCE.encryptString(cvv));
        // The slash is removed, so the MM/YY form accepted by isValidExpiry is sent as MMYY.
        obj.addProperty("cardExpiry",  API.INSTANCE.encryptString(expiry.replace("/","")));
        obj.addProperty("cardType", API.INSTANCE.encryptString(type));

        return obj;
    }

    /**
     * Patterns are tried in order and the first match wins. They check only the prefix and a
     * minimum length, not the full length or a checksum: "4111111" (a 4 and six digits) is VISA,
     * while "5012345" matches none and gives null.
     */
    public static String getTypeForNumber(String number) {
        if(number.matches("^4[0-9]{6,}$")) return "VISA";
        if(number.matches("^5[1-5][0-9]{5,}$")) return "MASTERCARD";
        if(number.matches("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$")) return "DINERS";
        if(number.matches("^6(?:011|5[0-9]{2})[0-9]{3,}$")) return "DISCOVER";
        if(number.matches("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$")) return "JCB";
        if(number.matches("^3[47][0-9]{5,}$")) return "AMEX";

        // If we get here, its not valid!
        return null;
    }

    /**
     * Exactly three or four digits: "123" and "1234" pass, "12" and "12a" fail.
     */
    public static boolean isValidCVV(String cvv) {
        return cvv.matches("^[0-9]{3,4}$");
    }

    /**
     * Month 01 to 12, a slash, then two year digits: "09/25" passes, but "9/25" and "13/25" fail.
     */
    public static boolean isValidExpiry(String expiry) {
        return expiry.matches("^(?:0[1-9]|1[0-2])/[0-9][0-9]$");
    }
}
