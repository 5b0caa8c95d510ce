package lanvivan.sn2.com.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lanvivan.sn2.com.utility.fileuty.exception.SJcFileUtyException;
import lanvivan.sn2.com.utility.fileuty.exception.SJcFileUtyParameterException;

/**
 * ファイル操作ユーティリティクラス<BR>
 * 相対フォルダは データフォルダ（SN_DataPath\data\）を基準とし、'\' は実行環境の区切り文字に読み替える。
 */
public class SJcFileUty {

	/** データフォルダの基準パスの設定名 */
	private static final String DATA_PATH = "SN_DataPath";

	/** 暗号方式 */
	private static final String CIPHER = "AES/CBC/PKCS5Padding";

	/** 暗号鍵（AES 128bit） */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"SN2-ExAuth-Key01".getBytes(StandardCharsets.US_ASCII), "AES");

	/** IV長 */
	private static final int IV_LENGTH = 16;

	/**
	 * フォルダパスを連結する。
	 *
	 * @param folder 親フォルダ
	 * @param sub サブフォルダ
	 * @return 連結したフォルダパス（末尾に区切り文字を付ける）
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static String concatFolderPath(String folder, String sub) throws SJcFileUtyParameterException {
		return new File(checkParam(folder), checkParam(sub)).getPath() + File.separator;
	}

	/**
	 * ファイルの存在を確認する。
	 *
	 * @param path データフォルダからの相対パス
	 * @return 存在する場合は true（パスが解決できない場合は false）
	 */
	public static boolean exists(String path) {
		try {
			return resolve(path).exists();
		} catch (SJcFileUtyParameterException ex) {
			return false;
		}
	}

	/**
	 * ファイルを削除する。
	 *
	 * @param folder フォルダ（相対）
	 * @param fileName ファイル名
	 * @throws SJcFileUtyException ファイルが無い、又は削除できない場合
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static void deleteFile(String folder, String fileName) throws SJcFileUtyException, SJcFileUtyParameterException {
		File file = resolve(folder, fileName);
		if (!file.exists()) {
			throw new SJcFileUtyException(new FileNotFoundException(file.getPath()));
		}
		if (!file.delete()) {
			throw new SJcFileUtyException(new IOException("delete failed: " + file.getPath()));
		}
	}

	/**
	 * プロパティファイルを読み込む。
	 *
	 * @param folder フォルダ（相対）
	 * @param fileName ファイル名
	 * @return プロパティ
	 * @throws SJcFileUtyException 読み込みに失敗した場合
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static Properties loadProperties(String folder, String fileName) throws SJcFileUtyException, SJcFileUtyParameterException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(resolve(folder, fileName))) {
			properties.load(in);
		} catch (IOException ex) {
			throw new SJcFileUtyException(ex);
		}
		return properties;
	}

	/**
	 * プロパティファイルを保存する。
	 *
	 * @param folder フォルダ（相対）
	 * @param fileName ファイル名
	 * @param properties プロパティ
	 * @throws SJcFileUtyException 書き込みに失敗した場合
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static void saveProperties(String folder, String fileName, Properties properties) throws SJcFileUtyException, SJcFileUtyParameterException {
		try (OutputStream out = new FileOutputStream(resolve(folder, fileName))) {
			properties.store(out, null);
		} catch (IOException ex) {
			throw new SJcFileUtyException(ex);
		}
	}

	/**
	 * ファイルを暗号化する（先頭にIV、続けて暗号文）。
	 *
	 * @param srcFolder 平文ファイルのフォルダ（相対）
	 * @param srcFile 平文ファイル名
	 * @param dstFolder 暗号化ファイルのフォルダ（相対）
	 * @param dstFile 暗号化ファイル名
	 * @throws SJcFileUtyException 入出力又は暗号処理に失敗した場合
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static void encryptFile(String srcFolder, String srcFile, String dstFolder, String dstFile) throws SJcFileUtyException, SJcFileUtyParameterException {
		cryptFile(Cipher.ENCRYPT_MODE, resolve(srcFolder, srcFile), resolve(dstFolder, dstFile));
	}

	/**
	 * 暗号化ファイルを復号する。
	 *
	 * @param srcFolder 暗号化ファイルのフォルダ（相対）
	 * @param srcFile 暗号化ファイル名
	 * @param dstFolder 復号ファイルのフォルダ（相対）
	 * @param dstFile 復号ファイル名
	 * @throws SJcFileUtyException 入出力又は復号処理に失敗した場合
	 * @throws SJcFileUtyParameterException 引数が null 又は空文字の場合
	 */
	public static void decryptFile(String srcFolder, String srcFile, String dstFolder, String dstFile) throws SJcFileUtyException, SJcFileUtyParameterException {
		cryptFile(Cipher.DECRYPT_MODE, resolve(srcFolder, srcFile), resolve(dstFolder, dstFile));
	}

	/**
	 * ファイルを暗号化又は復号して出力する。
	 *
	 * @param mode Cipher.ENCRYPT_MODE 又は Cipher.DECRYPT_MODE
	 * @param src 入力ファイル
	 * @param dst 出力ファイル
	 * @throws SJcFileUtyException 入出力又は暗号処理に失敗した場合
	 */
	private static void cryptFile(int mode, File src, File dst) throws SJcFileUtyException {
		try (InputStream in = new FileInputStream(src)) {
			byte[] data = in.readAllBytes();
			Cipher cipher = Cipher.getInstance(CIPHER);
			byte[] result;
			if (mode == Cipher.ENCRYPT_MODE) {
				cipher.init(mode, KEY);
				byte[] body = cipher.doFinal(data);
				result = new byte[IV_LENGTH + body.length];
				System.arraycopy(cipher.getIV(), 0, result, 0, IV_LENGTH);
				System.arraycopy(body, 0, result, IV_LENGTH, body.length);
			} else {
				cipher.init(mode, KEY, new IvParameterSpec(data, 0, IV_LENGTH));
				result = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			}
			try (OutputStream out = new FileOutputStream(dst)) {
				out.write(result);
			}
		} catch (IOException | GeneralSecurityException | IllegalArgumentException ex) {
			throw new SJcFileUtyException(ex);
		}
	}

	/**
	 * フォルダとファイル名からデータフォルダ配下のファイルを求める。
	 *
	 * @param folder フォルダ（相対）
	 * @param fileName ファイル名
	 * @return ファイル
	 * @throws SJcFileUtyParameterException 引数又は SN_DataPath が null 又は空文字の場合
	 */
	private static File resolve(String folder, String fileName) throws SJcFileUtyParameterException {
		return new File(resolve(folder), checkParam(fileName));
	}

	/**
	 * データフォルダからの相対パスを実パスにする。
	 *
	 * @param path 相対パス（'\' 区切り）
	 * @return ファイル
	 * @throws SJcFileUtyParameterException 引数又は SN_DataPath が null 又は空文字の場合
	 */
	private static File resolve(String path) throws SJcFileUtyParameterException {
		String dataPath = concatFolderPath(SJcEnvUty.getProperty(DATA_PATH), "data");
		return new File(dataPath + checkParam(path).replace('\\', File.separatorChar));
	}

	/**
	 * 引数を検査する。
	 *
	 * @param value 引数
	 * @return 引数（そのまま）
	 * @throws SJcFileUtyParameterException null 又は空文字の場合
	 */
	private static String checkParam(String value) throws SJcFileUtyParameterException {
		if (value == null || value.isEmpty()) {
			throw new SJcFileUtyParameterException();
		}
		return value;
	}
}
