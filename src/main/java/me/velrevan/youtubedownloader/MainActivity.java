/*
 * Handles a link shared into the app: pulls a video id out of the shared text, asks the remote
 * service for that video's details, and opens the returned link in a browser. The work happens
 * only when the launching intent carries text extras; otherwise the activity just shows its
 * layout.
 */
package me.velrevan.youtubedownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    private final String TAG = "Youtube Downloader";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        // Extras are null when the activity is opened without shared data, such as from the
        // launcher.
        if(extras != null) {
            String link = extras.getString(Intent.EXTRA_TEXT);
            if(link != null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(API.YOUTUBE_API)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                API service = retrofit.create(API.class);

                // the video id is the link's v parameter or last path segment
                String id = link.replaceAll(".*(v=|/)([\\w-]+).*", "$2");
                Log.d(TAG, id);

                // The id is rebuilt into one watch URL so short and long links reach the service
                // in the same form; enqueue returns at once and runs a callback later.
                service.getVideoDetails("http://www.youtube.com/watch?v=" + id).enqueue(new Callback<YoutubeVideo>() {
                    @Override
                    public void onResponse(Call<YoutubeVideo> call, Response<YoutubeVideo> response) {
                        YoutubeVideo video = response.body();
                        // Body is null for non-success responses, in which case nothing is opened.
                        if(video == null) {
                            return;
                        }
                        Log.d(TAG, video.getLink());

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink()));
                        startActivity(browserIntent);
                    }

                    @Override
                    public void onFailure(Call<YoutubeVideo> call, Throwable t) {
                        Log.e(TAG, t.getMessage());
                    }
                });
            }
        }
    }
}
