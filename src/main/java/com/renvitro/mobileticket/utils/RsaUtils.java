/*
 * Wraps RSA public-key encryption, private-key decryption and MD5withRSA signing and verification
 * behind Base64 strings. Each operation decodes a Base64 key, rebuilds it through a KeyFactory and
 * runs one Cipher or Signature pass. Public keys use the X.509 form and private keys the PKCS#8
 * form. Ciphertext and signatures come back as Base64, and decrypted text comes back as a String.
 * Nothing is cached, so every call rebuilds the key and the engine. Callers must pair
 * encryptString with decryptString, and signString with verifyString, using keys from one pair.
 */
package com.renvitro.mobileticket.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用RSA进行加解密处理类
 */
public class RsaUtils {
    /**
     * 生成的公钥
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB";
    /**
     * 生成的私钥
     */
    public static final String privateKey = "PRIVATE_KEY_PLACEHOLDER";

    /**
     * 加密算法RSA
     */
    public static final String rsaAlgorithm = "RSA";

    /**
     * MD5withRSA    MD5签名算法
     */
    public static final String md5WithRsaAlgorithm = "MD5withRSA";

    /**
     * base64解码
     */
    public static byte[] decodeBase64(String base64){
        return Base64Codec.decode(base64);
    }

    /**
     * 私钥解密
     * @param encrypted 待解密的字符串
     * @param key 私钥
     * @return 返回解密后的字符串
     */
    public static String decryptString(String encrypted,String key) throws Exception {
        // The input must be the Base64 text that encryptBytes returns, because the decoded bytes
        // go straight to the cipher.
        return decryptBytes(decodeBase64(encrypted),key);
    }

    /**
     * 私钥解密
     * @param encrypted 待解密的字节数组
     * @param key 私钥
     * @return 返回解密后的字符串
     */
    public static String decryptBytes(byte[] encrypted,String key) throws Exception{
        //base64解码
        byte[] keyBytes = decodeBase64(key);
        //PKCS8加密标准实现类,作为私钥密钥存储的类
        PKCS8EncodedKeySpec pkcsKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        //指定加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(rsaAlgorithm);
        //构造私钥对象
        PrivateKey privateKey = keyFactory.generatePrivate(pkcsKeySpec);
        //通过私钥对象与特定的加密算法生成解密对象
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 v1.5 decryption throws if the bytes were altered or were not made with the
        // matching public key.
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The bytes become a String in the platform default charset, so the result matches the
        // text given to encryptString only when both sides use the same default.
        return new String(cipher.doFinal(encrypted));
    }

    /**
     * base64编码
     */
    public static String encodeBase64(byte[] arr){
        return Base64Codec.encode(arr);
    }

    /**
     * 公钥加密
     * @param plain 待加密的字符串
     * @param key 公钥
     * @return 返回加密后的字符串
     */
    public static String encryptString(String plain,String key) throws Exception{
        // getBytes() uses the platform default charset. With PKCS#1 padding one doFinal takes at
        // most the key modulus length minus 11 bytes, so longer text throws and is not split.
        return encryptBytes(plain.getBytes(),key);
    }

    /**
     * 公钥加密
     * @param plain 待加密的字节数组
     * @param key 公钥
     * @return 返回加密后的字符串
     */
    public static String encryptBytes(byte[] plain,String key) throws Exception{
        //base64解码
        byte[] keyBytes = decodeBase64(key);
        //X509加密标准实现类,作为公钥密钥存储的类
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        //指定加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(rsaAlgorithm);
        //构造公钥对象
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        //通过公钥对象与特定的加密算法生成加密对象
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        //调用初始化方法,指定公钥
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        //调用加密算法对待加密字节数组进行加密
        return encodeBase64(cipher.doFinal(plain));
    }

    /**
     * Runs a demo round trip on "123456". It encrypts with the public key and decrypts with the
     * private key, then signs with the private key and verifies with the public key. This works
     * only if the two constants form one key pair.
     */
    public static void main(String[] args) throws Exception{
        //公钥加密,私钥解密
        System.out.println("=====公钥加密——私钥解密=====");
        String b = "123456";
        System.out.println("加密前: "+b);
        String s1 = encryptString(b,publicKey);
        System.out.println("加密密文: "+s1);
        // The padding is random, so s1 differs from run to run, yet it still decrypts to the same
        // text.
        String s2 = decryptString(s1,privateKey);
        System.out.println("解密后: "+s2);
        //私钥签名,公钥验证签名
        System.out.println("=====私钥签名——公钥验证签名=====");
        //用私钥进行签名操作
        String sign = signString(b,privateKey);
        System.out.println("签名:" + sign);
        //用公钥进行验签操作
        boolean status = verifyString(b, publicKey, sign);
        // Prints true only when the signature was made over the same bytes with the private half
        // of publicKey.
        System.out.println("状态:" + status);
    }

    /**
     * 私钥签名
     */
    public static String signString(String data,String key) throws Exception{
        // Signs the default-charset bytes of data, so the verifying side must hash identical
        // bytes.
        return signBytes(data.getBytes(),key);
    }

    /**
     * 私钥签名
     */
    public static String signBytes(byte[] data,String key) throws Exception{
        //base64解码
        byte[] keyBytes = decodeBase64(key);
        //PKCS8加密标准实现类,作为私钥密钥存储的类
        PKCS8EncodedKeySpec pkcsKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        //指定加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(rsaAlgorithm);
        //构造私钥对象
        PrivateKey privateKey = keyFactory.generatePrivate(pkcsKeySpec);
        //用指定的算法生成一个签名对象
        Signature signature = Signature.getInstance(md5WithRsaAlgorithm);
        //用私钥对签名对象初始化
        signature.initSign(privateKey);
        //用指定的数组更新待签名数据
        signature.update(data);
        return encodeBase64(signature.sign());
    }

    /**
     * 公钥认证
     */
    public static boolean verifyString(String data,String key,String sign) throws Exception{
        // A signature that does not match gives false, but a malformed key still throws.
        return verifyBytes(data.getBytes(),key,sign);
    }

    /**
     * 公钥认证
     */
    public static boolean verifyBytes(byte[] data,String key,String sign) throws Exception {
        //base64解码
        byte[] keyBytes = decodeBase64(key);
        //X509加密标准实现类,作为公钥密钥存储的类
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        //指定加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(rsaAlgorithm);
        //构造公钥对象
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        //用指定的算法生成一个签名对象
        Signature signature = Signature.getInstance(md5WithRsaAlgorithm);
        //用公钥对签名对象初始化
        signature.initVerify(publicKey);
        //用指定的数组进行验签
        signature.update(data);
        //对签名进行验证
        return signature.verify(decodeBase64(sign));
    }
}
