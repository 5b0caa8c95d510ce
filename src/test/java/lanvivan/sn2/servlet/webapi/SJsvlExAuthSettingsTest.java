/*
 * Tests the ExAuthSettings servlet end to end in an embedded Jetty on a free port. Settings are
 * placed as an encrypted properties file under a temporary SN_DataPath, and a session file gives
 * session IDs their authority numbers. Each test sends PUT requests with an XML body, then checks
 * the HTTP status, the status attribute in the answer, the result in the last audit line, or the
 * settings after decryption. All tests share one server and one settings folder, and each writes
 * its own settings first.
 */
package lanvivan.sn2.servlet.webapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lanvivan.sn2.com.utility.SJcFileUty;

/**
 * ExAuthSettings API を組み込み Jetty で HTTP PUT して確認する。
 */
public class SJsvlExAuthSettingsTest {

	/**
	 * Backslash-separated as SJcFileUty expects. It resolves to
	 * SN_DataPath/data/base/setting/extAuth, the same folder as settingDir.
	 */
	private static final String DIR = "base\\setting\\extAuth\\";
	private static final String ENC_FILE = "ExtarnalAuth_Config.properties";
	/**
	 * %s takes the new password. Formatting with "" gives an empty Password element.
	 */
	private static final String BODY = "<RAIDSVPServerMessage><APIInfo version=\"1.0\"/><Request>"
			+ "<SearchDn>cn=admin,dc=example,dc=com</SearchDn><Password>%s</Password></Request></RAIDSVPServerMessage>";

	private static Path settingDir;
	private static Server server;
	private static String url;

