/*
 * Validates a bundle of encoded X.509 certificates and keeps a copy of one on disk. validate runs
 * its checks in order and stops at the first failure, logging each outcome. First it parses the
 * bytes. Then it picks the first certificate whose subject CN is the configured domain or a name
 * under it, and checks that certificate's validity dates. Last, it builds a cert path from the
 * whole parsed list and validates it with PKIX against the platform's default trusted issuers,
 * with revocation checking off. putCertificateions and getCertification write and read the raw
 * bytes in a file under the app's files directory; both are synchronized on the class, so a read
 * never interleaves with a write.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import mtopsdk.common.util.TBSdkLog;

public class CertificateValidator {


    /**
     * Only the certificate side is lower-cased before comparison, so this value has to stay lower
     * case to match.
     */
    private static String domain = "m.shop.example";

    /**
     * Each failure logs its own message through logCertError and returns false. An input that
     * parses to an empty list finds no certificate and is reported as "Domain Failed".
     */
    public static Boolean validate(byte[] certs) {
        List<X509Certificate> certificates = parseCertificates(certs);
        // 校验
        if (certificates == null) {

            logCertError("Certificate failed:byteToCert Failed");
            return false;
        }

        // Matched against a CN attribute of the subject, so only a subject whose CN is
        // "m.shop.example" or a name under it (such as "*.m.shop.example") qualifies. The first
        // match in list order is used.
        X509Certificate certification = findCertByDomain(certificates, domain);

        if (certification == null) {
            logCertError("Certificate failed:Domain Failed");
            return false;
        } else {
            // Passing steps go through logCertError too, so a success produces the same log line
            // and tracking event as a failure.
            logCertError("Certificate :Domain passed");
        }

        if (!isCertDateValid(certification)) {
            logCertError("Certificate failed:Date Failed");
            return false;
        } else {
            logCertError("Certificate :Date passed");
        }

        // The full parsed list is passed, not only the matched certificate, so its order must suit
        // a CertPath: the target certificate first, then each issuer.
        if (!validateChain(certificates)) {

            logCertError("Certificate failed:Cert Path Failed");
            return false;
        }
        return true;
    }

    /**
     * Any Throwable from logging or event reporting is swallowed, so reporting can never abort
     * validation.
     */
    private static void logCertError(String errorMsg) {
        try {

            TBSdkLog.i("ANet.CertificationValiditor", errorMsg);
            UserTrackCommitter.commit("Page_Net_Exception", 65114,
                    261, errorMsg, "rt",
                    null);
        } catch (Throwable e) {
        }
    }

    /**
     * Stores the raw bytes in CA.cert under the app files directory and returns FileUtils' success
     * flag.
     */
    public static synchronized boolean putCertificateions(byte[] certs, int dataLength) {
        boolean result = FileUtils.byteToFile(certs, getCertFile());
        TBSdkLog.i("ANet.CertificationValiditor", "写入证书:" + result);
        return result;
    }

    /**
     * Reads the stored file back, parses it and returns the first certificate matching domain. It
     * returns null when the file can't be read, parsing fails or nothing matches. No date or chain
     * check is done here.
     */
    public static synchronized X509Certificate getCertification() {
        TBSdkLog.i("ANet.CertificationValiditor", "[getCertifications]");
        X509Certificate result = null;
        byte[] certs = FileUtils.filetoByte(getCertFile());
        if (certs != null) {
            result = findCertByDomain(parseCertificates(certs), domain);
        } else {
            TBSdkLog.e("ANet.CertificationValiditor", "getCertification error certs:" + certs);
        }
        return result;
    }

    /**
     * Resolves <files dir>/CA.cert from the shared app context, or returns null while that context
     * is still unset; the result goes straight to FileUtils.
     */
    private static File getCertFile() {
        Context context = AppContext2.context;

        File file = null;

        if (context != null) {
            String path = context.getFilesDir().getAbsolutePath() + "/" + "CA.cert";
            file = new File(path);
        } else {
            TBSdkLog.i("ANet.CertificationValiditor", "context :" + context);
        }
        return file;
    }

    /**
     * Walks the list in order, skipping null entries and entries without a subject DN. A null list
     * yields null.
     */
    private static X509Certificate findCertByDomain(List<X509Certificate> certs, String domain) {

        if (certs != null) {
            for (int i = 0; i < certs.size(); i++) {
                // 获取证书
                X509Certificate cert = certs.get(i);
                if (cert == null || cert.getSubjectDN() == null) {
                    continue;
                }
                // 通过操作证书获取名称
                // The first certificate whose subject CN is the domain or under it wins. Later matches are
                // ignored.
                if (subjectCnMatches(cert, domain)) {
                    return cert;
                }
            }
        }
        return null;
    }

    /**
     * Splits the RFC 2253 form of the subject into pieces at unescaped ',' and '+', and tests each
     * piece that starts with "CN=". Example: "CN=a.m.shop.example,O=X" gives the piece
     * "CN=a.m.shop.example" and cn "a.m.shop.example", which ends with ".m.shop.example", so the
     * result is true. "CN=xm.shop.example" fails, because the suffix test needs the dot.
     */
    private static boolean subjectCnMatches(X509Certificate cert, String domain) {
        String name = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
        int start = 0;
        for (int i = 0; i <= name.length(); i++) {
            // A backslash escapes the next character, so skipping it keeps an escaped comma, as in
            // "CN=a\,b", inside one piece; the backslash itself stays in the compared value.
            if (i < name.length() && name.charAt(i) == '\\') {
                i++;
                continue;
            }
            // The extra pass with i equal to the length makes sure the last piece is tested too.
            if (i == name.length() || name.charAt(i) == ',' || name.charAt(i) == '+') {
                String rdn = name.substring(start, i);
                // The "CN=" prefix is matched case-sensitively, which suits the upper-case CN
                // keyword that X500Principal emits in RFC 2253 form.
                String cn = rdn.startsWith("CN=") ? rdn.substring(3).toLowerCase() : "";
                if (cn.equals(domain) || cn.endsWith("." + domain)) {
                    return true;
                }
                // Moves past the separator, so the next piece starts at its attribute type.
                start = i + 1;
            }
        }
        return false;
    }

    /**
     * Checks against the current clock. Returns false for null, or when the date is before
     * notBefore or after notAfter.
     */
    private static boolean isCertDateValid(X509Certificate cert) {
        boolean result = false;
        if (cert != null) {
            try {
                cert.checkValidity(new Date());
                result = true;
            } catch (CertificateExpiredException e) {
                TBSdkLog.w("ANet.CertificationValiditor", "CertificateExpiredException", e);
            } catch (CertificateNotYetValidException e) {
                TBSdkLog.w("ANet.CertificationValiditor", "CertificateNotYetValidException", e);
            }
        }
        return result;
    }

    /**
     * Parses every certificate in the stream, in stream order. Returns null on a
     * CertificateException, or when the factory's collection is not a List.
     */
    private static List<X509Certificate> parseCertificates(byte[] certs) {
        List<X509Certificate> certificates = null;
        ByteArrayInputStream bis = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            bis = new ByteArrayInputStream(certs);
            Collection<? extends Certificate> col = certificateFactory.generateCertificates(bis);
            if (col == null) {
                return null;
            }
            // The unchecked cast relies on the "X.509" factory producing only X509Certificate
            // objects.
            certificates = col instanceof List ? (List<X509Certificate>) col : null;
            return certificates;
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the accepted issuers of the first X509TrustManager from the default
     * TrustManagerFactory. Initializing the factory with a null KeyStore selects the platform's
     * default trust store. Returns null if no such manager exists or anything throws.
     */
    private static X509Certificate[] getSystemAcceptedIssuers() {
        X509TrustManager x509TrustManager = null;
        try {
            boolean getDefaultTrustManagers = true;
            if (getDefaultTrustManagers) {

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                final TrustManager[] trustManagers = tmf.getTrustManagers();

                for (int i = 0; i < trustManagers.length; i++) {
                    if (trustManagers[i] instanceof X509TrustManager) {
                        x509TrustManager = (X509TrustManager) trustManagers[i];
                        break;
                    }
                }

            }

            X509Certificate[] x509Certificates = null;
            if (x509TrustManager != null) {
                x509Certificates = x509TrustManager.getAcceptedIssuers();
            }
            return x509Certificates;
        } catch (Exception e) {

            TBSdkLog.w("ANet.CertificationValiditor", "", e);
        }
        return null;
    }

    /**
     * Turns every system issuer into a trust anchor and runs the default CertPathValidator. Any
     * exception yields false. That includes an empty anchor set, for which the PKIXParameters
     * constructor throws InvalidAlgorithmParameterException.
     */
    private static Boolean validatePath(CertPath path) {
        Boolean result = false;
        try {
            X509Certificate[] certs = getSystemAcceptedIssuers();
            ArrayList<TrustAnchor> trustAnchors = new ArrayList<TrustAnchor>();
            if (certs != null) {
                for (int i = 0; i < certs.length; i++) {
                    TrustAnchor anchor = new TrustAnchor(certs[i],
                            null);
                    trustAnchors.add(anchor);
                }
            }
            PKIXParameters params = new PKIXParameters(new HashSet<TrustAnchor>(trustAnchors));
            // Revocation checking is off, so validation needs no CRL or OCSP data.
            params.setRevocationEnabled(false);


            // Security.setProperty changes a process-wide security property, so it affects any
            // other code in the process.
            Security.setProperty("ocsp.enable", "true");

            CertPathValidator validator = CertPathValidator.getInstance(CertPathValidator
                    .getDefaultType());
            PKIXCertPathValidatorResult validate = (PKIXCertPathValidatorResult) validator
                    .validate(path, params);
            // validate either returns a result or throws, so reaching here means the path chained
            // to one of the anchors.
            if (validate != null) {
                result = true;
            }
        } catch (Exception e) {
            TBSdkLog.w("ANet.CertificationValiditor", "validateChain exception", e);
        }

        return result;
    }

    /**
     * Builds the CertPath in the list's given order and delegates to validatePath. Any exception
     * from building it returns false.
     */
    public static Boolean validateChain(List<X509Certificate> certificates) {
        Boolean result = false;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            CertPath certPath = factory.generateCertPath(certificates);
            result = validatePath(certPath);

        } catch (Exception e) {
            TBSdkLog.w("ANet.CertificationValiditor", "Certificateion Validator error", e);
        }
        return result;
    }

}
