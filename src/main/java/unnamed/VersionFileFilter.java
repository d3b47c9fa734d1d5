/*
 * Accepts any file whose name starts with "version", case-sensitively, ignoring the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class VersionFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("version");
    }
}
