/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). The me request of an open
 * session answers a stand-in user on the main thread; a session that is not open gets an error.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
    static final String STAND_IN_USER_ID = "100000000000001";

    private final Session session;
    private final GraphUserCallback callback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session.isOpened()) {
                    callback.onCompleted(new GraphUser() {
                        @Override
                        public String getId() {
                            return STAND_IN_USER_ID;
                        }

                        @Override
                        public String getFirstName() {
                            return "Sam";
                        }

                        @Override
                        public String getLastName() {
                            return "Lind";
                        }
                    }, new Response(null));
                } else {
                    callback.onCompleted(null, new Response("Session is not open"));
                }
            }
        });
    }
}
