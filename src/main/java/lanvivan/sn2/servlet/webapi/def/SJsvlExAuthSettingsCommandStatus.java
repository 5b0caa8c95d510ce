/*
 * Lists the outcomes of the extended-authentication settings command, each holding a status string
 * equal to its constant name. SJsvlWebApiException carries one of them and turns it into that
 * string in getCommandStatusExAuth.
 */
package lanvivan.sn2.servlet.webapi.def;

/**
 * 拡張認証設定コマンドの処理区分に関する識別子クラス
 */
public enum SJsvlExAuthSettingsCommandStatus {
	/** 処理完了 */
	COMPLETED("COMPLETED"),
	/** 新しいパスワードの未入力エラー */
	EMPTY_NEW_PASSWORD("EMPTY_NEW_PASSWORD"),
	/** PROFILE未サポートエラー */
	PROFILE_NOT_SUPPORTED("PROFILE_NOT_SUPPORTED"),
	/** ファイルが存在しないエラー */
	FILE_NOT_FOUND("FILE_NOT_FOUND"),
	/** キーが存在しないエラー */
	KEY_NOT_FOUND("KEY_NOT_FOUND"),
	/** 登録失敗エラー */
	REGIST_FAILED("REGIST_FAILED"),
	/** 処理失敗 */
	FAILED("FAILED");

	/** 拡張認証設定処理区分 */
	private String status;

	private SJsvlExAuthSettingsCommandStatus(String status) {
		this.status = status;
	}

	/**
	 * 拡張認証設定処理区分を返す。
	 * 
	 * @return status 拡張認証設定処理区分
	 */
	public String getStatus() {
		return status;
	}
}
