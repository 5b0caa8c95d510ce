/*
 * Wraps a file I/O, crypto or missing-file failure as the cause of a checked business exception.
 */
package lanvivan.sn2.com.utility.fileuty.exception;

import lanvivan.sn2.com.SJcException;

/**
 * ファイル操作の入出力・暗号処理で発生する例外クラス
 */
public class SJcFileUtyException extends SJcException {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 0L;

	/**
	 * コンストラクタ
	 *
	 * @param cause 下位例外オブジェクト（ファイルが無い場合は FileNotFoundException）
	 */
	public SJcFileUtyException(Throwable cause) {
		// The cause is set through initCause because the base class has only a no-argument
		// constructor.
		this.initCause(cause);
	}
}
