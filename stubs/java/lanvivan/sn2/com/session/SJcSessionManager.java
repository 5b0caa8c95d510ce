/*
 * Stand-in for the sign-in side's session manager, which is not part of this program.
 * It answers checkAuthority from a sessions file that the user writes: a properties file whose
 * path is given by the system property SN_SessionFile, one line per session,
 * "<session id>=<authority>,<authority>,..." (for example "abc123=17,3"). It holds no session of
 * its own; the file is read again on each call.
 */
package lanvivan.sn2.com.session;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * セッションマネージャ（代替）
 */
public class SJcSessionManager {

	/** セッションファイルのパスの設定名 */
	public static final String SESSION_FILE = "SN_SessionFile";

	/** 権限有り */
	public static final int AUTHORITY_OK = 0;
	/** 権限無し */
	public static final int AUTHORITY_NONE = -1;
	/** セッション無し */
	public static final int SESSION_NOTFOUND = -2;

	/**
	 * セッションが権限を持つかを判定する。
	 *
	 * @param sessionId セッションID
	 * @param authority 権限番号
	 * @return AUTHORITY_OK、AUTHORITY_NONE 又は SESSION_NOTFOUND
	 * @throws IOException セッションファイルが読めない場合
	 */
	public static int checkAuthority(String sessionId, int authority) throws IOException {
		String path = System.getProperty(SESSION_FILE);
		if (path == null) {
			throw new IOException(SESSION_FILE + " is not set.");
		}
		Properties sessions = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			sessions.load(in);
		}
		String authorities = sessions.getProperty(sessionId);
		if (authorities == null) {
			return SESSION_NOTFOUND;
		}
		if (Arrays.asList(authorities.replace(" ", "").split(",")).contains(String.valueOf(authority))) {
			return AUTHORITY_OK;
		}
		return AUTHORITY_NONE;
	}
}
