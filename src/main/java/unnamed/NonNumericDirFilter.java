/*
 * Accepts non-files whose last path segment is not exactly one digit: a directory named 5 is
 * rejected, a directory named logs is accepted.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class NonNumericDirFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        String name = pathname.getAbsoluteFile().toString().substring(pathname.getAbsoluteFile().toString().lastIndexOf("/")+1);
        return (name == null || !name.matches("[0-9]$")) && !pathname.isFile();
    }
}
