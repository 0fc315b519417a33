/*
 * Runs a ScoreServer on a free local port and points the JVM's HTTP proxy at it, so every request
 * URL the app builds reaches it whatever host it names. The tests open the menu as a finished game
 * leaves it, to check the saved top scores and score submission, and as from the intro, to check
 * the global list. Requests run on other threads, so await alternates sleeps with idling the main
 * looper until the posted results show in the views.
 */
package mobi.evvivia.frame.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.http.HttpSession;
import scoreserver.ScoreServer;

/** Top scores, score submission and the global list, against the score server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	/**
	 * This is the game name the server files scores under, as read back with server.top.
	 */
	private static final String GAME = "PrisonBreakAndroid";
	private ScoreServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which port() reports.
		server = new ScoreServer(0);
		// Java's HttpURLConnection sends plain http requests through these properties, so a
		// request to any host lands on the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// The top scores are static and would otherwise carry over from earlier tests.
		CS.score = new int[5];
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * These two statics are what a finished game leaves for the menu, so it opens on the scorecard
	 * with this score.
	 */
	private static MenuActivity afterGame(int score) {
		CS.isShowScoreCard = true;
		CS.allscores = score;
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private static String text(MenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the test holds, while the request threads work. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 × 25 ms = 5 s: the sleep lets the worker threads progress, and the idle runs
		// what they post to the main thread.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private static boolean latestSays(String message) {
		// The result is null before any alert dialog has been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing()
				&& message.equals(String.valueOf(shadowOf(dialog).getMessage()));
	}

	private static void submit(MenuActivity menu, String typedName) {
		menu.findViewById(R.id.submit_text).performClick();
		AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = entry.findViewById(R.id.username_edit);
		// The name is added one character at a time, as typing would add it.
		for (char c : typedName.toCharArray()) {
			name.append(String.valueOf(c));
		}
		((EditText) entry.findViewById(R.id.EditText_email)).setText("ann@example.org");
		entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's posted work runs before the caller checks for the progress dialog.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void topScoresListTheBestGamesAndSurviveANewMenu() {
		MenuActivity menu = afterGame(1620);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.s7).getVisibility());
		assertEquals("1620", text(menu, R.id.textView2));
		// Clearing the list between games shows that the top-scores panel reloads them from the
		// saved preferences rather than from memory. Slot 3 never had a game, so it reads "0".
		CS.score = new int[5];
		menu = afterGame(900);
		CS.score = new int[5];
		CS.isShowScoreCard = false;
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.tv_top).performClick();
		MenuTest.assertOnlyVisible(menu, R.id.s3);
		assertEquals("1620", text(menu, R.id.score1));
		assertEquals("900", text(menu, R.id.score2));
		assertEquals("0", text(menu, R.id.score3));
	}

	@Test
	public void submitSendsTheNameWithoutSymbolsAndTheGamesScore() throws Exception {
		MenuActivity menu = afterGame(1620);
		submit(menu, "An!n");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		await(() -> latestSays("Score submission successful!"));
		// The symbol typed into the name is dropped, and the entry holds the name, a dash, the
		// game's score and the list separator.
		assertEquals("Ann-1620~~", server.top(GAME).substring(0, 10));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming the success message hides the scorecard panel.
		assertEquals(View.GONE, menu.findViewById(R.id.s7).getVisibility());
	}

	@Test
	public void submitWithoutTheServerSaysConnectionFailed() throws Exception {
		// The proxy properties still point at the stopped port, so the connection is refused.
		server.stop();
		submit(afterGame(1620), "Ann");
		await(() -> latestSays("Connection failed"));
	}

	@Test
	public void globalScoresShowTheServersTopTenInOrder() throws Exception {
		String submit = "http://scores.example/score/scoresubmission.asp?game=" + GAME;
		// sendRequest is true on success. The host in the URL doesn't matter, because the proxy
		// routes it to the local server.
		assertTrue(HttpSession.sendRequest(submit + "&name=Bea&score=700&email="));
		assertTrue(HttpSession.sendRequest(submit + "&name=Cy&score=1500&email="));
		MenuActivity menu = MenuTest.menu();
		menu.findViewById(R.id.tv_glo).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// Both conditions are waited for: the global panel shown and the progress dialog gone.
		await(() -> menu.findViewById(R.id.s4).getVisibility() == View.VISIBLE && !progress.isShowing());
		MenuTest.assertOnlyVisible(menu, R.id.s4);
		assertEquals(View.GONE, menu.findViewById(R.id.errortext).getVisibility());
		assertEquals("Cy", text(menu, R.id.grank1));
		assertEquals("1500", text(menu, R.id.gscore1));
		assertEquals("Bea", text(menu, R.id.grank2));
		assertEquals("700", text(menu, R.id.gscore2));
		// With fewer than ten entries, the unused rows are left empty.
		assertEquals("", text(menu, R.id.grank10));
	}

	@Test
	public void globalScoresReadACountThatEndsWithANewline() throws Exception {
		// The reply is the server's own list with its first character replaced by a new leading
		// entry and with CR LF appended. A bare HttpServer sends it, byte for byte.
		byte[] body = ("Dee-300" + server.top(GAME).substring(1) + "\r\n").getBytes();
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		plain.start();
		// The proxy is switched to the bare server; stopServer clears the property after the test.
		System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
		try {
			MenuActivity menu = MenuTest.menu();
			menu.findViewById(R.id.tv_glo).performClick();
			await(() -> menu.findViewById(R.id.s4).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, menu.findViewById(R.id.errortext).getVisibility());
			assertEquals("Dee", text(menu, R.id.grank1));
		} finally {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			plain.stop(0);
		}
	}

	@Test
	public void globalScoresWithoutTheServerShowTheErrorText() throws Exception {
		// GlobalDialog shows the error toast and asks the menu for the global panel, which then
		// shows its error text in place of the list.
		server.stop();
		MenuActivity menu = MenuTest.menu();
		menu.findViewById(R.id.tv_glo).performClick();
		await(() -> menu.findViewById(R.id.s4).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.errortext).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.globalscore).getVisibility());
		assertEquals(menu.getString(R.string.connecterror), ShadowToast.getTextOfLatestToast());
	}
}
