/*
 * Builds a Retrofit client with Gson conversion for the given base URL and offers two requests,
 * each enqueued asynchronously. ServiceCallback turns every outcome into one onFinished call: a
 * successful HTTP answer, an HTTP error, or no answer at all. Callers subclass it and override
 * onFinished; the default only logs errors.
 */
package brarerix.miai.com.jjboomsky_story.common;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Talks to the content server through RestApiService. Every answer reaches a ServiceCallback as
 * one onFinished(code, errorMsg, result).
 */
public class DataService {

    private static final String TAG = "DataService";
    /** The code given to onFinished when no answer came at all. */
    public static final int CODE_NO_RESPONSE = -1;

    private RestApiService restApiService;

    /**
     * Retrofit requires baseUrl to end with a slash, otherwise building the client throws.
     */
    public DataService(Context context, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        restApiService = retrofit.create(RestApiService.class);
    }

    public void storyInfoGet(ServiceCallback<StoryInfo> callback) {
        // enqueue returns at once; on Android, Retrofit delivers the answer to the callback on the
        // main thread.
        restApiService.storyInfoGet(Entity.APPID).enqueue(callback);
    }

    public void infoCensus(CensusInfo censusInfo, ServiceCallback<StoryResponse> callback) {
        restApiService.infoCensus(censusInfo.getUrl(), censusInfo.getAppname(),
                censusInfo.getChannel_id(), censusInfo.getAd_url()).enqueue(callback);
    }

    /**
     * Inner, non-static class, so it is created through a DataService instance, for example
     * service.new ServiceCallback<StoryInfo>() {...}.
     */
    public class ServiceCallback<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Success means a 2xx code, and the body is passed as the result. The body can still
            // be null, for example with 204.
            if (response.isSuccessful()) {
                onFinished(response.code(), null, response.body());
            } else {
                // An HTTP error passes the status code and reason phrase, with a null result.
                onFinished(response.code(), response.message(), null);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A network or conversion failure has no status code, so -1 is passed. When the
            // Throwable has no message, errorMsg is null and nothing is logged.
            onFinished(CODE_NO_RESPONSE, t.getMessage(), null);
        }

        /**
         * Logs only when errorMsg is non-null. An override that does not call super loses this
         * logging.
         */
        public void onFinished(int code, String errorMsg, T result) {
            if (errorMsg != null) {
                Log.e(TAG, code + " " + errorMsg);
            }
        }
    }

    /**
     * The body of the count answer. No caller reads any of it.
     */
    public static class StoryResponse {
    }
}
