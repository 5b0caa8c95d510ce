/*
 * Appends timestamped lines to log files in the working directory. getLogger returns a logger tied
 * to one file name, whose info and error calls build a line prefixed "INFO  " or "ERROR ", and
 * getAuditLogger joins the three audit fields into one line of SN_Audit.log. Every call goes
 * through the synchronized write, so within this JVM each line, and the stack trace that follows
 * it, is written as one unit, and the file is opened and closed per line.
 */
package lanvivan.sn2.com.utility;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

import lanvivan.sn2.com.utility.Logger.inf.SJcAuditLoggerInterface;
import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;

/**
 * ログ出力ユーティリティクラス<BR>
 * ログファイルは作業ディレクトリに追記する。
 */
public class SJcLogUty {

	/** 監査ログファイル */
	private static final String AUDIT_LOG_FILE = "SN_Audit.log";

	/**
	 * 標準ロガーを取得する。
	 *
	 * @param fileName ログファイル名
	 * @return 標準ロガー
	 */
	public static SJcLoggerInterface getLogger(final String fileName) {
		// The anonymous class captures fileName, so every logger returned here keeps writing to
		// the file named at this call.
		return new SJcLoggerInterface() {
			public void info(String function, String title, String subtitle, String message) {
				write(fileName, "INFO  " + function + " " + title + " " + subtitle + " " + message, null);
			}

			public void error(String function, String title, String subtitle, String message) {
				// Passing a null exception makes the four-argument form write the same line as the
				// five-argument one, just without a stack trace.
				error(function, title, subtitle, message, null);
			}

			public void error(String function, String title, String subtitle, String message, Throwable ex) {
				write(fileName, "ERROR " + function + " " + title + " " + subtitle + " " + message, ex);
			}
		};
	}

	/**
	 * 監査ロガーを取得する。
	 *
	 * @return 監査ロガー（機能名、動作名、動作結果を1行に出力する）
	 */
	public static SJcAuditLoggerInterface getAuditLogger() {
		// Example: fields "F", "Put" and "Success" give the line "F | Put | Success". The last
		// space-separated token is then the result.
		return elemCon -> write(AUDIT_LOG_FILE, elemCon.getFunctionName() + " | "
				+ elemCon.getOperationName() + " | " + elemCon.getOperationResult(), null);
	}

	/**
	 * ログファイルに日時付きの1行（例外があればスタックトレースも）を追記する。
	 *
	 * @param fileName ログファイル名
	 * @param line 出力内容
	 * @param ex 例外（無い場合は null）
	 */
	private static synchronized void write(String fileName, String line, Throwable ex) {
		// The append flag keeps earlier lines, and try-with-resources flushes and closes the file
		// after each line.
		try (PrintWriter pw = new PrintWriter(new FileWriter(fileName, true))) {
			pw.println(LocalDateTime.now() + " " + line);
			if (ex != null) {
				ex.printStackTrace(pw);
			}
		} catch (IOException ioe) {
			// A write failure only goes to standard error and never reaches the caller.
			ioe.printStackTrace();
		}
	}
}
