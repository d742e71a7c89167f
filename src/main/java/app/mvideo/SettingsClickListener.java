/*
 * Handles taps on the four settings rows, choosing the behaviour by action. Actions 0 and 3 open
 * the app's store page, 1 shares a store link built from the package name, and 2 opens the privacy
 * policy page. owner must be the SettingsFragment that hosts the rows, since every case casts it
 * back and starts the activity from it.
 */
package app.mvideo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import h.m.b.d_2;

public final class SettingsClickListener implements View.OnClickListener {
   public final int action;
   public final Object owner;

   public SettingsClickListener(int action, Object owner) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Any action other than 0 to 3 reaches throw null, which throws a NullPointerException.
      switch(this.action) {
         case 0: {
            // Rate us: open the store page
            SettingsFragment fragment = (SettingsFragment)this.owner;
            // Catching Exception also covers ActivityNotFoundException when no app can open the
            // link, so the tap then does nothing visible.
            try {
               fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
            } catch (NullPointerException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 1: {
            // Share: send a store link for this package as plain text
            StringBuilder builder = new StringBuilder().append("http://play.google.com/store/apps/details?id=");
            SettingsFragment fragment = (SettingsFragment)this.owner;
            Intent intent;
            try {
               Context context = fragment.requireContext();
               d_2.d(context, "requireContext()");
               // For a package named a.b, the shared text ends in ?id=a.b.
               String text = builder.append(context.getPackageName()).toString();
               intent = new Intent();
               // A plain-text SEND intent carries the link in EXTRA_TEXT to whichever app takes
               // shared text.
               intent.setAction("android.intent.action.SEND");
               intent.putExtra("android.intent.extra.TEXT", text);
               intent.setType("text/plain");
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
               return;
            }
            SettingsFragment sender = (SettingsFragment)this.owner;
            try {
               // If no app can take the share, the exception is printed and the tap has no other
               // effect.
               sender.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
            }
            return;
         }
         case 2: {
            // Privacy policy page
            SettingsFragment fragment = (SettingsFragment)this.owner;
            try {
               fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/policy")));
            } catch (NullPointerException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 3: {
            // Check for update: open the store page
            SettingsFragment fragment = (SettingsFragment)this.owner;
            try {
               fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
            } catch (NullPointerException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         default:
            throw null;
      }
   }
}
