package Services;

import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts a password with the Blowfish cipher, for keeping it in a settings
 * (properties) file. The encrypted bytes are written as hexadecimal text, two lowercase digits
 * a byte, so they survive the properties file unchanged.
 */
public class BlowFishEncoder
{
	/** Cipher algorithm: Blowfish, ECB mode, PKCS5 padding */
	private static final String ALGORITHM = "Blowfish";

	/** The key made from the caller's key text */
	private SecretKeySpec key;

	/**
	 * @param keyStr the key text; its bytes (platform default charset) are the Blowfish key,
	 *        which must be 4 to 56 bytes long
	 */
	public BlowFishEncoder(String keyStr)
	{
		// The key bytes follow the platform default charset. The same key text gives the same key
		// only where that charset encodes it the same way.
		key = new SecretKeySpec(keyStr.getBytes(), ALGORITHM);
	}

	/**
	 * Encrypts a text.
	 *
	 * @param plainText the text to encrypt (its UTF-8 bytes are encrypted)
	 * @return the encrypted bytes as hexadecimal text, or null when the cipher fails
	 */
	public String encrypt(String plainText)
	{
		try
		{
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
			return HexFormat.of().formatHex(encrypted);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Failures give null rather than an exception, so callers must check for it before
			// storing the result.
			return null;
		}
	}

	/**
	 * Decrypts a text made by encrypt with the same key.
	 *
	 * @param encryptedText the encrypted bytes as hexadecimal text
	 * @return the original text, or null when the text cannot be decrypted with this key
	 */
	public String decrypt(String encryptedText)
	{
		try
		{
			// parseHex throws on an odd length or a non-hex digit, which also ends in null.
			byte[] encrypted = HexFormat.of().parseHex(encryptedText);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// A wrong key usually fails the padding check and gives null, but it can pass the
			// check and give wrong text.
			return new String(cipher.doFinal(encrypted), "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
