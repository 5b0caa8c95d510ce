/*
 * Runs SJappStartApp_SVP as a child JVM against an in-process HTTP server. The server records each
 * notice's path and query and answers with a status the test can set. Settings are passed as -D
 * system properties, and each launch waits for the child to exit. The tests then check elapsed
 * time, the launcher's output and the order of notices: START first, LIVE in between, LOGOUT last.
 * An END answer stops the child only when SVP_APP_SYNCEND is 1.
 */
package lanvivan.sn2.sn2com.execapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * 起動ランチャを子JVMとして記録用SVPサーバに対して実行する。
 */
public class SJappStartApp_SVPTest {

	/**
	 * This is the query the notifier builds from ticket T1 and app A1. Each expected notice
	 * appends its status.
	 */
	private static final String QUERY = "?SVP_APP_TICKETID=T1&SVP_APP_APPID=A1&SVP_APP_STS=";

	private HttpServer server;
	// 受けた通知（"パス?クエリ"）
	private final List<String> notices = new ArrayList<>();
	// 通知への応答
	private volatile String answer = "LIVE";
	// ランチャの標準出力
	private String output;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The handler runs on server threads, so adds to notices are synchronized. answer is
		// volatile so a value set by a test is seen here.
		server.createContext("/", exchange -> {
			synchronized (notices) {
				notices.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** ランチャを実行し、経過ミリ秒を返す。 */
	private long launch(String... settings) throws Exception {
		// The child uses the test's own Java and classpath. Context /svp joined with /start and
		// /live gives the paths asserted below.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "-DSVP_APP_HOST=localhost", "-DSVP_APP_PORT=" + server.getAddress().getPort(),
				"-DSVP_APP_CONTEXT=/svp", "-DSVP_APP_START_URL=/start", "-DSVP_APP_LIVE_URL=/live",
				"-DSVP_APP_TICKETID=T1", "-DSVP_APP_APPID=A1"));
		for (String setting : settings) {
			cmd.add("-D" + setting);
		}
		cmd.add(SJappStartApp_SVP.class.getName());
		long start = System.currentTimeMillis();
		File log = File.createTempFile("launcher", ".log");
		log.deleteOnExit();
		// stdout and stderr are merged into a temp file, so a child printing a lot never blocks on
		// a full pipe.
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
		// The child gets 30 seconds and is destroyed either way. The assertion fails with the
		// output if it had not ended.
		boolean ended = process.waitFor(30, TimeUnit.SECONDS);
		process.destroyForcibly();
		output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(output, ended);
		return System.currentTimeMillis() - start;
	}

	@Test
	public void runsChildAndNotifiesStartLiveAndLogout() throws Exception {
		// sleep 4 must take at least 4000 ms, long enough for at least one LIVE between START and
		// LOGOUT.
		long elapsed = launch("SVP_APP_PATH=sleep", "SVP_APP_ARG=4", "SVP_APP_SYNCEND=1");

		assertTrue(output, elapsed >= 4000);
		assertEquals("/svp/start" + QUERY + "START", notices.get(0));
		assertTrue(notices.toString(), notices.contains("/svp/live" + QUERY + "LIVE"));
		assertEquals("/svp/live" + QUERY + "LOGOUT", notices.get(notices.size() - 1));
	}

	@Test
	public void childWithLongOutputAndSpacedArgsEnds() throws Exception {
		// The argument has leading and doubled spaces. The output must still contain the last
		// number on its own line, showing all of seq's output came through.
		launch("SVP_APP_PATH=seq", "SVP_APP_ARG= 1  100000", "SVP_APP_SYNCEND=1");

		assertTrue(output.substring(0, Math.min(output.length(), 2000)), output.contains("\n100000\n"));
		assertEquals("/svp/live" + QUERY + "LOGOUT", notices.get(notices.size() - 1));
	}

	@Test
	public void endOrderDestroysChildWithSyncEnd() throws Exception {
		// Set before launch, so every LIVE notice is answered END.
		answer = SJappDefConst.SVP_STS_END;
		long elapsed = launch("SVP_APP_PATH=sleep", "SVP_APP_ARG=60", "SVP_APP_SYNCEND=1");

		// With SVP_APP_SYNCEND=1, the 60-second child must be ended well within 15 s, and the
		// output must say "force finish.".
		assertTrue(output, elapsed < 15000 && output.contains("force finish."));
		assertEquals("/svp/live" + QUERY + "LOGOUT", notices.get(notices.size() - 1));
	}

	@Test
	public void endOrderLeavesChildWithoutSyncEnd() throws Exception {
		answer = SJappDefConst.SVP_STS_END;
		// With SVP_APP_SYNCEND=0, the child must run its full 4 s and the output must say "Dont
		// Force Finish.".
		long elapsed = launch("SVP_APP_PATH=sleep", "SVP_APP_ARG=4", "SVP_APP_SYNCEND=0");

		assertTrue(output, elapsed >= 4000 && output.contains("Dont Force Finish."));
	}

	@Test
	public void noAppPathStartsNothing() throws Exception {
		// With no SVP_APP_PATH, not even START may be sent.
		launch("SVP_APP_SYNCEND=1");

		assertTrue(notices.toString(), notices.isEmpty());
	}
}
