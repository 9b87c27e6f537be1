/*
 * Holds one account's settings as a plain mutable bean: the linked video and its channel, the
 * category, country and language codes that Data's lookups map to list positions, and a PayPal
 * account. Every field starts null, and each setter stores what it is given, so nothing here
 * rejects a malformed code or address.
 */
package net.peltenix.model;

/** Stored under accounts/&lt;uid&gt;/profile; its bean form lets the database build it back. */
public class Profile implements IChannel {
    private String videoId;
    private String channelId;
    private String channelName;
    private String channelImageUrl;
    /**
     * A YouTube category id as in Data's table, e.g. "20"; an id not listed there makes the
     * spinner fall back to its first entry.
     */
    private String categoryCode;
    /**
     * ISO codes as Locale reports them, e.g. country "US" and language "en" on an English United
     * States device.
     */
    private String countryCode;
    private String languageCode;
    private String payPalAccount;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImageUrl() {
        return channelImageUrl;
    }

    public void setChannelImageUrl(String channelImageUrl) {
        this.channelImageUrl = channelImageUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getPayPalAccount() {
        return payPalAccount;
    }

    public void setPayPalAccount(String payPalAccount) {
        this.payPalAccount = payPalAccount;
    }
}
