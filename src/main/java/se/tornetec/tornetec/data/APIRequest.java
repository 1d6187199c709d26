/*
 * Sends one JSON request to the API base URL, turns the reply into a model of the given type
 * through API's shared Gson, and hands it to a ModelListener. Optional setters, called before the
 * request is queued, add a one-off auth token, a cache ID under which the raw reply is stored, and
 * a reference that receives the raw bytes. On failure the listener first gets a cached reply if
 * one exists, then the server's error message, then a generic message.
 */
package se.tornetec.tornetec.data;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.TornetecApp;
import se.tornetec.tornetec.utility.Ref;

public class APIRequest<T> extends Request<T> {
    private static final String LOG_TAG = "APIRequest";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=utf-8";

    private final Type classOfT;

    private final JsonElement requestElement;

    private final ModelListener<T> listener;

    /**
     * When set, it receives the raw body of each successful reply, on Volley's worker thread.
     */
    private Ref<byte[]> byteReference;

    private String cacheID;

    private String authToken;

    public APIRequest(int method, String urlSuffix,
                      JsonObject requestElement, ModelListener<T> listener, Type cT) {
        // No Volley error listener is passed; failures reach the listener only through the
        // deliverError override.
        super(method, API.INSTANCE.getBaseURL() + urlSuffix, null);
        this.listener = listener;
        this.classOfT = cT;
        this.requestElement = requestElement;
    }

    void setAuthToken(String token) {
        this.authToken = token;
    }

    void setCacheID(String cacheID) {
        this.cacheID = cacheID;
    }

    void setByteReference(Ref<byte[]> ref) {
        this.byteReference = ref;
    }

    @Override
    public Map<String, String> getHeaders() {
        return API.getDefaultHeaders(authToken);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
    /**
     * A cached reply is delivered as a success even though the request failed, so callers still
     * see the last stored data. Only replies with a body and a status below 500 are read as an
     * error model, whose http_status and message go to onFailure. Everything else ends in
     * onFailure with code 0 and the generic error string. With no listener, the error is dropped.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            if (cacheID != null) {
                byte[] cachedData = API.INSTANCE.restoreFromCache(cacheID);
                if (cachedData != null) {
                    deliverResponse(parseByteArray(cachedData));
                    return;
                }
            }

            if(error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.statusCode < 500) {
                Log.w(LOG_TAG, "error " + error.networkResponse);

                JsonParser parser = new JsonParser();
                System.out.println("trying to parse error " + new String(error.networkResponse.data, Charset.defaultCharset()));
                try {
                    JsonElement root = parser.parse(new String(error.networkResponse.data, Charset.defaultCharset()));
                    if(root != null) {
                        ErrorModel model = API.INSTANCE.parseModels(root, ErrorModel.class);
                        if(model != null && model.message != null) {
                            listener.onFailure(model.http_status, model.message);
                            return;
                        }
                    }
                } catch (JsonParseException e) {
                    // A body that is no error model, such as an HTML page, falls through as well.
                }
            }

            Log.w(LOG_TAG, "error2 " + error);
            listener.onFailure(0, TornetecApp.INSTANCE.getString(R.string.error_generic));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        if(volleyError != null && volleyError.networkResponse != null) {
            Log.w(LOG_TAG, "parsing network error " + new String(volleyError.networkResponse.data));
            Log.e("API error", volleyError.toString());
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return requestElement == null ? null : requestElement.toString().getBytes();
    }

    /**
     * Decodes with the platform default charset and logs the text 100 characters per line; a
     * 250-character reply logs as slices 0-100, 100-200 and 200-250. Malformed JSON throws from
     * the parser.
     */
    private T parseByteArray(byte[] data) {
        String jsonString = new String(data, Charset.defaultCharset());
        T parsedNetworkResponse;

        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(jsonString);

        //log in chunks to avoid truncating long lines
        Log.i(LOG_TAG, "parsing:");
        for (int i = 0; i < jsonString.length(); i += 100) {
            Log.i(LOG_TAG, jsonString.substring(i, Math.min(i + 100, jsonString.length())));
        }
        parsedNetworkResponse = root == null ? null : API.INSTANCE.<T>parseModels(root, classOfT);

        return parsedNetworkResponse;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        // Parsing comes first, so a reply that cannot be parsed throws before anything is cached
        // or handed to the byte reference.
        T parsedNetworkResponse = parseByteArray(networkResponse.data);

        if(cacheID != null) {
            API.INSTANCE.storeInCache(cacheID, networkResponse.data);
        }
        if (byteReference != null) {
            byteReference.set(networkResponse.data);
        }

        // Volley's own cache entry is built from the reply's HTTP headers; it is separate from the
        // cache- files written above.
        return Response.success(parsedNetworkResponse, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
