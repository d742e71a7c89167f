package app.ads;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import h.m.b.d_2;

import java.io.File;

/**
 * Creates missing parent folders for an entry's output and passes the entry through unchanged.
 */
public final class ParentDirCreator extends h.m.b.e_2 implements h.m.a.b_2 {
   public static final ParentDirCreator instance = new ParentDirCreator();

   public ParentDirCreator() {
      super(1);
   }

   @Override
   public Object a(Object value) {
      PreviewVideoActivity.ZipIO zipIO = (PreviewVideoActivity.ZipIO)value;
      d_2.e(zipIO, "it");
      File parentFile = zipIO.output.getParentFile();
      if(parentFile != null && !parentFile.exists()) {
         parentFile.mkdirs();
      }

      return zipIO;
   }
}
