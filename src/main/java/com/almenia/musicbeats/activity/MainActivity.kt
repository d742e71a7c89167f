/*
 * Hosts three sections as fragments, swapped into one container by a bottom navigation bar, with
 * the toolbar's custom title set to match the chosen section. onCreate builds the toolbar, shows
 * the video section first, asks for storage permissions, wires the bar, and starts a Play in-app
 * update check when the saved date differs from today. The update manager and install listener
 * stay in fields so that onResume can query the status again and onDestroy can unregister the
 * listener. The back key is intercepted. In the video section it needs two presses within two
 * seconds to exit, and in the other sections it returns to the video section. A denied permission
 * request opens a dialog that either asks again or finishes.
 */
package com.almenia.musicbeats.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.almenia.musicbeats.R
import com.almenia.musicbeats.base.BaseActivity
import app.mvideo.MVideoFragment
import app.mvideo.MyWorkFragment as MyCreationFragment
import app.mvideo.SettingsFragment
import com.almenia.musicbeats.navigation.NavPosition
import app.ads.AppUpdateClickListener
import app.ads.AppUpdateStateListener
import app.ads.AppUpdateSuccessListener
import app.media.core.helper.AdHelper

import java.text.SimpleDateFormat
import java.util.Calendar

class MainActivity : BaseActivity() {
    /**
     * Created only in onCreate when the daily check runs, and otherwise null, so the safe calls in
     * onResume and onDestroy do nothing.
     */
    @JvmField var appUpdateManager: AppUpdateManager? = null

    /**
     * onActivityResult logs non-OK results that carry this code.
     */
    @JvmField val updateRequestCode = 111
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private var installStateListener: InstallStateUpdatedListener? = null
    var preferences: SharedPreferences? = null
    /**
     * Set by the first back press in the video section and cleared by a delayed runnable 2000 ms
     * later.
     */
    var backPressedOnce = false
    var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * Decides which branch onKeyDown takes. navigateTo assigns it before the transaction, so it
     * names the intended section even if the commit throws.
     */
    private var currentFragment: Fragment? = null
    private var currentTag = ""
    /**
     * onRequestPermissionsResult checks only this code, so the result of the 101 request in
     * onCreate reaches super alone.
     */
    private var permissionRequestCode = 118
    /**
     * navigateTo writes the title into this view, so it must be inflated before the first
     * navigateTo call.
     */
    lateinit var actionBarView: View
    /**
     * Today as a zero-padded month/day/year string, compared with the "update" preference to limit
     * the update check.
     */
    private var todayDate = ""

