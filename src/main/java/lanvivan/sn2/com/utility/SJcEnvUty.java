package lanvivan.sn2.com.utility;

/**
 * 実行環境の設定値を取得するユーティリティクラス
 */
public class SJcEnvUty {

	/**
	 * 設定値（Javaシステムプロパティ）を取得する。
	 *
	 * @param name 設定名（例: SN_DataPath）
	 * @return 設定値（未設定の場合は null）
	 */
	public static String getProperty(String name) {
		return System.getProperty(name);
	}
}
