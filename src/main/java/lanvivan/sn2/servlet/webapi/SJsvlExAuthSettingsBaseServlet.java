/*
 * Base for the external-authentication settings servlets, holding their shared logging fields: one
 * class-wide logger on the settings log file, a fixed function name, and a per-instance title.
 */
package lanvivan.sn2.servlet.webapi;

import javax.servlet.http.HttpServlet;

import lanvivan.sn2.com.utility.Logger.inf.SJcLoggerInterface;
import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.servlet.webapi.def.SJsvlExAuthSettingsConst;

/************************************************************************************
 * 拡張認証サーバ設定操作APIサーブレットのベースサーブレットクラス<BR>
 *
 *　拡張認証サーバ設定の更新時に使用する共通項目を定義する。<BR>
 ***********************************************************************************/
public class SJsvlExAuthSettingsBaseServlet extends HttpServlet {
	private static final long serialVersionUID = 0L;
	protected final String LOG_FUNCTION = "ExAuthSettings";
	/**
	 * getClass() is evaluated on each instance, so for SJsvlExAuthSettings the title is that
	 * subclass's name.
	 */
	protected final String LOG_TITLE = getClass().getSimpleName();

	//標準ロガー
	protected static final SJcLoggerInterface STD_LOGGER = SJcLogUty.getLogger(SJsvlExAuthSettingsConst.SN_EXAUTHSETTINGS_LOGFILE);

}
