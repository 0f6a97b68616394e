package ads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.activity.LocalServer;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests MyConnection's GET and POST calls against a local server, its online check against the
 * active network, and MySecurity's encrypt and decrypt keyed by package name.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionAndSecurityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestsReturnTheServersBody() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pages.put("/page", "body");
            assertEquals("body", MyConnection.getBodyByUrl(server.url("/page")));
            assertEquals("body", MyConnection.getBodyByUrl_ADX(server.url("/page")));
            // The server's recorded body shows that the JSON string is sent unchanged as the POST
            // body.
            assertEquals("body", MyConnection.postBodyJSON(server.url("/page"), "{\"id\":\"app\"}"));
            assertEquals("{\"id\":\"app\"}", server.lastRequestBody);
            assertEquals("body", MyConnection.postBodyText(server.url("/page"), "text"));
            // A 404 reply makes postBodyText throw IOException instead of returning a body.
            assertThrows(IOException.class, () -> MyConnection.postBodyText(server.url("/missing"), "text"));
        }
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(MyConnection.isOnline(context));
        // Removing the active network is enough for isOnline to return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(MyConnection.isOnline(context));
    }

    @Test
    public void textComesBackOnlyWithThePackagesKey() {
        String secret = MySecurity.encrypt("plain text", context);
        assertEquals("plain text", MySecurity.decrypt(secret, context));
        // Decrypting with the package name gives the same result as decrypting with the context.
        assertEquals("plain text", MySecurity.decrypt(secret, context.getPackageName()));
        // Another package name gives an empty string, not an exception.
        assertEquals("", MySecurity.decrypt(secret, "another.package"));
    }
}
