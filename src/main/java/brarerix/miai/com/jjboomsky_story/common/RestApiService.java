/*
 * Retrofit endpoints for fetching a StoryInfo by app id and for sending one census record, whose
 * four values travel as query parameters. Both paths are relative to the Retrofit base URL.
 */
package brarerix.miai.com.jjboomsky_story.common;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RestApiService {

    @GET("apps/")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<StoryInfo> storyInfoGet(
            @Query("id") String appid
    );

    @GET("count")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<DataService.StoryResponse> infoCensus(
            @Query("url") String url,
            @Query("appname") String appname,
            @Query("channel_id") String channel_id,
            @Query("ad_url") String ad_url
    );

}
