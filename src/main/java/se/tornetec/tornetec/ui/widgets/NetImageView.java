package se.tornetec.tornetec.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.API;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.data.InterestImageManager;

/**
 * ImageView that loads a URL through a Volley ImageLoader. It adds a placeholder behind missing or
 * fading images, circular or rounded-corner masking, an optional fade-in and a vertical column of
 * decoration bitmaps.
 */
public class NetImageView extends ImageView {

    private final static String LOG_TAG = "NetImageView";

    /**
     * The URL of the network image to load
     */
    private String mUrl;

    /**
     * Image to be drawn as a placeholder until the network image is loaded.
     */
    private Drawable placeholder;

    /**
     * The image loader used to make the request.
     */
    private ImageLoader mImageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageLoader.ImageContainer mImageContainer;

    private boolean wantsPlaceholder;
    private boolean circular;
    private int cornerRadius;
    private boolean fadesIn;
    private boolean blurred;
    private boolean adjustDecorations;
    /**
     * Applied in onMeasure only when both are non-null, as ratios of the measured width.
     */
    private Float relativeWidth = null;
    private Float relativeHeight = null;
    private Paint inPaint;
    private Path path;
    private Paint backgroundPaint;

    private Bitmap currentBitmap;

    /**
     * lastRequest numbers the most recent request, and responses carrying an older number are
     * ignored. lastNetworkRequest records the number of the last started or deferred load, so
     * onLayout retries only if nothing newer was asked for since.
     */
    private boolean waitingLayout = false;
    private int lastRequest = 0;
    private int lastNetworkRequest = -1;

    private Bitmap[] decorations;
    int decorationSize;

    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wantsPlaceholder = false;
        circular = false;
        cornerRadius = 0;
        fadesIn =  false;
        blurred = false;

        // DST_IN keeps only the destination pixels covered by the drawn path. The hardware layer
        // keeps that masking to this view's own pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        inPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        path = new Path();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.event_placeholder_back));
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    public void setRelativeSize(Float width, Float height) {
        relativeWidth = width;
        relativeHeight = height;
    }

    /**
     * The value goes to addRoundRect unconverted, so it is in pixels.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setWantsPlaceholder(boolean flag) {
        wantsPlaceholder = flag;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setFadesIn(boolean fadesIn) {
        this.fadesIn = fadesIn;
    }

    public void setAdjustDecorations(boolean adjustDecorations) {
        this.adjustDecorations = adjustDecorations;
    }


    /**
     * Sets URL of the image that should be loaded into this view and starts loading it if necessary.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        if (getDrawable() == null) {
            invalidate();
        }
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     *
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();

        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // Bounds are still unknown, so the load is deferred until onLayout.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            // In a layout pass the counter is left unchanged, so the deferred request keeps the
            // number onLayout compares against.
            if (!isInLayoutPass)
                ++lastRequest;
            lastNetworkRequest = lastRequest;
            waitingLayout = true;
            return;
        }
        waitingLayout = false;

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            if (!isInLayoutPass)
                ++lastRequest;
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
                setDefaultImageOrNull();
            }
        }

        if (!isInLayoutPass)
            ++lastRequest;

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;
        final int thisRequest = lastRequest;
        lastNetworkRequest = lastRequest;
        mImageContainer = mImageLoader.get(mUrl,
                new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Drops responses for requests that a later setImageUrl, empty URL or
                        // clearImage has superseded.
                        if (thisRequest == lastRequest)
                            onValidResponse(response, isImmediate, isInLayoutPass);
                    }
                }, maxWidth, maxHeight);

    }

    private void onValidResponse(final ImageLoader.ImageContainer response, boolean isImmediate, boolean isInLayoutPass) {
        // A cached hit can arrive synchronously inside a layout pass. Setting the image there
        // would request layout during layout, so it is posted instead. The repost keeps
        // isImmediate true, so it never fades, and is dropped if a newer request came meanwhile.
        if(isImmediate && isInLayoutPass) {
            final int thisRequest = lastRequest;
            post(new Runnable() {

                @Override
                public void run() {
                    if (thisRequest == lastRequest)
                        onValidResponse(response, true, false);
                }

            });
            return;

        }
        if (response.getBitmap() != null) {
            // Cache hits are shown at once; only images that arrive later fade in.
            if (fadesIn && !isImmediate) {
                fadeImageBitmap(response.getBitmap());
            } else {
                setImageBitmap(response.getBitmap());
            }

        }
    }

    private void setDefaultImageOrNull() {
        setImageBitmap(null);
        // onDraw paints the placeholder whenever there is no drawable, so a redraw is enough.
        if (placeholder != null) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resumes a deferred load only if no newer request was made while waiting.
        if(lastRequest == lastNetworkRequest && waitingLayout)
            loadImageIfNecessary(true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // currentBitmap always mirrors the last bitmap set, including null.
        if (bm == null) {
            setImageDrawable(null);
        } else {
            super.setImageBitmap(bm);
        }
        currentBitmap = bm;
    }

    public void fadeImageBitmap(Bitmap bm)
    {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        drawable.setAlpha(0);
        // Alpha runs from 0 to 255 over 400ms. Until it reaches 255, onDraw paints the placeholder
        // underneath on KitKat and later.
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(drawable,
                        PropertyValuesHolder.ofInt("alpha", 255));
        animator.setTarget(drawable);
        animator.setDuration(400);
        animator.start();
        setImageDrawable(drawable);
        currentBitmap = bm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure modes are ignored. Example: width 400 with ratios 1.0 and 0.5 gives 400x200.
        // Without ratios, the spec sizes are taken as they are.
        if(relativeWidth != null && relativeHeight != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension((int) (width * relativeWidth),(int)(width * relativeHeight));
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mImageContainer != null) {
            // If the view was bound to an image request, cancel it.
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * A bitmap already on the model wins. Otherwise the first media entry loads over a placeholder
     * from the first event type. With neither, the view is left unchanged.
     */
    public void setImageFor(EventModel event) {
        if (event.bitmap != null) {
            setImageBitmap(event.bitmap);
        } else if(event.media.size() > 0) {
            setPlaceholder(InterestImageManager.INSTANCE.getEventPlaceholder(event.eventTypes.get(0).iconURL));
            setImageUrl(event.media.get(0).url, API.INSTANCE.getImageLoader());
        }
    }

