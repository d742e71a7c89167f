/*
 * Creates any missing parent directories for the output file of a ZipIO pair, then returns the
 * same pair unchanged so it can sit in a chain of mappings.
 */
package app.ads;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import kotlin.jvm.functions.Function1;
import h.m.b.d_2;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class ParentDirCreator extends Lambda implements Function1 {
   public static final ParentDirCreator instance = new ParentDirCreator();

   public ParentDirCreator() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      PreviewVideoActivity.ZipIO zipIO = (PreviewVideoActivity.ZipIO)value;
      d_2.e(zipIO, "it");
      File parentFile = zipIO.output.getParentFile();
      // A null parent, as for a bare file name with no directory part, is skipped.
      if(parentFile != null && !parentFile.exists()) {
         parentFile.mkdirs();
      }

      return zipIO;
   }
}
