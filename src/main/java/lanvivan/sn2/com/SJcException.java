package lanvivan.sn2.com;

/**
 * 業務例外の基底クラス
 */
public class SJcException extends Exception {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 0L;

	/**
	 * コンストラクタ（下位例外は initCause で設定する）
	 */
	public SJcException() {
		super();
	}
}