    /**
     * Each call builds a new fragment instance, replaces the container's content under a tag
     * naming that section, and adds the transaction to the back stack. Any exception from the
     * transaction is printed and swallowed.
     */
    fun navigateTo(positions: NavPosition) {
        when (positions) {
            NavPosition.MVIDEO -> {
                actionBarView.findViewById<AppCompatTextView>(R.id.txt_title_ac).text = resources?.getString(R.string.app_name)
                currentFragment = MVideoFragment()
                currentTag = "MVideoFragment"
            }
            NavPosition.MYWORK -> {
                actionBarView.findViewById<AppCompatTextView>(R.id.txt_title_ac).text = "My Creation"
                currentFragment = MyCreationFragment()
                currentTag = "MyCreationFragment"
            }
            NavPosition.SETTINGS -> {
                actionBarView.findViewById<AppCompatTextView>(R.id.txt_title_ac).text = "Settings"
                currentFragment = SettingsFragment()
                currentTag = "SettingsFragment"
            }
        }
        try {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, checkNotNull(currentFragment), currentTag)
                addToBackStack(null)
                commit()
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The OK button maps to action 0, which asks again, and CANCEL maps to action 1, which
     * finishes the activity. Touching outside the dialog does not dismiss it.
     */
    fun showPermissionDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("Photo to video maker")
            setMessage("Allow permission to continue")
            setPositiveButton(
                    "OK", PermissionDialogListener(0, this@MainActivity))
            setNegativeButton(
                    "CANCEL", PermissionDialogListener(1, this@MainActivity))
        }.create().apply {
            show()
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, so setCustomView supplies its layout params.
        actionBarView = inflater.inflate(R.layout.custom_actionbar, null)
        supportActionBar!!.setCustomView(actionBarView)
        // This must follow the inflation above, because navigateTo sets the title on
        // actionBarView.
        navigateTo(NavPosition.MVIDEO)

        if(!AdHelper.hasPermissions(this,android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 101
            )
        }

        // Removes any inset listener set on the bar, so that listener no longer adjusts the bar
        // for window insets.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnApplyWindowInsetsListener(null)
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            // Returning true marks the tapped item selected. Unknown ids return false, and the
            // highlight stays where it was.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val position: NavPosition
                when (item.itemId) {
                    R.id.navigation_mvideo -> {
                        position = NavPosition.MVIDEO
                    }
                    R.id.navigation_mywork -> {
                        position = NavPosition.MYWORK
                    }

                    R.id.navigation_setting -> {
                        position = NavPosition.SETTINGS
                    }
                    else -> return false
                }
                navigateTo(position)
                return true
            }
        })

        // Uses the default locale, so the string matches the stored one as long as the locale and
        // date stay the same.
        val df = SimpleDateFormat("MM/dd/yyyy")
        val cal: Calendar = Calendar.getInstance()
        todayDate = df.format(cal.getTime())

        preferences = getSharedPreferences("StoreData", Context.MODE_PRIVATE)
        preferencesEditor = if (preferences != null) preferences!!.edit() else null

        // Check for app updates at most once per day
        if (todayDate != preferences?.getString("update", "")) {
            // The success listener runs on the main thread, so it can touch views.
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppUpdateSuccessListener(this))
            installStateListener = AppUpdateStateListener(this)
            appUpdateManager?.registerListener(installStateListener!!)

            // The date is saved right after the check starts, before its result arrives. A failed
            // check therefore waits until the date changes before it runs again. commit writes
            // synchronously.
            preferencesEditor?.putString("update", todayDate)
            preferencesEditor?.putInt("updateVer", 3)
            preferencesEditor?.commit()
        }
    }

    /**
     * Keys other than back go to super. Example: a press at 0 s shows the toast, and a second
     * press at 1.5 s calls finishAffinity. A second press at 2.5 s instead counts as a new first
     * press, because the flag was already reset.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        when (currentFragment) {
            is MVideoFragment -> {
                if (backPressedOnce) {
                    Log.e("------------", "-------------doubleBackToExitPressedOnce")
                    finishAffinity()
                    return true
                }
                backPressedOnce = true
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                // Handler() binds to the calling thread's looper, which here is the main thread.
                Handler().postDelayed(Runnable { backPressedOnce = false }, 2000)
                return true
            }
            is MyCreationFragment -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Goes back to the video section through the fragment's host activity.
                    val activity: MainActivity = (currentFragment as MyCreationFragment).activity as MainActivity
                    activity.navigateTo(NavPosition.MVIDEO)
                }

                val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
                // Keeps the bar's highlighted item in step with the video section just shown.
                bottomNav.setSelectedItemId(R.id.navigation_mvideo)
                return true
            }

            is SettingsFragment -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    val activity: MainActivity = (currentFragment as SettingsFragment).activity as MainActivity
                    activity.navigateTo(NavPosition.MVIDEO)
                }

                val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
                bottomNav.setSelectedItemId(R.id.navigation_mvideo)
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Ads are refreshed on every resume. The update status is queried again only when this
     * instance created a manager in onCreate. A status of 11 shows the restart snackbar.
     */
    override fun onResume() {
        super.onResume()
        AdHelper.refreshAds(this)

        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                if (appUpdateInfo.installStatus() == 11) {
                    showUpdateSnackbar(this@MainActivity)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the update flow's request code is checked, and a non-OK result is just logged.
        if (requestCode == updateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("00", "Update flow failed! Result code: $resultCode")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both fields are set only by the daily check, so on other days there is nothing to
        // unregister.
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager!!.unregisterListener(installStateListener!!)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            try {
                // Denied entries are negative. For example, [-1, -1] opens the dialog, while [0,
                // -1] does not. An empty array from a cancelled request throws
                // ArrayIndexOutOfBoundsException, which is caught and printed.
                if (grantResults[0] < 0 && grantResults[1] < 0) {
                    showPermissionDialog()
                }
            } catch (ex: ArrayIndexOutOfBoundsException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * host is typed Any and cast to MainActivity where used. Action 0 requests again if still
     * missing, 1 finishes, and any other value throws.
     */
    class PermissionDialogListener(private val action: Int, private val host: Any) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (action) {
                0 -> {
                    if (!AdHelper.hasPermissions(host as MainActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The cast in the condition smart-casts host, and the nested class may
                        // read the outer class's private request code, so the result comes back
                        // through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(host, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), host.permissionRequestCode)
                    }
                }
                1 -> {
                    (host as MainActivity).finish()
                }

                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * The snackbar is anchored to layout_main and stays until its RESTART action is tapped or
         * it is dismissed. AppUpdateClickListener handles that action.
         */
        @JvmStatic fun showUpdateSnackbar(activity: MainActivity) {
            val snackbar = Snackbar.make(
                activity.findViewById<View>(R.id.layout_main),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("RESTART", AppUpdateClickListener(activity))
            snackbar.setActionTextColor(Color.WHITE)
            snackbar.show()
        }
    }
}
