/*
 * File filter that accepts a file only when its name does not start with the given prefix, e.g.
 * for use with File.listFiles.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class PrefixExcludeFileFilter implements FileFilter {
        final String prefix;

        PrefixExcludeFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File f) {
            return !f.getName().startsWith(prefix);
        }
    }
