/*
 * Keeps static, process-wide state: the profile last handed to setProfile, which replaces any
 * earlier one, and the VIP flag that isVipAccount reads.
 */
package net.peltenix;

import android.app.Application;

import net.peltenix.model.Profile;

public class PagePromotionApplication extends Application {
    private static Profile profile;
    // VIP is a purchase, and the app holds no billing: nothing here makes an account VIP.
    private static boolean vipAccount = false;

    public static void setProfile(Profile profile) {
        PagePromotionApplication.profile = profile;
    }

    public static boolean isVipAccount() {
        return vipAccount;
    }
}
