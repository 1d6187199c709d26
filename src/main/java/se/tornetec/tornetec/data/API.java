/*
 * Holds the app's shared networking state in one instance created when the class loads: a Volley
 * request queue, an image loader over an in-memory cache, and a Gson with custom Date and Calendar
 * readers. Requests built elsewhere go through enqueueRequest, take their headers from
 * getDefaultHeaders and turn JSON into models through parseModels, so every reply gets the same
 * date handling. It also keeps raw reply bytes in private files keyed by a cache ID. It can
 * RSA-encrypt strings with a key read lazily from a bundled certificate.
 */
package se.tornetec.tornetec.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;

import se.tornetec.tornetec.TornetecApp;

public class API {
    private static final String BASE_URL_PRODUCTION = "https://www.service.example";
    private static final String BASE_URL_DEVELOPMENT = "http://staging.service.example";
    private static final String LOG_TAG = "API";
    public static final API INSTANCE = new API();

    private Context applicationContext;
    /**
     * A JVM system property can override this; without it every request URL starts with the
     * production base.
     */
    private String baseURL = System.getProperty("tornetec.baseUrl", BASE_URL_PRODUCTION);
    private String userAgent;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private Gson gsonInstance;

    /**
     * Both stay null until the first encryptString call loads the bundled certificate; publicKey
     * is then taken from it and reused on later calls.
     */
    private PublicKey publicKey;
    private Certificate certificate;

    /**
     * Runs when API is first touched, since INSTANCE is created at class load;
     * TornetecApp.INSTANCE must already be set by then. If the package lookup fails, userAgent
     * stays null.
     */
    private API() {
        applicationContext = TornetecApp.INSTANCE;
        try {
            PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            userAgent = "tornetec/" + pInfo.versionName + " (Android;build " + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestQueue = Volley.newRequestQueue(applicationContext);
        imageLoader = new ImageLoader(requestQueue, new ImageMemoryCache());

        // The two reader fields below are initialized before this constructor body runs, even
        // though they are declared after it, so they are not null here.
        gsonInstance = new GsonBuilder().registerTypeAdapter(Date.class, dateDeserializer).registerTypeAdapter(Calendar.class, calendarDeserializer).create();
    }

    /**
     * Hands the whole string to Helper.parseTornetecDate, so the JSON value must be readable as a
     * string.
     */
    private final JsonDeserializer<Date> dateDeserializer = new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return Helper.parseTornetecDate(json.getAsString());
        }
    };

    private final JsonDeserializer<Calendar> calendarDeserializer = new JsonDeserializer<Calendar>() {

        @Override
        public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Calendar cal = Calendar.getInstance();
            try {
                Date d = Helper.dateFormat.get().parse(json.getAsString());
                cal.setTime(d);
                // Changing the zone after setTime keeps the parsed instant and only switches the
                // field view to UTC. A date that does not parse fails the reply, as for Date.
                cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            } catch (ParseException e) {
                throw new JsonParseException(e);
            }
            return cal;
        }
    };

    /**
     * Takes a Type rather than a Class so callers can pass parameterized types, such as a list of
     * models, as well as plain classes.
     */
    public <T> T parseModels(JsonElement model, Type classOfT)
    {
        return gsonInstance.fromJson(model, classOfT);
    }

    /**
     * A temporary token passed in wins over the stored account token; with neither, no
     * X-Auth-Token header is added. User-Agent is whatever the constructor built, which may be
     * null.
     */
    public static Map<String, String> getDefaultHeaders(String tempToken) {
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", INSTANCE.getUserAgent());

        String authToken = AccountManager.INSTANCE.getAuthToken();
        if(tempToken != null) {
            params.put("X-Auth-Token", tempToken);
        } else if(authToken != null) {
            params.put("X-Auth-Token", authToken);
        }

        return params;
    }

    /**
     * Base64-encodes the default-charset bytes of the input and RSA-encrypts that text with PKCS#1
     * padding, then Base64-encodes the ciphertext. Returns null on any failure, including when the
     * certificate could not be loaded and publicKey is still null. Because certificate stays null
     * after a failed load, the next call tries to load it again.
     */
    public String encryptString(String stringToEncrypt) {
        if(certificate == null) {
            try (InputStream certificateStream = applicationContext.getAssets().open("public_key.der")) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                certificate = certFactory.generateCertificate(certificateStream);
                publicKey = certificate.getPublicKey();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(Base64.encode(stringToEncrypt.getBytes(Charset.defaultCharset()), Base64.DEFAULT));
            result = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes to app-private storage under the name cache- plus the ID and replaces any earlier
     * file; IO errors are printed and dropped.
     */
    public void storeInCache(String cacheID, byte[] data) {
        try (FileOutputStream fos = applicationContext.openFileOutput("cache-" + cacheID, Context.MODE_PRIVATE)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or cannot be read, which callers treat as having no
     * cached copy.
     */
    public byte[] restoreFromCache(String cacheID) {
        try (FileInputStream fis = applicationContext.openFileInput("cache-" + cacheID)) {
            return ByteStreams.toByteArray(fis);
        } catch (IOException e) {
            Log.w(LOG_TAG, "file not found");
        }

        return null;
    }

    public JsonElement modelAsJson(Object model)
    {
        return gsonInstance.toJsonTree(model);
    }

    public void enqueueRequest(Request<?> request) {
        if(request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT) {
            // Write requests get a 30-second timeout and zero retries, so a slow POST or PUT is
            // not sent again; other methods keep the request's own policy.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        }
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Gson getGsonInstance() {
        return gsonInstance;
    }

}
