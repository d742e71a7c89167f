/*
 * Predicate over ZipIO pairs that returns true for entries that are not directories, so a filter
 * using it keeps only file entries; being stateless, it has one shared instance.
 */
package app.ads;

import com.almenia.musicbeats.activity.PreviewVideoActivity;

import kotlin.jvm.functions.Function1;
import h.m.b.d_2;
import kotlin.jvm.internal.Lambda;

public final class NonDirectoryFilter extends Lambda implements Function1 {
   public static final NonDirectoryFilter instance = new NonDirectoryFilter();

   public NonDirectoryFilter() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      PreviewVideoActivity.ZipIO zipIO = (PreviewVideoActivity.ZipIO)value;
      d_2.e(zipIO, "it");
      return !zipIO.entry.isDirectory();
   }
}
