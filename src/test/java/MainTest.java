/*
 * These tests run Main.main against an in-process HttpServer on a free local port. The server
 * stores each posted JSON body in posted and answers with whatever status the test set beforehand.
 * System.out is redirected to a buffer so that the printed result can be asserted. setUp must run
 * before each test, and tearDown puts the console back and stops the server.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest {
	private HttpServer server;
	private String url;
	/**
	 * Each test sets this before calling Main.main; the no-arguments test leaves it at 0 because
	 * no request is expected.
	 */
	private int status;
	/**
	 * Stays null until a request reaches the handler, so a null value proves that nothing was
	 * posted.
	 */
	private JSONObject posted;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream standardOut = System.out;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build url.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			posted = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/copy";
		// Autoflush makes printed lines reach the buffer before the asserts read it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		System.setOut(standardOut);
		server.stop(0);
	}

	@Test
	public void noArgumentsPrintsTheParameters() throws Exception {
		Main.main(new String[0]);
		assertTrue(out.toString().contains("Delete Source Branch | \t -d"));
		assertEquals(null, posted);
	}

	@Test
	public void postsTheCommandAndPrintsTheStatus() throws Exception {
		status = 200;
		// The asserts below expect "TRUE" and "true" to be read as true and "yes" as false.
		Main.main(new String[] { "-url", url, "-n", "app", "-s", "dev", "-t", "main", "-o", "TRUE", "-c", "yes", "-d", "true" });
		// The expected text starts with a space and has any trailing newline stripped.
		assertEquals(" 200 OK", out.toString().stripTrailing());
		assertEquals("app", posted.getString("AppName"));
		assertEquals("dev", posted.getString("SourceBranch"));
		assertEquals("main", posted.getString("TargetBranch"));
		assertTrue(posted.getBoolean("OverwriteChanges"));
		assertFalse(posted.getBoolean("CopyAll"));
		assertTrue(posted.getBoolean("DeleteSourceBranch"));
	}

	@Test
	public void leftOutFlagsKeepTheDefaultsAndOtherStatusesPrintAsTheyCame() throws Exception {
		status = 404;
		Main.main(new String[] { "-url", url, "-n", "app", "-s", "dev" });
		assertEquals(" 404 Not Found", out.toString().stripTrailing());
		assertEquals("default", posted.getString("TargetBranch"));
		assertFalse(posted.getBoolean("OverwriteChanges"));
		assertFalse(posted.getBoolean("CopyAll"));
		assertFalse(posted.getBoolean("DeleteSourceBranch"));
	}
}
