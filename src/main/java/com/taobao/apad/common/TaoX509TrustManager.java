/*
 * Validates TLS server certificate chains against a bundled CA certificate first, falling back to
 * the platform's default X509 trust manager. The constructor loads the bundled certificate from
 * the app assets and takes the first X509TrustManager from the default TrustManagerFactory. Both
 * are cached in static fields shared by every instance, so later constructions reuse them.
 * checkServerTrusted sends chains whose leaf subject matches neither of its two domain suffixes
 * straight to the default manager. For matching chains it walks the chain, checking validity and
 * signature against the bundled key, and consults the default manager only if no certificate
 * verified.
 */
package com.taobao.apad.common;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.UtLogger;

public class TaoX509TrustManager implements X509TrustManager {

    /**
     * Stays null when loading failed, which makes checkServerTrusted defer wholly to the default
     * manager; being static and null-checked in the constructor, a failed load is retried by the
     * next construction.
     */
    private static Certificate    m_verisignCert = null;
    /**
     * Null when the factory offered no X509 manager or initialisation threw; in that case every
     * fallback check rejects the chain.
     */
    private static X509TrustManager m_defaultMgr = null;

    /**
     * Only closing the asset stream can throw IOException out of here: failures while loading or
     * while building the default manager are caught and logged, and they leave the matching field
     * null, so construction still succeeds with neither available.
     */
    public TaoX509TrustManager() throws IOException {
        InputStream inputStream = null;

        try {
            if (m_verisignCert == null) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                inputStream = APadApplication.me().getAssets().open("cer/verisign.cer"); //加载证书
                m_verisignCert = cf.generateCertificate(inputStream); //生成证书
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_verisignCert = null;
            UtLogger.errorAvailability(R.string.ut_cert, "loadcer_fail", "load cert document error", "errorinfo:"+e.getMessage());
            TaoLog.Logv("usertrack_data", "1,verisign.cer load fail");
        } finally {
            if (inputStream != null) {
                // Closed in finally so the asset stream is released whether or not parsing
                // succeeded.
                inputStream.close();
            }
        }

        try {
            if (m_defaultMgr == null) {
                //获取默认的TrustManagerFactory
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted CA store.
                factory.init((KeyStore) null);

                // Keeps the first X509 manager found; if there is none, m_defaultMgr stays null.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        m_defaultMgr = (X509TrustManager) tm;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_defaultMgr = null;
            UtLogger.errorAvailability(R.string.ut_cert, "getdefaulttrust_fail", "get default trust fail", "errorinfo:"+e.getMessage());
            TaoLog.Logv("usertrack_data", "6,got default trust fail");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) {
        // Only logs and never throws, so any client chain is accepted.
        TaoLog.Logd("https", "checkClientTrusted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string)
            throws CertificateException {
        TaoLog.Logd("https", "https verify begin");
        if (null == m_verisignCert) {
            //定制的证书未准备好，使用默认的校验
            checkDefaultTrusted(xcs, string);
            return;
        }

        // Only the leaf subject DN (index 0) is tested, by substring match. An empty chain, or an
        // exception while reading the subject, leaves this false and routes the chain to the
        // default check.
        boolean validDomain = false;
        if (xcs.length > 0) {
            try {
                String subject= xcs[0].getSubjectX500Principal().getName();
                TaoLog.Logd("https", subject);
                validDomain = subject.contains(".taobao.com");
                if (!validDomain) {
                    validDomain = subject.contains(".alipay.com");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!validDomain) {
            //非定制证书的域，使用默认的校验
            checkDefaultTrusted(xcs, string);
            return;
        }

        boolean success = false;
        String errorInfo = "";

        // Walks from the leaf toward the root. Expired or not-yet-valid certificates rethrow at
        // once; other validity errors are only logged. Each certificate is then tried against the
        // bundled key, and the first one that verifies ends the walk with success. Otherwise the
        // walk moves on only while the current certificate is signed by the next one. Example: for
        // [leaf, intermediate, root] with only the intermediate signed by the bundled key, the
        // leaf fails, passes isSignedByNextCa, and index 1 verifies.
        for (int i = 0; i < xcs.length; i++) {
            X509Certificate cert = xcs[i];
            try {
                //校验有效期，如校验失败，抛出相应的异常(CertificateExpiredException/CertificateNotYetValidException)
                cert.checkValidity();
            } catch (CertificateExpiredException e) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                UtLogger.errorAvailability(R.string.ut_cert, "cert_expired", "certificate expired exception", cert.getSubjectDN().toString() + "t:" + date);
                throw e;
            } catch (CertificateNotYetValidException e) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                TaoLog.Logv("https", "cert checkValidity CertificateNotYetValidException:" + cert.getSubjectDN().toString() + " t:" + date);
                UtLogger.errorAvailability(R.string.ut_cert, "cert_notyetvalid", "certificate not yet valid exception", cert.getSubjectDN().toString() + "t:" + date);
                throw e;
            } catch (Exception e) {
                UtLogger.errorAvailability(R.string.ut_cert, "cert_validity", "cert check validity exception", cert.getSubjectDN().toString() + ":" + e.getMessage());
            }
            //校验证书链
            try {
                cert.verify(m_verisignCert.getPublicKey());
                success = true;
                TaoLog.Logv("https", "--- verify success:" + cert.getSubjectDN());
                break;
            } catch (InvalidKeyException e) {
                // errorInfo keeps the message from the last failed verification, for the final log
                // and exception.
                errorInfo = e.getMessage();
            } catch (NoSuchAlgorithmException e) {
                errorInfo = e.getMessage();
            } catch (NoSuchProviderException e) {
                errorInfo = e.getMessage();
            } catch (SignatureException e) {
                errorInfo = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //证书须由链中下一张CA证书签发
            if (!isSignedByNextCa(xcs, i)) {
                break;
            }
        }

        // A chain that failed the bundled-key walk is still accepted if the default manager
        // accepts it; only without a default manager does the failure become final.
        if (!success) {
            TaoLog.Logd("https", " customize https verify failed:" + errorInfo);
            //尝试用默认的证书
            if (m_defaultMgr != null) {
                try {
                    m_defaultMgr.checkServerTrusted(xcs, string);
                    //默认的校验通过
                } catch (CertificateException e) {
                    UtLogger.errorAvailability(R.string.ut_cert, "defaultcert_exception", "default cert exception", "exception:"+((xcs.length > 0) ? xcs[0].getSubjectDN().toString() : ""));
                    // A CertificateException from the default manager is logged and rethrown
                    // unchanged; any other exception is wrapped, so callers only ever see
                    // CertificateException.
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    UtLogger.errorAvailability(R.string.ut_cert, "defaultcert_unknownexception", "default cert unknown exception", "exception:"+((xcs.length > 0) ? xcs[0].getSubjectDN().toString() : "")+ "errorinfo:"+e.getMessage());
                    throw new CertificateException(e);
                }
            } else {
                throw new CertificateException("customize https verify failed:" + errorInfo);
            }
        }
    }

    // checks that the certificate at index is signed by the next certificate in the chain, which must be a CA
    private static boolean isSignedByNextCa(X509Certificate[] xcs, int index) {
        // The last certificate has no successor, so the walk in checkServerTrusted stops there.
        if (index + 1 >= xcs.length) {
            return false;
        }
        X509Certificate issuer = xcs[index + 1];
        // getBasicConstraints returns -1 for a non-CA certificate.
        if (issuer.getBasicConstraints() < 0) {
            return false;
        }
        try {
            xcs[index].verify(issuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // rejects the chain when no default trust manager is available to check it
    private static void checkDefaultTrusted(X509Certificate[] xcs, String authType)
            throws CertificateException {
        if (m_defaultMgr == null) {
            throw new CertificateException("no default trust manager");
        }
        // Any CertificateException raised here propagates unchanged to the caller.
        m_defaultMgr.checkServerTrusted(xcs, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
