/*
 * Implements the XXTEA cipher over little-endian 32-bit words, with byte-array, Base64 and string
 * wrappers built on Commons Codec. encrypt packs the plaintext with its byte length appended as an
 * extra word, transforms the words in place with encodeBlocks, and unpacks every word. decrypt
 * packs without a length word, runs decodeBlocks, and trims the output to the length held in the
 * last word, so the two methods only work as a pair. Keys shorter than 16 bytes are padded with
 * zero words to four words; only the first four key words are ever used.
 */
package com.renvitro.mobileticket.netservice;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * XXTEA加密/解密算法 .
 *
 */
public class XxteaCipher {
	/**
	 * 私有化构造器.
	 */
	private XxteaCipher() {
	}

	private static byte[] decodeBase64Bytes(String base64String)
			throws IOException {

		return org.apache.commons.codec.binary.Base64.decodeBase64(base64String.getBytes());
	}

	private static byte[] decodeBase64(byte[] encBytes) throws IOException {

		return org.apache.commons.codec.binary.Base64.decodeBase64(encBytes);
	}

	private static String encodeBase64String(byte[] bytes) {

		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes));
	}

	/**
	 * 使用密钥解密数据.
	 *
	 * @param encBytes
	 *            输入要解密的数据
	 * @param keyBytes
	 *            用于解密的密钥
	 * @return 解密后的数据
	 */
	public static byte[] decrypt(byte[] encBytes, byte[] keyBytes) {
		// 处理一些无数据的情况
		if (encBytes.length == 0)
			return encBytes;

		// 转换成由32比特数据组成的数组
		int[] encBlocks = XxteaCipher.bytesToInts(encBytes, false);
		// The key is packed without a length word, so its bytes map directly onto the key words.
		int[] keyBlocks = XxteaCipher.bytesToInts(keyBytes, false);

		int[] blocks = decodeBlocks(encBlocks, keyBlocks);

		// With includeLength true, this returns null when the recovered length word is negative or
		// larger than the data, for example when the key does not match.
		byte[] decBytes = XxteaCipher.intsToBytes(blocks, true);

		return decBytes;
	}

	/**
	 * XXTEA的解密算法.
	 *
	 * @param decBlocks
	 *            输入要解密的数据块
	 * @param keyBlocks
	 *            用于解密的密钥
	 * @return 解密后的数据
	 */
	public static int[] decodeBlocks(int[] decBlocks, int[] keyBlocks) {
		final int DELTA = 0x9e3779b9;
		// n is the index of the last word. Arrays of fewer than two words are returned unchanged.
		// encrypt always supplies at least two words, because it adds the length word.
		int n = decBlocks.length - 1;

		// 不需要解密处理
		if (n < 1) {
			return decBlocks;
		}

		// 密钥的长度不足四个[128比特]
		if (keyBlocks.length < 4) {
			int[] saved = keyBlocks;
			keyBlocks = new int[4];
			// The caller's array is left as it is; the copy's extra words stay zero.
			System.arraycopy(saved, 0, keyBlocks, 0, saved.length);
		}

		int z = decBlocks[n], y = decBlocks[0], sum, e;
		// Number of rounds. For example, three words (n = 2) give 6 + 52/3 = 23 rounds.
		int p, q = 6 + 52 / (n + 1);

		// 网络循环
		for (sum = q * DELTA; sum != 0; sum -= DELTA) {
			e = (sum >>> 2) & 3;
			// Words are undone from last to first, the reverse of encryption. When the loop ends,
			// p is 0, and the update of word 0 below uses that value for its key index.
			for (p = n; p > 0; p--) {
				z = decBlocks[p - 1];
				y = decBlocks[p] -= ((z >>> 5) ^ (y << 2))
						+ ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
						+ (keyBlocks[(p & 3) ^ e] ^ z);
			}
			z = decBlocks[n];
			y = decBlocks[0] -= ((z >>> 5) ^ (y << 2))
					+ ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
					+ (keyBlocks[(p & 3) ^ e] ^ z);
		}
		return decBlocks;
	}

	/**
	 * 使用密钥解密数据.
	 *
	 * @param base64String 输入要解密的原始数据，已经Base64编码.
	 * @param keyBytes 输入用于解密的密钥.
	 * @param charset 字符编码.
	 * @return 解密后的数据，输入为空时返回一个长度为0的数组.
	 */
	public static byte[] decryptBase64String(String base64String,
			byte[] keyBytes, String charset) throws IOException {
		byte[] result;
		// null or empty input gives a new empty array, not null.
		if (base64String == null || base64String.length() == 0) {
			result = new byte[0];
		} else {
			byte[] vi = decodeBase64Bytes(base64String);
			result = decrypt(vi, keyBytes);
		}
		return result;
	}

	/**
	 * 使用密钥解密数据.
	 *
	 * @param encBase64Bytes
	 *            输入要解密的数据，已经Base64编码过.
	 * @param keyBytes
	 *            输入用于解密的密钥
	 * @return 解密后的数据
	 */
	public static byte[] decryptBase64(byte[] encBase64Bytes, byte[] keyBytes)
			throws IOException {
		byte[] result;
		// Empty input returns the same array without decoding it.
		if (encBase64Bytes.length == 0)
			result = encBase64Bytes;
		else {
			byte[] data = decodeBase64(encBase64Bytes);
			result = decrypt(data, keyBytes);
		}
		return result;
	}

	/**
	 * 使用密钥加密数据.
	 *
	 * @param decBytes 要加密的明文
	 * @param keyBytes 用于加密的密钥
	 * @return 加密后的密文
	 */
	public static byte[] encrypt(byte[] decBytes, byte[] keyBytes) {
		byte[] encBytes;
		int[] decBlocks, keyBlocks;

		// 处理没有数据的情况
		if (decBytes.length == 0)
			return decBytes;

		// 转换成32位到比特数据组成的数组
		decBlocks = XxteaCipher.bytesToInts(decBytes, true);
		keyBlocks = XxteaCipher.bytesToInts(keyBytes, false);

		// 加密数据到blocks
		int[] encBlocks = encodeBlocks(decBlocks, keyBlocks);

		encBytes = XxteaCipher.intsToBytes(encBlocks, false);
		return encBytes;
	}

	/**
	 * XXTEA的加密算法[变长分组密码算法，适用于任何长度的数据块加密].
	 *
	 * @param decBlocks
	 *            输入要加密的明文，采用32比特存储方式.
	 * @param keyBlocks
	 *            用于加密的密钥，采用32比特存储方式.
	 * @return 加密后的密文，采用32比特存储方式.
	 */
	public static int[] encodeBlocks(int[] decBlocks, int[] keyBlocks) {

		final int DELTA = 0x9e3779b9; // XXTEA的轮常数

		int n = decBlocks.length - 1;

		// 不需要加密处理
		if (n < 1) {
			return decBlocks;
		}

		// 密钥的长度不足四个[128比特]
		if (keyBlocks.length < 4) {
			int[] saved = keyBlocks;
			keyBlocks = new int[4];
			System.arraycopy(saved, 0, keyBlocks, 0, saved.length);
		}

		int p, q = 6 + 52 / (n + 1);
		int z = decBlocks[n];
		int y = decBlocks[0];
		int sum = 0;
		// sum increases by DELTA at the start of each round, wrapping on int overflow, so that
		// decodeBlocks can count it back down to zero.
		while (q-- > 0) {
			sum += DELTA;
			int e = (sum >>> 2) & 3;
			// Words 0 to n-1 are updated using the next word as y and the word just updated as z.
			// When the loop ends, p equals n, which sets the key index for the last word.
			for (p = 0; p < n; p++) {
				y = decBlocks[p + 1];
				z = decBlocks[p] += ((z >>> 5) ^ (y << 2))
						+ ((y >>> 3) ^ (z << 4)) ^ (sum ^ y)
						+ (keyBlocks[(p & 3) ^ e] ^ z);
			}
			y = decBlocks[0];
			z = decBlocks[n] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))
					^ (sum ^ y) + (keyBlocks[(p & 3) ^ e] ^ z);
		}

		return decBlocks;
	}

	/**
	 * 使用密钥加密数据.
	 *
	 * @param decString
	 *            输入要加密的数据.
	 * @param keyBytes
	 *            输入用于加密的密钥.
	 * @param charset
	 *            字符编码.
	 * @return 加密后的数据.
	 */
	public static String encryptString(String decString, byte[] keyBytes,
			String charset) throws UnsupportedEncodingException {
		// The charset decides which bytes are encrypted, so a decrypting caller must decode the
		// result with the same charset.
		byte[] inBytes = decString.getBytes(charset);

		return encodeBase64String(encrypt(inBytes, keyBytes));
	}

	public static String encryptToBase64(byte[] inBytes, byte[] keyBytes) {

		return encodeBase64String(encrypt(inBytes, keyBytes));
	}

	private static byte[] intsToBytes(int[] ints, boolean includeLength) {
		// Starts with four bytes per word.
		int n = ints.length << 2;

		// 参数includeLength为true表示加密前的原始数据长度信息，需要返回
		if (includeLength) {
			// The last word holds the original length, which must lie between 0 and the number of
			// available bytes.
			int m = ints[ints.length - 1];
			if (m < 0 || m > n) {
				return null;
			} else {
				n = m;
			}
		}

		byte[] bytes = new byte[n];
		for (int i = 0; i < n; i++) {
			// Byte i comes from word i/4 at bit offset 8*(i%4), which is little-endian order.
			bytes[i] = (byte) ((ints[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
		}
		return bytes;
	}

	private static int[] bytesToInts(byte[] bytes, boolean includeLength) {
		int n = 0;
		// Rounds up to whole words, so 5 bytes need 2 words.
		if ((bytes.length & 3) == 0) {
			n = (bytes.length >>> 2);
		} else {
			n = (bytes.length >>> 2) + 1;
		}

		int[] ints;

		// 参数includeLength为true表示返回保留一个空位存储原始数据长度信息
		if (includeLength) {
			ints = new int[n + 1];
			ints[n] = bytes.length;
		} else {
			ints = new int[n];
		}

		int length = bytes.length;
		for (int i = 0; i < length; i++) {
			// Masking with 0xff stops a negative byte from sign-extending into the higher bytes of
			// the word.
			ints[i >>> 2] |= (bytes[i] & 0xff) << ((i & 3) << 3);
		}
		return ints;
	}
}
