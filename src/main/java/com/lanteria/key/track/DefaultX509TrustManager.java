/*
 * Hands X.509 trust decisions to the first X509TrustManager that the default TrustManagerFactory
 * produces for the system key store. The delegate is looked up once per instance. If the lookup
 * finds none or throws, the delegate stays null. In that case both check methods throw
 * CertificateException, and getAcceptedIssuers returns an empty array.
 */
package com.lanteria.key.track;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store.
 */
public class DefaultX509TrustManager implements X509TrustManager {
    /**
     * Set when the instance is built; null means the factory threw or offered no X509TrustManager.
     */
    private final X509TrustManager platformManager = findPlatformManager();

    private static X509TrustManager findPlatformManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is used, and any later ones the factory returns are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no delegate, every chain is rejected instead of accepted.
        if (platformManager == null) {
            throw new CertificateException("No platform trust manager");
        }
        platformManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platformManager == null) {
            throw new CertificateException("No platform trust manager");
        }
        platformManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        // The empty array keeps callers free of a null check when no delegate exists.
        return platformManager == null ? new X509Certificate[0] : platformManager.getAcceptedIssuers();
    }
}
