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
        source.activity.openMainActivity();
    }
}
