/*
 * Launches one subordinate application as a child process and waits for it to end. main calls
 * init, which reads the path, the space-separated arguments and the end-sync flag through
 * SJappLiveNotifier.getProperty. From these it builds execCmd as execinitCmd followed by the path
 * and arguments. main then calls exec, which starts an SJappLiveNotifier given this instance, runs
 * execCmd with inherited output and blocks until the child exits. forceAppFinish closes the
 * child's streams and destroys it only when the flag equals SVP_SYNCEND_END, and the notifier's
 * finish runs in exec's finally whether the launch succeeded or failed.
 */
package lanvivan.sn2.sn2com.execapp;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * 配下アプリを起動する。
 *
 */
@SuppressWarnings("serial")
public class SJappStartApp_SVP implements SJappStartApp_Interface {
	private static final String LOG_TITLE = "SJappStartApp_SVP";
	private static final String LOG_FUNCTION = "SJappStartApp_SVP";

	/**
	 * Set in init, which throws if it is null; forceAppFinish calls equals on it, so init must
	 * have completed first.
	 */
	private String syncEnd = null;// VPアプリの終了の同期可否

	// 配下アプリ情報
	private String[] execCmd = SJappDefConst.execinitCmd;

	// 配下アプリのプロセス
	private Process process = null;

	/**
	 * メイン処理。
	 * @param argv 起動引数
	 */
	public static void main(String[] argv) {
		final String LOG_SUBTITLE = "main";

		SJappStartApp_SVP app = new SJappStartApp_SVP();

		// 終了コード（異常時は1）
		int status = 0;
		try {
			SJappWriteLog.info( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "Start." );

			// init must precede exec because it fills execCmd and syncEnd. If it throws, exec is
			// skipped and the exit status is 1.
			app.init();
			app.exec();
		} catch ( Throwable ex ) {
			ex.printStackTrace();
			status = 1;
		} finally {
			SJappWriteLog.info( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "End." );
			// The exit status is 1 when init or exec threw, else 0. Exiting also ends the JVM
			// while other threads, such as the notifier's, are still running.
			System.exit(status);
		}
	}

	/**
	 * コンストラクタ
	 */
	private SJappStartApp_SVP() {
	}