	@BeforeClass
	public static void startServer() throws Exception {
		Path dataPath = Files.createTempDirectory("sn");
		settingDir = Files.createDirectories(dataPath.resolve("data/base/setting/extAuth"));
		Path sessions = dataPath.resolve("sessions.properties");
		// admin is given 3 and 17 and viewer only 3. The tests expect admin to be accepted and
		// viewer refused with 403.
		Files.write(sessions, List.of("admin=3,17", "viewer=3"));
		// SJcFileUty reads SN_DataPath on every call, so this must be set before any settings file
		// is written.
		System.setProperty("SN_DataPath", dataPath.toString());
		System.setProperty("SN_SessionFile", sessions.toString());

		// Port 0 lets Jetty choose a free port, which is read back from getURI.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(SJsvlExAuthSettings.class, "/ExAuthSettings");
		server.setHandler(context);
		server.start();
		url = "http://localhost:" + server.getURI().getPort() + "/ExAuthSettings";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/** 平文の設定を暗号化ファイルとして置く。 */
	private static void writeSettings(String... lines) throws Exception {
		Files.write(settingDir.resolve("plain.properties"), List.of(lines));
		// The plain file is encrypted under the config name and then deleted, so only the
		// encrypted form stays in the folder.
		SJcFileUty.encryptFile(DIR, "plain.properties", DIR, ENC_FILE);
		SJcFileUty.deleteFile(DIR, "plain.properties");
	}

	/** 暗号化ファイルを復号して読む。 */
	private static Properties readSettings() throws Exception {
		// The decrypted copy is deleted after loading, so the folder again holds only the
		// encrypted file.
		SJcFileUty.decryptFile(DIR, ENC_FILE, DIR, "check.properties");
		Properties properties = SJcFileUty.loadProperties(DIR, "check.properties");
		SJcFileUty.deleteFile(DIR, "check.properties");
		return properties;
	}

	/** PUT して "HTTPステータス 本文"（エラー時は本文無し）を返す。 */
	private static String put(String sessionId, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("PUT");
		con.setDoOutput(true);
		if (sessionId != null) {
			con.setRequestProperty("Authorization", sessionId);
		}
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		int code = con.getResponseCode();
		// HttpURLConnection throws from getInputStream for error codes, so errors return just the
		// code and a space, e.g. "401 ".
		if (code >= 400) {
			return code + " ";
		}
		try (InputStream in = con.getInputStream()) {
			return code + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** 最後の監査ログの結果 */
	private static String lastAudit() throws Exception {
		// SJcLogUty appends SN_Audit.log in the working directory. The last token of "F | Put |
		// Success" is "Success".
		List<String> lines = Files.readAllLines(Path.of("SN_Audit.log"));
		String last = lines.get(lines.size() - 1);
		return last.substring(last.lastIndexOf(' ') + 1);
	}

	@Test
	public void updatesEveryLdapServerAndKeepsFileEncrypted() throws Exception {
		writeSettings("auth.server.type=ldap", "auth.server.name=srv1,srv2",
				"auth.ldap.srv1.searchdn=cn=old", "auth.ldap.srv1.searchpw=old",
				"auth.ldap.srv2.searchdn=cn=old", "auth.ldap.srv2.searchpw=old");

		String answer = put("admin", String.format(BODY, "n3w"));

		// Both servers named in auth.server.name must get the new DN and password. The raw file is
		// read as ISO-8859-1 to check that no "auth." text appears in it.
		assertTrue(answer, answer.startsWith("200 ") && answer.contains("status=\"COMPLETED\""));
		assertEquals("Success", lastAudit());
		assertFalse(new String(Files.readAllBytes(settingDir.resolve(ENC_FILE)), StandardCharsets.ISO_8859_1).contains("auth."));
		Properties properties = readSettings();
		for (String srv : new String[] { "srv1", "srv2" }) {
			assertEquals("cn=admin,dc=example,dc=com", properties.getProperty("auth.ldap." + srv + ".searchdn"));
			assertEquals("n3w", properties.getProperty("auth.ldap." + srv + ".searchpw"));
		}
	}

	@Test
	public void settingsErrorsAnswerTheirStatus() throws Exception {
		// Each error case rewrites the settings first, because a single request per case decides
		// the status.
		writeSettings("auth.server.type=ldap", "auth.server.name=srv1");
		assertTrue(put("admin", String.format(BODY, "")).contains("status=\"EMPTY_NEW_PASSWORD\""));

		writeSettings("auth.server.type=radius");
		assertTrue(put("admin", String.format(BODY, "n3w")).contains("status=\"PROFILE_NOT_SUPPORTED\""));

		// srv2 has no searchpw. The test expects KEY_NOT_FOUND, the file bytes left unchanged, no
		// decrypted work file left behind, and "Error" audited.
		writeSettings("auth.server.type=ldap", "auth.server.name=srv1,srv2",
				"auth.ldap.srv1.searchdn=cn=old", "auth.ldap.srv1.searchpw=old", "auth.ldap.srv2.searchdn=cn=old");
		byte[] before = Files.readAllBytes(settingDir.resolve(ENC_FILE));
		assertTrue(put("admin", String.format(BODY, "n3w")).contains("status=\"KEY_NOT_FOUND\""));
		assertArrayEquals(before, Files.readAllBytes(settingDir.resolve(ENC_FILE)));
		assertFalse(SJcFileUty.exists(DIR + "ExtarnalAuth_Config_dec.properties"));
		assertEquals("Error", lastAudit());

		// With the encrypted file gone, the API must answer FILE_NOT_FOUND.
		Files.delete(settingDir.resolve(ENC_FILE));
		assertTrue(put("admin", String.format(BODY, "n3w")).contains("status=\"FILE_NOT_FOUND\""));
	}

	@Test
	public void sessionAndBodyErrorsAnswerHttpStatus() throws Exception {
		String body = String.format(BODY, "n3w");
		// No header gives 400, an unknown session 401, a session without the authority 403, and a
		// body that is not XML 400.
		assertTrue(put(null, body).startsWith("400 "));
		assertTrue(put("unknown", body).startsWith("401 "));
		assertTrue(put("viewer", body).startsWith("403 "));
		assertTrue(put("admin", "not xml").startsWith("400 "));
	}
}
