/*
 * Carries one link string, exposed read-only through getLink.
 */
package me.velrevan.youtubedownloader;

public class YoutubeVideo {
    private String link;

    public String getLink() {
        return link;
    }
}
