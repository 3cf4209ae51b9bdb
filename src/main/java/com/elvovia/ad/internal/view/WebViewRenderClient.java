/*
 * WebViewClient that turns the exit of a WebView render process into an error on the renderer's
 * error listener, then releases the WebView from a task posted to the main thread.
 */
package com.elvovia.ad.internal.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.layouter.AdRenderer;

public final class WebViewRenderClient extends WebViewClient {
    public final AdRenderer layouter;

    public WebViewRenderClient(AdRenderer layouter) {
        super();
        this.layouter = layouter;
    }

    @Override
    public final boolean onRenderProcessGone(
            WebView view,
            RenderProcessGoneDetail detail
    ) {
        // Records whether the renderer crashed or was ended by the system, along with its priority
        // when it exited.
        String msg = "onRenderProcessGone" +
                ", didCrash:" + detail.didCrash() +
                ", rendererPriorityAtExit: " + detail.rendererPriorityAtExit();
        ErrorInfo error = new ErrorInfo(
                ErrorCode.WEB_VIEW_HTML_PROMPT_VIEW_ON_RENDERER_PROCESS_GONE,
                msg
        );
        this.layouter.errorListener.onError(error);

        // Posted rather than run inline, so cleanup happens only after this callback has returned.
        new Handler(Looper.getMainLooper()).post(() -> releaseWebView(view));
        // Returning true tells WebView the app handled the lost renderer; returning false would
        // make the system end the app's process.
        return true;
    }

    public static void releaseWebView(WebView view) {
        ColorParser.cleanUpWebView(view);
    }
}
