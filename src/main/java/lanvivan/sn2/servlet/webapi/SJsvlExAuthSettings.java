/*
 * Handles an HTTP PUT that replaces the LDAP search DN and password stored in an encrypted
 * external-authentication properties file. doPut sets the XML content type, delegates to regist,
 * and writes an audit entry for success or failure. regist takes an exclusive file lock, validates
 * the session, the authority and the request body, then calls updateAuthInfo. updateAuthInfo
 * decrypts the file to a plain copy, edits the per-server keys, saves the copy, encrypts it back
 * over the original and deletes the copy, while doPut's finally block removes any copy still left.
 * Failures travel as SJsvlWebApiException, which doPut turns into either an XML error body or a
 * bare HTTP error code.
 */
package lanvivan.sn2.servlet.webapi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lanvivan.sn2.com.utility.Logger.SJcAuditLogElemCon;
import lanvivan.sn2.com.utility.Logger.inf.SJcAuditLoggerInterface;
import lanvivan.sn2.com.utility.SJcEnvUty;
import lanvivan.sn2.com.utility.SJcFileUty;
import lanvivan.sn2.com.utility.SJcLogUty;
import lanvivan.sn2.com.utility.fileuty.exception.SJcFileUtyException;
import lanvivan.sn2.com.utility.fileuty.exception.SJcFileUtyParameterException;
import lanvivan.sn2.generated.svp.APIInfo;
import lanvivan.sn2.generated.svp.EchoCommand;
import lanvivan.sn2.generated.svp.ObjectFactory;
import lanvivan.sn2.generated.svp.RAIDSVPServerMessage;
import lanvivan.sn2.generated.svp.Request;
import lanvivan.sn2.generated.svp.Response;
import lanvivan.sn2.generated.svp.ResultList;
import lanvivan.sn2.servlet.webapi.def.SJsvlErrorCode;
import lanvivan.sn2.servlet.webapi.def.SJsvlExAuthSettingsCommandStatus;
import lanvivan.sn2.servlet.webapi.exception.SJsvlWebApiException;

/************************************************************************************
 * Servlet for operating<BR>
 * <LI><command>ExAuthSettings</command></LI> <BR>
 **********************************************************************************/
public class SJsvlExAuthSettings extends SJsvlExAuthSettingsBaseServlet {

	private static final long serialVersionUID = 0L;

	//api-version
	private static final String API_VERSION = "1.0";

	//コマンド名
	private static final String COMMAND_NAME = "ExAuthSettings";

	//ファイルの保存先
	private static final String SubDir = "base\\setting\\extAuth\\";
	
	//設定ファイル
	private static final String EncFile = "ExtarnalAuth_Config.properties";
	
	//設定ファイル復元用
	private static final String DecFile = "ExtarnalAuth_Config_dec.properties";
	
	//ファイルロック用専用ファイル
	private static final String LockFile = "ExternalAuthInfoSettings.lock";

	//サーバ種別
	private static final String SERVER_TYPE_LDAP = "ldap";
	/**
	 * RADIUS and Kerberos are recognised only so that updateAuthInfo can reject them with
	 * PROFILE_NOT_SUPPORTED; ldap is the only type whose keys are edited.
	 */
	private static final String SERVER_TYPE_RADIUS = "radius";
	private static final String SERVER_TYPE_KERBEROS = "kerberos";

	//プロファイルのキーID
	private static final String SERVER_TYPE = "auth.server.type";	//サーバータイプ
	/**
	 * Holds a comma-separated list of server names, each of which is used to build the per-server
	 * keys below.
	 */
	private static final String SERVER_NAME = "auth.server.name";	//サーバー名（ldap)
	/**
	 * Keys are built as LDAP_BASE + "." + server + "." + SEARCH_DN or SEARCH_PW, so server srv1
	 * gives auth.ldap.srv1.searchdn and auth.ldap.srv1.searchpw.
	 */
	private static final String LDAP_BASE="auth.ldap";				//キー名beseに使用
	private static final String SEARCH_DN="searchdn";				//searchDN
	private static final String SEARCH_PW="searchpw";				//searchPW

