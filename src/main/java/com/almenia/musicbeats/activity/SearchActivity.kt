/*
 * Builds a search screen whose query box opens expanded with white icon and text, above three
 * lists: a one-column result list shown at start, and a one-column category list and two-column
 * video list that start hidden. Category data comes from a LiveData on the view model's dao and is
 * pushed into the category adapter. The query box and the category adapter each report to their
 * own SearchListener.
 */
package com.almenia.musicbeats.activity

import databinding.ActivityMoreVideoBinding
import callbacks.BackClickListener
import listener.SearchListener
import adapter.CategoryAdapter
import adapter.VideoListAdapter
import viewmodel.MoreVideoViewModel
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import click.VideoClickListener

class SearchActivity : AppCompatActivity() {
    lateinit var binding: ActivityMoreVideoBinding
    lateinit var resultAdapter: VideoListAdapter
    lateinit var videoAdapter: VideoListAdapter
    lateinit var categoryAdapter: CategoryAdapter

    companion object  {
        const val DEFAULT_MODE = 0

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing false opens the text field at once instead of showing only the search icon.
        binding.searchView!!.setIconified(false)

        val downArrowIcon = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        downArrowIcon.setColorFilter(Color.WHITE)

        val editText = binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editText.setHintTextColor(Color.WHITE)
        editText.setTextColor(Color.WHITE)

        binding.resultRecycler.layoutManager = GridLayoutManager(this, 1)
        binding.categoryRecycler.layoutManager = GridLayoutManager(this, 1)
        binding.videoRecycler.layoutManager = GridLayoutManager(this, 2)

        // One click listener instance serves both video adapters.
        val clickListener = VideoClickListener(this)

        // Only resultRecycler is visible at start, and nothing in this method makes the other two
        // visible.
        binding.categoryRecycler.visibility = View.GONE
        binding.videoRecycler.visibility = View.GONE
        resultAdapter = VideoListAdapter(this, clickListener)
        binding.resultRecycler.adapter = resultAdapter

        // Enabled categories, ordered by position
        // Nothing else in this version fills the lists searched here.
        val viewModel = MoreVideoViewModel()
        viewModel.fetchAll()
        val videoDao = viewModel.getVideoDao()
        val singleCategoryLiveData = videoDao.getCategoryLiveData()
        // LiveData delivers only once the activity is at least started, so categoryAdapter,
        // assigned below, is set before this lambda first runs.
        singleCategoryLiveData.observe(this) { category ->
            categoryAdapter.setCategories(category)
        }

        categoryAdapter = CategoryAdapter(SearchListener(this))
        binding.categoryRecycler.adapter = categoryAdapter

        videoAdapter = VideoListAdapter(this, clickListener)
        binding.videoRecycler.adapter = videoAdapter

        // This SearchListener is a separate instance from the one given to categoryAdapter, so the
        // two share no listener state.
        binding.searchView.setOnQueryTextListener(SearchListener(this))

        binding.imageBack.setOnClickListener(BackClickListener(0, this))

    }

}
