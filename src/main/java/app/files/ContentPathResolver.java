/*
 * Maps a content URI back to a file: the first path segment picks a root directory from the public
 * roots map, and the rest of the path is resolved beneath that root. The map starts empty and the
 * constructor does not use its authority argument, so roots have to be put into the map before any
 * lookup succeeds.
 */
package app.files;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ContentPathResolver {
    public final HashMap roots;

    public ContentPathResolver(String authority) {
        this.roots = new HashMap();
    }

    public final File getFileForUri(Uri uriContentProvider) {
        String encodedPath = uriContentProvider.getEncodedPath();
        // The search starts at index 1 to skip the leading slash, so for "/files/a/b.txt" it gives
        // 6 and the tag "files"; a path with no second slash gives -1, and the substring call then
        // throws.
        int slashIndex = encodedPath.indexOf('/', 1);
        String tag = Uri.decode(encodedPath.substring(1, slashIndex));
        File root = (File) this.roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " +
                    uriContentProvider);
        } else {
            String relativePath = Uri.decode(uriContentProvider.getEncodedPath().substring(slashIndex + 1));
            File file = new File(root, relativePath);

            boolean exists;
            try {
                // Canonicalizing collapses ".." segments and symbolic links, so the prefix check
                // below compares the real location rather than the path as written.
                file = file.getCanonicalFile();
            } catch (IOException iOException) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to resolve canonical path for ");
                sb.append((Object) file);
                throw new IllegalArgumentException(sb.toString());
            }

            String candidate = file.getPath();
            String rootPath = root.getPath();

            candidate = FileProvider.a(candidate);
            rootPath = FileProvider.a(rootPath);

            // the resolved file must stay inside its configured root
            exists = (candidate.equals(rootPath) || (candidate.startsWith(rootPath + '/')));
            if(!exists){
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        }
    }
}
