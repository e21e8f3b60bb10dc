/*
 * Handles the intent that starts or reuses this activity by passing it to
 * PlantformHelper.intentCallback. It then closes at once and shows no screen of its own.
 */
package com.tool.socialtools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tool.socialtools.helper.PlantformHelper;

public class WBResponseActivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlantformHelper.intentCallback(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlantformHelper.intentCallback(intent);
        finish();
    }
}
