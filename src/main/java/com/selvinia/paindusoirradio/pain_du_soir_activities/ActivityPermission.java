/*
 * Shows an explanation of the permission request, rendered from a string resource, with two
 * buttons that both use PermissionClickListener. Each listener gets this activity and a mode
 * number, 0 for the allow button and 1 for the later button, so the listener's behaviour depends
 * only on that number.
 */
package com.selvinia.paindusoirradio.pain_du_soir_activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvinia.paindusoirradioappkostenlosonlinedeutschland.R;

import ui.PermissionClickListener;

public class ActivityPermission extends AppCompatActivity {

    /**
     * Mode handed to the allow button's listener; the later button passes the literal 1 instead.
     */
    public static final int STATE_DEFAULT = 0x0;

    public Button allowBtn;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstances){
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_permission);
        this.allowBtn = findViewById(R.id.btn_allow_permission);
        messageView = findViewById(R.id.txt_permission_message);

        allowBtn.setOnClickListener(new PermissionClickListener(ActivityPermission.this, STATE_DEFAULT));
        // Html.fromHtml turns the markup in permission_message into styled text, so its tags
        // appear as formatting rather than as literal characters.
        messageView.setText(Html.fromHtml(getString(R.string.permission_message)));


        Button laterBtn = findViewById(R.id.btn_later);
        laterBtn.setOnClickListener(new PermissionClickListener(ActivityPermission.this, 1));

    }

}
