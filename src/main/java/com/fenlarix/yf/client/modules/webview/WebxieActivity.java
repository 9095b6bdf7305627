/*
 * Shows an HTML string from the starting intent in a WebView with JavaScript on and wide-viewport
 * overview scaling, and closes the screen when tv_out is tapped.
 */
package com.fenlarix.yf.client.modules.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlarix.yf.client.R;

/**
 * HTML内容展示页面
 */
public class WebxieActivity extends AppCompatActivity {
    private TextView tv_out;
    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webxie);
        content = findViewById(R.id.content);
        tv_out = findViewById(R.id.tv_out);
        /**支持JavaScript**/
        content.getSettings().setJavaScriptEnabled(true);
/**以下两条语句使H5页面适应手机屏幕可以达到自适应屏幕效果**/
        content.getSettings().setUseWideViewPort(true);
        content.getSettings().setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The "url" extra is loaded as HTML markup with no base address, not fetched as an
        // address, so relative links inside it have no base to resolve against.
        content.loadDataWithBaseURL(null,url,"text/html","UTF-8",null);
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
