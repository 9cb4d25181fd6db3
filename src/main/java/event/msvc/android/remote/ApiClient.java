/*
 * Builds the Retrofit instance that every presenter uses, with Gson as the body converter. An
 * optional system property can point the same paths at another server.
 */
package event.msvc.android.remote;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The base URL the presenters post to.
     */
    public static final String BASE_URL = "https://conference.example/api/v1/app/";

    /**
     * When the system property "event.backend.url" (e.g. http://127.0.0.1:8080) is set, its scheme,
     * host and port replace those of baseUrl and the path is kept; otherwise baseUrl is used as written.
     */
    public static Retrofit getRetrofitClient(String baseUrl) {
        String backend = System.getProperty("event.backend.url");
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (backend != null && !backend.isEmpty()) {
            HttpUrl target = HttpUrl.parse(backend);
            // A property with scheme http and port 8080 gives an http URL on the property's host,
            // port 8080, with the base path kept. Without a port in the property, the scheme's
            // default port is used.
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        // Nothing is cached: each call builds a new instance. The default Gson from create()
        // ignores the @Expose marks.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
