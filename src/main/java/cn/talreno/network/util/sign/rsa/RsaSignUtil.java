package cn.talreno.network.util.sign.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * The request signature for the algorithm "rsa": SHA256withRSA over the body text, with the
 * project's private key (PKCS#8, Base64), given in Base64.
 */
public class RsaSignUtil {

    /** Returns "" when the key cannot be read. */
    public static String sign(String content, String privateKey, String charset) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(charset));
            return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
