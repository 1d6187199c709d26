package se.tornetec.tornetec.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user as the backend sends it.
 */
public class UserModel {
    public String id;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
    public String authToken;
    public String profilePicture;
    public String language;
    public String facebookId;
    public int isNew;
    public List<Long> likedEvents = new ArrayList<>();
    public Card creditCard = new Card();
    public double balance;
    public String shareCode;
    public boolean receiveNotifications;

    public static class Card {
        public String token;
        public String lastDigits;
    }

    public boolean isFacebook() {
        return facebookId != null;
    }

    public boolean hasCard() {
        return creditCard != null && creditCard.token != null;
    }
}
