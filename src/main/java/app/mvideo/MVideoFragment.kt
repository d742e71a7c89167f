/*
 * Shows a two-column grid of video templates for one category, above a horizontal strip of enabled
 * categories, all read from a single Realm instance. onViewCreated opens that instance, loads the
 * categories, and builds three callbacks that it hands to CategoryAdapter. Category load and
 * category click each build a new VideoAdapter over that category's videos and set it on the grid.
 * A template click either shows the pending interstitial ad, whose InterstitialVideoCallback opens
 * the preview afterwards, or opens PreviewVideoActivity at once. The Realm opened here is closed
 * in onDestroyView.
 */
package app.mvideo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.CategoryAdapter
import app.adapter.VideoAdapter
import app.media.core.ads.AdManager
import app.media.core.listener.CategoryClickCallback
import app.media.core.listener.CategoryLoadCallback
import app.media.core.listener.MvTemplateClickCallback
import app.media.core.helper.AdHelper
import app.job.VideoJob
import app.media.core.db.model.Category
import app.media.core.db.model.VideoRecord
import com.almenia.musicbeats.MyApp
import com.almenia.musicbeats.R
import com.almenia.musicbeats.activity.MainActivity
import com.almenia.musicbeats.activity.PreviewVideoActivity
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import io.realm.exceptions.RealmError

class MVideoFragment : Fragment() {
    lateinit var onLoadNew: CategoryLoadCallback
    lateinit var recyclerClick: CategoryClickCallback
    lateinit var onMvTemplateClick: MvTemplateClickCallback
    lateinit var realm: Realm
    lateinit var realResultNew: RealmResults<VideoRecord>
    lateinit var videoAdapter: VideoAdapter
    lateinit var homeCatagoryAdapter: CategoryAdapter
    var categoryResults: RealmResults<Category>? = null

    // This method is called once the view is created.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Both fallbacks call AdHelper.initialize and then open the Realm again; if that
            // second attempt also fails, the exception leaves onViewCreated.
            realm = Realm.getDefaultInstance()
        } catch (e: IllegalStateException) {
            // If getting the Realm instance fails, Realm is initialized and the instance taken again.
            AdHelper.initialize(requireContext())
            realm = Realm.getDefaultInstance()
        } catch (e: io.realm.exceptions.RealmError) {
            e.printStackTrace()
            AdHelper.initialize(requireContext())
            realm = Realm.getDefaultInstance()
        }

        // Enabled categories ordered by position
        val realmInstance = realm
        // Keeps only categories with ENABLE equal to 1, sorted by POSITION from low to high.
        categoryResults = try {
            val query = realmInstance.where(Category::class.java)
            query.sort("POSITION", Sort.ASCENDING)
            query.equalTo("ENABLE", 1)
            query.findAll()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val thumb: RecyclerView = view!!.findViewById(R.id.rv_video)  //thumb="rv_video"
        thumb!!.layoutManager =
            GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        val rvCategory: RecyclerView = view.findViewById(R.id.rv_catagory)
        rvCategory!!.layoutManager =
            GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)

        val refresh: SwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // The spinner starts on and is cleared by onLoad when its result is non-empty, or by the
        // change listener on the next Realm update.
        refresh!!.isRefreshing = true
        // Queues VideoJob and hides the spinner without waiting for the job. videoAdapter is
        // lateinit, so the redraw needs onLoad or onCategoryClick to have assigned it first.
        refresh.setOnRefreshListener {
            val jobManager = MyApp.getInstance().appInstance.jobManager
            jobManager?.addJobInBackground(VideoJob())
            refresh.isRefreshing = false
            videoAdapter.notifyDataSetChanged()
        }

        // Click to load new video/template
        onLoadNew = object : CategoryLoadCallback {
            override fun onLoad(id: Int) {
                Log.e("----------", "---------onLoadNew----id-----------$id")
                // Each call returns a fresh live result for the category id, and the !! turns a
                // null result into an exception.
                realResultNew = AdHelper.getVideosByCategory(realm, id)!!
                if (realResultNew.size != 0) {
                    refresh.isRefreshing = false
                }
                val changeListener = object : RealmChangeListener<RealmResults<VideoRecord>> {
                    override fun onChange(t: RealmResults<VideoRecord>) {
                        refresh.isRefreshing = false
                        Log.e(
                            "addChangeListener ",
                            "------1---------realResultNew home catagory Data Notofy changes"
                        )
                        videoAdapter.notifyDataSetChanged()
                    }
                }
                // Each onLoad call adds another listener to its own new result, so earlier results
                // keep their listeners too.
                realResultNew.addChangeListener(changeListener)
                try {
                    videoAdapter = VideoAdapter(
                        realResultNew,
                        true,
                        requireActivity(),
                        realm,
                        onMvTemplateClick
                    )
                    val thumb: RecyclerView = view.findViewById(R.id.rv_video)
                    thumb!!.adapter = videoAdapter
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Click to launch PreviewVideoActivity
        onMvTemplateClick = object : MvTemplateClickCallback {
            override fun onTemplateClick(position: Int) {
                // The ad is read once from the shared AdManager slot. Its callback carries the
                // clicked position, so for position 3 the preview later opens with "video_id" 3,
                // after the ad is dismissed or fails to show.
                val mInterstitialAd = AdManager.interstitialAd
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(InterstitialVideoCallback(this@MVideoFragment, position))
                    AdManager.interstitialAd?.show(activity)
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    (activity as MainActivity).showLoading()
                    // With no ad ready, the loading indicator is shown and the preview starts
                    // right away with the same "video_id" extra.
                    startActivity(
                        Intent(context, PreviewVideoActivity::class.java)
                            .putExtra("video_id", position)
                    )
                }
            }
        }

        recyclerClick = object : CategoryClickCallback {
            override fun onCategoryClick(categoryId: Int) {
                val clickVideoResults = AdHelper.getVideosByCategory(realm, categoryId)
                // The shared companion listener only logs changes, so this path does not call
                // notifyDataSetChanged.
                clickVideoResults?.addChangeListener(videoCategory)

                if (clickVideoResults != null) {
                    videoAdapter = VideoAdapter(
                            clickVideoResults,
                            true,
                            activity!!,
                            realm,
                            onMvTemplateClick
                    )
                    val thumb: RecyclerView = view.findViewById(R.id.rv_video)
                    thumb!!.adapter = videoAdapter
                }
            }
        }

        // The same callbacks go to CategoryAdapter, which is its only source of category clicks
        // and loads in this code.
        homeCatagoryAdapter = CategoryAdapter(requireContext(), checkNotNull(categoryResults), true, recyclerClick, onLoadNew)
        val rvCategoryAdapter: RecyclerView = view.findViewById(R.id.rv_catagory)
        rvCategoryAdapter!!.adapter = homeCatagoryAdapter
    }

    //これの中だと、fragment_mvideoにインフレート
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mvideo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the getDefaultInstance call in onViewCreated, whose results back both
        // adapters.
        realm.close()
    }

    companion object {

        /**
         * A single object in the companion, so every fragment instance and every clicked
         * category's result shares this one listener.
         */
        object videoCategory : OrderedRealmCollectionChangeListener<RealmResults<VideoRecord>> {
            override fun onChange(results: RealmResults<VideoRecord>?, changeSet: OrderedCollectionChangeSet?) {
                Log.e("addChangeListener ", "video catagory Data Notofy changes")
            }
        }
    }
}
