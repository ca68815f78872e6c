/*
 * Shows one news category. On view creation it inflates the layout, hands the empty-state text and
 * the progress bar to the NewsListView, and starts the list's first load. It then starts a
 * PositionRunnable thread for the same category, and that thread's reply fills the ViewPager
 * slideshow at the top. catid must be set before the view is created, because initViews passes it
 * straight to the list and to the runnable. On destroy it clears and recycles the thumbnail
 * bitmaps of the rows on screen.
 */
package com.ty123.hlty.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ty123.hlty.MainActivity;
import com.ty123.hlty.R;
import com.ty123.hlty.adapter.NewsListViewAdapter;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.ImageRunnable;
import com.ty123.hlty.handler.runnable.PositionRunnable;

import java.util.List;
import java.util.Map;

public class NewsFragment extends Fragment {

	private MainActivity context;
	private View mView; 
	private NewsListView listView;
	private List<NewsBean> beans;
	private String catid;
	private String title;
	private ViewPager viewpager;
	private TextView nodataTextView;
	private ProgressBar loadingBar;
	
	
	public NewsFragment() {
		super();
	}
	
	/**
	 * Stores the activity for getContext. The no-argument constructor leaves it null until
	 * setContext is called.
	 */
	public NewsFragment(MainActivity context) {
		super();
		this.context = context;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.news_fragment, container, false);
		initViews();
		return mView;
	}
	
	
	
	public TextView getNodataTextView() {
		return nodataTextView;
	}

	public void setNodataTextView(TextView nodataTextView) {
		this.nodataTextView = nodataTextView;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public void setLoadingBar(ProgressBar loadingBar) {
		this.loadingBar = loadingBar;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// release the thumbnail bitmaps of the visible rows
		 int count = listView.getChildCount();
		    // Only views currently attached as children of the list are visited, so rows that are
		    // not on screen are left alone.
		    for (int i = 0; i < count; i++) {
		      View view = listView.getChildAt(i);
		      NewsListViewAdapter.ViewHolder h = (NewsListViewAdapter.ViewHolder) view.getTag();
		      // The first row without a holder or thumb ends the whole method, so later rows keep
		      // their bitmaps and the gc request below is skipped.
		      if (h==null || h.thumb==null){
		    	  Log.i("info", "------h or h.thumb is null");
		        return;
		      }
		      // The cast assumes the thumb's drawable is a BitmapDrawable. The ImageView is
		      // cleared before the recycle so it no longer draws the bitmap.
		      Bitmap b = ((BitmapDrawable)(h.thumb.getDrawable())).getBitmap();
		      h.thumb.setImageBitmap(null);
		      // Null and already recycled bitmaps are skipped.
		      if (b!=null && !b.isRecycled()) {
		        try {
		          b.recycle();
		        } catch (Exception e) {
		        	Log.i("debug", ".........recyle is something wrong ,please see the log");
		          e.printStackTrace();
		        }
		      }
		    }
		    try {
		    	System.gc();
		    } catch (Exception e) {
		    	Log.i("debug", "......看看这里是不是会出问题");
		      e.printStackTrace();
		    }
		    Log.d("DEBUG", "RECYLE..........................");
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public List<NewsBean> getBeans() {
		return beans;
	}


	public void setBeans(List<NewsBean> beans) {
		this.beans = beans;
	}


	public MainActivity getContext() {
		return context;
	}

	public void setContext(MainActivity context) {
		this.context = context;
	}



	/**
	 * Must run after inflation, since it looks views up in mView. The list's setters run before
	 * getDatas because the reply handler uses the loading bar and the empty-state text.
	 */
	private void initViews() {
		nodataTextView = (TextView) mView.findViewById(R.id.news_nodata_textview);
		loadingBar = (ProgressBar) mView.findViewById(R.id.news_loading_progressbar);
		listView = (NewsListView) mView.findViewById(R.id.newsListView);
		listView.setCatid(catid);
		listView.setNodataTextView(nodataTextView);
		listView.setLoadingBar(loadingBar);
		listView.getDatas();
		viewpager = (ViewPager) mView.findViewById(R.id.viewpager);
		// The slideshow loads on its own thread and reports through pptHandler, independently of
		// the list's first page.
		new Thread(new PositionRunnable(catid, pptHandler)).start();
		Log.i("info", "------" + catid + "....." + title);
	}

	// msg.obj is the slideshow map with "items", or null when it could not be loaded.
	Handler pptHandler = new Handler() {
		// Returns early when the fragment has no activity, because every pager page is built with
		// getActivity().
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Map<String, Object> result = (Map<String, Object>) msg.obj;
			if (result == null || getActivity() == null) {
				return;
			}
			// The adapter keeps this list by reference, and its size is the page count.
			final List<NewsBean> items = (List<NewsBean>) result.get("items");
			viewpager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return items.size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					// instantiateItem returns the ImageView itself as the page key, so a page
					// matches only its own view.
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// Each page first shows the default image. An ImageRunnable thread then
					// fetches the thumb and reports to a ThumbHandler for that view. The thumb URL
					// is also stored as the view's tag.
					ImageView image = new ImageView(getActivity());
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setImageResource(R.drawable.thumb_default);
					String thumb = items.get(position).getThumb();
					image.setTag(thumb);
					new Thread(new ImageRunnable(thumb, new NewsListViewAdapter.ThumbHandler(image, thumb))).start();
					container.addView(image);
					return image;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Removes the page view that instantiateItem added when the pager drops that
					// page.
					container.removeView((View) object);
				}
			});
		}
	};
	
}
