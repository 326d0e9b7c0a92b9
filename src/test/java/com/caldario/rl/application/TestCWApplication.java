package com.caldario.rl.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.DefaultProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.Protocol;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import stubserver.StubServer;

/**
 * The host's part, which Robolectric runs in place of CWApplication in tests and the start: the
 * framework flag that LocalActivityManager needs on SDK 35, the parent of each embedded activity
 * (Robolectric's getParent answers only what it is told), a mounted card, a media info for each
 * sound, and the server stand-in: while http.proxyHost/http.proxyPort are set, the HTTP client's
 * connections go there, whatever host the URL names. Then the app's own onCreate.
 */
public class TestCWApplication extends CWApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        // Sets the sandbox-activity flag off in a fake flag set; this has to happen before
        // super.onCreate and before any activity is created.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        registerActivityLifecycleCallbacks(new ParentSetter());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(TestCWApplication::mediaInfo);
        // The field is static, so the server starts once; later onCreate calls in the same run
        // reuse it and its properties.
        if (server == null) {
            try {
                server = new StubServer();
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Tests that clear or change these properties for a while must put them back, or later
            // connections go elsewhere.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            // Every http connection the client opens now goes through ProxyPropertyRoute; 80 is
            // only the default port.
            Protocol.registerProtocol("http", new Protocol("http", new ProxyPropertyRoute(), 80));
        }
        super.onCreate();
    }

    private static final class ParentSetter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            // mParent is the framework's private field, set for an embedded activity and null for
            // a top-level one; pre-create runs before onCreate, so getParent already answers
            // there.
            Activity parent = ReflectionHelpers.getField(activity, "mParent");
            if (parent != null) {
                Shadows.shadowOf(activity).setParent(parent);
            }
        }

        /**
         * Only onActivityPreCreated does anything; the rest are required by the interface.
         */
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Connects to http.proxyHost:http.proxyPort when set, else to the URL's host. */
    private static final class ProxyPropertyRoute extends DefaultProtocolSocketFactory {
        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                HttpConnectionParams params) throws IOException {
            String proxyHost = System.getProperty("http.proxyHost");
            // Only the socket's host and port change. Whenever http.proxyHost is set,
            // http.proxyPort must hold a number too.
            if (proxyHost != null) {
                host = proxyHost;
                port = Integer.parseInt(System.getProperty("http.proxyPort"));
            }
            return super.createSocket(host, port, localAddress, localPort, params);
        }
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        // Every sound reports a length of 300 ms and no preparation delay, so playback ends
        // quickly on the app clock.
        return new ShadowMediaPlayer.MediaInfo(300, 0);
    }
}
