/*
 * The channel fields that Profile, and through it ChannelInfo, expose.
 */
package net.peltenix.model;

public interface IChannel {
    String getVideoId();

    String getChannelId();

    String getChannelName();

    String getChannelImageUrl();
}
