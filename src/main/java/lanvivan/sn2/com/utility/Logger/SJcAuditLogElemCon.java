package lanvivan.sn2.com.utility.Logger;

/**
 * 監査ログ要素コンテナ
 */
public class SJcAuditLogElemCon {
	/** 機能名 */
	private String functionName = "";
	/** 動作名 */
	private String operationName = "";
	/** 動作結果 */
	private String operationResult = "";

	/**
	 * 機能名を取得する。
	 * @return 機能名
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * 機能名を設定する。
	 * @param functionName 機能名
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * 動作名を取得する。
	 * @return 動作名
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * 動作名を設定する。
	 * @param operationName 動作名
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * 動作結果を取得する。
	 * @return 動作結果
	 */
	public String getOperationResult() {
		return operationResult;
	}

	/**
	 * 動作結果を設定する。
	 * @param operationResult 動作結果
	 */
	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}
}
