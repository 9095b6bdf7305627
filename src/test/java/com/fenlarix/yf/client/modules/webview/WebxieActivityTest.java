/*
 * Checks under Robolectric that WebxieActivity renders the url extra as HTML text rather than
 * loading it as an address, and that tv_out finishes the screen.
 */
package com.fenlarix.yf.client.modules.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenlarix.yf.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Shows the HTML text given as "url"; its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebxieActivityTest {

    @Test
    public void showsHtmlTextAndCloses() {
        String html = "<html><body><h1>用户协议</h1></body></html>";
        WebxieActivity activity = Robolectric.buildActivity(WebxieActivity.class,
                new Intent().putExtra("url", html)).setup().get();
        // Robolectric records the last loadDataWithBaseURL call, so the text must be passed as
        // data with MIME type text/html.
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadDataWithBaseURL();
        assertEquals(html, shown.data);
        assertEquals("text/html", shown.mimeType);
        activity.findViewById(R.id.tv_out).performClick();
        assertTrue(activity.isFinishing());
    }
}
