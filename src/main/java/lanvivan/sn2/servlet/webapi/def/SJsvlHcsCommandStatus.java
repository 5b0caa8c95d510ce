package lanvivan.sn2.servlet.webapi.def;

/**
 * ハイコントロールコマンドの処理区分に関する識別子クラス
 */
public enum SJsvlHcsCommandStatus {
	/** 処理完了 */
	COMPLETED("COMPLETED"),
	/** 処理失敗 */
	FAILED("FAILED");

	/** ハイコントロール処理区分 */
	private String status;

	/**
	 * コンストラクタ
	 *
	 * @param status ハイコントロール処理区分
	 */
	private SJsvlHcsCommandStatus(String status) {
		this.status = status;
	}

	/**
	 * ハイコントロール処理区分を返す。
	 *
	 * @return status ハイコントロール処理区分
	 */
	public String getStatus() {
		return status;
	}
}