	// 監査ログ設定値
	private static final String OPERATION_NAME = "Automatic LDAP Password change";		//動作名
	/**
	 * createElemCon compares against RESULT_OK by value, so any other string, RESULT_FAIL
	 * included, is logged as Error.
	 */
	private static final String RESULT_OK = "Normal end";									//告知ログ (正常終了)
	private static final String RESULT_FAIL = "Failed";									//告知ログ (異常終了)
	
	//ファイルロック用専用ファイル
	private File lockFile = null;
	private File lockFolder = null;
	/**
	 * These are shared by every request on this servlet instance; regist is synchronized, and it
	 * opens and closes fc within one call.
	 */
	private FileChannel fc = null;
	
	// 設定ファイル読み込み・出力用プロパティ
	Properties properties = new Properties();
	
	/************************************************************************************
	 * HTTP PUT メソッドの処理を行う。<BR>
	 * <LI>セッションID、権限チェック</LI>
	 * <LI>設定ファイルからデータ取得</LI>
	 * <LI>ExternalAuth設定ファイルの更新</LI>
	 **********************************************************************************/
	@Override
	public void doPut(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{
		final String LOG_SUBTITLE = "doPut";
		SJcAuditLoggerInterface adtLogger = null;
		SJcAuditLogElemCon eleCon;
		
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");
		
		// The logger is fetched before the try so that both the success branch and the failure
		// branch can write to it.
		adtLogger = SJcLogUty.getAuditLogger();
		try {
			//セッションを取得する。
			request.getSession();
			// The content type is set before regist so that the success body and the XML error
			// body are both sent as text/xml.
			response.setContentType("text/xml");
			
			// regist wraps any Exception it catches into SJsvlWebApiException, so the success
			// audit entry is written only after the settings were saved and the response body was
			// set.
			regist(request, response);
			
			eleCon = createElemCon(RESULT_OK);
			adtLogger.putLog(eleCon);
			
		} catch (SJsvlWebApiException wapiex) {
			// Only SJsvlWebApiException is caught here; an IOException from setErrorResponseBody
			// propagates once the finally block has run, and the failure audit entry below is then
			// not written.
			setErrorResponseBody(response, API_VERSION, COMMAND_NAME, wapiex);
			
			eleCon = createElemCon(RESULT_FAIL);
			adtLogger.putLog(eleCon);
		}
		finally
		{
			// 復号化ファイルの削除
			String path = SubDir + DecFile;
			// updateAuthInfo deletes the decrypted copy only on its success path, so this removes
			// it after any failure too. It holds the same monitor as regist, so it never removes
			// the copy of a request that regist is working on.
			synchronized(this)
			{
				// This checks the same SubDir and DecFile pair that updateAuthInfo decrypts into;
				// a delete error is only logged, so it never changes the response that was already
				// produced.
				if(SJcFileUty.exists(path))
				{
					try {
						SJcFileUty.deleteFile(SubDir, DecFile);
					} 
					catch (Exception ex) 
					{
						STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"File delete IOException.", ex);
					}
				}
			}
		}
		
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");
	}
	
