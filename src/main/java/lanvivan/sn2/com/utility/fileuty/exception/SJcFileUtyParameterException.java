package lanvivan.sn2.com.utility.fileuty.exception;

import lanvivan.sn2.com.SJcException;

/**
 * ファイル操作の引数不正（null 又は空文字）例外クラス
 */
public class SJcFileUtyParameterException extends SJcException {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 0L;
}
