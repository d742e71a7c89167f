/*
 * Maps each zip entry to a ZipIO pair whose output file lies under dir. Any entry whose canonical
 * path resolves outside dir is rejected with IllegalArgumentException, for example ../a under
 * /out, which resolves to /a.
 */
package app.ads;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import kotlin.jvm.functions.Function1;
import h.m.b.d_2;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

public final class ZipEntryMapper extends Lambda implements Function1 {
   public final File dir;

   public ZipEntryMapper(File dir) {
      super(1);
      this.dir = dir;
   }

   @Override
   public Object invoke(Object value) {
      ZipEntry entry = (ZipEntry)value;
      String dirPath = this.dir.getAbsolutePath();
      String separator = File.separator;
      d_2.d(entry, "it");
      File output = new File(dirPath + separator + entry.getName());
      try {
         String basePath = this.dir.getCanonicalPath();
         // The trailing separator stops a sibling that shares the prefix from passing: with base
         // /out, the path /out2/a fails because it does not start with /out/.
         String prefix = basePath.endsWith(separator) ? basePath : basePath + separator;
         String outputPath = output.getCanonicalPath();
         if(!outputPath.equals(basePath) && !outputPath.startsWith(prefix)) {
            throw new IllegalArgumentException("Zip entry is outside the target directory: " + entry.getName());
         }
      } catch (IOException e) {
         // I/O errors while resolving paths also become IllegalArgumentException, so callers
         // handle one exception type.
         throw new IllegalArgumentException(e);
      }
      return new PreviewVideoActivity.ZipIO(entry, output);
   }
}
