/*
 * Builds the app's single ApiService lazily on the first call and returns that same instance
 * afterwards. Its OkHttp client keeps cookies in a persistent jar backed by SharedPreferences, so
 * the session survives restarts. An interceptor then rewrites each outgoing request onto the
 * current server, keeping the request's own path and query. getInstance is only another name for
 * getApiService.
 */
package com.jr.money.common.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: the one ApiService of the app. Its client keeps the session cookie and sends every
 * request to the server of {@link AppConfig#getServer()}, the full URLs given to some calls too.
 */
public class RetrofitClient {

    private static ApiService apiService;

    /**
     * Synchronized so that concurrent first calls build only one client and service; each later
     * call returns the cached instance.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getAppContext())))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Parsed on every request, not once, so a changed money.server
                            // property takes effect without rebuilding the client.
                            HttpUrl server = HttpUrl.parse(AppConfig.getServer());
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(server.scheme())
                                    .host(server.host())
                                    .port(server.port())
                                    .build();
                            return chain.proceed(request.newBuilder().url(url).build());
                        }
                    })
                    .build();
            // Relative endpoint paths resolve against BASE_URL before the interceptor swaps the
            // host. Gson turns response bodies into the declared types, and the RxJava adapter
            // returns them as Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static ApiService getInstance() {
        return getApiService();
    }
}
