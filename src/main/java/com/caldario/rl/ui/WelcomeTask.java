package com.caldario.rl.ui;

/**
 * Runnable that moves the welcome screen on to the next screen, using the activity held by its
 * callback.
 */
final class WelcomeTask implements Runnable {
    final WelcomeCallback source;

    WelcomeTask(WelcomeCallback welcomecallback)
    {
        source = welcomecallback;
    }

    @Override
    public final void run() {
        // The splash may have been closed during the delay.
        if (!source.activity.isFinishing()) {
            source.activity.openMainActivity();
        }
    }
}
