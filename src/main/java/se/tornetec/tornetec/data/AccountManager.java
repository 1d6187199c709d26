/*
 * Keeps the signed-in user session as a single shared instance and wraps the account, order, card,
 * voucher and device calls to the server. Each call builds a JSON body and an APIRequest, queues
 * it on API.INSTANCE, and gets the reply through ModelListener callbacks that update the shared
 * fields loggedInUser, orders, orderMap and interests before telling the caller's listener.
 * Password login, Facebook login and autoLogin (from the token stored in SharedPreferences) all
 * end in onLoginSuccess or onLoginFailure. onLoginSuccess saves the token, resets and reloads
 * orders and interests, and reloads events. A failed login and logout both clear the user and the
 * stored token, so methods that read loggedInUser or orders expect a session to exist.
 */
package se.tornetec.tornetec.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.android.volley.Request;
import com.facebook.model.GraphUser;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.tornetec.tornetec.TornetecApp;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.utility.Ref;

public class AccountManager {
    private static final String LOG_TAG = "AccountManager";

    private static final String userAPIPath = "/api/v1/user";
    /**
     * Request paths passed to APIRequest; baseShareAPIPath ends with a slash because getShareCode
     * appends the kind and the id to it.
     */
    private static final String baseShareAPIPath = "/api/v1/sharelink/";
    private static final String signupAPIPath = "/api/v1/user/register";
    private static final String loginAPIPath = "/api/v1/user/login";
    private static final String logoutAPIPath = "/api/v1/user/logout";
    private static final String forgotPasswordAPIPath = "/api/v1/user/forgotpassword";
    private static final String loginFBAPIPath = "/api/v1/user/facebooklogin";
    private static final String ordersAPIPath = "/api/v1/user/orders";
    private static final String interestsAPIPath = "/api/v1/user/interests";
    private static final String cardAPIPath = "/api/v1/user/card";
    private static final String placeOrderAPIPath = "/api/v1/order/create/mondido";
    private static final String syncOrderAPIPath = "/api/v1/order/sync";
    private static final String redeemAPIPath = "/api/v1/voucher/redeem";
    private static final String registerDeviceAPIPath = "/api/v1/device/register";

    public Context applicationContext = TornetecApp.INSTANCE;

    /**
     * Private preferences file (mode 0 is MODE_PRIVATE) holding only the "auth_token" key.
     * autoLogin reads it, onLoginSuccess writes it after a non-automatic login, and onLoginFailure
     * and onLogout remove it.
     */
    private SharedPreferences storedSessionData = applicationContext.getSharedPreferences("SessionData",0);

    /**
     * Set by onLoginSuccess and reloadUser, cleared by onLoginFailure and onLogout; getAuthToken
     * and every cache key depend on it.
     */
    private UserModel loggedInUser;

    private Facebook facebookInstance;

    /**
     * Null before the first login and after logout. onLoginSuccess sets them to empty collections,
     * and the reload replies later replace them; orderMap indexes orders by orderId and is rebuilt
     * whenever the list is replaced.
     */
    private List<OrderModel> orders;
    private Map<String, OrderModel> orderMap;
    private List<InterestModel> interests;

    /**
     * Notified after each successful orders reload. The list is iterated directly, so a listener
     * must not register or unregister from inside onTicketsUpdated. A listener added twice is
     * called twice, and each unregister removes one entry.
     */
    private List<TicketListener> ticketListeners = new ArrayList<>();

    public void registerTicketListener(TicketListener l) {
        ticketListeners.add(l);
    }

    public void unregisterTicketListener(TicketListener l) {
        ticketListeners.remove(l);
    }

    public interface TicketListener {
        void onTicketsUpdated();
    }

    private AccountManager() {

    }

    /**
     * Shape of the voucher redeem reply; only the new balance is read.
     */
    private static class RedeemReply {
        double balance;
    }

    /**
     * Null while nobody is logged in. The token is also the prefix of the cache keys "-user",
     * "-orders" and "-interest", so cached data is kept per account.
     */
    public String getAuthToken() {
        if(loggedInUser == null) return null;
        return loggedInUser.authToken;
    }

