package ir.mahdi.mzip.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the mzip library's ZipArchive: unzips an archive into a folder with java.util.zip,
 * which reads no encrypted archives, so only an empty password is taken.
 */
public class ZipArchive {

    public static void unzip(String targetZipFilePath, String destinationFolderPath, String password) {
        // Any non-empty password throws here, even for an unencrypted archive; the library uses
        // the password only for encrypted archives, which it can read.
        if (password != null && !password.isEmpty()) {
            throw new UnsupportedOperationException("Password-protected archives are not supported");
        }
        File destination = new File(destinationFolderPath);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(targetZipFilePath))) {
            String root = destination.getCanonicalPath() + File.separator;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(destination, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
