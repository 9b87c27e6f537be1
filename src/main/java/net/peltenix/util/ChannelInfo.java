/*
 * Because the constructor is package-private, only ChannelInfoUtil's lookup sets found; when found
 * is false, every inherited Profile field stays null.
 */
package net.peltenix.util;

import net.peltenix.model.Profile;

/** A video's channel, in a Profile's channel fields; not found when YouTube does not know the video. */
public class ChannelInfo extends Profile {
    private final boolean found;

    ChannelInfo(boolean found) {
        this.found = found;
    }

    public boolean isFound() {
        return found;
    }
}