    public Facebook getFacebookInstance() {
        return facebookInstance;
    }

    public UserModel getLoggedInUser() {
        return loggedInUser;
    }

    public List<InterestModel> getInterests() {
        return interests;
    }

    public List<OrderModel> getOrders() {
        return orders;
    }

    /**
     * orderMap is null after logout and empty from login until the orders reply arrives, so call
     * this only while a session exists.
     */
    public OrderModel getOrderWithId(String id) {
        return orderMap.get(id);
    }

    /**
     * Posts email and password; a successful reply becomes the session through onLoginSuccess with
     * wasAutoLogin false, so the new token is written to storedSessionData.
     */
    public void login(final LoginListener loginListener, final String username, final String password) {
        JsonObject obj = new JsonObject();
        obj.addProperty("email", username);
        obj.addProperty("password", password);
        // deviceId is sent only when a push registration id already exists; a login before push
        // registration sends none.
        String pushId = TornetecApp.INSTANCE.getPushRegistrationId();

        if(pushId != null)
            obj.addProperty("deviceId", pushId);

        // Given to the request through setByteReference and read in onSuccess; its contents are
        // cached under token + "-user", the same key autoLogin later passes to setCacheID.
        final Ref<byte[]> byteReference = new Ref<>();

        APIRequest<UserModel> request = new APIRequest<>(Request.Method.POST, loginAPIPath, obj, new ModelListener<UserModel>() {
            @Override
            public void onSuccess(final UserModel model) {
                onLoginSuccess(loginListener, model, false, null);
                // Must run after onLoginSuccess, because getAuthToken reads loggedInUser; run
                // first, the key would be built from a null token and become "null-user".
                API.INSTANCE.storeInCache(getAuthToken() +"-user", byteReference.get());
            }

            @Override
            public void onFailure(int statusCode, String message) {
                onLoginFailure(loginListener, statusCode, message);
            }
        }, UserModel.class);

        request.setByteReference(byteReference);
        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Facebook variant: sends the Facebook access token instead of credentials and passes the
     * GraphUser on, so onLoginSuccess can fill in the profile of a new account.
     */
    public void login(final LoginListener loginListener, final GraphUser user, String token) {
        JsonObject obj = new JsonObject();
        obj.addProperty("token", token);
        String pushId = TornetecApp.INSTANCE.getPushRegistrationId();
        if(pushId != null)
            obj.addProperty("deviceId", pushId);

        final Ref<byte[]> byteReference = new Ref<>();

        APIRequest<UserModel> request = new APIRequest<>(Request.Method.POST, loginFBAPIPath, obj, new ModelListener<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                onLoginSuccess(loginListener, model, false, user);
                API.INSTANCE.storeInCache(getAuthToken() +"-user", byteReference.get());
            }

            @Override
            public void onFailure(int statusCode, String message) {
                onLoginFailure(loginListener, statusCode, message);
            }
        }, UserModel.class);

        request.setByteReference(byteReference);
        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * The Facebook helper is created on the first call, constructed with this manager, and reused
     * by later calls.
     */
    public void loginFacebook(LoginListener loginListener, Activity context) {
        if(facebookInstance == null)
            facebookInstance =  new Facebook(this);

        facebookInstance.connect(context, loginListener);
    }

