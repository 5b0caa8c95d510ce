/*
 * Holds the steps shared by the web API servlets. These read and check the session ID from the
 * Authorization header, ask the session manager whether that session holds an authority number,
 * and convert request and response bodies between XML and RAIDSVPServerMessage. One lazily created
 * JAXB context serves every conversion. Each failure becomes an SJsvlWebApiException carrying an
 * error code, except response writing, which raises IOException. The checks are separate static
 * methods, so the caller picks the order.
 */
package lanvivan.sn2.servlet.webapi;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import lanvivan.sn2.com.session.SJcSessionManager;
import lanvivan.sn2.generated.svp.RAIDSVPServerMessage;
import lanvivan.sn2.servlet.webapi.def.SJsvlErrorCode;
import lanvivan.sn2.servlet.webapi.exception.SJsvlWebApiException;

/************************************************************************************
 * WebAPIサーブレット共通処理クラス<BR>
 * <LI>セッションIDの取得・検証、権限チェック</LI>
 * <LI>メッセージボディのXML変換</LI>
 **********************************************************************************/
public class SJsvlHCSServletUty {

	/** セッションIDを格納するヘッダ */
	private static final String HEADER_AUTHORIZATION = "Authorization";

	/** メッセージのXML変換コンテキスト（初回に生成） */
	private static JAXBContext context = null;

	/**
	 * リクエストヘッダからセッションIDを取得する。
	 *
	 * @param request リクエスト
	 * @return セッションID
	 * @throws SJsvlWebApiException Authorization ヘッダが無い場合
	 */
	public static String getSessionId(HttpServletRequest request) throws SJsvlWebApiException {
		// Only a missing header throws here. An empty or blank value comes back as "" after trim
		// and is left to checkSessionIdFormat.
		String sessionId = request.getHeader(HEADER_AUTHORIZATION);
		if (sessionId == null) {
			throw new SJsvlWebApiException(SJsvlErrorCode.MSG_HDR_AUTHORIZATION_NOTFOUND);
		}
		return sessionId.trim();
	}

	/**
	 * セッションIDの書式をチェックする。
	 *
	 * @param sessionId セッションID
	 * @throws SJsvlWebApiException セッションIDが空又は "-1" の場合
	 */
	public static void checkSessionIdFormat(String sessionId) throws SJsvlWebApiException {
		// Expects the trimmed value from getSessionId. "-1" is rejected with the same code as an
		// empty ID.
		if (sessionId == null || sessionId.isEmpty() || "-1".equals(sessionId)) {
			throw new SJsvlWebApiException(SJsvlErrorCode.SESSION_ID_NULL_ERROR);
		}
	}

	/**
	 * セッションの権限をセッションマネージャに問い合わせる。
	 *
	 * @param sessionId セッションID
	 * @param authority 権限番号
	 * @throws SJsvlWebApiException セッション又は権限が無い、セッションマネージャが使えない場合
	 */
	public static void checkAuthority(String sessionId, int authority) throws SJsvlWebApiException {
		int result;
		try {
			// An IOException means the session manager could not be asked, so it gets
			// SESSION_MANAGER_NOTFOUND rather than an authority error.
			result = SJcSessionManager.checkAuthority(sessionId, authority);
		} catch (IOException ex) {
			throw new SJsvlWebApiException(SJsvlErrorCode.SESSION_MANAGER_NOTFOUND);
		}
		// A missing session is tested first so it keeps its own code. Any other result except
		// AUTHORITY_OK then becomes AUTHORITY_ERROR.
		if (result == SJcSessionManager.SESSION_NOTFOUND) {
			throw new SJsvlWebApiException(SJsvlErrorCode.SESSION_NOTFOUND);
		}
		if (result != SJcSessionManager.AUTHORITY_OK) {
			throw new SJsvlWebApiException(SJsvlErrorCode.AUTHORITY_ERROR);
		}
	}

	/**
	 * リクエストのメッセージボディ（XML）を変換する。
	 *
	 * @param request リクエスト
	 * @return メッセージボディ
	 * @throws SJsvlWebApiException XMLを変換できない、又は読み込めない場合
	 */
	public static RAIDSVPServerMessage getRequestBody(HttpServletRequest request) throws SJsvlWebApiException {
		try {
			// A body that is not well-formed XML or does not fit the message type raises
			// JAXBException and gives CONVERT_XML_TO_JAVA_ERROR. A failure reading the stream
			// gives INPUT_STREAM_READ_ERROR.
			return (RAIDSVPServerMessage) getContext().createUnmarshaller().unmarshal(request.getInputStream());
		} catch (JAXBException ex) {
			throw new SJsvlWebApiException(SJsvlErrorCode.CONVERT_XML_TO_JAVA_ERROR);
		} catch (IOException ex) {
			throw new SJsvlWebApiException(SJsvlErrorCode.INPUT_STREAM_READ_ERROR);
		}
	}

	/**
	 * メッセージをXMLにしてレスポンスボディに書き込む。
	 *
	 * @param response レスポンス
	 * @param message メッセージボディ
	 * @throws IOException 書き込み又はXML変換に失敗した場合
	 */
	public static void setResponseBody(HttpServletResponse response, RAIDSVPServerMessage message) throws IOException {
		// Declares UTF-8 before the body is written. The JAXB marshaller's default output encoding
		// is also UTF-8, so the header matches the bytes.
		response.setCharacterEncoding("UTF-8");
		try {
			getContext().createMarshaller().marshal(message, response.getOutputStream());
		} catch (JAXBException ex) {
			// XML failures are wrapped so that callers handle them like a failed write.
			throw new IOException(ex);
		}
	}

	/**
	 * メッセージのXML変換コンテキストを取得する。
	 *
	 * @return XML変換コンテキスト
	 * @throws JAXBException 生成に失敗した場合
	 */
	private static synchronized JAXBContext getContext() throws JAXBException {
		// Synchronization makes the context be built only once, even when the first requests
		// arrive together. The context is shared, while a new marshaller or unmarshaller is made
		// per call because those are not thread-safe.
		if (context == null) {
			context = JAXBContext.newInstance(RAIDSVPServerMessage.class);
		}
		return context;
	}
}
