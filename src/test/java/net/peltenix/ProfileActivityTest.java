/*
 * Drives ProfileActivity under Robolectric against the in-memory database stub, a signed-in uid
 * read from a system property, and a loopback YouTube server. The helpers open the screen, read
 * back what was stored, click, and wait for Picasso. Each helper advances the main looper so that
 * posted work and delayed database answers run before an assertion checks them.
 */
package net.peltenix;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.google.firebase.database.*;
import com.squareup.picasso.*;

import java.time.Duration;

import net.peltenix.model.Profile;
import net.peltenix.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {
    ProfileActivity activity;

    static ProfileActivity open(String uid, String extra) {
        // Picasso.get() takes its context from PicassoProvider, so the provider is created under
        // the authority that Picasso's manifest gives the app package.
        Robolectric.setupContentProvider(PicassoProvider.class, "net.peltenix.com.squareup.picasso");
        // This is set before the activity is built, because the auth stub reads the signed-in user
        // from it; an empty uid means signed out.
        System.setProperty("firebase.auth.uid", uid);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra(extra, true)).setup().get();
        // One second of looper time outlasts the database stub's 100 ms reply, so a profile read
        // at start-up has already answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static DatabaseReference ref(String uid) {
        return FirebaseUtil.getAccountRef().child(uid).child(FirebaseUtil.PROFILE_REF);
    }

    static Profile stored(String uid) {
        // An array lets the anonymous listener pass the result out, since a captured local must be
        // effectively final.
        Profile[] read = new Profile[1];
        ref(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(Profile.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Advancing past the posted reply runs the listener; read[0] stays null when nothing is
        // stored at that path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return read[0];
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Drawable waitForImage(ImageView image) throws InterruptedException {
        // Runs up to 100 rounds: about five seconds of real sleep, which lets the download thread
        // work, and 25 seconds of looper time. Returns null if no image ever arrived.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            // Picasso delivers in batches, after a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return image.getDrawable();
    }

    @Test
    public void firstVisitStoresTheDefaultProfileAndSignedOutLoadsNothing() {
        // Robolectric's default locale is en-US, so a first visit is expected to have stored
        // language en and country US.
        activity = open("first", "");
        assertEquals("en-US", stored("first").getLanguageCode() + "-" + stored("first").getCountryCode());
        assertEquals(View.GONE, view(R.id.country_layout).getVisibility());
        activity = open("", "");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(view(R.id.btn_profile_done));
        assertEquals("signed out, Done does nothing", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void storedProfileIsShownWithTheDeviceLanguageAndCountryAndItsChannelLocked() {
        Profile profile = new Profile();
        profile.setLanguageCode("fr");
        profile.setCountryCode("FR");
        profile.setCategoryCode("20");
        profile.setPayPalAccount("pay@example.com");
        profile.setVideoId("aBcDeFgHiJ1");
        profile.setChannelId("UC1");
        // The profile is stored before the screen opens. The screen is expected to show the
        // device's en-US rather than the stored fr and FR, yet keep the stored category and PayPal
        // account.
        ref("stored").setValue(profile);
        activity = open("stored", AppUtil.REDEEM_EXTRA);
        assertEquals("Gaming", ((Spinner) view(R.id.category_spinner)).getSelectedItem().toString());
        assertEquals("en-US", activity.profile.getLanguageCode() + "-" + activity.profile.getCountryCode());
        assertEquals("pay@example.com", text(R.id.payPalAccountpayPalAccount));
        // With the redeem extra, the PayPal field should hold focus, and a linked channel leaves
        // Add disabled.
        assertTrue(view(R.id.payPalAccountpayPalAccount).hasFocus());
        assertFalse(view(R.id.btn_video_add).isEnabled());
        click(view(R.id.toolbar_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptSavesTheChosenCategoryAndTypedPayPalAccountAndCancelNothing() {
        activity = open("accept", "");
        ((Spinner) view(R.id.category_spinner)).setSelection(2);
        ((EditText) view(R.id.payPalAccountpayPalAccount)).setText("me@example.com");
        // Done asks first: the negative button must store nothing, and the positive one stores the
        // form and closes the screen.
        click(view(R.id.btn_profile_done));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE));
        assertNull(stored("accept").getPayPalAccount());
        click(view(R.id.btn_profile_done));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        assertEquals("me@example.com", stored("accept").getPayPalAccount());
        // Selection 2 is the third category pair: id 10, Music.
        assertEquals("10", stored("accept").getCategoryCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipSavesAtOnceAndGoesOnInTheSubCampaignFlow() throws Exception {
        // The flag is private and only read, so it is set by reflection and reset in finally,
        // which keeps other tests non-VIP even if this one fails.
        java.lang.reflect.Field vip = PagePromotionApplication.class.getDeclaredField("vipAccount");
        vip.setAccessible(true);
        vip.set(null, true);
        try {
            activity = open("vip", AppUtil.VIP_SUBCREATE_EXTRA);
            click(view(R.id.btn_profile_done));
        } finally {
            vip.set(null, false);
        }
        // A VIP Done saves with no dialog, and the stored PayPal account is expected to be filled
        // even though none was typed.
        assertNotNull(stored("vip").getPayPalAccount());
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("CreateSubCampaignActivity"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addLinksTheChannelOfAVideo() throws Exception {
        youtube.YouTubeServer server = new youtube.YouTubeServer();
        System.setProperty("youtube.api.url", server.getApiUrl());
        activity = open("add", "");
        EditText videoId = view(R.id.videoId);
        // A host other than YouTube fails the link pattern, which should show the Wrong link
        // toast.
        videoId.setText("https://example.com/watch?v=aBcDeFgHiJ1");
        click(view(R.id.btn_video_add));
        assertEquals("Wrong link", ShadowToast.getTextOfLatestToast());
        videoId.setText("unknownVid0");
        click(view(R.id.btn_video_add));
        assertEquals("", text(R.id.channelName));
        videoId.setText("https://youtu.be/aBcDeFgHiJ1");
        click(view(R.id.btn_video_add));
        assertEquals("Peltenix Demo", text(R.id.channelName));
        assertEquals("UCpeltenixDemoChannel01", text(R.id.channelId));
        Bitmap bitmap = ((BitmapDrawable) waitForImage(view(R.id.profile_channel_logo))).getBitmap();
        // The corner lies outside the circle, so it is fully transparent; (16,16) is inside and
        // keeps the served image's colour.
        assertEquals("cropped round", 0, bitmap.getPixel(0, 0));
        assertEquals(0xffcc0000, bitmap.getPixel(16, 16));
        server.stop();
    }

    @Test
    public void extractsTheIdOfEachYoutubeLinkForm() {
        for (String link : new String[] {"https://www.youtube.com/watch?v=aBcDeFgHiJ1", "http://youtu.be/aBcDeFgHiJ1?t=3",
                "https://m.youtube.com/watch?feature=share&v=aBcDeFgHiJ1", "https://youtube.com/shorts/aBcDeFgHiJ1"}) {
            assertEquals(link, "aBcDeFgHiJ1", AppUtil.extractYoutubeId(link));
        }
        assertNull(AppUtil.extractYoutubeId("https://www.youtube.com/channel/UC1"));
    }

    @Test
    public void recentVideoRowRequestsItsThumbnailFromYoutube() {
        activity = open("", "");
        Picasso.get().setLoggingEnabled(true);
        ImageView row = (ImageView) new RecentVideoAdapter(activity, new String[] {"aBcDeFgHiJ1"}).getView(0, null, null);
        // Before any download finishes, the row's drawable must already have this colour at its
        // corner.
        assertEquals(0xff9e9e9e, ((BitmapDrawable) row.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(ShadowLog.getLogsForTag("Picasso").get(0).msg.contains("http://img.youtube.com/vi/aBcDeFgHiJ1/0.jpg"));
        assertEquals(0, new RecentVideoAdapter(activity, null).getCount());
    }
}
