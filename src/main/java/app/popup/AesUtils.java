/*
 * Symmetric string encryption and decryption with a 16-character key, converting between UTF-8
 * text and Base64 ciphertext. Both methods use getDefaultKey when the key is null or empty and
 * reject any key whose length is not 16. They build the key spec and cipher from names decoded
 * from Base64 at runtime. Every failure returns null instead of throwing, so callers must check
 * results for null.
 */
package app.popup;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

  /**
   * Returns the UTF-8 plaintext of the Base64 text res, or null for a bad key, undecodable input
   * or a cipher failure such as a wrong key or corrupt padding.
   */
  public static String decrypt(String res, String key) {
    try {
      String defKey = getDefaultKey();
      if (TextUtils.isEmpty(key))
        key = defKey;

      if (key == null) {
        System.out.print("Key为空null");
        return null;
      }

      // 判断Key是否为16位
      if (key.length() != 16) {
        System.out.print("Key长度不是16位");
        return null;
      }

      // The length check counts chars, not bytes, so raw can be longer than 16 bytes when the key
      // holds non-ASCII characters.
      byte[] raw = key.getBytes("utf-8");
      SecretKeySpec secretKeySpec = new SecretKeySpec(raw, new String(Base64.decode("QUVT", Base64.DEFAULT)));

      Cipher cipher = Cipher.getInstance(new String(Base64.decode("QUVTL0VDQi9QS0NTNVBhZGRpbmc=", Base64.DEFAULT)));

      //初始化
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

      //先用base64解密
      byte[] encrypted1 = Base64.decode(res, Base64.NO_WRAP);
      // This inner catch covers only doFinal and the string conversion; earlier errors reach the
      // outer catch, which gives the same null result.
      try {
        byte[] original = cipher.doFinal(encrypted1);

        String originalString = new String(original, "utf-8");
        return originalString;
      } catch (Exception e) {
        System.out.println(e.toString());
        return null;
      }
    } catch (Exception e) {
      System.out.println(e.toString());
      return null;
    }

  }

  /**
   * Returns the Base64 (NO_WRAP, so no line breaks) of the encrypted UTF-8 bytes of content, or
   * null on any failure, including a null content.
   */
  public static String encrypt(String content, String key) {
    try {
      String defKey = getDefaultKey();
      if (TextUtils.isEmpty(key))
        key = defKey;

      if (key == null) {
        System.out.print("Key为空null");
        return null;
      }

      // 判断Key是否为16位
      if (key.length() != 16) {
        System.out.print("Key长度不是16位");
        return null;
      }

      byte[] raw = key.getBytes("utf-8");

      SecretKeySpec secretKeySpec = new SecretKeySpec(raw, new String(Base64.decode("QUVT", Base64.DEFAULT)));

      Cipher cipher = Cipher.getInstance(new String(Base64.decode("QUVTL0VDQi9QS0NTNVBhZGRpbmc=", Base64.DEFAULT)));

      cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

      byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));

      //此处使用BASE64做转码
      String output = Base64.encodeToString(encrypted, Base64.NO_WRAP);

      return output;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Fallback key that both methods use when the caller passes a null or empty key.
   */
  public static String getDefaultKey() {
    String defKey = "YOUR_16_CHAR_KEY";
    return defKey;
  }

}
