package lanvivan.sn2.com.utility.Logger.inf;

import lanvivan.sn2.com.utility.Logger.SJcAuditLogElemCon;

/**
 * 監査ロガーのインタフェース
 */
public interface SJcAuditLoggerInterface {

	/**
	 * 監査ログを1行出力する。
	 * @param elemCon 監査ログ要素コンテナ
	 */
	void putLog(SJcAuditLogElemCon elemCon);
}
