/*
 * Checks a downloaded APK against this app's own signing certificate. It walks every non-directory
 * entry outside META-INF, reads each one fully, and compares that entry's first certificate with
 * the app's first signature. An unsigned entry, a mismatch or any exception counts as broken.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkValidator {

   // 下载的 apk 读不完整、有未签名的文件，或签名与本应用不同，都算损坏
   public static boolean isApkFileBroken(Context context, String path) {
      try {
         // Only the installed app's first signature takes part in the comparison.
         Signature own = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
         JarFile apk = new JarFile(path);
         try {
            byte[] buffer = new byte[8192];
            boolean signed = false;
            Enumeration<JarEntry> entries = apk.entries();
            while(entries.hasMoreElements()) {
               JarEntry entry = entries.nextElement();
               if(entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                  continue;
               }

               // 读完才会校验摘要并给出签名证书
               InputStream in = apk.getInputStream(entry);
               while(in.read(buffer) != -1) {
               }
               in.close();
               Certificate[] certs = entry.getCertificates();
               // Only the first certificate of each entry is compared; null means the entry
               // carried no signature.
               if(certs == null || !own.equals(new Signature(certs[0].getEncoded()))) {
                  return true;
               }
               signed = true;
            }
            // An archive that has no checked entries at all is reported as broken.
            return !signed;
         } finally {
            apk.close();
         }
      } catch (Exception e) {
         LogUtils.printExceptionStackTrace(e);
         // Any failure, such as a missing file or a failed package lookup, is reported as broken.
         return true;
      }
   }
}
