/*
 * Hosts a web game in a WebView with JavaScript enabled. A default WebViewClient keeps link
 * navigation inside the view, and the back key moves back through the page history before it
 * closes the activity.
 */
package com.selvinia.paindusoirradio.pain_du_soir_activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

public class GameActivity extends AppCompatActivity {

    public WebView myWebView;

    @Override
    public void onBackPressed() {
        // Back goes to the previous game page while one exists, and only after that does it fall
        // through to the normal finish.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        myWebView = findViewById(R.id.webview);
        // Without this client, tapped links would be handed to an outside browser instead of
        // loading here.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl("https://developer.example/game/");
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

    }
}
