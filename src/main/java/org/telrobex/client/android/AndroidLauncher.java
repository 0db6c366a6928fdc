package org.telrobex.client.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.telrobex.client.TelroBexGame;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Hands the single shared game instance to the Android backend.
        initialize(TelroBexGame.getInstance(), config);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Blocks on resume until every queued asset has finished loading.
        TelroBexGame.assets.assets.finishLoading();
    }
}
