// Stand-in for the Bigo ads SDK's WebViewClient base of VpaidWebClient.
package sg.bigo.ads.K1;

import android.webkit.WebViewClient;

public class WebClientBase extends WebViewClient {
}
