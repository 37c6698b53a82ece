/*
 * Used as a manual launcher run through JUnit. It reads the api_base_url resource and starts a
 * StubServer on that URL's port, so the app reaches it without ApiClient.init. It then resolves
 * the package's MAIN/LAUNCHER activity through the package manager, builds it, settles and prints
 * its visible texts. The finally block stops the server even if resolving or building the activity
 * fails.
 */
package com.telriria.gamingcommunity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telriria.gamingcommunity.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (scripts/start.sh): starts the REST stand-in where the base-URL setting
 * points, opens the manifest's MAIN/LAUNCHER activity, lets it load, and prints the texts on its
 * screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // The port is taken from the configured URL, because nothing here re-points the client.
        StubServer server = new StubServer().start(url.getPort());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launcher, 0);
            assertNotNull("no launcher activity", info);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            AppTest.settle();
            System.out.println("== " + type.getSimpleName());
            for (String text : AppTest.texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        } finally {
            server.stop();
        }
    }
}