	/**
	 * 初期化処理
	 * @throws Exception
	 */
	private void init() throws Exception {
		final String LOG_SUBTITLE = "init";

		try{
			String appPath = SJappLiveNotifier.getProperty(SJappDefConst.SVP_APP_PATH);
			String appArgs = SJappLiveNotifier.getProperty(SJappDefConst.SVP_APP_ARG, "");
			this.syncEnd = SJappLiveNotifier.getProperty(SJappDefConst.SVP_APP_SYNCEND);
			// A missing path or sync flag stops start-up. The plain Exception has no message; the
			// catch below prints and rethrows it.
			if(appPath == null || this.syncEnd == null){
				SJappWriteLog.error(LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "Start.");
				throw new Exception();
			}
			if(appArgs == null){
				appArgs = "";
			}

			// execメソッドに渡すパラメータを設定
			String[] appPathArray = new String[]{appPath};
			// Splits on spaces; the empty pieces from consecutive spaces or an empty appArgs are dropped.
			String[] argArray = Arrays.stream(appArgs.split(" ")).filter(s -> !s.isEmpty()).toArray(String[]::new);

			// Example: path "/opt/app" with arguments "-a  b" gives argArray ["-a","b"], then arg
			// ["/opt/app","-a","b"]. With the default empty execinitCmd, execCmd equals arg.
			String[] arg = (String[])concat(String.class, appPathArray, argArray);
			execCmd = (String[])concat(String.class, SJappDefConst.execinitCmd, arg);
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * アプリケーション実行
	 * @throws Exception
	 */
	public void exec() throws Exception {
		final String LOG_SUBTITLE = "exec";

		SJappLiveNotifier notify = new SJappLiveNotifier();

		try {
			// notify.init runs before the child starts. If it throws, no process is started, but
			// finally still calls finish.
			notify.init(this);

			// 配下アプリの標準出力・標準エラーはこのプロセスのものへ流す（パイプが詰まらないように）
			process = new ProcessBuilder(execCmd).redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();

			if ( process == null ) {
				String szMsg = "exec error. cmd=" + Arrays.toString(execCmd);
				SJappWriteLog.error( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, szMsg );
				return;
			}

			// Blocks until the child exits. Its exit value is discarded, so main exits with 0
			// whatever the child returned.
			process.waitFor();
		} catch( Exception ex ) {
			ex.printStackTrace();
			// process is non-null only once start succeeded, e.g. when waitFor was interrupted.
			// Each stream close sits in its own try so one failure does not skip the rest.
			if ( process != null ) {
				// プロセスの入出力ストリームを閉じる
				try {
					if ( process.getInputStream() != null ) {
						process.getInputStream().close();
					}
				} catch (IOException ioe) {
					SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getInputStream().close() append Error" + ioe.getMessage());
				}
				try {
					if ( process.getOutputStream() != null ) {
						process.getOutputStream().close();
					}
				} catch (IOException ioe) {
					SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getOutputStream().close() append Error" + ioe.getMessage());
				}
				try {
					if ( process.getErrorStream() != null ) {
						process.getErrorStream().close();
					}
				} catch (IOException ioe) {
					SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getErrorStream().close() append Error" + ioe.getMessage());
				}
			}

			// Rethrown after cleanup so main sees the failure and exits with status 1.
			throw ex;
		} finally {
			notify.finish();
		}
	}

	/**
	 * 配下のアプリケーションを強制終了する（終了同期有りの場合のみ）。
	 */
	public void forceAppFinish() {
		final String LOG_SUBTITLE = "forceAppFinish";

		// Acts only when syncEnd is "1"; any other value logs a warning and leaves the child
		// running.
		if( !this.syncEnd.equals(SJappDefConst.SVP_SYNCEND_END)){
			SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "Dont Force Finish." );
			return;
		}

		if ( process != null ) {
			String szMsg = "force finish. cmd=" + Arrays.toString(execCmd);
			SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, szMsg );
			try {
				if ( process.getInputStream() != null ) {
					process.getInputStream().close();
				}
			} catch (IOException ioe) {
				SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getInputStream().close() append Error" + ioe.getMessage());
			}
			try {
				if ( process.getOutputStream() != null ) {
					process.getOutputStream().close();
				}
			} catch (IOException ioe) {
				SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getOutputStream().close() append Error" + ioe.getMessage());
			}
			try {
				if ( process.getErrorStream() != null ) {
					process.getErrorStream().close();
				}
			} catch (IOException ioe) {
				SJappWriteLog.warn( LOG_TITLE, LOG_FUNCTION, LOG_SUBTITLE, "process.getErrorStream().close() append Error" + ioe.getMessage());
			}

			// destroy ends the child. If exec is blocked in waitFor, that call then returns and
			// exec's finally calls notify.finish.
			process.destroy();
		}
	}

	/**
	 * 配下のアプリケーション起動プロセスの生存判定処理
	 * @return 判定結果を返す。（生存時：true，死亡時：false）
	 */
	public boolean isAlive() {
		// Reports whether a process was ever started: process is never set back to null, so this
		// stays true after the child has exited.
		if ( process != null ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 2つの配列を合成する。
	 * @param componentType
	 * @param first
	 * @param second
	 * @return 合成後のObject
	 */
	private Object[] concat(Class componentType, Object[] first, Object[] second) {
		// Allocates an array of componentType rather than Object, so init can cast the result to
		// String[]. For example, lengths 1 and 2 give three elements, first's at index 0 and
		// second's at 1 and 2.
		Object[] merged = (Object[]) Array.newInstance(componentType, first.length + second.length);
		System.arraycopy(first, 0, merged, 0, first.length);
		System.arraycopy(second, 0, merged, first.length, second.length);
		return merged;
	}
}
