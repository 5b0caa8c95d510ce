package lanvivan.sn2.sn2com.execapp;

import java.time.LocalDateTime;

/**
 * 配下アプリ起動のログ出力クラス（標準出力に1行ずつ出力する）
 */
public class SJappWriteLog {

	/**
	 * 情報ログを出力する。
	 * @param title タイトル
	 * @param function 機能名
	 * @param subtitle サブタイトル
	 * @param message メッセージ
	 */
	public static void info(String title, String function, String subtitle, String message) {
		write("INFO ", title, function, subtitle, message);
	}

	/**
	 * 警告ログを出力する。
	 * @param title タイトル
	 * @param function 機能名
	 * @param subtitle サブタイトル
	 * @param message メッセージ
	 */
	public static void warn(String title, String function, String subtitle, String message) {
		write("WARN ", title, function, subtitle, message);
	}

	/**
	 * エラーログを出力する。
	 * @param title タイトル
	 * @param function 機能名
	 * @param subtitle サブタイトル
	 * @param message メッセージ
	 */
	public static void error(String title, String function, String subtitle, String message) {
		write("ERROR", title, function, subtitle, message);
	}

	/**
	 * ログを1行出力する。
	 * @param level レベル
	 * @param title タイトル
	 * @param function 機能名
	 * @param subtitle サブタイトル
	 * @param message メッセージ
	 */
	private static void write(String level, String title, String function, String subtitle, String message) {
		System.out.println(LocalDateTime.now() + " " + level + " " + title + " " + function + " " + subtitle + " " + message);
	}
}
