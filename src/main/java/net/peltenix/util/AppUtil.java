/*
 * Gathers helpers: intent extra names, a profile seeded from the device's first locale, and a
 * YouTube link parser.
 */
package net.peltenix.util;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.peltenix.model.Profile;

public class AppUtil {
    public static final String VIP_SUBCREATE_EXTRA = "vip_subcreate";
    public static final String REDEEM_EXTRA = "redeem";

    /**
     * The pattern is anchored at the start and case-insensitive. It accepts youtube.com, with
     * optional www, m or music, followed by either a watch query holding v anywhere or an embed,
     * shorts, v or live path. It also accepts youtu.be. The lookahead refuses an id that runs on
     * past 11 characters.
     */
    private static final Pattern YOUTUBE_LINK = Pattern.compile("^https?://(?:(?:www\\.|m\\.|music\\.)?youtube\\.com/"
            + "(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/|live/)|youtu\\.be/)([\\w-]{11})(?![\\w-])", Pattern.CASE_INSENSITIVE);

    /** A new profile with the device's language and country codes. */
    public static Profile getDefaultProfile(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        Profile profile = new Profile();
        profile.setLanguageCode(locale.getLanguage());
        profile.setCountryCode(locale.getCountry());
        return profile;
    }

    /** The video id of a YouTube video link, or null when the link holds none. */
    public static String extractYoutubeId(String url) {
        Matcher matcher = YOUTUBE_LINK.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }
}
