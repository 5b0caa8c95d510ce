package lanvivan.sn2.sn2com.execapp;

/**
 * 配下アプリ起動クラスのインタフェース（SJappLiveNotifier から呼び出す）
 */
public interface SJappStartApp_Interface {

	/**
	 * 配下のアプリケーションを強制終了する。
	 */
	void forceAppFinish();

	/**
	 * 配下のアプリケーション起動プロセスの生存判定処理
	 * @return 判定結果を返す。（生存時：true，死亡時：false）
	 */
	boolean isAlive();
}