    /**
     * mediaIndex must be a valid index into event.media.
     */
    public void setImageFor(EventModel event, int mediaIndex) {
        if(mediaIndex == 0) {
            setImageFor(event);
        } else {
            setPlaceholder(InterestImageManager.INSTANCE.getEventPlaceholder(event.eventTypes.get(0).iconURL));
            setImageUrl(event.media.get(mediaIndex).url, API.INSTANCE.getImageLoader());
        }
    }

    public void clearImage() {
        // Bumping the counter makes any in-flight response for the old request be ignored, and
        // dropping the request lets the same URL load again.
        lastRequest++;
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        setImageBitmap(null);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();

        if(wantsPlaceholder) {
            boolean isTransparentForBackground = (getDrawable() == null);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // Drawable.getAlpha only exists from KitKat. The || short-circuits, so a null
                // drawable never reaches it.
                isTransparentForBackground = isTransparentForBackground || (getDrawable().getAlpha() < 0xff);
            }
            if (isTransparentForBackground) {
                canvas.drawPaint(backgroundPaint);
            }
        }
        if(placeholder != null) {
            boolean isTransparentForPlaceholder = (getDrawable() == null);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                isTransparentForPlaceholder = isTransparentForPlaceholder || (getDrawable().getAlpha() < 0xff);
            }

            if (isTransparentForPlaceholder) {
                int size = getResources().getDimensionPixelSize(R.dimen.event_placeholder_size);
                // Square of event_placeholder_size centred in the view.
                placeholder.setBounds((int) w/2 - size/2, (int) h/2 - size/2, (int) w/2 + size/2, (int) h/2 + size/2);
                placeholder.draw(canvas);
            }
        }

        super.onDraw(canvas);

        if(circular) {
            Log.w(LOG_TAG, "drawing circular");
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            // Uses the smaller half, so the circle fits a non-square view. For example, 100x60
            // gives radius 29.
            float radius = Math.min(w / 2.0f, h / 2.0f) - 1;

            path.reset();
            path.addCircle(w / 2.0F, h / 2.0F, radius, Path.Direction.CCW);


            // Masks everything drawn so far (background, placeholder and image) to the circle.
            canvas.drawPath(path, inPaint);

        } else if(cornerRadius != 0) {
            path.reset();
            path.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CCW);
            canvas.drawPath(path, inPaint);
        }

        if(decorations != null && decorations.length > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float padding = Helper.dpToPixels(10,getContext());
            float size = Helper.dpToPixels(decorationSize, getContext());
            float[] origin = new float[]{0,0};

            if(adjustDecorations) {
                // Maps the origin through the image matrix so decorations follow the image's
                // top-left corner instead of the view's.
                getImageMatrix().mapPoints(origin);
            }

            origin[0] += padding;
            origin[1] += padding;

            // Decorations are stacked downward, decorationSize dp each and 10dp apart.
            for (Bitmap decoration : decorations) {
                canvas.drawBitmap(decoration, null, new RectF(origin[0],origin[1], origin[0] + size, origin[1] + size), paint);
                origin[1] += size + padding;
            }
        }

    }
}
