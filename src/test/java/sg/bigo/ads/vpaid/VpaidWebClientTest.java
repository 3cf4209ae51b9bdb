/*
 * Checks which URLs VpaidWebClient answers from local content: the VPAID_IFRAME.html host page,
 * the vpaid.js wrapper over http or https, and vpaid_creative.js read from the file given to the
 * constructor. Any other name, a file URL, or a creative file that does not exist yields null,
 * which lets the WebView load the request itself.
 */
package sg.bigo.ads.vpaid;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VpaidWebClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void servesTheHostPageTheWrapperAndTheLocalCreative() throws IOException {
        File creative = folder.newFile("creative.js");
        Files.writeString(creative.toPath(), "startAd();");
        VpaidWebClient client = new VpaidWebClient(creative.getPath()) {};

        // The query string ?v=1 does not stop the page from matching.
        WebResourceResponse page = client.shouldInterceptRequest(null, "https://ads.example/x/VPAID_IFRAME.html?v=1");
        assertEquals("text/html", page.getMimeType());
        // The page refers to the creative by this relative name, so its next request is the
        // vpaid_creative.js URL handled below.
        assertTrue(read(page).contains("<script src=\"vpaid_creative.js\""));
        WebResourceResponse wrapper = client.shouldInterceptRequest(null, "http://ads.example/vpaid.js");
        assertEquals("text/javascript", wrapper.getMimeType());
        assertTrue(read(wrapper).startsWith("javascript:'use strict';"));
        assertEquals("startAd();", read(client.shouldInterceptRequest(null, "https://ads.example/x/vpaid_creative.js")));

        // A file URL is refused even though its name matches the wrapper.
        assertNull(client.shouldInterceptRequest(null, "file:///data/vpaid.js"));
        assertNull(client.shouldInterceptRequest(null, "https://ads.example/other.js"));
        VpaidWebClient missing = new VpaidWebClient(new File(folder.getRoot(), "gone.js").getPath()) {};
        // When the creative file does not exist, null is returned instead of an empty response.
        assertNull(missing.shouldInterceptRequest(null, "https://ads.example/vpaid_creative.js"));
    }

    private static String read(WebResourceResponse response) throws IOException {
        return new String(response.getData().readAllBytes(), UTF_8);
    }
}
