/*
 * Starts MainActivity under Robolectric with a shared YouTube short link, and checks that it opens
 * the MP3 link that a local HTTP server returns. Through the JVM proxy settings, the server
 * answers the app's plain HTTP requests and builds that link from the video id the app sent, so a
 * match shows the app extracted "a1".
 */
package me.velrevan.youtubedownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test(timeout = 30000)
    public void sharedLinkOpensItsMp3() throws Exception {
        // stands in for youtubeinmp3.com: the link is made from the v the app sent
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fetch/", exchange -> {
            // The greedy pattern drops everything through the last "watch?v=", so a query ending
            // "watch?v=a1" leaves "a1".
            String v = exchange.getRequestURI().getQuery().replaceAll(".*watch\\?v=", "");
            byte[] body = ("{\"link\":\"http://youtubeinmp3.com/download/" + v + ".mp3\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Plain HTTP requests to any host now reach this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "https://youtu.be/a1?t=1")).setup().get();
        // Polls every 50 ms; the 30-second test timeout stops it if no activity ever starts.
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(50);
        }
        assertEquals("http://youtubeinmp3.com/download/a1.mp3",
                shadowOf(activity).peekNextStartedActivity().getDataString());
        server.stop(0);
    }
}
