/*
 * Caches interest icons downloaded through Volley and derives images from them: map markers with
 * the icon drawn in white over an active or inactive base marker, and square placeholders tinted
 * in the placeholder colour. Every public getter first needs the raw icon from getBitmap, which
 * starts a download and returns null until it arrives; listeners are then told the URL so they can
 * call again. Derived images are built once per URL and kept in their own maps.
 */
package se.tornetec.tornetec.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.TornetecApp;

public class InterestImageManager
{
	private static final String LOG_TAG = "InterestImageManager";

	public static final InterestImageManager INSTANCE = new InterestImageManager();

	private Context applicationContext;
	private List<Listener> listeners;
	private Map<String, Bitmap> images;
	/**
	 * URLs with a request in flight or already fetched; a failed request removes its URL so a
	 * later call retries.
	 */
	private Set<String> downloading;
	private Map<String, Bitmap> inactiveBitmaps;
	private Map<String, Bitmap> activeBitmaps;
	private Map<String, BitmapDrawable> eventPlaceholders;
	private Bitmap baseInactiveBitmap;
	private Bitmap baseActiveBitmap;
	private Paint paint;
	private Paint placeholderPaint;
	private Paint maskPaint;

	private InterestImageManager()
	{
		applicationContext = TornetecApp.INSTANCE;
		listeners = new ArrayList<Listener>();
		images = new HashMap<String, Bitmap>();
		downloading = new HashSet<String>();
		inactiveBitmaps = new HashMap<String, Bitmap>();
		activeBitmaps = new HashMap<String, Bitmap>();
		eventPlaceholders = new HashMap<String, BitmapDrawable>();
	}

	public Bitmap getBitmap(final String url)
	{
		Bitmap bmp = images.get(url);
		if(bmp == null)
		{
			if(!downloading.contains(url))
			{
				downloading.add(url);

				// Width and height 0 ask the loader for the image without scaling.
				API.INSTANCE.getImageLoader().get(
					url,
					new ImageLoader.ImageListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							downloading.remove(url);
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
						{
							// Stored before listeners run, so a listener calling a getter again
							// finds the image.
							images.put(url, response.getBitmap());
							for(Listener l : listeners)
							{
								l.onImageDownloaded(url);
							}
						}
					},
					0,
					0
				);
				// The loader can answer from its own cache inside get, so the map is read again
				// instead of returning the earlier null.
				bmp = images.get(url);
			}
			else
			{
				// A download is already running, so callers wait for onImageDownloaded.
				return null;
			}
		}
		return bmp;
	}
	/**
	 * Composes against the inactive base once the icon is present; null is not cached, so later
	 * calls try again.
	 */
	public Bitmap getInactiveBitmap(String url)
	{
		Bitmap ret = inactiveBitmaps.get(url);
		if(ret == null)
		{
			Bitmap bmp = getBitmap(url);
			if(bmp == null)
			{
				return null;
			}
			else
			{
				ret = makeComposedBitmap(getBaseInactiveBitmap(), bmp);
				inactiveBitmaps.put(url, ret);
			}
		}
		return ret;
	}
	public Bitmap getActiveBitmap(String url)
	{
		Bitmap ret = activeBitmaps.get(url);
		if(ret == null)
		{
			Bitmap bmp = getBitmap(url);
			if(bmp == null)
			{
				return null;
			}
			else
			{
				ret = makeComposedBitmap(getBaseActiveBitmap(), bmp);
				activeBitmaps.put(url, ret);
			}
		}
		return ret;
	}
	public BitmapDrawable getEventPlaceholder(String url)
	{
		BitmapDrawable ret = eventPlaceholders.get(url);
		if(ret == null)
		{
			Bitmap bmp = getBitmap(url);
			if(bmp == null)
			{
				return null;
			}
			else
			{
				Bitmap placeholderBmp = makeTintedBitmap(bmp, getPlaceholderPaint());
				ret = new BitmapDrawable(applicationContext.getResources(), placeholderBmp);
				eventPlaceholders.put(url, ret);
			}
		}
		return ret;
	}
	public Bitmap getBaseInactiveBitmap()
	{
		if(baseInactiveBitmap == null)
		{
			baseInactiveBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.map_marker_inactive);
		}
		return baseInactiveBitmap;
	}
	public Bitmap getBaseActiveBitmap()
	{
		if(baseActiveBitmap == null)
		{
			baseActiveBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.map_marker_active);
		}
		return baseActiveBitmap;
	}

	/**
	 * Draws the icon's shape in the paint colour: the icon is centred on a square of side
	 * max(width, height), its area is filled, and the DST_IN mask keeps that fill only where the
	 * icon is opaque. A 40x30 icon gives a 40x40 square with the fill at (0,5)-(40,35).
	 */
	private Bitmap makeTintedBitmap(Bitmap bmp, Paint paint)
	{
		int size = Math.max(bmp.getWidth(), bmp.getHeight());
		Bitmap ret = Bitmap.createBitmap(size, size, bmp.getConfig());
		Canvas canvas = new Canvas(ret);

		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		Rect dst = new Rect(
			(size - bmp.getWidth()) / 2,
			(size - bmp.getHeight()) / 2,
			(size - bmp.getWidth()) / 2 + bmp.getWidth(),
			(size - bmp.getHeight()) / 2 + bmp.getHeight()
		);
		canvas.drawRect(dst, paint);
		canvas.drawBitmap(bmp, src, dst, getMaskPaint());
		return ret;
	}
	private Bitmap makeComposedBitmap(Bitmap base, Bitmap interest)
	{
		Bitmap interestBitmap = makeTintedBitmap(interest, getPaint());
		// The base is copied as mutable so the shared base bitmap stays unchanged for later
		// compositions.
		Bitmap ret = base.copy(base.getConfig(), true);
		// For a 60x80 base, dstSize is 28 and the icon lands at (16,22)-(44,50), centred
		// horizontally and raised 4 pixels.
		int dstSize = base.getWidth() / 2 - 2;

		Canvas canvas = new Canvas(ret);
		canvas.drawBitmap(
			interestBitmap,
			new Rect(0, 0, interestBitmap.getWidth(), interestBitmap.getHeight()),
			new Rect(base.getWidth() / 2 - dstSize / 2, base.getHeight() / 2 - dstSize / 2 - 4, base.getWidth() / 2 + dstSize / 2, base.getHeight() / 2 + dstSize / 2 - 4),
			getPaint()
		);
		return ret;
	}
	private Paint getPaint()
	{
		if(paint == null)
		{
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
		}
		return paint;
	}
	private Paint getPlaceholderPaint()
	{
		if(placeholderPaint == null)
		{
			placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			placeholderPaint.setColor(applicationContext.getResources().getColor(R.color.event_placeholder_icon));
		}
		return placeholderPaint;
	}
	private Paint getMaskPaint()
	{
		if(maskPaint == null)
		{
			maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
		return maskPaint;
	}

	public void registerListener(Listener listener)
	{
		listeners.add(listener);
	}
	public void unregisterListener(Listener listener)
	{
		listeners.remove(listener);
	}

	public interface Listener
	{
		void onImageDownloaded(String url);
	}
}
