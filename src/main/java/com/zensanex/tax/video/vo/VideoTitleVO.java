package com.zensanex.tax.video.vo;

/**
 * One episode of a lesson; isPlayer marks the one playing.
 */
public class VideoTitleVO {
    public String title;
    public String url;
    /**
     * False unless set. This class does not itself keep it true on just one episode.
     */
    public boolean isPlayer;
}
