/*
 * Serves as the web API's business exception, carrying an SJsvlErrorCode and optionally a cause
 * plus one of two command statuses, the high-control one or the extended-authentication one.
 * Handlers read getRspCd for the numeric response code and getCommandStatus or
 * getCommandStatusExAuth for the status string. Each getter falls back to a default when its field
 * is null: 200 for the code and an empty string for a status. The two three-argument constructors
 * differ only in the type of their second argument, so passing a bare null there needs a cast.
 */
package lanvivan.sn2.servlet.webapi.exception;

import lanvivan.sn2.com.SJcException;
import lanvivan.sn2.servlet.webapi.def.SJsvlErrorCode;
import lanvivan.sn2.servlet.webapi.def.SJsvlExAuthSettingsCommandStatus;
import lanvivan.sn2.servlet.webapi.def.SJsvlHcsCommandStatus;

/**
 * WEBAPIで発生する業務例外クラス
 */
public class SJsvlWebApiException extends SJcException {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 0L;

	/** エラーコード情報 */
	private Enum<SJsvlErrorCode> errCd = null;

	/** ハイコントロールステータスコード情報 */
	private SJsvlHcsCommandStatus errStatus = null;

	/** 拡張認証設定ステータスコード情報 */
	private SJsvlExAuthSettingsCommandStatus errStatusExAuth = null;

	/**
	 * コンストラクタ
	 * 
	 * @param errCd エラーコード
	 */
	public SJsvlWebApiException(Enum<SJsvlErrorCode> errCd) {
		// Sets no cause and no status, so getCauseClassName and both status getters return empty
		// strings unless initCause or a setter is called later.
		this.setErrCd(errCd);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param errCd エラーコード
	 * @param errStatus ハイコントロール処理区分 
	 * @param cause 下位例外オブジェクト
	 */
	public SJsvlWebApiException(Enum<SJsvlErrorCode> errCd, SJsvlHcsCommandStatus errStatus, Throwable cause) {

		// initCause accepts null; getCause then returns null and getCauseClassName gives an empty
		// string.
		this.initCause(cause);
		this.setErrCd(errCd);
		this.setErrStatus(errStatus);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param errCd エラーコード
	 * @param errStatusExAuth 拡張認証設定処理区分 
	 * @param cause 下位例外オブジェクト
	 */
	public SJsvlWebApiException(Enum<SJsvlErrorCode> errCd, SJsvlExAuthSettingsCommandStatus errStatusExAuth, Throwable cause) {

		this.initCause(cause);
		this.setErrCd(errCd);
		this.setErrStatusExAuth(errStatusExAuth);
	}

	/**
	 * エラーコードを取得します。
	 * 
	 * @return errCd エラーコード
	 */
	public Enum<SJsvlErrorCode> getErrCd() {
		return errCd;
	}

	/**
	 * エラーコードを設定します。
	 */
	public void setErrCd(Enum<SJsvlErrorCode> errCd) {
		this.errCd = errCd;
	}

	/**
	 * 戻り値コードを取得する
	 * 
	 * @return 戻り値コード
	 */
	public int getRspCd() {
		// Starts from SJSVL_OK's 200, so a null errCd yields 200. A non-null errCd, typed
		// Enum<SJsvlErrorCode>, matches one constant by identity, e.g. LOGIN_ERROR gives 401.
		int ret = SJsvlErrorCode.SJSVL_OK.getResCode();
		SJsvlErrorCode[] list = SJsvlErrorCode.values();

		for (SJsvlErrorCode element : list) {
			if (element == this.errCd) {
				ret = element.getResCode();
				break;
			}
		}

		return ret;
	}

	/**
	 * ハイコントロール処理区分を取得する
	 * 
	 * @return ハイコントロール処理区分
	 */
	public SJsvlHcsCommandStatus getErrStatus() {
		return errStatus;
	}

	/**
	 * 拡張認証設定処理区分を取得する
	 * 
	 * @return 拡張認証設定処理区分
	 */
	public SJsvlExAuthSettingsCommandStatus getErrStatusExAuth() {
		return errStatusExAuth;
	}

	/**
	 * 処理区分を取得する
	 * 
	 * @return 処理区分
	 */
	public String getCommandStatus() {
		// Returns an empty string when errStatus is null, as after the one-argument or
		// extended-authentication constructor; otherwise it returns that constant's getStatus
		// value.
		String ret = "";
		SJsvlHcsCommandStatus[] list = SJsvlHcsCommandStatus.values();

		for (SJsvlHcsCommandStatus element : list) {
			if (element == this.errStatus) {
				ret = element.getStatus();
				break;
			}
		}

		return ret;
	}

	/**
	 * 処理区分を取得する
	 * 
	 * @return 処理区分
	 */
	public String getCommandStatusExAuth() {
		// Same lookup for the extended-authentication status, e.g. KEY_NOT_FOUND gives
		// "KEY_NOT_FOUND" and null gives an empty string.
		String ret = "";
		SJsvlExAuthSettingsCommandStatus[] list = SJsvlExAuthSettingsCommandStatus.values();

		for (SJsvlExAuthSettingsCommandStatus element : list) {
			if (element == this.errStatusExAuth) {
				ret = element.getStatus();
				break;
			}
		}

		return ret;
	}

	/**
	 * ハイコントロール処理区分をセットする
	 * 
	 * @param errStatus ハイコントロール処理区分
	 */
	public void setErrStatus(SJsvlHcsCommandStatus errStatus) {

		this.errStatus = errStatus;
	}

	/**
	 * 拡張認証設定処理区分をセットする
	 * 
	 * @param errStatusExAuth 拡張認証設定処理区分
	 */
	public void setErrStatusExAuth(SJsvlExAuthSettingsCommandStatus errStatusExAuth) {

		this.errStatusExAuth = errStatusExAuth;
	}

	/**
	 * 下位例外がない場合は空文字列を返す
	 * 
	 * @return 下位例外クラス名
	 */
	public String getCauseClassName() {
		// Gives the fully qualified runtime class name of the cause, e.g. java.io.IOException, not
		// its message.
		String ret = "";
		if (this.getCause() != null) {
			ret = this.getCause().getClass().getName();
		}
		return ret;
	}
}
