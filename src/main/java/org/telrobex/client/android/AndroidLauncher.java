/*
 * Starts the shared game object on Android with a default backend configuration. On each resume it
 * queues a task that waits until every asset queued in the game's asset manager has finished
 * loading.
 */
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
        initialize(TelroBexGame.getInstance(), config);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Every queued asset finishes loading on the render thread, which holds the GL context.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // finishLoading blocks until the queue is empty, so a resume with many pending
                // assets delays rendering until they are all loaded.
                TelroBexGame.assets.assets.finishLoading();
            }
        });
    }
}
