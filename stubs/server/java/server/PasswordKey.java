// Stand-in trust setting for the app's password key: the backend's RSA public key resolves to the replacement's own, as the trustStore setting does for its TLS certificate.
package server;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

public class PasswordKey extends Provider {
    static final byte[] BACKEND = Base64.getDecoder().decode(com.renvitro.mobileticket.utils.RsaUtils.publicKey);

    PasswordKey() {
        super("StubServerPasswordKey", "1.0", "backend password key resolved to the replacement's");
        put("KeyFactory.RSA", Factory.class.getName());
    }

    /** Puts the setting first, so the app's KeyFactory.getInstance("RSA") goes through it. */
    static void install() {
        Security.removeProvider("StubServerPasswordKey");
        Security.insertProviderAt(new PasswordKey(), 1);
    }

    public static class Factory extends KeyFactorySpi {
        private final KeyFactory rsa;

        public Factory() throws Exception {
            rsa = KeyFactory.getInstance("RSA", "SunRsaSign");
        }

        @Override
        protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
            if (spec instanceof X509EncodedKeySpec && Arrays.equals(((X509EncodedKeySpec) spec).getEncoded(), BACKEND)) {
                return StubServer.rsa.getPublic();
            }
            return rsa.generatePublic(spec);
        }

        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
            return rsa.generatePrivate(spec);
        }

        @Override
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> type) throws InvalidKeySpecException {
            return rsa.getKeySpec(key, type);
        }

        @Override
        protected Key engineTranslateKey(Key key) throws InvalidKeyException {
            return rsa.translateKey(key);
        }
    }
}
