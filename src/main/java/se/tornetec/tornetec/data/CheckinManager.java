/*
 * Single shared instance that fetches the list of check-in sessions and submits a code for
 * check-in to a session. Both calls do nothing unless AccountManager has a logged-in user;
 * otherwise they queue an APIRequest on API.INSTANCE and pass the result to the given listener.
 */
package se.tornetec.tornetec.data;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CheckinManager {
    private static final String CHECKIN_BASE_PATH = "/api/v2/checkin";
    private static final String CHECKIN_LIST_PATH = "/api/v2/checkin/list";
    private static final String LOG_TAG = "CheckinManager";

    private CheckinManager() {

    }

    /**
     * Without a logged-in user no request is made and the listener is never called.
     */
    public void getList(final Response.Listener<List<CheckInSessionModel>> listener) {
        if(AccountManager.INSTANCE.getLoggedInUser() != null) {
            APIRequest<List<CheckInSessionModel>> request = new APIRequest<>(Request.Method.GET, CHECKIN_LIST_PATH, null,
                    new ModelListener<List<CheckInSessionModel>>() {
                        @Override
                        public void onSuccess(List<CheckInSessionModel> models) {
                            listener.onResponse(models);
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMessage) {
                            // A failure reaches the listener as a null list, while an empty list
                            // means the server returned no sessions, so callers have to tell the
                            // two apart.
                            listener.onResponse(null);
                            Log.e(LOG_TAG, "error getting check in list");
                        }
                    }, new TypeToken<List<CheckInSessionModel>>() { }.getType());

            API.INSTANCE.enqueueRequest(request);
        }
    }

    /**
     * session_id and code go into the JSON body; the caller's listener gets the server's success
     * or failure directly. Without a logged-in user nothing is sent and the listener is never
     * called.
     */
    public void checkIn(int session_id, String code, ModelListener<CheckinModel> listener) {
        if(AccountManager.INSTANCE.getLoggedInUser() != null) {
            JsonObject params = new JsonObject();
            params.addProperty("session_id", session_id);
            params.addProperty("code", code);

            APIRequest<CheckinModel> request = new APIRequest<>(Request.Method.POST, CHECKIN_BASE_PATH, params, listener, CheckinModel.class);
            API.INSTANCE.enqueueRequest(request);
        }
    }

    public static final CheckinManager INSTANCE = new CheckinManager();
}