    /**
     * Only registers the account: the returned user is ignored and no session starts, so a
     * separate login is needed afterwards.
     */
    public void signup(final SuccessListener signupListener, String username, String password) {
        JsonObject obj = new JsonObject();
        obj.addProperty("email", username);
        obj.addProperty("password", password);

        APIRequest<UserModel> request = new APIRequest<>(Request.Method.POST, signupAPIPath, obj, new ModelListener<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                Log.w(LOG_TAG, "aaaa");
                signupListener.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w(LOG_TAG, "bbbb");
                signupListener.onFailure(code, message);
            }
        }, UserModel.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * The path joins the kind and the id; what "event" and id "42" request
     * "/api/v1/sharelink/event/42". The reply goes straight to the caller's listener.
     */
    public void getShareCode(String what, String id, ModelListener<ShareLink> l) {
        APIRequest<ShareLink> request = new APIRequest<>(Request.Method.GET, baseShareAPIPath + what + "/" + id, null, l, ShareLink.class);
        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Reports the id to Analytics first, then to the server with deviceName "android"; the
     * server's answer is only logged and never retried.
     */
    public void registerDevice(String id) {
        Analytics.INSTANCE.registerDevice(id);

        JsonObject obj = new JsonObject();
        obj.addProperty("deviceName", "android");
        obj.addProperty("deviceId", id);

        APIRequest<Void> request = new APIRequest<>(Request.Method.POST, registerDeviceAPIPath, obj, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void model) {
                Log.w(LOG_TAG, "successfully registered device");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w(LOG_TAG, "error registering device" + message);
            }
        }, Void.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * autoLogin results: ALREADY when a user is already set, TRYING when a request was queued and
     * the listener will be called, NO_LOGIN when no token is stored and the listener is never
     * called.
     */
    public static final int AUTOLOGIN_ALREADY = 0;
    public static final int AUTOLOGIN_TRYING = 1;
    public static final int AUTOLOGIN_NO_LOGIN = 2;

    public int autoLogin(final LoginListener loginListener) {
        if(loggedInUser != null) {
            Log.i(LOG_TAG, "was already logged in!!");
            return AUTOLOGIN_ALREADY;
        }

        // Written by an earlier non-automatic login; null if none succeeded, or after a failed
        // login or a logout removed it.
        final String authToken = storedSessionData.getString("auth_token", null);

        if(authToken == null) {
            return AUTOLOGIN_NO_LOGIN;
        }
        Log.i(LOG_TAG, "have auth_token");
        APIRequest<UserModel> request = new APIRequest<>(Request.Method.GET, userAPIPath, null, new ModelListener<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                Log.i(LOG_TAG, "autologin successful!!!!");
                // The stored token is copied onto the fetched user so that getAuthToken returns it
                // for later requests and cache keys; wasAutoLogin true then skips rewriting the
                // same token.
                model.authToken = authToken;
                onLoginSuccess(loginListener, model, true, null);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Log.i(LOG_TAG, "autologin failed!!!!");
                // onLoginFailure removes the stored token that failed, so the next autoLogin
                // returns AUTOLOGIN_NO_LOGIN instead of trying it again.
                onLoginFailure(loginListener, statusCode, message);
            }
        }, UserModel.class);

        // The same key that both login methods cache the user reply under.
        request.setCacheID(authToken+"-user");
        request.setAuthToken(authToken);

