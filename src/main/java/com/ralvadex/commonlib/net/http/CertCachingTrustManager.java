/*
 * Passes certificate checks to the platform's default X509 trust manager and keeps the first chain
 * that passes a check. That manager is looked up once, on first use, under synchronization. Lookup
 * failures surface as CertificateException from the check methods and as an empty issuer list from
 * getAcceptedIssuers.
 */
package com.ralvadex.commonlib.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *         使用系统默认的证书校验，并缓存首次通过校验的证书链
 */
public class CertCachingTrustManager implements X509TrustManager {
    private X509Certificate[] trustedChain;
    private X509TrustManager platformTrustManager;

    private synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust store.
                factory.init((KeyStore) null);
                // Takes the first X509TrustManager the factory offers; if there is none, the check
                // below throws.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
        // The platform check runs first and throws on rejection, so only a chain that passed is
        // stored, and later chains never replace it.
        if (trustedChain == null) {
            trustedChain = chain;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
        // Same rule as for client chains; both methods fill the one shared field.
        if (trustedChain == null) {
            trustedChain = chain;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
