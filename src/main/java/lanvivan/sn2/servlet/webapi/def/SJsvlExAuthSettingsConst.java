package lanvivan.sn2.servlet.webapi.def;

/**
 * 拡張認証定義クラス
 */
public class SJsvlExAuthSettingsConst {

	/** 拡張認証ログファイル出力 */
	public static final String SN_EXAUTHSETTINGS_LOGFILE = "SN_ExAuthSettings.log";

	/** 実行アプリケーション名 */
	public static final String SN_EXAUTHSETTINGS ="ExAuthSettings";

}
