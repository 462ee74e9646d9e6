package com.umeng.comm.core.utils;

import com.umeng.comm.core.constants.StringUtil;
import com.upyun.library.utils.Base64Coder;

/*
 * 使用 DES对 字符串进行 加密的工具类
 * 
 */
public class DESHelper {
	static final byte[] mKey = "87654321".getBytes();

	/**
     * 使用 DES 加密字符串，并将结果编码成 Base64 字符串
     * 
     * @param data
     *            待加密的字符串
     * @return 加密并编码后的字符串，输入为空时返回 null
     */
    public static String encrypt(String data) {
        String encrypted = "";
        if (!StringUtil.isEmpty(data)) {  // 加密
				
			byte[] result = DESTool.encrypt(mKey, data.getBytes());
			encrypted = Base64Coder.encodeLines(result);//加密 byte[] 编码成 字符串			
		}else {
			encrypted = null;
		}
        return encrypted;
    }

    /**
     * 解码 Base64 字符串并使用 DES 解密
     * @param encryptedPassword Base64 编码的密文
     * @return 解密后的字符串，输入为空时返回 null
     */
    
    public static  String decrypt( String encryptedPassword) {
        
    	String decrypted = "";
        if (!StringUtil.isEmpty(encryptedPassword)) {
            byte[] encrypt_bytes = Base64Coder.decode(encryptedPassword); // 将字符串 解码成  byte[]。
            byte[] textDecrypted = DESTool.decrypt(mKey, encrypt_bytes); //解密
            String s = new String(textDecrypted);  // resulting string
            decrypted = s;
        } else {
            decrypted = null;
        }
        return decrypted;
    }

}
