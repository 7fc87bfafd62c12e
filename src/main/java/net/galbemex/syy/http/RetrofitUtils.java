/*
 * Builds one shared Retrofit client for the app's HTTP API and hands out service proxies from it.
 * The constructor fills gson, then client, then retrofit, because the Retrofit builder needs the
 * other two. Each request first passes RequestInterceptor, which adds the device, token, push and
 * domain headers. It then passes the logging interceptor, which writes full bodies in debuggable
 * builds, and finally NetworkInterceptor, which logs the user out on status 511.
 */
package net.galbemex.syy.http;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.galbemex.syy.App;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile RetrofitUtils instance;
    private Retrofit retrofit;

    private OkHttpClient client;
    private Gson gson;
    private final static int DEFAULT_READ_TIMEOUT = 15000;
    private final static int DEFAULT_WRITE_TIMEOUT = 15000;
    private final static int DEFAULT_CONNECT_TIMEOUT = 15000;

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    private RetrofitUtils() {
        // Order matters here: initRetrofit reads both gson and client, and Retrofit's builder
        // rejects a null client or converter Gson.
        initGson();
        initOkhttpClient();
        initRetrofit();
    }

    private void initRetrofit() {
        if (retrofit == null) {
            // Retrofit requires the base URL to end with a slash. The endpoint paths have no
            // leading slash, so they resolve under it, including any path in the overriding
            // property.
            retrofit = new Retrofit.Builder()
                    // 设置 syy.backend.url 可指向其他服务器（本机的后台替身）
                    .baseUrl(System.getProperty("syy.backend.url", "https://www.sales-backend.example/"))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
    }

    private void initOkhttpClient() {
        if (client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 不在日志中输出令牌
                    if (message.regionMatches(true, 0, "Authorization:", 0, 14)) {
                        message = "Authorization: ██";
                    }
                    // Logcat 单条长度有限，过长时分两段输出
                    if (message.length() >= 4096) {
                        Log.e("aaa" , "message====" + message.substring(0,4096));
                        Log.e("aaa" , message.substring(4096));
                    }else {
                        Log.e("aaa" , "message====" + message);
                    }
                }
            });
            boolean debuggable = (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            client = new OkHttpClient.Builder()
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new NetworkInterceptor())
                    .build();
        }
    }

    private void initGson() {
        // Null fields are written as JSON null rather than being omitted.
        gson = new GsonBuilder()
                .serializeNulls()
                .create();
    }

    public LoginService getLoginService() {
        // Each getter builds a new proxy from the same Retrofit, so all services share one client,
        // one base URL and one set of headers.
        return retrofit.create(LoginService.class);
    }

    public HomeService getHomeService() {
        return retrofit.create(HomeService.class);
    }

    public CarService getCarService() {
        return retrofit.create(CarService.class);
    }

    public CustomerService getCustomerService() {
        return retrofit.create(CustomerService.class);
    }

    public MineService getMineService() {
        return retrofit.create(MineService.class);
    }

    public RecordService getRecordService() {
        return retrofit.create(RecordService.class);
    }

    public UserService getUserService() {
        return retrofit.create(UserService.class);
    }

    public CommonService getCommonService() {
        return retrofit.create(CommonService.class);
    }

    public MapService getMapService() {
        return retrofit.create(MapService.class);
    }

    public DailyService getDailyService() {
        return retrofit.create(DailyService.class);
    }

    public StockService getStockService() {
        return retrofit.create(StockService.class);
    }

    /**
     * 为每个请求添加设备号、令牌、推送注册号和域名请求头
     */
    public class RequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String deviceId = App.getInstance().getDeviceId_2();
            // String concatenation turns a null token or registration id into the text "null", so
            // these headers are always present. deviceId is not converted, and OkHttp throws on a
            // null header value.
            String token = "" + App.getInstance().getToken();
            String registrationID = "" + App.getInstance().getRegistrationID();
            // header() replaces any header of the same name already on the request. The original
            // method and body are carried over unchanged.
            Request request = originalRequest.newBuilder()
                    .header("Deviceid", deviceId)
                    .header("Authorization", token)
                    .header("Registrationid", registrationID)
                    .header("domain" , "syy")
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * 服务器返回 511 时清除当前用户并重新登录
     */
    public class NetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
            // The response is still returned, so the caller's subscriber receives it after the
            // user has been cleared. This code runs on whichever thread executes the call.
            if (response.code() == 511) {
                App.setUser(null);
                App.getInstance().reLogin();
            }
            return response;
        }
    }

}