        API.INSTANCE.enqueueRequest(request);
        return AUTOLOGIN_TRYING;
    }

    public void logout() {
        APIRequest<Void> request = new APIRequest<>(Request.Method.POST, logoutAPIPath, null, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void models) {
                Log.i(LOG_TAG, "session deleted just fine");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(LOG_TAG, "can't delete session on logout");
            }
        }, Void.class);

        // Requires a logged-in user. The token must be read here, before onLogout sets
        // loggedInUser to null.
        request.setAuthToken(loggedInUser.authToken);

        API.INSTANCE.enqueueRequest(request);
        // Local state is cleared as soon as the request is queued, without waiting for the reply,
        // so the session ends on the device even when the server call fails.
        onLogout();
    }

    /**
     * getViewName labels the "View" property of the Analytics "Login" event.
     */
    public interface LoginListener {
        void onLoginSuccess();
        void onLoginFailure(int statusCode, String errorMessage);
        String getViewName();
    }

    /**
     * The reply is not passed back: both callbacks are empty, so the caller learns nothing about
     * success or failure.
     */
    public void forgotPassword(String email) {
        JsonObject obj = new JsonObject();
        obj.addProperty("email", email);

        APIRequest<Void> request = new APIRequest<>(Request.Method.POST, forgotPasswordAPIPath, obj, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void model) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        }, Void.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Sends the encrypted fields from CreditCard.getParams. On success only the local token
     * changes, so loggedInUser and its creditCard must be non-null by then.
     */
    public void addCard(final SuccessListener listener, CreditCard card) {
        JsonObject obj = card.getParams();

        APIRequest<Void> request = new APIRequest<>(Request.Method.POST, cardAPIPath, obj, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void model) {
                // Any non-null value is written here, and placeOrder writes the same value after
                // saving a card; removeCard writes null.
                loggedInUser.creditCard.token = "aaa";
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        }, Void.class);

        API.INSTANCE.enqueueRequest(request);
    }

    public void removeCard() {
        APIRequest<Void> request = new APIRequest<>(Request.Method.DELETE, cardAPIPath, null, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void model) {
                Log.w(LOG_TAG, "removed card successfully!!");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w(LOG_TAG, "error removing card!!");
            }
        }, Void.class);

        API.INSTANCE.enqueueRequest(request);
        // Cleared as soon as the request is queued, whatever the server answers; a failure is only
        // logged.
        loggedInUser.creditCard.token = null;
    }

    /**
     * listener may be null. When params carry a "language" key, events are fetched again after the
     * update succeeds.
     */
    public void updateUser(final JsonObject params, final SuccessListener listener) {
        APIRequest<Void> request = new APIRequest<>(Request.Method.PUT, userAPIPath, params, new ModelListener<Void>() {
            @Override
            public void onSuccess(Void model) {
                Log.w(LOG_TAG, "updated user!!!!");
                if(params.has("language"))
                    EventManager.INSTANCE.reloadEvents();

                if(listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w(LOG_TAG, "updating user failed");
                if(listener != null)
                    listener.onFailure(code, message);
            }
        }, Void.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * sessionId and quantity are always sent, orderId and voucherCode only when non-null. The
     * returned order goes to the listener but, unlike in placeOrder, is not added to orders or
     * orderMap.
     */
    public void syncOrder(final OrderListener orderListener, long session, final int quantity, String orderId, String vouchers) {
        JsonObject params = new JsonObject();
        params.addProperty("sessionId", session);
        params.addProperty("quantity", quantity);

        if(orderId != null)
            params.addProperty("orderId", orderId);

        if(vouchers != null)
            params.addProperty("voucherCode", vouchers);

        Log.w(LOG_TAG, "params sent:"+ params);
        APIRequest<OrderModel> request = new APIRequest<>(Request.Method.POST, syncOrderAPIPath, params, new ModelListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel order) {
                orderListener.onSuccess(order);
            }

            @Override
            public void onFailure(int code, String message) {
                orderListener.onFailure(code, message);
            }
        }, OrderModel.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Wrapper the create-order reply is read into; only its order is used.
     */
    private static class PlaceOrderReply {
        OrderModel order;
    }

    /**
     * With a null card no card fields are sent; otherwise the encrypted card params plus saveCard
     * form the body. idempotentKey is sent as orderId.
     */
    public void placeOrder(final OrderListener orderListener, String idempotentKey, long sessionID, final int quantity, final CreditCard card, final boolean saveCard) {
        JsonObject obj;

        if(card != null) {
            obj = card.getParams();
            obj.addProperty("saveCard", saveCard);
        } else {
            obj = new JsonObject();
        }

        obj.addProperty("orderId", idempotentKey);
        obj.addProperty("eventSessionId", sessionID);
        obj.addProperty("quantity", quantity);

        APIRequest<PlaceOrderReply> request = new APIRequest<>(Request.Method.POST, placeOrderAPIPath, obj, new ModelListener<PlaceOrderReply>() {
            @Override
            public void onSuccess(final PlaceOrderReply reply) {
                Analytics.INSTANCE.track("Order",
                        "Quantity", quantity+"",
                        "Event Name", reply.order.event.getTrackingName(),
                        "Event Type", reply.order.event.eventTypes.get(0).name,
                        "Time until start", reply.order.event.hoursUntilStart()+"");

                Analytics.INSTANCE.trackCharge(reply.order.totalPrice);
                Analytics.INSTANCE.increment("Ordered "+reply.order.event.getTrackingType());
                // Revenue goes to Adjust in hundredths: a totalPrice of 149.5 is tracked as 14950.
                Adjust.trackRevenue(reply.order.totalPrice * 100, "ADJUST_EVENT_TOKEN");

                // If we saved the card, we should update it locally
                if(card != null && saveCard)
                    loggedInUser.creditCard.token = "aaa";

                // Needs a session, since orders and orderMap are null after logout. The order goes
                // into both, so getOrders and getOrderWithId show it before any reload.
                orders.add(reply.order);
                orderMap.put(reply.order.orderId, reply.order);

                orderListener.onSuccess(reply.order);
            }

            @Override
            public void onFailure(int code, String message) {
                orderListener.onFailure(code, message);
            }
        }, PlaceOrderReply.class);

        API.INSTANCE.enqueueRequest(request);
    }

    public interface OrderListener {
        void onSuccess(OrderModel order);
        void onFailure(int statusCode, String errorMessage);
    }

    public interface SuccessListener {
        void onSuccess();
        void onFailure(int statusCode, String errorMessage);
    }

    public void redeemVoucher(final SuccessListener redeemListener, String voucherID) {
        JsonObject obj = new JsonObject();
        obj.addProperty("voucherId", voucherID);

        Log.w(LOG_TAG, "redeeming");

        APIRequest<RedeemReply> redeem = new APIRequest<>(
                Request.Method.POST, redeemAPIPath, obj, new ModelListener<RedeemReply>() {
            @Override
            public void onSuccess(RedeemReply reply) {
                // The change in balance is tracked, and the old value must be read before it is
                // overwritten: a balance of 50 and a reply of 120 track 70.
                Analytics.INSTANCE.trackRedeem(reply.balance - loggedInUser.balance);
                loggedInUser.balance = reply.balance;
                redeemListener.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                Log.w(LOG_TAG, "failure redeeming "+statusCode+ " "+errorMessage);
                redeemListener.onFailure(statusCode, errorMessage);
            }
        }, RedeemReply.class);

        API.INSTANCE.enqueueRequest(redeem);
    }

    /**
     * Replaces loggedInUser with a fresh copy from the server. The current token is copied onto
     * the new model before the swap, so the session keeps it. successListener may be null.
     */
    private void reloadUser(final SuccessListener successListener) {
        APIRequest<UserModel> request = new APIRequest<>(Request.Method.GET, userAPIPath, null,
                new ModelListener<UserModel>() {
                    @Override
                    public void onSuccess(UserModel model) {
                        model.authToken = getAuthToken();
                        loggedInUser = model;

                        if(successListener != null)
                            successListener.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(successListener != null)
                            successListener.onFailure(code, message);
                    }
                }, UserModel.class);

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Shared end of all three login paths; wasAutoLogin is true only from autoLogin, and
     * facebookUser is non-null only from the Facebook login.
     */
    private void onLoginSuccess(final LoginListener loginListener, UserModel user, boolean wasAutoLogin, final GraphUser facebookUser) {
        loggedInUser = user;
        Analytics.INSTANCE.identify(user, false);
        Analytics.INSTANCE.track("Login",
                "View", loginListener.getViewName(),
                "Option", facebookUser != null ? "Facebook" : "Manual");

        Log.i(LOG_TAG, "successful login");

        // An automatic login already has this token stored, so only fresh logins write it; apply
        // saves in the background.
        if(!wasAutoLogin) {
            SharedPreferences.Editor editor = storedSessionData.edit();
            editor.putString("auth_token", getAuthToken());
            editor.apply();
        }

        // Empty lists are set first so getOrders and getInterests return non-null while the
        // reloads run, and an order placed before the orders reply arrives has a map to go into.
        orders = new ArrayList<>();
        orderMap = new HashMap<>();
        reloadOrders();

        interests = new ArrayList<>();
        reloadInterests();

        EventManager.INSTANCE.reloadEvents();

        Log.i(LOG_TAG, "current user is " + loggedInUser.email);

        // Only a new account from a Facebook login gets profile data: update the user first, then
        // reload so loggedInUser holds the new names and picture, and only then report success. If
        // either step fails, onLoginFailure clears loggedInUser and the stored token, even though
        // the login request itself succeeded.
        if(user.isNew != 0 && facebookUser != null) {
            Log.w(LOG_TAG, "user is new!!!!!!!!!!!!!!!!!!!!");
            JsonObject params = new JsonObject();

            final String firstName = facebookUser.getFirstName();
            if(firstName != null)
                params.addProperty("firstname", firstName);

            final String lastName = facebookUser.getLastName();
            if(lastName != null)
                params.addProperty("lastname", lastName);

            // The picture address is built from the Facebook user id. The first and last names
            // above are sent only when Facebook provides them.
            final String pictureUrl = String.format("https://graph.facebook.com/%s/picture?type=large", facebookUser.getId());
            params.addProperty("profilePicture", pictureUrl);

            Log.w(LOG_TAG, "updating user");
            updateUser(params, new SuccessListener() {
                @Override
                public void onSuccess() {
                    Log.w(LOG_TAG, "reloading user");
                    reloadUser(new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            loginListener.onLoginSuccess();
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {
                            onLoginFailure(loginListener, statusCode, errorMessage);
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    onLoginFailure(loginListener, statusCode, errorMessage);
                }
            });
        } else {
            loginListener.onLoginSuccess();
        }
    }

    /**
     * Shared failure path for every login attempt: drops the user, removes any stored token, then
     * forwards the code and message.
     */
    final void onLoginFailure(LoginListener loginListener, int code, String message) {
        loggedInUser = null;
        Log.e(LOG_TAG, "failed login");

        // We must do this to make sure we do not login automatically in the future using an invalid token
        if(storedSessionData.contains("auth_token")) {
            SharedPreferences.Editor editor = storedSessionData.edit();
            editor.remove("auth_token");
            editor.apply();
        }
        loginListener.onLoginFailure(code, message);
    }

    /**
     * Resets every session field and discards events. commit writes the removal at once, unlike
     * the apply calls used after a login.
     */
    private void onLogout() {
        loggedInUser = null;
        orders = null;
        orderMap = null;
        interests = null;
        EventManager.INSTANCE.discardEvents();

        if(storedSessionData.contains("auth_token")) {
            SharedPreferences.Editor editor = storedSessionData.edit();
            editor.remove("auth_token");
            editor.commit();
        }
    }

    /**
     * The cache key is the token + "-orders", so it is kept per account. On success the list is
     * replaced and orderMap is rebuilt from it; if two orders share an orderId, the later one
     * wins. On failure only a log line is written: the lists stay as they were and listeners are
     * not told.
     */
    private void reloadOrders() {
        APIRequest<List<OrderModel>> request = new APIRequest<>(Request.Method.GET, ordersAPIPath, null,
                new ModelListener<List<OrderModel>>() {
                    @Override
                    public void onSuccess(List<OrderModel> models) {
                        Log.i(LOG_TAG, "successful order request");

                        orders = models;
                        orderMap = new HashMap<>();

                        for(OrderModel m : orders) {
                            orderMap.put(m.orderId, m);
                        }

                        for(TicketListener l : ticketListeners) {
                            l.onTicketsUpdated();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        Log.e(LOG_TAG, "failed order request");
                    }
                }, new TypeToken<List<OrderModel>>() {}.getType());

        request.setCacheID(getAuthToken()+"-orders");

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Replaces interests on success; a failure only logs and keeps the current list. The cache key
     * is the token + "-interest".
     */
    private void reloadInterests() {
        APIRequest<List<InterestModel>> request = new APIRequest<>(Request.Method.GET, interestsAPIPath, null,
                new ModelListener<List<InterestModel>>() {
                    @Override
                    public void onSuccess(List<InterestModel> models) {
                        Log.i(LOG_TAG, "successful interests request");

                        interests = models;
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        Log.e(LOG_TAG, "failed interest request");
                    }
                }, new TypeToken<List<InterestModel>>() {}.getType());

        request.setCacheID(getAuthToken()+"-interest");

        API.INSTANCE.enqueueRequest(request);
    }

    /**
     * Created at class load. The field initializers read TornetecApp.INSTANCE, so the application
     * object must exist before this class is first used.
     */
    public static final AccountManager INSTANCE = new AccountManager();
}
