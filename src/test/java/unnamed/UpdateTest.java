/*
 * Drives the emulated program's Update command against a local UpdateServer on port 8080 and
 * checks the screen and text that follow: a download offer, no update, a connection error, or a
 * timeout. Tests that need a server call serve, and stopServer stops it after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import stubs.UpdateServer;

/** Update check against the update server stand-in on port 8080 (updates.example: stubs/hosts). */
public class UpdateTest extends EmulatorTestSupport {

    private static final String ADDRESS = "http://updates.example:8080/download/GoRail.jad";
    private UpdateServer server;

    private void serve(String latest) throws Exception {
        UpdateServer s = new UpdateServer(latest, ADDRESS);
        s.start(8080);
        // The field is set only after start succeeds, so stopServer never stops a server that
        // failed to start.
        server = s;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionOffersTheDownloadAndOkOpensItAndQuits() throws Exception {
        // compare("1.0.0", "1.0.1") is below zero, so the server answers with ADDRESS.
        serve("1.0.1"); // the JAD says 1.0.0
        start();
        waitForScreen("MainMenuScreen");
        fire("Update");
        waitForScreen("CallDialog");
        assertTrue(shownText().contains("Please click on OK to download the update. This will quit the application."));

        fire("OK");
        // Polls for at most 50 × 100 ms = 5 s until a request is recorded and the program is
        // destroyed.
        for (int i = 0; i < 50 && (REQUESTS.isEmpty() || !destroyed()); i++) {
            Thread.sleep(100);
        }
        assertEquals(ADDRESS, REQUESTS.elementAt(0));
        assertTrue(destroyed());
    }

    @Test
    public void currentVersionGetsNoUpdateFromTheRailMenu() throws Exception {
        // Equal versions compare to 0, so the body is "0".
        serve("1.0.0");
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        waitForScreen("MainMenu");
        fire("Update");
        waitForScreen("Alert2");
        assertTrue(shownText().contains("Sorry, currently no update is available"));
        fire("OK");
        waitForScreen("MainMenu");
    }

    @Test
    public void noServerShowsTheConnectionError() throws Exception {
        // Nothing listens on 8080 here.
        start();
        waitForScreen("MainMenuScreen");
        fire("Update");
        waitForScreen("Alert2");
        assertTrue(shownText().contains("Unable to connect to the server"));
        fire("OK");
        waitForScreen("MainMenuScreen");
    }

    @Test
    public void aSecondCheckWithin20sKeepsItsOwnTimeout() throws Exception {
        serve("1.0.0");
        start();
        waitForScreen("MainMenuScreen");
        long first = System.currentTimeMillis();
        fire("Update");
        waitForScreen("Alert2");
        fire("OK");
        waitForScreen("MainMenuScreen");

        // The second check meets a server that takes the request and never answers.
        server.stop();
        // Cleared so stopServer does not stop it a second time.
        server = null;
        // The socket is never accepted, so connections only queue in its backlog and get no
        // answer.
        ServerSocket silent = new ServerSocket(8080, 50, InetAddress.getLoopbackAddress());
        try {
            // The second check starts 5 s after the first.
            Thread.sleep(Math.max(0, first + 5000 - System.currentTimeMillis()));
            fire("Update");
            waitForScreen("ImageMessageScreen");
            // The first check's 20 s are over: its finished check has ended its timer.
            Thread.sleep(Math.max(0, first + 22000 - System.currentTimeMillis()));
            // At 22 s the first check's 20 s have passed, yet the second check must still be
            // waiting.
            waitForScreen("ImageMessageScreen");
            // The second check's own 20 s end it.
            waitForScreen("Alert2");
            assertTrue(shownText().contains("Unable to connect to the server"));
        } finally {
            // Closing in finally frees port 8080 for later tests.
            silent.close();
        }
    }
}
