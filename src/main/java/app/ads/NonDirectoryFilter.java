package app.ads;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import h.m.b.d_2;

/**
 * Keeps file entries only. Directory entries are left out, and their folders come from
 * ParentDirCreator.
 */
public final class NonDirectoryFilter extends h.m.b.e_2 implements h.m.a.b_2 {
   public static final NonDirectoryFilter instance = new NonDirectoryFilter();

   public NonDirectoryFilter() {
      super(1);
   }

   @Override
   public Object a(Object value) {
      PreviewVideoActivity.ZipIO zipIO = (PreviewVideoActivity.ZipIO)value;
      d_2.e(zipIO, "it");
      return !zipIO.entry.isDirectory();
   }
}
