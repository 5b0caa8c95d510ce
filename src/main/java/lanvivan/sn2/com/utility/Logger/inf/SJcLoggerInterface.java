package lanvivan.sn2.com.utility.Logger.inf;

/**
 * 標準ロガーのインタフェース
 */
public interface SJcLoggerInterface {

	/**
	 * 情報ログを出力する。
	 * @param function 機能名
	 * @param title タイトル（クラス名）
	 * @param subtitle サブタイトル（メソッド名）
	 * @param message メッセージ
	 */
	void info(String function, String title, String subtitle, String message);

	/**
	 * エラーログを出力する。
	 * @param function 機能名
	 * @param title タイトル（クラス名）
	 * @param subtitle サブタイトル（メソッド名）
	 * @param message メッセージ
	 */
	void error(String function, String title, String subtitle, String message);

	/**
	 * エラーログを例外のスタックトレース付きで出力する。
	 * @param function 機能名
	 * @param title タイトル（クラス名）
	 * @param subtitle サブタイトル（メソッド名）
	 * @param message メッセージ
	 * @param ex 例外
	 */
	void error(String function, String title, String subtitle, String message, Throwable ex);
}
