/*
 * Reply of a check-in, with nullable id, user names, quantity and checked-in count.
 */
package se.tornetec.tornetec.data;

public class CheckinModel {
    public final Integer Id = null;
    public final String UserFirst = null;
    public final String UserLast = null;
    public final Integer Quantity = null;
    public final Integer CheckedIn = null;
}
