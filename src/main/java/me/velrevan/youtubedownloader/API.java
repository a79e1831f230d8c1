/*
 * Declares the Retrofit endpoint that sends a video URL and receives its details as JSON.
 */
package me.velrevan.youtubedownloader;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {
    final static String YOUTUBE_API = "http://youtubeinmp3.com";

    @GET("/fetch/?format=JSON")
    Call<YoutubeVideo> getVideoDetails(@Query("video") String videoURL);
}
