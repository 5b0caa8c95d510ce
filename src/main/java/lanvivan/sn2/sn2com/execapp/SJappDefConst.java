/*
 * Holds the key names, status strings, flag values and timings shared by the launcher of a
 * subordinate application and the code that tracks it. The VP status values name stages from NONE
 * through STAGE1, STAGE2, START and LIVE to LOGOUT, END or EXCEPTION. SJappStartApp_SVP reads
 * SVP_APP_PATH, SVP_APP_ARG and SVP_APP_SYNCEND and compares the sync flag with SVP_SYNCEND_END.
 * It also places execinitCmd before every launch command. Every field is public static but not
 * final, so any class can reassign one at run time and later readers see the new value.
 */
package lanvivan.sn2.sn2com.execapp;

/**
 * 配下アプリ起動に関する定数定義クラス
 */
@SuppressWarnings("serial")
public class SJappDefConst {

	/** VPステータス */
	public static String SVP_STS_NONE = "NONE";
	// アプリ起動要求待ち、又はエラー閉塞中状態（VPステータスとしてはNONE相当）（NONE => STAGE1）
	public static String SVP_STS_STAGE1 = "STAGE1";
	// アプリ起動要求中状態（VPステータスとしてはNONE相当）（STAGE1 => STAGE2）
	public static String SVP_STS_STAGE2 = "STAGE2";
	// アプリ実行指示要求は受け入れたが、アプリ起動完了通知は未だの状態（STAGE2 => START）
	public static String SVP_STS_START ="START";
	// アプリ実行状態（START => LIVE）
	public static String SVP_STS_LIVE ="LIVE";
	// アプリ終了状態（LIVE => END）
	public static String SVP_STS_LOGOUT ="LOGOUT";
	// アプリ強制終了状態（LIVE => END）
	public static String SVP_STS_END ="END";
	// アプリ例外状態（UNKNOWN => EXCEPTION）
	public static String SVP_STS_EXCEPTION ="EXCEPTION";

	// 同時実行許可無しを示す
	public static String SVP_MULTIEXEC_OFF = "0";
	// 同時実行許可有りを示す
	public static String SVP_MULTIEXEC_ON = "1";

	// アプリ終了同期無しを示す
	public static String SVP_SYNCEND_ALIVE = "0";
	// アプリ終了同期有りを示す
	public static String SVP_SYNCEND_END = "1";

	/** SVP管理キー定義 */
	public static String SVP_APP_GLOBALID = "SVP_APP_GLOBALID";
	/**
	 * Each key's value equals the constant's own name, so the string found in a property store
	 * reads back to the constant directly.
	 */
	public static String SVP_APP_TICKETID = "SVP_APP_TICKETID";
	public static String SVP_APP_APPID = "SVP_APP_APPID";
	public static String SVP_APP_PATH = "SVP_APP_PATH";
	public static String SVP_APP_ARG = "SVP_APP_ARG";
	public static String SVP_APP_START_URL = "SVP_APP_START_URL";
	public static String SVP_APP_LIVE_URL = "SVP_APP_LIVE_URL";
	// 同時実行許可可否
	public static String SVP_APP_MULTI = "SVP_APP_MULTI";
	// VPアプリの終了の同期有無
	public static String SVP_APP_SYNCEND = "SVP_APP_SYNCEND";

	/**
	 * The SN_ keys follow the same rule: the value equals the name.
	 */
	public static String SN_USER_ID = "SN_USER_ID";
	public static String SN_ONE_PASS = "SN_ONE_PASS";
	public static String SN_LANG = "SN_LANG";
	public static String SN_COMBINATION = "SN_COMBINATION";

	// VPステータス
	public static String SVP_APP_STS = "SVP_APP_STS";
	// VPアプリの生存通知時刻
	public static String SVP_APP_LIVE_RECENTTIME = "SVP_APP_LIVE_RECENTTIME";

	/**
	 * SVP_APP_CODEBASE's value is "CODEBASE", not its own name. It is the same string as CODEBASE
	 * below, so both constants address one key.
	 */
	public static String SVP_APP_CODEBASE = "CODEBASE";
	public static String SVP_APP_HOST = "SVP_APP_HOST";
	public static String SVP_APP_PORT = "SVP_APP_PORT";
	public static String SVP_APP_CONTEXT = "SVP_APP_CONTEXT";

	// VPアプリで使用するプロセス名
	public static String APPSYSTEM_NAME = "AppExecute";
	// アプリからの生存通知の送信周期（ミリ秒）
	public static long Live_Period = 3000;
	// アプリの生存通知無しの許容時間（ミリ秒）
	public static long NoAccess_Allow_Time = 60000;
	// アプリの生存通知無しの許容時間のマイナス値（アプリ起動途中などを考慮）（ミリ秒）
	public static long NoAccess_Allow_Time_Neg = 120000;

	// 初起動情報
	public static String[] execinitCmd = new String[0];

	/**
	 * The value ends with a slash, so a name appended directly forms a path under it, e.g.
	 * URL_BASEHEAD + "a" is "/dev/storage/a".
	 */
	public static String URL_BASEHEAD = "/dev/storage/";

	/**
	 * Most values below repeat the constant's name. Dotted names differ, e.g. WebConsole_start is
	 * "WebConsole.start".
	 */
	public static String CODEBASE = "CODEBASE";
	public static String RSDJAVAU = "RSDJAVAU";
	public static String PRD = "PRD";
	public static String RSDJAVAT = "RSDJAVAT";

	public static String RSDJAVAP = "RSDJAVAP";
	public static String RSDJAVAV = "RSDJAVAV";
	public static String RSDJAVACV = "RSDJAVACV";
	public static String RSDJAVAG = "RSDJAVAG";
	public static String WebConsole_start = "WebConsole.start";
	public static String HiddenStatus ="HiddenStatus";
	public static String RSDJAVAIA = "RSDJAVAIA";
	public static String RSDJAVAIB = "RSDJAVAIB";
	public static String RSDJAVAIV = "RSDJAVAIV";
	public static String RSDJAVAE = "RSDJAVAE";
	public static String RSDJAVAWM = "RSDJAVAWM";
	public static String RSDVersion = "RSDVersion";
	public static String RSDJAVAUA = "RSDJAVAUA";
	public static String RSDJAVAC = "RSDJAVAC";
	public static String RSDJAVAX = "RSDJAVAX";
	public static String RSDJAVAY = "RSDJAVAY";

	public static String RSDJAVAPO = "RSDJAVAPO";
	public static String RSDJAVABN = "RSDJAVABN";
	public static String RSDJAVAMD = "RSDJAVAMD";
	public static String RSDJAVASE = "RSDJAVASE";
	public static String RSDJAVAUR = "RSDJAVAUR";
	public static String PRDR = "PRDR";
	/**
	 * "swing.metalTheme" is the system property Swing's Metal look and feel reads to choose its
	 * theme.
	 */
	public static String swing_metalTheme = "swing.metalTheme";
	public static String title = "title";
	public static String vendor = "vendor";
	public static String description = "description";
	public static String img = "img";
	public static String jarserver = "jarserver";
	public static String jarclient = "jarclient";
	public static String Jcchart = "Jcchart";
	public static String RSDJAVASPR = "RSDJAVASPR";
}
