/*
 * Reports a launched application's lifecycle to the SVP server by HTTP GET. init sends a START
 * notice and starts a daemon thread. Each Live_Period that thread sends LIVE while the application
 * is alive, and calls forceAppFinish when the server answers END. finish interrupts and joins the
 * thread, then sends LOGOUT. Every notice reads host, port, context path, URL path, ticket ID and
 * application ID from system properties. Calling finish without init still sends LOGOUT.
 */
package lanvivan.sn2.sn2com.execapp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 配下アプリの起動・生存・終了をSVPサーバに通知する。
 */
public class SJappLiveNotifier {
	private static final String LOG_TITLE = "SJappLiveNotifier";
	private static final String LOG_FUNCTION = "SJappStartApp_SVP";

	// 生存通知スレッド
	private Thread liveThread = null;

	/**
	 * 設定値（Javaシステムプロパティ）を取得する。
	 * @param key キー
	 * @return 設定値（未設定の場合は null）
	 */
	public static String getProperty(String key) {
		return System.getProperty(key);
	}

	/**
	 * 設定値（Javaシステムプロパティ）を取得する。
	 * @param key キー
	 * @param def 未設定の場合の値
	 * @return 設定値
	 */
	public static String getProperty(String key, String def) {
		return System.getProperty(key, def);
	}

	/**
	 * 起動通知を送り、生存通知スレッドを開始する。
	 * @param app 配下アプリ起動クラス
	 */
	public void init(final SJappStartApp_Interface app) {
		final String LOG_SUBTITLE = "init";
		SJappWriteLog.info(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "Start.");

		notice(SJappDefConst.SVP_APP_START_URL, SJappDefConst.SVP_STS_START);

		// The loop sleeps first, so the first LIVE comes one period after START. An interrupt that
		// arrives during a notice leaves the flag set, so the next sleep throws at once and the
		// loop still ends.
		liveThread = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(SJappDefConst.Live_Period);
					// 配下アプリ起動後のみ生存通知し、SVPサーバの終了指示で強制終了する
					if (app.isAlive()
							&& SJappDefConst.SVP_STS_END.equals(notice(SJappDefConst.SVP_APP_LIVE_URL, SJappDefConst.SVP_STS_LIVE))) {
						// forceAppFinish is repeated in every period in which the application is
						// still alive and the server answers END.
						app.forceAppFinish();
					}
				}
			} catch (InterruptedException ex) {
				// finish による停止
			}
		});
		// As a daemon, this thread does not keep the JVM running if finish is never called.
		liveThread.setDaemon(true);
		liveThread.start();

		SJappWriteLog.info(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "End.");
	}

	/**
	 * 生存通知スレッドを停止し、終了通知を送る。
	 * @throws InterruptedException
	 */
	public void finish() throws InterruptedException {
		final String LOG_SUBTITLE = "finish";
		SJappWriteLog.info(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "Start.");

		if (liveThread != null) {
			liveThread.interrupt();
			// join waits out a LIVE notice that is in progress, so LOGOUT is sent only after the
			// last LIVE.
			liveThread.join();
		}
		// LOGOUT goes to the live URL, not the start URL.
		notice(SJappDefConst.SVP_APP_LIVE_URL, SJappDefConst.SVP_STS_LOGOUT);

		SJappWriteLog.info(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "End.");
	}

	/**
	 * SVPサーバに通知（HTTP GET）する。
	 * @param urlKey 通知先URLのキー（SVP_APP_START_URL 又は SVP_APP_LIVE_URL）
	 * @param status 通知するVPステータス
	 * @return SVPサーバが返したチケットのステータス（通知失敗時は null）
	 */
	private String notice(String urlKey, String status) {
		final String LOG_SUBTITLE = "notice";
		HttpURLConnection con = null;
		try {
			URL url = new URL("http://" + getProperty(SJappDefConst.SVP_APP_HOST) + ":" + getProperty(SJappDefConst.SVP_APP_PORT)
					+ getProperty(SJappDefConst.SVP_APP_CONTEXT, "") + getProperty(urlKey, "")
					+ "?" + query(SJappDefConst.SVP_APP_TICKETID, getProperty(SJappDefConst.SVP_APP_TICKETID, ""))
					+ "&" + query(SJappDefConst.SVP_APP_APPID, getProperty(SJappDefConst.SVP_APP_APPID, ""))
					+ "&" + query(SJappDefConst.SVP_APP_STS, status));
			con = (HttpURLConnection) url.openConnection();
			// The period bounds both connecting and reading, so a stalled server ends this notice
			// with an IOException rather than holding the loop.
			con.setConnectTimeout((int) SJappDefConst.Live_Period);
			con.setReadTimeout((int) SJappDefConst.Live_Period);
			try (InputStream in = con.getInputStream()) {
				// Trimming removes a trailing newline, which would otherwise stop the answer from
				// equalling SVP_STS_END.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (IOException ex) {
			SJappWriteLog.error(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "notice failed. sts=" + status + " " + ex);
			// null never equals SVP_STS_END, so a failed notice never forces the application to
			// finish.
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * クエリパラメータを1つ作る。
	 * @param key キー
	 * @param value 値
	 * @return key=value（値はURLエンコード）
	 */
	private static String query(String key, String value) {
		// Example: value "a b" encodes to "a+b".
		return key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
