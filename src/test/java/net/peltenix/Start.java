/*
 * Starts the profile screen against the loopback YouTube server and prints each app view with its
 * id name, text, spinner choice, whether it has an image, enabled state and visibility. When the
 * link property is set, it pastes that link, presses Add, waits for the logo and prints the tree
 * again. The uid property picks the signed-in user, demo by default.
 */
package net.peltenix;

import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start under Robolectric, its host here (see README), not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        youtube.YouTubeServer youTube = new youtube.YouTubeServer();
        System.setProperty("youtube.api.url", youTube.getApiUrl());
        ProfileActivity activity = ProfileActivityTest.open(System.getProperty("uid", "demo"), "");
        print(activity.getWindow().getDecorView());
        if (System.getProperty("link") != null) {
            ((EditText) activity.findViewById(R.id.videoId)).setText(System.getProperty("link"));
            ProfileActivityTest.click(activity.findViewById(R.id.btn_video_add));
            // The wait's result is not checked; the second print shows whether a logo arrived.
            ProfileActivityTest.waitForImage(activity.findViewById(R.id.profile_channel_logo));
            System.out.println("-- after Add:");
            print(activity.getWindow().getDecorView());
        }
        youTube.stop();
    }

    static void print(View view) {
        // Views with no id, or with ids from another package such as the framework's, print
        // nothing, but their children are still walked.
        if (view.getId() > 0 && view.getResources().getResourcePackageName(view.getId()).equals("net.peltenix")) {
            System.out.println(view.getResources().getResourceEntryName(view.getId())
                    + (view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "")
                    + (view instanceof Spinner ? " selected=" + ((Spinner) view).getSelectedItem() : "")
                    + (view instanceof ImageView ? " image=" + (((ImageView) view).getDrawable() != null) : "")
                    + " enabled=" + view.isEnabled() + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
