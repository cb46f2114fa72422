/*
 * Shows a contact web page inside a WebView on the same layout as the game screen, which must
 * therefore contain a view with id webview. Link taps stay in the view, and the back key steps
 * through page history before it leaves the screen.
 */
package com.selvinia.paindusoirradio.pain_du_soir_activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

public class ActivityContact extends AppCompatActivity {

    public WebView myWebView;

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and the activity finishes normally only when
        // there is no earlier page to return to.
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
        // A default WebViewClient makes the WebView load tapped links itself instead of handing
        // them to an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl("https://developer.example/radio-kontaktieren/");
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }
}