	/************************************************************************************
	 * 設定の登録処理を行う。<BR>
	 * 
	 * <LI>セッションIDの検証・権限チェック</LI>
	 * <LI>設定ファイルにデータを反映</LI>
	 *
	 **********************************************************************************/
	private synchronized void regist(HttpServletRequest request, HttpServletResponse response) throws SJsvlWebApiException 
    {
		final String LOG_SUBTITLE = "regist";
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");
		
		String sessionId = null;
		RAIDSVPServerMessage requestBody = null;
		String newId = null;
		String newPass = null;
		
		try 
		{
			//ロックファイルパス
			String path = SubDir + LockFile;
			//基本フォルダパス
			String dataPath = SJcFileUty.concatFolderPath(SJcEnvUty.getProperty("SN_DataPath"),"data");
			// SubDir is relative with backslash separators, e.g. data path "D:\sn\data\" gives
			// "D:\sn\data\base\setting\extAuth\"; the backslashes become the platform separator.
			String folderPath = dataPath + SubDir.replace('\\', File.separatorChar);
			// validPath names the lock file inside that folder, for example
			// ...\extAuth\ExternalAuthInfoSettings.lock.
			String validPath = dataPath + path.replace('\\', File.separatorChar);

			lockFolder = new File(folderPath);
			
			if(!lockFolder.exists())
			{
				// mkdir creates only the last folder level; if it cannot, the failure appears as
				// an IOException from createNewFile or FileChannel.open and becomes REGIST_FAILD
				// below.
				lockFolder.mkdir();
			}
			
			lockFile = new File(validPath);
			
			if(!lockFile.exists())
			{
				lockFile.createNewFile();
			}
			
			// CREATE also covers the case where the file disappears between the existence check
			// and the open; WRITE is needed because an exclusive lock requires a writable channel.
			fc = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE,StandardOpenOption.WRITE);
			// lock() blocks until no other process holds the lock. Threads in this JVM are kept
			// apart by the synchronized method instead, because overlapping locks inside one JVM
			// throw OverlappingFileLockException.
			fc.lock();
			
			//セッションIDの取得
			sessionId = SJsvlHCSServletUty.getSessionId(request);
			//セッションIDの検証・権限チェック
			sessionCheck(sessionId);
			
			//リクエストメッセージの取得
			requestBody = SJsvlHCSServletUty.getRequestBody(request);

			//リクエストメッセージ検証
			messageBodyCheck(requestBody);
			
			//設定情報の取得
			newId = requestBody.getRequest().getSearchDn();
			// These values are read after messageBodyCheck, so getRequest() is non-null and the
			// password is non-empty. The search DN may still be null or empty, and in that case
			// updateAuthInfo leaves the existing DN values as they are.
			newPass = requestBody.getRequest().getPassword();
			
			//設定内容の反映
			updateAuthInfo(newId,newPass);
			
			//レスポンスボディにレスポンスメッセージを入れる
			SJsvlHCSServletUty.setResponseBody(response, this.createResponseMessage());
		}
		catch(SJsvlWebApiException wapiex)
		{
			// It is rethrown unchanged so that its specific error code and status reach doPut
			// rather than being wrapped as REGIST_FAILD.
			throw wapiex;
		} 
		catch (Exception ex) 
		{
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.REGIST_FAILD.name(), ex);
			// Any other failure, such as an IOException during the lock setup, becomes
			// REGIST_FAILD with status REGIST_FAILED and keeps the cause attached.
			throw new SJsvlWebApiException(SJsvlErrorCode.REGIST_FAILD,SJsvlExAuthSettingsCommandStatus.REGIST_FAILED, ex);
		}
		finally
		{
			if(fc != null)
			{
				try {
					// Closing the channel also releases the file lock taken above.
					fc.close();
				} catch (IOException ex) {
					STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Channel close IOException.", ex);
				}
			}
		}
	
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");
	}

	/**
	 * セッションの有効無効チェック<BR>
	 * セッションIDの書式チェック、権限チェック<BR>
	 * @param sessionId
	 * @throws SJsvlWebApiException
	 */
	private void sessionCheck(String sessionId) throws SJsvlWebApiException{
		final String LOG_SUBTITLE = "sessionCheck";

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");

		// The format is checked before the authority, so a malformed ID fails without any
		// authority lookup.
		try {
			//HCSセッションIDフォーマットチェック
			SJsvlHCSServletUty.checkSessionIdFormat(sessionId);

			//権限チェック
			SJsvlHCSServletUty.checkAuthority(sessionId, 17);
		}
		catch(SJsvlWebApiException wapiex) {
			throw wapiex;
		}

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");
	}

	/************************************************************************************
	 * リクエストメッセージのチェックを行う。<BR>
	 * @param requestBody
	 * @throws SJsvlWebApiException
	 *********************************************************************************** */
	private void messageBodyCheck(RAIDSVPServerMessage requestBody) throws SJsvlWebApiException {
		final String LOG_SUBTITLE = "messageBodyCheck";
		
		// Checks run from the outermost element inward, so each failure names the first missing
		// part: the message, then APIInfo, then Request, then the password.
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");
		
		//RAIDSVPServerMessageのチェック
		if( null == requestBody ){
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.MSG_BODY_RAIDSVPSERVERMESSAGE_NOTFOUND.name());
			throw new SJsvlWebApiException(SJsvlErrorCode.MSG_BODY_RAIDSVPSERVERMESSAGE_NOTFOUND);
		}

		//APIInfoのチェック
		APIInfo apiInfo = requestBody.getAPIInfo();
		if( null == apiInfo ){
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.MSG_BODY_APIINFO_NOTFOUND.name());
			throw new SJsvlWebApiException(SJsvlErrorCode.MSG_BODY_APIINFO_NOTFOUND);
		}

		//Requestのチェック
		Request request = requestBody.getRequest();
		if( null == request ){
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.MSG_BODY_REQUEST_NOTFOUND.name());
			throw new SJsvlWebApiException(SJsvlErrorCode.MSG_BODY_REQUEST_NOTFOUND);
		}
		
		//password項目の存在確認
		if(	(null == request.getPassword()) || "".equals(request.getPassword()) ){
			//パスワードの確認
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.NEW_PASSWORD_EMPTY.name());
			// The password is the only mandatory field; a missing or empty search DN passes here.
			throw new SJsvlWebApiException(SJsvlErrorCode.NEW_PASSWORD_EMPTY, SJsvlExAuthSettingsCommandStatus.EMPTY_NEW_PASSWORD,null);
		}
		
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");
	}
	
	/************************************************************************************
	 * ExternalAuth設定ファイルの更新
	 *
	 * @param newId -- 新しいSearchDn
	 * @param newPass -- 新しいパスワード
	 * @throws SJsvlWebApiException
	 *
	 ***********************************************************************************/

	private void updateAuthInfo(String newId,String newPass) throws SJsvlWebApiException
	{	
		final String LOG_SUBTITLE = "updateAuthInfo";
		
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");
		
		// The decrypted copy DecFile exists from decryption until the delete at the end; any
		// exception after decryption leaves the copy behind for doPut's finally block to remove.
		try 
		{
			//設定ファイルの復元
			SJcFileUty.decryptFile(SubDir,EncFile,SubDir,DecFile);
			
			//設定ファイルの読み込み
			properties = SJcFileUty.loadProperties(SubDir,DecFile);
			
			//サーバータイプの取得
			String serverType = properties.getProperty(SERVER_TYPE);
			String serverList = null;
			String[] serverListArry = null;
			String serverName = null;
			String propValue = null;
			
			// The type is compared without regard to case, so LDAP and Ldap also match. A type
			// other than the three named ones falls through to the save with no keys changed, and
			// the file is re-encrypted unchanged.
			if(serverType.equalsIgnoreCase(SERVER_TYPE_LDAP))
			{
				//サーバーリストを取得
				serverList = properties.getProperty(SERVER_NAME);
				
				//サーバー名の分割
				serverListArry = serverList.split(",");
				
				// Every listed server must already have both keys, so "srv1,srv2" updates
				// auth.ldap.srv1.* and auth.ldap.srv2.*. split does not trim, so a space after a
				// comma becomes part of the key name.
				for(int i=0; i<serverListArry.length; i++ )
				{
					serverName = serverListArry[i];
					
					//SerchDnがnull以外か
					if(null != newId && !"".equals(newId))
					{
						//SerchDnの判定
						String keyIdLdap = LDAP_BASE + "." + serverName + "." + SEARCH_DN;
						
						//キーから値の取得
						propValue = properties.getProperty(keyIdLdap);
						
						//値が無い場合はエラー
						if(propValue == null)
						{
							// A missing key aborts the update before saveProperties runs, so
							// changes already made in memory for earlier servers are never written
							// and the encrypted file stays as it was.
							STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.KEY_NOT_FOUND.name());
							throw new SJsvlWebApiException(SJsvlErrorCode.KEY_NOT_FOUND,SJsvlExAuthSettingsCommandStatus.KEY_NOT_FOUND,null);
						}
						else
						{
							properties.setProperty(keyIdLdap, newId);
						}
					}
					else
					{
						// When no DN is given, the loop still replaces the password of every
						// listed server.
						STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"SearchDn is null.");
					}
					
					//SerchPassの判定
					String keyPwLdap = LDAP_BASE + "." + serverName + "." + SEARCH_PW;
					
					//キーから値の取得
					propValue = properties.getProperty(keyPwLdap);
					
					//値が無い場合はエラー
					if(propValue == null)
					{
						STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.KEY_NOT_FOUND.name());
						throw new SJsvlWebApiException(SJsvlErrorCode.KEY_NOT_FOUND,SJsvlExAuthSettingsCommandStatus.KEY_NOT_FOUND,null);
					}
					else
					{
						// The same newPass is written for each server in the list.
						properties.setProperty(keyPwLdap, newPass);
					}
				}
			}
			else if(serverType.equalsIgnoreCase(SERVER_TYPE_RADIUS))
			{
				// Rejected before anything is saved, so the encrypted file is left untouched.
				STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.PROFILE_NOT_SUPPORTED.name());
				throw new SJsvlWebApiException(SJsvlErrorCode.PROFILE_NOT_SUPPORTED,SJsvlExAuthSettingsCommandStatus.PROFILE_NOT_SUPPORTED,null);
			}
			else if(serverType.equalsIgnoreCase(SERVER_TYPE_KERBEROS))
			{
				STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.PROFILE_NOT_SUPPORTED.name());
				throw new SJsvlWebApiException(SJsvlErrorCode.PROFILE_NOT_SUPPORTED,SJsvlExAuthSettingsCommandStatus.PROFILE_NOT_SUPPORTED,null);
			}

			//設定ファイルの更新
			SJcFileUty.saveProperties(SubDir,DecFile,properties);
			
			//設定ファイルの暗号化
			SJcFileUty.encryptFile(SubDir,DecFile,SubDir,EncFile);
			
			//復号化ファイルの削除
			SJcFileUty.deleteFile(SubDir,DecFile);
		} 
		catch (SJcFileUtyException fuex) {
			// Only a cause whose class is exactly FileNotFoundException maps to FILE_NOT_FOUND,
			// for example when EncFile is absent at decryption; any other file-utility failure
			// becomes REGIST_FAILD.
			if(fuex.getCause().getClass().equals(FileNotFoundException.class)){
				STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,SJsvlErrorCode.FILE_NOT_FOUND.name(),fuex);
				throw new SJsvlWebApiException(SJsvlErrorCode.FILE_NOT_FOUND, SJsvlExAuthSettingsCommandStatus.FILE_NOT_FOUND, null);
				}
			
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, SJsvlErrorCode.REGIST_FAILD.name(), fuex);
			throw new SJsvlWebApiException(SJsvlErrorCode.REGIST_FAILD, SJsvlExAuthSettingsCommandStatus.REGIST_FAILED, null);
		} 
		catch (SJcFileUtyParameterException fupex) {
			// Parameter errors from the file utility also map to REGIST_FAILD, and the cause is
			// not attached to the thrown exception.
			STD_LOGGER.error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, SJsvlErrorCode.REGIST_FAILD.name(), fupex);
			throw new SJsvlWebApiException(SJsvlErrorCode.REGIST_FAILD, SJsvlExAuthSettingsCommandStatus.REGIST_FAILED, null);
		}
		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");
	}
	
	/**
	 * レスポンスメッセージボディを生成<BR>
	 * @return メッセージボディ
	 */
	private RAIDSVPServerMessage createResponseMessage(){

		final String LOG_SUBTITLE = "createResponseMessage";

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");

		RAIDSVPServerMessage serverMessage = null ;
		//ObjectFactoryの生成
		ObjectFactory factory = new ObjectFactory();
		//RAIDSVPServerMessageの生成
		serverMessage = factory.createRAIDSVPServerMessage();

		//APIInfoの生成
		APIInfo apiinfo = factory.createAPIInfo();
		apiinfo.setVersion(API_VERSION);

		//Responseの生成
		Response response = factory.createResponse();

		//EchoCommandの生成
		EchoCommand command = factory.createEchoCommand();
		command.setName(COMMAND_NAME);
		// The success reply always carries the COMPLETED status with empty result, result-source
		// and message-ID fields.
		command.setStatus(SJsvlExAuthSettingsCommandStatus.COMPLETED.getStatus());
		command.setResult("");
		command.setResultsource("");
		command.setMessageid("");

		//ResultListの作成
		ResultList resultList = factory.createResultList();

		//Responseに設定
		response.setEchoCommand(command);
		// An empty ResultList is attached here; error replies built by createResponseErrorMessage
		// carry none.
		response.setResultList(resultList);

		//RAIDSVPServerMessageに設定
		serverMessage.setAPIInfo(apiinfo);
		serverMessage.setResponse(response);

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");

		return serverMessage;
	}
	
	/************************************************************************************
	 * エラー情報を含むメッセージボディを作成します。<BR>
	 *
	 * @param response -- レスポンス
	 * @param apiVersion -- APIバージョン
	 * @param commandName -- コマンド名
	 * @param wapiex -- SJsvlWebApiException
	 * @throws IOException -- sendError 呼び出しがすでにコミット済みの場合
	 *
	 ***********************************************************************************/
	private void setErrorResponseBody(HttpServletResponse response, String apiVersion, String commandName, SJsvlWebApiException wapiex) throws IOException {


		// When the exception carries no ExAuth status, sendError sends only the HTTP code from
		// getRspCd with no XML body, and apiVersion and commandName go unused.
		if (wapiex.getErrStatusExAuth() != null) {
			SJsvlHCSServletUty.setResponseBody(response, createResponseErrorMessage(apiVersion, commandName, wapiex));
		} else {
			response.sendError(wapiex.getRspCd());
		}
	}

	
	/************************************************************************************
	 * エラー情報を含むメッセージボディを作成します。<BR>
	 *
	 * @param apiVersion -- APIバージョン
	 * @param commandName -- コマンド名
	 * @param wapiex -- SJsvlWebApiException
	 * @return メッセージボディ
	 *
	 ***********************************************************************************/
	private RAIDSVPServerMessage createResponseErrorMessage(String apiVersion, String commandName, SJsvlWebApiException wapiex) {
		final String LOG_SUBTITLE = "createResponseErrorMessage";

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");

		RAIDSVPServerMessage serverMessage = null;
		//ObjectFactoryの生成
		ObjectFactory factory = new ObjectFactory();
		//RAIDSVPServerMessageの生成
		serverMessage = factory.createRAIDSVPServerMessage();

		//APIInfoの生成
		APIInfo apiinfo = factory.createAPIInfo();
		apiinfo.setVersion(apiVersion);

		//Responseの生成
		Response response = factory.createResponse();

		//EchoCommandの生成
		EchoCommand command = factory.createEchoCommand();
		command.setName(commandName);
		// The status comes from the exception and the result source from the cause's class name,
		// so a client can tell which failure occurred.
		command.setStatus(wapiex.getCommandStatusExAuth());
		command.setResult("");
		command.setResultsource(wapiex.getCauseClassName());
		command.setMessageid("");

		//Responseに設定
		response.setEchoCommand(command);

		//RAIDSVPServerMessageに設定
		serverMessage.setAPIInfo(apiinfo);
		serverMessage.setResponse(response);

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");

		return serverMessage;
	}
	
	/******************************************************************************************
	 * 監査ログを作成します。<BR>
	 *
	 * @param result 動作結果
	 *
	 * @return SJcAuditLogElemCon 監査ログ要素コンテナ
	 *
	 ******************************************************************************************/
	private SJcAuditLogElemCon createElemCon(String result) {
		final String LOG_SUBTITLE = "createElemCon";

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"Start.");

		// Only the function name, the operation name and a Success or Error outcome are set on the
		// entry.
		SJcAuditLogElemCon ec = new SJcAuditLogElemCon();

		ec.setFunctionName(LOG_FUNCTION);
		ec.setOperationName(OPERATION_NAME);

		if(RESULT_OK.equals(result))
		{
			ec.setOperationResult("Success");
		}
		else
		{
			ec.setOperationResult("Error");
		}

		STD_LOGGER.info(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE,"End.");

		return ec;
	}
}
