/*
 * Defines the web API's error routes, each constant holding the response code that getResCode
 * returns. SJsvlWebApiException.getRspCd looks a constant up here to pick the number it reports.
 * Many constants share one code: 400, 401, 404 and 500 each cover several routes. The TEST_
 * entries, the two session-limit entries, OUT_OF_MEMORY_ERROR and SYSTEM_NOT_READY all carry 200,
 * the same as SJSVL_OK. So the number alone does not tell which route was taken, and a caller that
 * needs the route must keep the constant itself.
 */
package lanvivan.sn2.servlet.webapi.def;

/**
 * エラールートに関する識別子クラス
 * 
 */
public enum SJsvlErrorCode {
	/** 処理完了(200) */
	SJSVL_OK(200),
	/** ユーザ情報取得エラー(400) */
	USER_INFO_GET_ERROR(400),
	/** XMLからJavaへの変換エラー(400) */
	CONVERT_XML_TO_JAVA_ERROR(400),
	/** JavaからXMLへの変換エラー(404) */
	CONVERT_JAVA_TO_XML_ERROR(404),

	/** コネクトタイムアウトエラー(408) */
	CONNECT_TIMEOUT(408),
	/** コネクトエラー(400) */
	CONNECT_ERROR(400),
	/** 通信エラー(400) */
	COMMUNICATION_ERROR(400),
	/** コネクトタイムアウトエラー(200) */
	TEST_CONNECT_TIMEOUT(200),
	/** コネクトエラー(200) */
	TEST_CONNECT_ERROR(200),
	/** 通信エラー(200) */
	TEST_COMMUNICATION_ERROR(200),

	/** ストリームデータ読み込みエラー(400) */
	INPUT_STREAM_READ_ERROR(400),

	/** リクエストのメッセージヘッダにAuthorizationがない場合のエラー(400) */
	MSG_HDR_AUTHORIZATION_NOTFOUND(400),
	/** リクエストのメッセージヘッダのAuthorizationparamのデコード結果がnull(400) */
	MSG_HDR_AUTHORIZATION_DECODE_NULL(400),
	/** リクエストのメッセージヘッダのAuthorizationparamの分割結果がnull(400) */
	MSG_HDR_AUTHORIZATION_SPRIT_NULL(400),
	/** リクエストのメッセージヘッダのAuthorizationの形式が正しくないエラー(400) */
	MSG_HDR_AUTHORIZATION_FORMAT_INCORRECT_ERROR(400),
	/** リクエストのメッセージボディの<RaidsvpServerMessage>が無いエラー(400) */
	MSG_BODY_RAIDSVPSERVERMESSAGE_NOTFOUND(400),
	/** リクエストのメッセージボディの<ApiInfo>が無いエラー(400) */
	MSG_BODY_APIINFO_NOTFOUND(400),
	/** リクエストのメッセージボディの<Request>が無いエラー(400) */
	MSG_BODY_REQUEST_NOTFOUND(400),
	/** リクエストのメッセージボディの<Requip>が無いエラー(400) */
	MSG_BODY_IP_NOTFOUND(400),
	/** リクエストのメッセージボディの<RequestPort>が無いエラー(400) */
	MSG_BODY_PORT_NOTFOUND(400),
	/** リクエストのメッセージボディの<RequestPort>が不正値エラー(400) */
	MSG_BODY_PORT_ILLEGAL(400),

	/** セッションIDが無い（又は-1）エラー(401) */
	SESSION_ID_NULL_ERROR(401),
	/** 誤ったセッションIDエラー(401) */
	SESSION_ID_LENGETH_ERROR(401),
	/** セッションが無い（セッションがタイムアウト）エラー(401) */
	SESSION_NOTFOUND(401),
	/** 該当セッションマネージャが無いエラー(401) */
	SESSION_MANAGER_NOTFOUND(401),

	/** 実行権限が無い（reqApiInfoが-1）エラー(403) */
	AUTHORITY_ERROR(403),

	/** XMLファイルの読み込み失敗エラー(404) */
	XML_FILE_READING_ERROR(404),
	/** XMLファイルの書き込み失敗エラー(404) */
	XML_FILE_WRITING_ERROR(404),
	/** バイナリファイルの保存失敗エラー(404) */
	BINARY_FILE_SAVE_ERROR(404),

	/** ファイルの削除失敗エラー(500) */
	FILE_DELETE_ERROR(500),

	/** レスポンスのメッセージボディ生成エラー(500) */
	MSG_BODY_CREATE_ERROR(500),
	/** エラーRspCodeに対するresStatusの設定エラー(500) */
	ERROR_RSP_CODE_SET_ERROR(500),

	/** ログインエラー(401) */
	LOGIN_ERROR(401),
	/** ログアウトエラー(500) */
	LOGOUT_ERROR(500),

	/** TOMCATセッション数オーバーエラー(200) */
	SESSION_TOMCAT_NUM_OVER_LIMIT(200),
	/** システム保持セッション数オーバーエラー(200) */
	SESSION_NUM_OVER_LIMIT(200),

	/** メモリ不足エラー(200) */
	OUT_OF_MEMORY_ERROR(200),

	/** イニシャライザ未実行エラー(200) */
	SYSTEM_NOT_READY(200),

	/** 拡張パス不正エラー(404) */
	EXPANTION_PATH_ILLEGAL(404),
	/** 新しいパスワードの未入力エラー(500) */
  NEW_PASSWORD_EMPTY(500),
  /** PROFILE未サポートエラー(500) */
  PROFILE_NOT_SUPPORTED(500),
  /** ファイルが存在しないエラー(500) */
  FILE_NOT_FOUND(500),
  /** キーが存在しないエラー(500) */
  KEY_NOT_FOUND(500),
  /** 登録失敗エラー(500) */
  REGIST_FAILD(500),
	/**
	 * UNKNOWN_ERROR maps to 404, the same number as the XML file, binary save and extension-path
	 * errors, so a 404 result does not single it out.
	 */
	UNKNOWN_ERROR(404);

	/** 戻り値コード */
	private int resCode;

	/**
	 * Runs once per constant when the enum is loaded; nothing else in the enum writes resCode, so
	 * each constant's code stays as declared.
	 */
	private SJsvlErrorCode(int resCode) {
		this.resCode = resCode;
	}

	/**
	 * 戻り値コードを返す。
	 * 
	 * @return resCode 戻り値コード
	 */
	public int getResCode() {
		// Returns the number written in the constant's declaration, not its ordinal, e.g. 401 for
		// SESSION_NOTFOUND and 403 for AUTHORITY_ERROR.
		return resCode;
	}

}
