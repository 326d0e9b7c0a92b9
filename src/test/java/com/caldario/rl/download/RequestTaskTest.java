/*
 * Runs RequestTask against the test server with a WordListHandler and the extra "extra", and reads
 * the outcome through one shared callback. outcome holds the handler, the error code and the
 * extra. Both callback paths set the extra, so waiting for the extra waits for either path.
 */
package com.caldario.rl.download;

import static com.caldario.rl.AppRun.until;
import static org.junit.Assert.*;

import com.caldario.listener.R;
import com.caldario.rl.parser.WordListHandler;
import com.caldario.rl.ui.LoginActivity;
import com.caldario.rl.util.ErrorCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** RequestTask: the reply parsed to the callback, and each error path with its code. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private final Object[] outcome = new Object[3];

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResult(XmlResponseHandler handler, int code, String type, Object extra) {
            outcome[0] = handler;
            outcome[2] = extra;
        }

        @Override
        public void onErrorWithExtra(int code, Object extra) {
            outcome[1] = code;
            outcome[2] = extra;
        }
    };

    /**
     * Clears all three slots first, so a result left by the previous call cannot end the wait.
     */
    private void run(RequestTask task) {
        outcome[0] = outcome[1] = outcome[2] = null;
        task.useXmlResponse();
        task.setXmlHandler(new WordListHandler());
        task.execute("extra");
        until(() -> outcome[2] != null);
    }

    @Test
    public void replyIsParsedForTheCallbackWhileADialogShows() {
        Map params = new HashMap();
        params.put("action", ServerUrls.wordListAction);
        params.put("bookId", "1001");
        params.put("sectionId", "10011");
        params.put("worktype", "5");
        // A task built with an activity shows a dialog as soon as execute returns and hides it
        // once the callback has run.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RequestTask task = new RequestTask(activity, params, callback);
        outcome[2] = null;
        task.useXmlResponse();
        task.setXmlHandler(new WordListHandler());
        task.execute("extra");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> outcome[2] != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("extra", outcome[2]);
        // The word list served for book 1001, section 10011 and worktype 5 parses to three words.
        assertEquals(3, ((WordListHandler) outcome[0]).getWords().size());
    }

    @Test
    public void errorsCarryTheirCodeAndTheExtra() throws Exception {
        // An unknown path yields code 1 and still passes the extra back.
        run(new RequestTask("http://graph.wordapp.example/nothing", callback));
        assertEquals(1, outcome[1]);
        assertEquals("extra", outcome[2]);

        // A request to this host and port yields code 2.
        run(new RequestTask("http://appstat.wordapp.example:45678/stat_report", callback));
        assertEquals(2, outcome[1]);

        // Opening and then closing a ServerSocket gives a free local port with nothing listening
        // on it. Pointing http.proxyPort there makes the connection fail, which yields
        // ERROR_NETWORK. The real port is restored in finally.
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            run(new RequestTask("http://graph.wordapp.example/nothing", callback));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(RequestTask.ERROR_NETWORK, outcome[1]);
        // ErrorCodeUtil picks network_error for that code and request_error for any other code,
        // such as 1.
        assertEquals(R.string.network_error, ErrorCodeUtil.getMessageId(RequestTask.ERROR_NETWORK));
        assertEquals(R.string.request_error, ErrorCodeUtil.getMessageId(1));
    }
}
