// Stand-in for the B4X library B4XEncryption: password-based AES. The bytes are salt (8), IV (16), then the AES-CBC ciphertext.
package anywheresoftware.b4x.object;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
	private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1024, 128);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}

	public byte[] Encrypt(byte[] data, String password) throws Exception {
		SecureRandom r = new SecureRandom();
		byte[] salt = new byte[8];
		byte[] iv = new byte[16];
		r.nextBytes(salt);
		r.nextBytes(iv);
		byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
		byte[] out = new byte[24 + enc.length];
		System.arraycopy(salt, 0, out, 0, 8);
		System.arraycopy(iv, 0, out, 8, 16);
		System.arraycopy(enc, 0, out, 24, enc.length);
		return out;
	}

	public byte[] Decrypt(byte[] data, String password) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(data, 0, 8), Arrays.copyOfRange(data, 8, 24)).doFinal(data, 24, data.length - 24);
	}
}
