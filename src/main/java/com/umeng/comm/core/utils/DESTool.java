/*
 * Encrypts and decrypts byte arrays with single DES through the JCE, first turning a key seed into
 * a DES key. encrypt and decrypt both go through encryptOrDecrypt, which builds the key with
 * generateKey and runs one Cipher pass; the triple variants only chain those calls. Failures are
 * printed and reported as a null result instead of being thrown, so every caller has to handle
 * null.
 */
package com.umeng.comm.core.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESTool {
	/**
	 * 进行解密
	 * @param keySeed 密钥种子
	 * @param decryptData 密文
	 * @return 明文数据
	 */
	public static byte[] decrypt(byte[] keySeed, byte[] decryptData) {

		return encryptOrDecrypt(Cipher.DECRYPT_MODE, keySeed, decryptData);
	}

	/**
	 * 进行加密
	 * @param keySeed 密钥种子
	 * @param encryptData 明文
	 * @return 密文数据
	 */
	public static byte[] encrypt(byte[] keySeed, byte[] encryptData) {

		return encryptOrDecrypt(Cipher.ENCRYPT_MODE, keySeed, encryptData);
	}

	/**
	 * 执行3次DES加密，密钥分别为：1， 2， 3
	 */
	public static byte[] threeEncrypt(byte[] key1, byte[] key2, byte[] key3,
			byte[] encryptData) {
		// Layers are applied with key1 first and key3 last. A null from any layer makes the next
		// call return null at its argument check, so a failure anywhere yields null overall.
		return encrypt(key3, encrypt(key2, encrypt(key1, encryptData)));
	}

	/**
	 * 执行3次DES解密，密钥分别为：1， 2， 3（与threeEncrypt）一致
	 */
	public static byte[] threeDecrypt(byte[] key1, byte[] key2, byte[] key3,
			byte[] decryptData) {
		// Unwraps in reverse order, key3 first, so it inverts threeEncrypt only when the same
		// three keys are passed in the same positions.
		return decrypt(key1, decrypt(key2, decrypt(key3, decryptData)));
	}

	/**
	 * 通用的解密，加密方法
	 * @param opMode  Cipher.ENCRYPT_MODE:加密   Cipher.DECRYPT_MODE:解密
	 * @param keySeed 密钥种子
	 * @param encryptData 输入数据
	 * @return 处理后的数据，失败时返回 null
	 */
	private static  byte[] encryptOrDecrypt(int opMode, byte[] keySeed,
			byte[] encryptData) {
		//进行输入的参数检查
		if (keySeed == null || encryptData == null
				|| (opMode != Cipher.ENCRYPT_MODE && opMode != Cipher.DECRYPT_MODE)) {
			return null;
		}

		byte[] result = null;
		SecretKey desKey = null;
		//根据密钥种子，产生密钥
		desKey = generateKey(keySeed);

		//执行加密或解密操作
		if (desKey != null) {
			try {
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(opMode, desKey, new SecureRandom());
				// doFinal processes the whole input in one call. Input that the cipher rejects,
				// such as bad block size or padding on decrypt, ends in a caught exception and a
				// null result.
				result = cipher.doFinal(encryptData);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 从密钥种子中产生 DES 加密、解密所需求的密钥对象
	 * @param keySeed 密钥种子
	 * @return DES算法所需的Key
	 */
	private static  SecretKey generateKey(byte[] keySeed) {
		SecretKey result = null;

		DESKeySpec desKeySpec = null;
		SecretKeyFactory keyFactory = null;
		if (keySeed != null) {
			try {
				// DESKeySpec reads only the first 8 bytes of the seed and throws
				// InvalidKeyException if fewer are given, which leaves the key null and so the
				// whole operation null.
				desKeySpec = new DESKeySpec(keySeed);
				keyFactory = SecretKeyFactory.getInstance("DES");
				if (keyFactory != null) {
					result = keyFactory.generateSecret(desKeySpec);
				}
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
